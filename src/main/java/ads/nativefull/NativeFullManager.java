package ads.nativefull;

/**
 * Manager of a full-screen native ad, as handed out by ads3.AdManagerProvider.
 */
public interface NativeFullManager {
    /** Drops whatever ad the manager holds. */
    default void release() {
    }

    /** Whether the full-screen ad has loaded; with no ad SDK it never has. */
    default boolean isSuccess() {
        return false;
    }

    /** Tells observer, while owner lives, each time the load state changes (never, with no ad SDK). */
    default void observe(androidx.lifecycle.LifecycleOwner owner,
            androidx.lifecycle.Observer<Boolean> observer) {
    }
}
