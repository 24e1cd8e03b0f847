/*
 * Service-side base for the review interface, together with a helper that turns a raw IBinder into
 * an IReviewService.
 */
package inappreview;

import android.os.IBinder;
import android.os.IInterface;

public abstract class ReviewServiceStub extends ReviewCallbackStub implements IReviewService {
    protected ReviewServiceStub() {
        super(null);
    }

    public static IReviewService asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        // A same-process binder yields its local object directly. Otherwise a proxy wraps the
        // binder so that calls go through transactions, and a null binder gives null.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.play.core.inappreview.protocol.IInAppReviewService");
        if (queryLocalInterface instanceof IReviewService) {
            return (IReviewService) queryLocalInterface;
        }
        return new ReviewServiceProxy(iBinder);
    }
}
