package ads;

import android.app.Activity;

/**
 * Holder of the ad step that stands in front of a screen (the feature splashes, BaseAdActivity).
 */
public interface AdsLoader {

    /**
     * Loads (and shows, for full-screen ads) its ad, then tells the listener to go on; with no ad it
     * tells it at once. Implementations name the one method onLoadDone, request, load or
     * onComplete: implement one of them, the others pass the call round to it.
     */
    interface AdPresenterCallback {
        default void onLoadDone(CompletionListener callback) {
            request(callback);
        }

        default void request(CompletionListener callback) {
            load(callback);
        }

        default void load(CompletionListener callback) {
            onComplete(callback);
        }

        default void onComplete(CompletionListener callback) {
            onLoadDone(callback);
        }

        /**
         * The same step in front of a screen: full-screen ads (interstitial, app-open) show over
         * that activity; the others ignore it.
         */
        default void onLoadDone(Activity activity, CompletionListener callback) {
            onLoadDone(callback);
        }
    }
}
