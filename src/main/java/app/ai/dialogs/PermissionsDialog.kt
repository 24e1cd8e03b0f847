/*
 * Shows a bottom-anchored dialog whose confirm tap runs a caller-supplied callback and then closes
 * it. Callers use the companion show, which reuses a fragment already registered under its tag.
 * show stores the callback, blur container and two string resource ids in fields, and shows the
 * fragment only when it is not on screen. onViewCreated then sizes the window, binds the texts and
 * listeners, and points the blur layout at the container. onDestroy resets the callback and
 * container.
 */
package app.ai.dialogs

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.ui.binding3.BlurFormBinding
import app.ui.dialog.showDialog
import com.elsanor.common.ai_lib.R

class PermissionsDialog : DialogFragment() {
    private lateinit var binding: BlurFormBinding

    var onGoToSettings: () -> Unit = { }
    private var container: ViewGroup? = null
    private var titleRes: Int = R.string.permissions_title
    private var confirmTextRes: Int = R.string.permissions_message

    /**
     * The callback, container and resource ids live only in fields and are never saved. An
     * instance recreated from saved state would therefore hold only defaults, so it is dismissed
     * instead of shown with them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let {
            dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BlurFormBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Resetting the lambda releases whatever the caller's callback captured once the fragment
        // is destroyed.
        onGoToSettings = { }
        container = null
    }

    override fun onResume() {
        super.onResume()
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.let {
            // Width comes from the whole-screen system metrics, not the window. On a
            // 1080-pixel-wide display the dialog is 972 pixels wide, and its height wraps the
            // content.
            val width = (Resources.getSystem().displayMetrics.widthPixels * 0.9).toInt()
            it.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.addFlags(WindowManager.LayoutParams. FLAG_DIM_BEHIND)
            it.setDimAmount(0.5f)
            it.setGravity(Gravity.BOTTOM)
        }

        bindContent()
        attachToContainer()
    }

    private fun bindContent() {
        // titleRes fills subtitleText and confirmTextRes fills messageText; actionText confirms
        // and titleText cancels.
        binding.subtitleText.setText(getString(titleRes))
        binding.messageText.setText(getString(confirmTextRes))

        binding.actionText.setOnClickListener { onConfirmClick(it) }
        binding.titleText.setOnClickListener { onCancelClick(it) }
    }

    /**
     * The callback runs before dismissal. dismissAllowingStateLoss lets the tap still close the
     * dialog after the host has saved its state.
     */
    private fun onConfirmClick(view: View) {
        onGoToSettings()
        dismissAllowingStateLoss()
    }

    private fun onCancelClick(view: View) {
        dismissAllowingStateLoss()
    }

    private fun attachToContainer() {
        // When show got no container, the blur layout keeps whatever target it already had.
        container?.let {
            binding.blurLayout.setBlurTarget(it)
        }
    }

    companion object {
        val TAG = "permissions_dialog"

        fun show(
            fragmentManager: FragmentManager,
            onGoToSettings: () -> Unit,
            container: ViewGroup? = null,
            titleRes: Int = R.string.permissions_title,
            confirmTextRes: Int = R.string.permissions_message
        ): PermissionsDialog {
            // A fragment already added under this tag is updated in place rather than a second one
            // being created. A fragment of another type under the tag is ignored and a new
            // instance is used.
            val oldInstance = fragmentManager.findFragmentByTag("PermissionsDialog") as? PermissionsDialog
            val newInstance = oldInstance ?: PermissionsDialog()
            // All fields are set before showDialog, so they are in place when onViewCreated binds
            // them.
            newInstance.onGoToSettings = onGoToSettings
            newInstance.container = container
            newInstance.titleRes = titleRes
            newInstance.confirmTextRes = confirmTextRes
            // Only show again when the dialog is not already on screen
            if (newInstance.isHidden || !newInstance.isVisible) {
                newInstance.showDialog(fragmentManager, "PermissionsDialog")
            }
            return newInstance
        }
    }
}
