/*
 * Registers a caller's completion source with the review service manager and then runs the wrapped
 * review task, with both steps done under the manager's lock. The call counter incremented here is
 * the one UnbindTask decrements, so the binding stays open until enough unbinds bring the count
 * back down.
 */
package inappreview;

import com.google.android.gms.tasks.TaskCompletionSource;

final class ConnectTask extends ReviewTask {

    final TaskCompletionSource completionSource;

    final ReviewTask task;

    final ReviewServiceManager manager;

    /**
     * The first source receives any exception thrown by execute; the second is the one handed to
     * the manager.
     */
    ConnectTask(ReviewServiceManager reviewServiceManager, TaskCompletionSource taskCompletionSource, TaskCompletionSource taskCompletionSource2, ReviewTask reviewTask) {
        super(taskCompletionSource);
        this.completionSource = taskCompletionSource2;
        this.task = reviewTask;
        this.manager = reviewServiceManager;
    }

    @Override // inappreview.ReviewTask
    public final void execute() {
        synchronized (ReviewServiceManager.getLock(this.manager)) {
            ReviewServiceManager.addCompletionSource(this.manager, this.completionSource);
            // getAndIncrement returns the old value: 0 marks the first caller, and any higher
            // value only logs.
            if (ReviewServiceManager.getCallCount(this.manager).getAndIncrement() > 0) {
                ReviewServiceManager.getLogger(this.manager).log("Already connected to the service.");
            }
            ReviewServiceManager.runTask(this.manager, this.task);
        }
    }
}
