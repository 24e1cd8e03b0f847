package ads.callbacks;

import android.app.Activity;

import ads.AdBaseListener;
import ads.AdLoadListener;
import ads.AdShowListener;
import ads.AdStateListener;
import ads.AdsLoader;
import ads.CompletionListener;

public interface AdCallback extends
        AdBaseListener,
        AdsLoader.AdPresenterCallback,
        AdShowListener,
        AdLoadListener,
        AdStateListener {
    void showWithTag(Activity activity, String key, CompletionListener callback);
    void reset();
    void release();
    void notifyDone(CompletionListener callback);

    /** Names the screen the next interstitial is shown for (as AdDisplayCallback.setScreen). */
    default void setScreen(String screen) {
    }

    /** Names the screen ahead of the show, as AdDisplayCallback.preload does. */
    default void preload(String screen) {
        setScreen(screen);
    }

    /**
     * Goes through showWithTag with an empty tag, so implementations handle both paths in one
     * place.
     */
    default void show(Activity activity, CompletionListener callback) {
        showWithTag(activity, "", callback);
    }

    /**
     * Does no loading itself; completion depends entirely on notifyDone.
     */
    @Override
    default void request(CompletionListener callback) {
        notifyDone(callback);
    }
}
