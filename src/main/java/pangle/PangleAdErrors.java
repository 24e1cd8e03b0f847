/*
 * Builds AdError values tagged with one of two error domains, which separates errors raised by the
 * mediation adapter from those reported by the ad SDK.
 */
package pangle;

import com.google.android.gms.ads.AdError;

public abstract class PangleAdErrors {
    public static AdError createMediationError(int errorCode, String message) {
        return new AdError(errorCode, message, "com.google.ads.mediation.pangle");
    }

    public static AdError createSdkError(int errorCode, String message) {
        return new AdError(errorCode, message, "com.pangle.ads");
    }
}
