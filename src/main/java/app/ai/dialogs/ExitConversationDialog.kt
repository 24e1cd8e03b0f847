/*
 * Shows a bottom-anchored sheet that asks whether to leave a conversation, with an optional
 * blurred backdrop. Callers go through show. It reuses an instance already registered under its
 * tag or creates one, then writes the callback, blur container and three string resources straight
 * into its fields before showing it. Those fields are read only once the view exists, when
 * onViewCreated sizes the window and calls bindViews and attachContainer. The fields live only in
 * memory, so a recreated instance dismisses itself in onCreate, and onDestroy drops the
 * references.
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
import com.elsanor.common.ai_lib.R
import app.ui.binding3.BlurFourTextBinding
import app.ui.dialog.showDialog

class ExitConversationDialog : DialogFragment() {

    private lateinit var binding: BlurFourTextBinding

    private var container: ViewGroup? = null

    private var onExit: () -> Unit = {}

    private var titleResId: Int = R.string.exit_dialog_title
    private var messageResId: Int = R.string.exit_dialog_message
    private var confirmResId: Int = R.string.exit_dialog_confirm


    companion object {
        private const val TAG = "exit_conversation_dialog"
        val tag: String
            get() = TAG

        fun show(
            fm: FragmentManager,
            onExit: () -> Unit,
            container: ViewGroup? = null,
            title: Int = R.string.exit_dialog_title,
            message: Int = R.string.exit_dialog_message,
            confirm: Int = R.string.exit_dialog_confirm,
        ): ExitConversationDialog {
            // Looking the fragment up by tag lets a second call reconfigure the instance already
            // in the manager instead of stacking a new one.
            val dialog = fm.findFragmentByTag("ExitDialog") as? ExitConversationDialog
                ?: ExitConversationDialog()

            dialog.setOnExit(onExit)
            dialog.container = container
            dialog.titleResId = title
            dialog.messageResId = message
            dialog.confirmResId = confirm

            // A dialog already on screen is not shown again. Its new strings are stored but not
            // redrawn, because bindViews has already run, while a new onExit still takes effect on
            // the next tap.
            if (dialog.isHidden || !dialog.isVisible) {
                dialog.showDialog(fm, "ExitDialog")
            }

            return dialog
        }
    }

    fun setOnExit(block: () -> Unit) {
        onExit = block
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A non-null bundle means the fragment was recreated and has lost the callback and
        // resources set by show, so it closes instead of showing defaults with an empty callback.
        if (savedInstanceState != null) {
            dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = BlurFourTextBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the caller's lambda and view so the fragment keeps no reference to them after
        // destruction.
        onExit = {}
        container = null
    }

    override fun onResume() {
        super.onResume()
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialog?.window?.apply {
            setLayout(
                (Resources.getSystem().displayMetrics.widthPixels * 0.9).toInt(),
                WindowManager.LayoutParams.WRAP_CONTENT
            )
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            setDimAmount(0.5f)
            setGravity(Gravity.BOTTOM)
        }

        bindViews()
        attachContainer()
    }

    private fun bindViews() {
        binding.priceText.setText(getString(titleResId))
        binding.subtitleText.setText(getString(messageResId))
        binding.actionText.setText(getString(confirmResId))

        // Confirm runs onExit first and then closes; dismissAllowingStateLoss avoids the exception
        // a plain dismiss throws after state has been saved.
        binding.actionText.setOnClickListener {
            onExit()
            dismissAllowingStateLoss()
        }

        // Tapping titleText only closes the dialog and never calls onExit.
        binding.titleText.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    private fun attachContainer() {
        // Without a container the blur layout is given no target.
        container?.let {
            binding.blurLayout.setBlurTarget(it)
        }
    }
}
