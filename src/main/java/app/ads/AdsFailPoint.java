/*
 * Keeps one ad-failure score in a static float shared through INSTANCE. An interstitial failure
 * adds 1, a native failure adds 0.5 and a native success takes 0.5 back. isOverThreshold compares
 * the score with a configured limit, and reset sets the score back to zero.
 */
package app.ads;

import shared.strings.LogTags;

import android.util.Log;

import ads3.AppConfig;

public final class AdsFailPoint {

    public static final AdsFailPoint INSTANCE = new AdsFailPoint();
    private static float failCount = 0;

    private AdsFailPoint() {}

    public final void recordFailInter() {
        final String tag = "AdsFailPoint";
        Log.d(tag, "failInter: current value = " + failCount);
        failCount = failCount + 1f;
    }

    public final void recordFailNative() {
        final String tag = "AdsFailPoint";
        Log.d(tag, "failNative: current value = " + failCount);
        failCount = failCount + .5f;
    }

    /**
     * With the default threshold of 1, either one interstitial failure or two native failures (0.5
     * + 0.5) make this true.
     */
    public final boolean isOverThreshold() {
        // Lấy threshold (long) từ config
        long threshold = AppConfig.getInstance()
                .getLongOrDefault("fail_ads_point_threshold", 1L);

        Log.d(LogTags.OVER_THRESHOLD_TAG, "isOverThreshold: current value = " + failCount);

        // so sánh float với ngưỡng
        return failCount >= threshold;
    }

    public final void reset() {
        final String tag = "AdsFailPoint";
        Log.d(tag, "reset: current value = " + failCount);
        failCount = 0f;
    }

    public final void recordSuccessNative() {
        final String tag = "AdsFailPoint";
        Log.d(tag, "successImpressNative: current value = " + failCount);
        failCount = failCount - 0.5f;
        // Keeps the score from going below zero: for example, 0 − 0.5 = −0.5 is reset to 0.
        if (failCount < 0f) {
            reset();
        }
    }
}
