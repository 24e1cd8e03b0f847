/*
 * Implements every AdController method without touching an ad network: both hide methods set the
 * given container to View.GONE, and the initialize and release hooks are empty.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import adunit.AdIdProvider;

// Controller that shows no ads: containers are hidden and callbacks complete at once.
public class HiddenAdController implements AdController {
    @Override
    public void hideBannerView(Activity activity, FrameLayout bannerContainer, String placementName, String fillColor) {
        // GONE also removes the container from layout; placementName and fillColor are unused.
        bannerContainer.setVisibility(View.GONE);
    }


    @Override
    public void hideBannerWithCallback(Activity activity, FrameLayout bannerContainer, String placementName, AdCallback adCallback) {
        bannerContainer.setVisibility(View.GONE);
        // The default hideBanner overloads reach this method with a null callback.
        if(adCallback != null) {
            adCallback.onAdDismissed();
        }
    }


    @Override
    public void releaseBanner(FrameLayout bannerContainer) {

    }

    @Override
    public void initialize(Context context, AdIdProvider adIdProvider) {

    }
}
