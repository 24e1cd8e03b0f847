/*
 * Holds an integer request code for dialog subclasses. It is read from the arguments on first
 * creation and from the saved state after recreation, and saved back under the same
 * "extra_request_code" key. When the dialog is cancelled, the code is passed to DialogHelper
 * together with RESULT_OK.
 */
package app.controls.sheets

import android.app.Activity.RESULT_OK
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment

/**
 * Base dialog fragment that keeps its request code across recreation
 */
abstract class RequestCodeDialogFragment : DialogFragment() {

    /**
     * The request code
     */
    private var requestCode: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (savedInstanceState != null) {
            readRequestCode(savedInstanceState)
        } else {
            arguments?.also(::readRequestCode)
        }
    }

    /**
     * Read request code from bundle
     *
     * @param bundle bundle
     */
    protected open fun readRequestCode(bundle: Bundle) {
        // getInt returns 0 when the key is absent, so dialogs opened without that argument use
        // request code 0.
        requestCode = bundle.getInt("extra_request_code")
    }

    override fun onCancel(dialog: DialogInterface) {
        DialogHelper.instance.dismissDialog(false, this, requestCode, RESULT_OK, null)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("extra_request_code", requestCode)
    }

    companion object
}
