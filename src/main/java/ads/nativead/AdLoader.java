package ads.nativead;

/**
 * Manager of a native ad shown inside an activity, as handed out by ads3.AdManagerProvider.
 */
public interface AdLoader {
    /** Drops whatever ad the manager holds. */
    default void release() {
    }

    /** True when this manager shows no ads at all. */
    boolean isNoAds();
}
