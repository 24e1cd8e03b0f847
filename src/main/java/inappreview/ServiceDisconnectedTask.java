/*
 * Runs when the service connection is lost: it notifies the manager, then drops the service
 * reference and clears the binding flag.
 */
package inappreview;

final class ServiceDisconnectedTask extends ReviewTask {

    final AdCache connection;

    ServiceDisconnectedTask(AdCache adCache) {
        this.connection = adCache;
    }

    @Override // inappreview.ReviewTask
    public final void execute() {
        ReviewServiceManager.onServiceLost(this.connection.manager);
        ReviewServiceManager.setService(this.connection.manager, null);
        ReviewServiceManager.setBinding(this.connection.manager, false);
    }
}
