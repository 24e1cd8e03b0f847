/*
 * Releases one caller's hold on the review service connection under the manager's lock, and
 * unbinds only when no other call still holds it.
 */
package inappreview;

final class UnbindTask extends ReviewTask {

    final ReviewServiceManager manager;

    UnbindTask(ReviewServiceManager reviewServiceManager) {
        this.manager = reviewServiceManager;
    }

    @Override // inappreview.ReviewTask
    public final void execute() {
        synchronized (ReviewServiceManager.getLock(this.manager)) {
            // keep the binding while other calls still hold it
            if (ReviewServiceManager.getCallCount(this.manager).get() > 0 && ReviewServiceManager.getCallCount(this.manager).decrementAndGet() > 0) {
                // With a count of 2 the decrement leaves 1 and the method returns here. With 1 it
                // reaches 0 and falls through to unbind, and with 0 no decrement happens at all.
                ReviewServiceManager.getLogger(this.manager).log("Leaving the connection open for other ongoing calls.");
                return;
            }
            if (ReviewServiceManager.getService(this.manager) != null) {
                ReviewServiceManager.getLogger(this.manager).log("Unbind from service.");
                ReviewServiceManager.getContext(this.manager).unbindService(ReviewServiceManager.getServiceConnection(this.manager));
                ReviewServiceManager.setBinding(this.manager, false);
                ReviewServiceManager.setService(this.manager, null);
                ReviewServiceManager.setServiceConnection(this.manager, null);
            }
            // Runs whether or not a service was bound, so completion is signalled even when the
            // count was already zero.
            ReviewServiceManager.completeUnbind(this.manager);
        }
    }
}
