/*
 * Binder interface with one call that asks the remote service to start the review flow.
 */
package inappreview;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface IReviewService extends IInterface {
    void launchReviewFlow(String str, Bundle bundle, AdLoadState adLoadState) throws RemoteException;
}
