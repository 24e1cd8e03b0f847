/*
 * Runs when the review service connects. It wraps the binder as an IReviewService, stores it on
 * the manager, clears the binding flag and then runs the queued tasks in list order.
 */
package inappreview;

import android.os.IBinder;

import java.util.List;

final class ServiceConnectedTask extends ReviewTask {

    final IBinder binder;

    final AdCache connection;

    ServiceConnectedTask(AdCache adCache, IBinder iBinder) {
        this.binder = iBinder;
        this.connection = adCache;
    }

    @Override // inappreview.ReviewTask
    public final void execute() {
        IReviewService asInterface = ReviewServiceStub.asInterface(this.binder);
        ReviewServiceManager.setService(this.connection.manager, asInterface);
        ReviewServiceManager.onServiceBound(this.connection.manager);
        ReviewServiceManager.setBinding(this.connection.manager, false);
        for (Runnable runnable : (List<Runnable>) ReviewServiceManager.getPendingTasks(this.connection.manager)) {
            runnable.run();
        }
        // Cleared after the loop so the same tasks are not run again on a later connection.
        ReviewServiceManager.getPendingTasks(this.connection.manager).clear();
    }
}
