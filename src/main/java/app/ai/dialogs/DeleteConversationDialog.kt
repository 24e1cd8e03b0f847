/*
 * Shows a bottom-anchored confirmation dialog over a blurred view, with title, cancel and confirm
 * labels given as string resources. The companion's show is the entry point: it reuses any
 * instance already registered under the tag or makes a new one, copies the callback, blur
 * container, texts and styling flag into it, and shows it only if it is not already on screen.
 * onCreateView inflates the layout and sets the blur target, and onViewCreated sizes the window
 * and binds texts and clicks. A dialog recreated from saved state dismisses itself, because the
 * callback and container it holds are plain fields that are not saved.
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
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.ui.binding3.BlurFontListBinding
import app.ui.dialog.showDialog
import com.elsanor.common.ai_lib.R

class DeleteConversationDialog : DialogFragment() {

    private lateinit var binding: BlurFontListBinding
    var onDelete: () -> Unit = {}
    private var container: ViewGroup? = null
    /**
     * These defaults match the defaults of show, which overwrites every one of these fields before
     * the dialog is shown.
     */
    private var titleRes: Int = R.string.delete_conversation_title
    private var cancelTextRes: Int = R.string.delete_conversation_cancel
    private var deleteTextRes: Int = R.string.delete_conversation_confirm
    private var destructive: Boolean = false

    companion object {
        private const val DIALOG_TAG = "delete_history_dialog"

        val dialogTag: String
            get() = DIALOG_TAG

        fun show(
            fragmentManager: FragmentManager,
            onDelete: () -> Unit,
            container: ViewGroup? = null,
            @StringRes titleRes: Int = R.string.delete_conversation_title,
            @StringRes cancelTextRes: Int = R.string.delete_conversation_cancel,
            @StringRes deleteTextRes: Int = R.string.delete_conversation_confirm,
            destructive: Boolean = false
        ): DeleteConversationDialog {
            // Reuse an already attached instance if there is one
            val dialog = (fragmentManager.findFragmentByTag(DIALOG_TAG) as? DeleteConversationDialog)
                ?: DeleteConversationDialog()
            // Fields are assigned on both new and reused instances; the confirm listener reads
            // onDelete when it is clicked, so a reused dialog runs the newest callback.
            dialog.onDelete = onDelete
            dialog.container = container
            dialog.titleRes = titleRes
            dialog.cancelTextRes = cancelTextRes
            dialog.deleteTextRes = deleteTextRes
            dialog.destructive = destructive
            // A dialog already visible is not shown a second time; it only receives the new field
            // values.
            if (dialog.isHidden || !dialog.isVisible) {
                dialog.showDialog(fragmentManager, DIALOG_TAG)
            }
            return dialog
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation onDelete would be the empty default and container null, so the restored
        // dialog closes instead of offering a confirm that does nothing.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BlurFontListBinding.inflate(inflater, container, false)
        attachContainer()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.apply {
            // The width is 90% of the full display width, e.g. 1080 px gives 972 px; the height
            // follows the content.
            val width = (Resources.getSystem().displayMetrics.widthPixels * 0.9).toInt()
            setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            setDimAmount(0.5f)
            // The transparent window background lets the blurred layout show its own shape, and
            // the dialog sits at the bottom of the screen over a half-dimmed backdrop.
            setGravity(Gravity.BOTTOM)
        }
        bindViews()
    }

    override fun onResume() {
        super.onResume()
        // The transparent background is applied again on every resume, not only when the view is
        // created.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dropping the callback and the container view keeps them from being held by a destroyed
        // fragment.
        onDelete = {}
        container = null
    }

    private fun bindViews() {
        // The binding's view names do not match their roles: priceText shows the title and
        // titleText, the cancel control, the cancel label.
        binding.priceText.text = getString(titleRes)
        binding.titleText.text = getString(cancelTextRes)
        binding.actionText.text = getString(deleteTextRes)
        // Only a non-destructive dialog gets the bg_delete_button background and text color; a
        // destructive one keeps the layout's own styling.
        if (!destructive) {
            binding.actionText.setBackgroundResource(R.drawable.bg_delete_button)
            binding.actionText.setTextColor(resources.getColor(R.color.delete_button_text))
        }
        // The callback runs before dismissal; dismissAllowingStateLoss still closes the dialog if
        // state has already been saved.
        binding.actionText.setOnClickListener {
            onDelete()
            dismissAllowingStateLoss()
        }
        binding.titleText.setOnClickListener { dismissAllowingStateLoss() }
    }

    private fun attachContainer() {
        // With no container, no blur target is set.
        container?.let { binding.blurLayout.setBlurTarget(it) }
    }
}
