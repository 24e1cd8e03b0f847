package ads;

/**
 * Whether an ad is loaded and ready to show (named isReady or isLoaded).
 */
public interface AdLoadListener {
    default boolean isReady() {
        return false;
    }

    default boolean isLoaded() {
        return isReady();
    }
}
