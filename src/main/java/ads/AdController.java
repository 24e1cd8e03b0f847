/*
 * Banner-hiding contract for ad controllers, combined with the AdBaseListener and LoadedAd
 * contracts. The default overloads narrow down to hideBannerWithCallback: hideBannerDefault passes
 * an empty placement name to hideBanner, which in turn passes a null callback, so implementations
 * of hideBannerWithCallback must accept a null AdCallback.
 */
package ads;

import android.app.Activity;
import android.widget.FrameLayout;

import ads.AdBaseListener;
import adbase.LoadedAd;

public interface AdController extends AdBaseListener, LoadedAd {
    void hideBannerView(Activity activity, FrameLayout bannerContainer, String placementName, String fillColor);

    default void hideBanner(
            Activity activity,
            FrameLayout bannerContainer,
            String placementName
    ) {
        hideBannerWithCallback(activity, bannerContainer, placementName, null);
    }

    default void hideBannerDefault(
            Activity activity,
            FrameLayout bannerContainer
    ) {
        hideBanner(activity, bannerContainer, "");
    }

    void hideBannerWithCallback(
            Activity activity,
            FrameLayout bannerContainer,
            String placementName,
            AdCallback adCallback
    );
}
