/*
 * Stateless singleton exposed through instance, with a private constructor blocking other
 * instances. dismissDialog rejects a null dialog with IllegalStateException and calls dismiss only
 * when dialogIsRetained is true.
 */
package app.controls.sheets;

import android.os.Bundle;

/** @noinspection unused*/
public final class DialogHelper {

    public static final DialogHelper instance = new DialogHelper();

    private DialogHelper() {
        // prevent instantiation
    }


    public final void dismissDialog(boolean dialogIsRetained, RequestCodeDialogFragment dialog, int requestCode, int result_code, Bundle data) {
        if (dialog == null)
            throw new IllegalStateException("Dialog cannot be null !");

        if (dialogIsRetained)
            dialog.dismiss();

        dialog.getParentFragment();
        dialog.getActivity();
    }

}
