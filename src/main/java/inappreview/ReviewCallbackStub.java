/*
 * Base for binder objects that receive incoming transactions. It registers itself as its own local
 * interface, checks the interface token on user-range codes in onTransact, and then passes the
 * call to the subclass's handleTransaction.
 */
package inappreview;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ReviewCallbackStub extends Binder implements IInterface {
    protected ReviewCallbackStub(String descriptor) {
        // Registers under a fixed descriptor, so a same-process queryLocalInterface with that
        // string returns this object.
        attachInterface(this, "com.google.android.play.core.inappreview.protocol.IInAppReviewServiceCallback");
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this;
    }

    protected abstract boolean handleTransaction(int code, Parcel data, Parcel reply, int flags);

    @Override // android.os.Binder
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Higher system codes go to Binder first, and
        // user codes must carry the interface token or be rejected.
        if (code > IBinder.LAST_CALL_TRANSACTION) {
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            data.enforceInterface(getInterfaceDescriptor());
        }
        // Reached for user codes after the token check passes, and for system codes that Binder
        // did not handle.
        return handleTransaction(code, data, reply, flags);
    }
}
