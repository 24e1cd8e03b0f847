/*
 * Shows a bottom-anchored dialog asking the user to allow notifications and reports the answer
 * through two callbacks. showDialog reuses a dialog already registered under TAG or creates one,
 * assigns the callbacks, and shows it only when it is not visible. The Allow button calls onAllow
 * at once and then dismisses. The Deny button only sets a flag, so onDismiss later calls onDeny
 * with the current "don't ask again" toggle.
 */
package com.norravo.ralvetra.theme_pack.dialog

import android.content.DialogInterface
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.norravo.ralvetra.R
import com.norravo.ralvetra.databinding.AccecesAllowNotiDialogBinding
import com.norravo.ralvetra.view.safeShow
import com.quaravex.eventlog.lib.common.EventScreen

class AllowNotificationDialog : DialogFragment(), EventScreen {

    private lateinit var binding: AccecesAllowNotiDialogBinding
    var onAllow: () -> Unit = {}
    var onDeny: (Boolean) -> Unit = {}

    private var checkDontAskAgain = false
    var deny = false

    companion object {

        private const val TAG = "BriveNixDialog"

        fun showDialog(
            fragmentManager: FragmentManager,
            onAllow: () -> Unit,
            onDeny: (Boolean) -> Unit
        ): AllowNotificationDialog {
            // Reusing the tagged instance avoids stacking a second copy, and the new callbacks
            // replace whatever an earlier caller set.
            val dialog = (fragmentManager.findFragmentByTag(TAG) as? AllowNotificationDialog)
                ?: AllowNotificationDialog()
            dialog.onAllow = onAllow
            dialog.onDeny = onDeny
            // isVisible stays false until the fragment is added and shown, so a newly created
            // dialog always passes this check.
            if (dialog.isHidden || !dialog.isVisible) {
                dialog.safeShow(fragmentManager, TAG)
            }
            return dialog
        }
    }

    override fun getScreen() = "theme_request_notify_dialog"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // After recreation the callbacks are back to their no-op defaults, so the dialog
            // closes rather than showing with no way to report the choice.
            dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = AccecesAllowNotiDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Resetting to no-ops drops references to the caller's lambdas, which may capture the host
        // screen.
        onAllow = {}
        onDeny = {}
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Closing through Allow, back or an outside touch leaves deny false, so onDeny runs only
        // after the Deny button.
        if (deny) {
            onDeny(checkDontAskAgain)
        }
    }

    override fun onResume() {
        super.onResume()
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pushImpEvent()
        dialog?.window?.apply {
            val typedValue = TypedValue()
            // The ratio is read as a raw float value; for example, 0.9 on a 1080px-wide display
            // gives a 972px-wide window.
            resources.getValue(R.dimen.screen_width_ratio, typedValue, true)
            val screenWidthRatio = typedValue.float
            setLayout(
                (Resources.getSystem().displayMetrics.widthPixels * screenWidthRatio).toInt(),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            setDimAmount(0.5f)
            setGravity(Gravity.BOTTOM)
        }

        initView()
    }

    private fun initView() {
        binding.allowNoti.setOnClickListener {
            onAllow()
            dismissAllowingStateLoss()
        }

        binding.llDontAskAgain.setOnClickListener {
            // The toggle changes only local state and the checkbox image, and it reaches the
            // caller only through onDeny.
            checkDontAskAgain = !checkDontAskAgain
            updateDontAskAgain(checkDontAskAgain)
        }

        binding.deny.setOnClickListener {
            deny = true
            dismissAllowingStateLoss()
        }
    }

    private fun updateDontAskAgain(checkDontAskAgain: Boolean) {
        if (checkDontAskAgain) {
            binding.imgCheck.setBackgroundResource(R.drawable.checkbox_active)
        } else {
            binding.imgCheck.setBackgroundResource(R.drawable.checkbox_non)
        }
    }
}
