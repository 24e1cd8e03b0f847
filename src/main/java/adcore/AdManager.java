package adcore;

import android.widget.FrameLayout;

import ads.nativead.NativeAd2;
import ads3.AdManagerProvider;
import nativeads.NativeAdConfig;

/**
 * The start pages' view of the ad managers: a placement is the cached native ad manager registered
 * under that key (AdManagerProvider.getCachedNativeManager).
 */
public final class AdManager {
    private static final AdManager instance = new AdManager();

    private AdManager() {
    }

    public static AdManager getInstance() {
        return instance;
    }

    public Placement getPlacement(String name) {
        return new Placement(AdManagerProvider.getInstance().getCachedNativeManager(name));
    }

    /** One native ad slot: whether its ad has loaded, and drawing it into a frame. */
    public static final class Placement {
        private final NativeAd2 manager;

        Placement(NativeAd2 manager) {
            this.manager = manager;
        }

        public boolean isLoaded() {
            return manager.hasAd();
        }

        public void render(FrameLayout container, NativeAdConfig config) {
            manager.showAd(container, config);
        }
    }
}
