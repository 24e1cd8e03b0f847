package ads;

/**
 * Told why an ad was not shown (onError or onMessage).
 */
public interface AdShowListener {
    default void onError(String error) {
        onMessage(error);
    }

    default void onMessage(String message) {
    }
}
