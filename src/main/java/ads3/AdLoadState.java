package ads3;

/**
 * Told once when a remote-config fetch has ended (done, failed or timed out).
 */
public interface AdLoadState {
    void onComplete();
}
