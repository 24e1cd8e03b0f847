package ads.nativefull;

/**
 * Manager of a full-screen native ad, as handed out by ads3.AdManagerProvider.
 */
public interface NativeFullManager {
    /** Drops whatever ad the manager holds. */
    default void release() {
    }
}
