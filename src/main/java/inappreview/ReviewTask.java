/*
 * Runnable base for review-service work. run calls the subclass's execute and turns any thrown
 * exception into a failure on the optional completion source.
 */
package inappreview;

import com.google.android.gms.tasks.TaskCompletionSource;

public abstract class ReviewTask implements Runnable {
    private final TaskCompletionSource callback;

    /**
     * Tasks built this way have no completion source, so reportFailure drops their exceptions.
     */
    ReviewTask() {
        this.callback = null;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            execute();
        } catch (Exception e) {
            reportFailure(e);
        }
    }

    protected abstract void execute();

    final TaskCompletionSource getCallback() {
        return this.callback;
    }

    public ReviewTask(TaskCompletionSource callback) {
        this.callback = callback;
    }

    public final void reportFailure(Exception e) {
        TaskCompletionSource taskCompletionSource = this.callback;
        if (taskCompletionSource != null) {
            // trySetException leaves an already completed source unchanged instead of throwing.
            taskCompletionSource.trySetException(e);
        }
    }
}
