package app.ads.listeners;

import android.app.Activity;

import adsdk.AdBaseListener;
import adsdk.AdCallback;
import adsdk.AdLoadListener;
import adsdk.AdShowListener;
import adsdk.AdStateListener;
import adsdk.AdsLoader;

/**
 * One listener type that combines every SDK listener role with the fullscreen and app-open show
 * requests. Each reports back through AdCallback.
 */
public interface AdEventListener extends AdBaseListener, AdLoadListener, AdsLoader.AdPresenterCallback, AdStateListener, AdShowListener {
    void showFullscreenAd(Activity activity, AdCallback adCallback);
    void showAppOpenAd(Activity activity, AdCallback adCallback);
}
