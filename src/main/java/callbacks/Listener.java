/*
 * Three no-argument callbacks for start, completion and failure.
 */
package callbacks;

public interface Listener {

    void onStarted();

    void onCompleted();

    void onFailed();
}
