package ads.callbacks;

import android.app.Activity;

import ads.AdBaseListener;
import ads.AdLoadListener;
import ads.AdShowListener;
import ads.AdStateListener;
import ads.AdsLoader;
import ads.CompletionListener;

public interface AdDisplayCallback extends
        AdBaseListener,
        AdShowListener,
        AdLoadListener,
        AdsLoader.AdPresenterCallback,
        AdStateListener {
    void showWithTag(Activity activity, String key, CompletionListener callback);
    void release();

    /**
     * Abstract here, unlike in AdCallback, so show and showWithTag may behave differently.
     */
    void show(Activity activity, CompletionListener callback);

    /**
     * Goes through showWithTag with an empty tag, not through show.
     */
    default void showDefault(Activity activity, CompletionListener callback) {
        showWithTag(activity, "", callback);
    }

    /** Names the screen the next interstitial is shown for; the placement name is the same call. */
    default void setScreen(String screen) {
    }

    default void setPlacement(String placement) {
        setScreen(placement);
    }

    /** Names the placement and starts loading its ad ahead of the show. */
    default void preload(String placement) {
        setPlacement(placement);
    }
}
