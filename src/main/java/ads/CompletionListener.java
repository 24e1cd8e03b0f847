package ads;

/**
 * Told once when an ad step is over (shown and closed, failed, skipped or not filled), so the
 * caller goes on. Callers name the call onComplete or onFinished.
 */
public interface CompletionListener {
    void onComplete();

    default void onFinished() {
        onComplete();
    }
}
