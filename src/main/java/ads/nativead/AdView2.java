package ads.nativead;

/**
 * Manager of a queue of cached native ads, as handed out by ads3.AdManagerProvider.
 */
public interface AdView2 {
    /** Drops whatever ad the manager holds. */
    default void release() {
    }

    /** Takes the native ad view out of the container. */
    default void destroyNativeView(android.view.ViewGroup container) {
        container.removeAllViews();
    }

    /** Re-reads the native ad config; nothing to do without ads. */
    default void updateConfig() {
    }

    // The first-run screens' calls. Without a queue (ads removed) there is never an ad to show, so
    // the slot is emptied and collapsed; the queue behind "start-page" overrides them.

    /** Shows the first queued ad in the container, loading one when the queue is empty. */
    default void showNativeAd(android.widget.FrameLayout container, nativeads.NativeAdConfig config) {
        destroyNativeView(container);
        container.setVisibility(android.view.View.GONE);
    }

    /** Moves the container on to the next queued ad (isShown: it already shows one). */
    default void reloadNativeAd(android.widget.FrameLayout container, nativeads.NativeAdConfig config,
            boolean isShown) {
        showNativeAd(container, config);
    }

    default void showCachedAd(android.widget.FrameLayout container, nativeads.NativeAdConfig config) {
        showNativeAd(container, config);
    }

    default void loadAndShowAd(android.widget.FrameLayout container, nativeads.NativeAdConfig config) {
        showNativeAd(container, config);
    }

    /** Takes the container out of the queue's views; queued ads stay for the next screen. */
    default void destroyAd(android.widget.FrameLayout container) {
        destroyNativeView(container);
    }

    default void clearNativeQueue(android.widget.FrameLayout container) {
        destroyAd(container);
    }

    /** Fills the queue ahead of the screen that shows it. */
    default void preloadAd() {
    }

    /** Loads the next queued ad into the container (as showNativeAd). */
    default void load(android.widget.FrameLayout container, nativeads.NativeAdConfig config) {
        showNativeAd(container, config);
    }

    /** Whether the ad view this manager shows sits in the container now; never without an ad. */
    default boolean isLoadedIn(android.view.ViewGroup container) {
        return false;
    }

    /** Shows the ad already in the container again; without one the slot stays empty. */
    default void refresh(android.widget.FrameLayout container) {
        destroyNativeView(container);
        container.setVisibility(android.view.View.GONE);
    }

    /** Whether an ad is queued and can be shown at once. */
    default boolean hasCachedAd() {
        return false;
    }
}
