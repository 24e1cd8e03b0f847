/*
 * Client-side proxy that packs a launch-review request into a Parcel and sends it to the remote
 * review service binder.
 */
package inappreview;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class ReviewServiceProxy extends ReviewServiceProxyBase implements IReviewService {
    ReviewServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.play.core.inappreview.protocol.IInAppReviewService");
    }

    @Override // inappreview.IReviewService
    public final void launchReviewFlow(String packageName, Bundle extras, AdLoadState callback) throws RemoteException {
        Parcel newRequestParcel = newRequestParcel();
        newRequestParcel.writeString(packageName);
        int i = ReviewServiceConstants.defaultFlags;
        // Presence marker written before the Bundle, telling the reader that a non-null Bundle
        // follows.
        newRequestParcel.writeInt(1);
        extras.writeToParcel(newRequestParcel, 0);
        // The callback is cast to IBinder, so it must be a binder object or this cast throws.
        newRequestParcel.writeStrongBinder((IBinder) callback);
        transact(2, newRequestParcel);
    }
}
