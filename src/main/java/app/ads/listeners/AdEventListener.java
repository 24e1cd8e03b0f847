package app.ads.listeners;

import android.app.Activity;

import ads.AdBaseListener;
import ads.CompletionListener;
import ads.AdLoadListener;
import ads.AdShowListener;
import ads.AdStateListener;
import ads.AdsLoader;

/**
 * One listener type that combines every SDK listener role with the fullscreen and app-open show
 * requests. Each reports back through CompletionListener.
 */
public interface AdEventListener extends AdBaseListener, AdLoadListener, AdsLoader.AdPresenterCallback, AdStateListener, AdShowListener {
    void showFullscreenAd(Activity activity, CompletionListener adCallback);
    void showAppOpenAd(Activity activity, CompletionListener adCallback);

    /** Names the screen the next app-open ad is shown for; the placement name is the same call. */
    default void setScreen(String screen) {
    }

    default void setPlacement(String placement) {
        setScreen(placement);
    }

    /** In front of a screen the app-open ad is shown over it, then the flow goes on. */
    @Override
    default void onLoadDone(Activity activity, CompletionListener callback) {
        showAppOpenAd(activity, callback);
    }
}
