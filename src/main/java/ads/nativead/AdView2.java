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
}
