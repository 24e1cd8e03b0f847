package ads;

/**
 * Stops what the manager is loading or showing.
 */
public interface AdStateListener {
    default void stop() {
    }
}
