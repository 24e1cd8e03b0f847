package ads.nativead;

/**
 * Manager of a cached native ad for one placement, as handed out by ads3.AdManagerProvider.
 * Callers name the same calls differently; the defaults are the no-ad behaviour.
 */
public interface NativeAd2 {
    /** Drops whatever ad the manager holds. */
    default void release() {
    }

    default void clearAd() {
        release();
    }

    default void destroy() {
        release();
    }

    /** Forgets the view helper registered under the given key. */
    default void clearNativeHelper(String key) {
    }

    /** Starts loading an ad for the given key; with no ad SDK nothing is loaded. */
    default void requestAd(String key) {
    }

    default void setPlacement(String placement) {
    }

    /** Sets the ad unit ids the manager loads from. */
    default void setConfig(adunit.AdIdProvider ids) {
    }

    /** Whether a loaded ad waits to be shown; with no ad SDK there never is one. */
    default boolean hasAd() {
        return false;
    }

    /** Loads an ad of the given media type; with no ad SDK none loads and callback hears false. */
    default void load(com.norravo.common.ads.adapter.nativead.NativeMediaType type,
            adload.LoadCallback callback) {
        callback.onLoaded(false);
    }

    default void load(adload.LoadCallback callback) {
        load(com.norravo.common.ads.adapter.nativead.NativeMediaType.ALL, callback);
    }

    /** Shows the cached ad in the container; with none the container is emptied and collapsed. */
    default void showAd(android.widget.FrameLayout container, nativeads.NativeAdConfig config) {
        container.removeAllViews();
        container.setVisibility(android.view.View.GONE);
    }
}
