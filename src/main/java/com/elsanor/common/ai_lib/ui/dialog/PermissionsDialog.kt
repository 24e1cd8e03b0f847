/*
 * Shows a bottom-anchored dialog for the audio-recording permission, with a button that runs a
 * caller-supplied callback to open settings and a cancel button. showDialog finds or creates the
 * single fragment under TAG, then stores the callback, blur root and title and content ids on it.
 * It shows the fragment only if it is not already visible. Text, click handlers and the blur
 * target are applied once in onViewCreated. Because these fields are not saved, an instance
 * restored from saved state closes itself, and onDestroy resets the callback and view reference.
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
import com.elsanor.common.ai_lib.databinding.DialogPermissionsRecordAudioBinding
import com.quaravex.eventlog.lib.common.EventScreen

class PermissionsDialog : DialogFragment(), EventScreen {
    private lateinit var binding: DialogPermissionsRecordAudioBinding
    var onGoToSettings: () -> Unit = {}
    private var blurRootView: ViewGroup? = null
    private var title: Int = R.string.title_permissions_record_audio
    private var content: Int = R.string.content_permission_record_audio

    override fun getScreen() = "permission_dialog"

    companion object {
        const val TAG = "PermissionsDialog"

        fun showDialog(
            fragmentManager: FragmentManager,
            onGoToSettings: () -> Unit,
            rootView: ViewGroup? = null,
            title: Int = R.string.title_permissions_record_audio,
            content: Int = R.string.content_permission_record_audio
        ): PermissionsDialog {
            // Any existing fragment under the same tag is reused, so repeated calls update one
            // dialog instead of adding another.
            val dialog =
                fragmentManager.findFragmentByTag(TAG) as? PermissionsDialog
                    ?: PermissionsDialog()
            with(dialog) {
                this.onGoToSettings = onGoToSettings
                this.blurRootView = rootView
                this.title = title
                this.content = content
            }
            // If the dialog is already visible, only its fields change; the shown title and
            // content stay as first bound until the view is recreated.
            if (!dialog.isHidden && dialog.isVisible) return dialog
            dialog.safeShow(fragmentManager, TAG)
            return dialog
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the settings callback would be the empty default, so the dialog is
        // dismissed instead of offering a button that does nothing.
        if (savedInstanceState != null) {
            dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogPermissionsRecordAudioBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the caller's lambda and root view so the destroyed fragment keeps no reference to
        // them.
        onGoToSettings = {}
        blurRootView = null
    }

    override fun onResume() {
        super.onResume()
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pushImpEvent()
        dialog?.window?.run {
            // Sized to 90% of the device screen width, for example 720 px becomes 648 px, with
            // height wrapping the content and the window pinned to the bottom.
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
        // Runs the settings callback first, then closes the dialog, using the state-loss-tolerant
        // dismissal so the tap works even after state is saved.
        binding.tvGoToSettings.setOnClickListener {
            onGoToSettings()
            dismissAllowingStateLoss()
        }
        binding.cancel.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    private fun setupBlurView() {
        // The blur view is retargeted only when a root view was passed to showDialog.
        blurRootView?.let {
            binding.blurView.updateBlurTargetView(it)
        }
    }
}
