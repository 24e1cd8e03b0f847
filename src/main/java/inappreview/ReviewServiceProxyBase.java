/*
 * Shared plumbing for outgoing binder proxies. It writes the interface token at the start of each
 * request Parcel, then sends the Parcel as a one-way call and recycles it afterwards.
 */
package inappreview;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ReviewServiceProxyBase implements IInterface {

    private final IBinder binder;

    private final String descriptor;

    protected ReviewServiceProxyBase(IBinder iBinder, String str) {
        this.binder = iBinder;
        this.descriptor = "com.google.android.play.core.inappreview.protocol.IInAppReviewService";
    }

    protected final Parcel newRequestParcel() {
        Parcel obtain = Parcel.obtain();
        // The token must come first, because the receiving side checks it before reading any
        // arguments.
        obtain.writeInterfaceToken(this.descriptor);
        return obtain;
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this.binder;
    }

    protected final void transact(int i, Parcel parcel) throws RemoteException {
        IBinder iBinder = this.binder;
        try {
            // Flag 1 is FLAG_ONEWAY: the call returns without waiting for the remote side, so no
            // reply parcel is passed.
            iBinder.transact(2, parcel, null, 1);
        } finally {
            // Recycled in finally so the pooled Parcel is returned even when transact throws.
            parcel.recycle();
        }
    }
}
