/*
 * Shows a bottom-anchored confirmation dialog whose title, body and confirm label come from string
 * resource ids, and runs a caller-supplied callback when the user confirms. showDialog reuses any
 * fragment already registered under TAG, overwrites its callback, blur target and text ids, and
 * shows it only when it is not already visible. onViewCreated then sizes the window, binds text
 * and listeners, and points the blur view at the supplied root. The callback and root view are
 * plain fields that are not saved, so a dialog recreated from saved state dismisses itself, and
 * onDestroy clears both.
 */
package com.elsanor.common.ai_lib.ui.dialog

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.norravo.common.viewlib.utils.safeShow
import com.elsanor.common.ai_lib.R
import com.elsanor.common.ai_lib.databinding.DialogExitBinding
import com.quaravex.eventlog.lib.common.EventScreen

class ExitDialog : DialogFragment(), EventScreen {
    private lateinit var binding: DialogExitBinding
    var onExit: () -> Unit = {}
    private var blurRootView: ViewGroup? = null
    private var title: Int = R.string.title_conversation
    private var content: Int = R.string.description_conversation
    private var yesButton: Int = R.string.yes

    override fun getScreen() = "exit_conversation_dialog"

    companion object {
        const val TAG = "ExitDialog"

        fun showDialog(
            fragmentManager: FragmentManager,
            onExit: () -> Unit,
            rootView: ViewGroup? = null,
            title: Int = R.string.title_conversation,
            content: Int = R.string.description_conversation,
            yesButton: Int = R.string.yes
        ): ExitDialog {
            // Looking up the tagged fragment first avoids stacking a second copy, and the new
            // arguments replace whatever the existing one held.
            val dialog =
                fragmentManager.findFragmentByTag(TAG) as? ExitDialog
                    ?: ExitDialog()
            with(dialog) {
                this.onExit = onExit
                this.blurRootView = rootView
                this.title = title
                this.content = content
                this.yesButton = yesButton
            }
            // A dialog already on screen is returned as is; its text was bound in onViewCreated,
            // so new resource ids passed here do not appear until the view is created again.
            if (!dialog.isHidden && dialog.isVisible) return dialog
            dialog.safeShow(fragmentManager, TAG)
            return dialog
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A restored instance would have the default no-op callback and a null root view, so it is
        // closed rather than shown without them.
        if (savedInstanceState != null) {
            dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogExitBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dropping the lambda and the view reference means this fragment no longer holds the
        // caller's objects after it is destroyed.
        onExit = {}
        blurRootView = null
    }

    override fun onResume() {
        super.onResume()
        // Reapplies the transparent window background each time the dialog resumes, on top of the
        // one set in onViewCreated.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pushImpEvent()
        dialog?.window?.run {
            // Width is 90% of the device screen width from system resources, for example 1080 px
            // gives 972 px, and height follows the content.
            setLayout((0.9 * Resources.getSystem().displayMetrics.widthPixels).toInt(), WRAP_CONTENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            setDimAmount(.5f)
            setGravity(Gravity.BOTTOM)
        }
        initView()
        setupBlurView()
    }

    private fun initView() {
        binding.dialogTitle.text = getString(title)
        binding.dialogContent.text = getString(content)
        binding.exit.text = getString(yesButton)
        // The callback runs before dismissal, and dismissAllowingStateLoss lets the tap close the
        // dialog even after the host's state has been saved.
        binding.exit.setOnClickListener {
            onExit()
            dismissAllowingStateLoss()
        }
        binding.cancel.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    private fun setupBlurView() {
        // With no root view supplied, the blur view is left as its layout set it up.
        blurRootView?.let {
            binding.blurView.updateBlurTargetView(it)
        }
    }
}
