package ads.reward;

/**
 * Manager of a rewarded ad, as handed out by ads3.AdManagerProvider.
 */
public interface AdsManager {
    /** Drops whatever ad the manager holds. */
    default void release() {
    }
}
