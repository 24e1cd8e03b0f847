package adbase;

import android.content.Context;
import android.widget.FrameLayout;

import adunit.AdIdProvider;

/**
 * A banner-type ad that is set up with its ad-unit ids and releases what it holds in a container.
 */
public interface LoadedAd {
    void releaseBanner(FrameLayout bannerContainer);

    void initialize(Context context, AdIdProvider adIdProvider);
}
