/*
 * Shows a bottom-anchored confirm/cancel dialog that runs a caller callback on confirm, with three
 * caller-chosen texts. The companion show finds or creates the fragment, writes the callback, blur
 * container and string ids into fields, then shows it only when not on screen. onCreateView
 * inflates the layout and immediately attaches the blur target. onViewCreated configures the
 * window and binds texts and click handlers. Both click handlers end by dismissing while allowing
 * state loss.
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
import app.ui.binding3.BlurTextBinding2
import app.ui.dialog.showDialog
import com.elsanor.common.ai_lib.R

class RemoveBackgroundDialog : DialogFragment() {
    private lateinit var binding: BlurTextBinding2

    var onConfirm: () -> Unit = { }
    private var container: ViewGroup? = null
    private var titleRes: Int = R.string.remove_background_title
    private var confirmTextRes: Int = R.string.remove_background_action
    private var titleTextRes = R.string.remove_background_message

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Nothing set through show survives recreation, because the fields are not saved. A
        // restored instance is closed rather than displayed with default texts and an empty
        // callback.
        savedInstanceState?.let {
            dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BlurTextBinding2.inflate(inflater, container, false)
        // The blur target is set right after inflation, before onViewCreated. This relies on show
        // having assigned the container before the fragment was shown.
        attachToContainer()
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the callback and container drops the references to caller objects when the
        // fragment is destroyed.
        onConfirm = { }
        container = null
    }

    override fun onResume() {
        super.onResume()
        // The transparent background is set again on every resume, in addition to the call in
        // onViewCreated.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.let {
            // Sized from the system display width: 720 pixels gives a 648-pixel dialog that wraps
            // its content vertically.
            val width = (Resources.getSystem().displayMetrics.widthPixels * 0.9).toInt()
            it.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.addFlags(WindowManager.LayoutParams. FLAG_DIM_BEHIND)
            it.setDimAmount(0.5f)
            it.setGravity(Gravity.BOTTOM)
        }

        bindContent()
    }

    private fun bindContent() {
        // The texts are paired this way: titleRes goes to footerText, titleTextRes to buttonText,
        // and confirmTextRes to subtitleText. subtitleText is also the confirm tap target.
        binding.footerText.setText(getString(titleRes))
        binding.buttonText.setText(getString(titleTextRes))
        binding.subtitleText.setText(getString(confirmTextRes))

        binding.subtitleText.setOnClickListener { onConfirmClick(it) }
        binding.titleText.setOnClickListener { onCancelClick(it) }
    }

    /**
     * The callback runs first and the dialog is dismissed afterwards, even if the host has already
     * saved its state.
     */
    private fun onConfirmClick(view: View) {
        onConfirm()
        dismissAllowingStateLoss()
    }

    private fun onCancelClick(view: View) {
        dismissAllowingStateLoss()
    }

    /**
     * When show received no container, this does nothing.
     */
    private fun attachToContainer() {
        container?.let {
            binding.blurLayout.setBlurTarget(it)
        }
    }

    companion object {
        val TAG = "remove_background_dialog"

        fun show(
            fragmentManager: FragmentManager,
            onConfirm: () -> Unit,
            container: ViewGroup? = null,
            titleRes: Int = R.string.remove_background_title,
            titleTextRes: Int = R.string.remove_background_message,
            confirmTextRes: Int = R.string.remove_background_action,
        ): RemoveBackgroundDialog {
            // Lookup and show both use this literal tag, so repeated calls find the instance
            // already added instead of stacking another. A fragment of another type under the tag
            // is ignored.
            val oldInstance = fragmentManager.findFragmentByTag("RemoveImageBackgroundDialog") as? RemoveBackgroundDialog
            val newInstance = oldInstance ?: RemoveBackgroundDialog()
            // These writes precede showDialog, so the new callback and texts are used when the
            // view is created.
            newInstance.onConfirm = onConfirm
            newInstance.container = container
            newInstance.titleRes = titleRes
            newInstance.titleTextRes = titleTextRes
            newInstance.confirmTextRes = confirmTextRes
            // Only show again when the dialog is not already on screen
            if (newInstance.isHidden || !newInstance.isVisible) {
                newInstance.showDialog(fragmentManager, "RemoveImageBackgroundDialog")
            }
            return newInstance
        }
    }
}
