/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which no
 * registry here serves. Only the members the app calls. It loads no ad: every load reports
 * "no fill" (LoadAdError code 3) on the main thread, so the app takes its own no-ad path.
 */
package com.google.android.gms.ads;

public class AdRequest {
    /** Error code the SDK gives when the network has no ad to serve. */
    public static final int ERROR_CODE_NO_FILL = 3;
    public static final String ERROR_DOMAIN = "com.google.android.gms.ads";

    private AdRequest() {
    }

    public static class Builder {
        /** Extras for one mediation adapter (e.g. AdMob's collapsible banner); the stand-in drops them. */
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, android.os.Bundle extras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
