package overscroll;

/**
 * Callbacks of an OverScrollLayout pull: start, then triggered (pulled past the trigger distance)
 * or cancel (let go before it), then end once the content is back in place.
 */
public interface OverScrollListener {
    void onOverScrollStart();

    void onOverScrollEnd();

    void onOverScrollTriggered();

    void onOverScrollCancel();
}
