/*
 * A single eagerly built instance hands out three helper objects as public fields.
 * getNativeAdHelper and getInterstitialAdHelper return two of them. Every show or load call on the
 * two frame helpers ends by clearing the container. All of those calls except release also
 * collapse the container to GONE.
 */
package ads;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import nativead.AdRequest;
import tracking.ScreenProvider;

/**
 * The ad helpers of the games portal. No ad network is served here: every request ends with no
 * fill, the ad frames stay empty and hidden, and a waiting interstitial caller goes on at once.
 */
public final class ServiceLocator {
    public static final ServiceLocator instance = new ServiceLocator();

    public final NativeAds adManager = new NativeAds();
    /**
     * The names cross over here: getNativeAdHelper returns this BannerAds, while the NativeAds
     * helper lives in adManager.
     */
    public final BannerAds nativeAds = new BannerAds();
    public final InterstitialAds interstitial = new InterstitialAds();

    private ServiceLocator() {
    }

    public static ServiceLocator getInstance() {
        return instance;
    }

    public BannerAds getNativeAdHelper() {
        return nativeAds;
    }

    public InterstitialAds getInterstitialAdHelper() {
        return interstitial;
    }

    public static final class NativeAds {
        /**
         * The activity, screen and request arguments are not read. The views are removed before
         * hiding, so no earlier ad view stays inside the collapsed frame.
         */
        public void showNative(Activity activity, ScreenProvider screen, FrameLayout container, AdRequest request) {
            container.removeAllViews();
            container.setVisibility(View.GONE);
        }

        public void loadNative(Activity activity, ScreenProvider screen, FrameLayout container, AdRequest request) {
            showNative(activity, screen, container, request);
        }
    }

    public static final class BannerAds {
        /**
         * The event argument is not read; this goes through loadBanner, so both calls leave the
         * frame empty and GONE.
         */
        public void showBanner(Activity activity, FrameLayout container, String event) {
            loadBanner(activity, container);
        }

        public void loadBanner(Activity activity, FrameLayout container) {
            container.removeAllViews();
            container.setVisibility(View.GONE);
        }

        /**
         * This only removes the views and leaves visibility as it was, unlike loadBanner.
         */
        public void release(FrameLayout container) {
            container.removeAllViews();
        }
    }

    public static final class InterstitialAds {
        /**
         * The callback runs at once on the caller's thread; a null callback means no one is
         * waiting.
         */
        public void show(Runnable onDone) {
            if (onDone != null) onDone.run();
        }

        /**
         * This does nothing, and onLoaded is not invoked.
         */
        public void loadAd(Runnable onLoaded) {
        }
    }
}
