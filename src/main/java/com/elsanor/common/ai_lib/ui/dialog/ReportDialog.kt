/*
 * Shows a bottom-anchored confirmation dialog and runs a caller-supplied callback when the user
 * taps report. showDialog finds an existing instance by tag or makes a new one, then sets the
 * callback, blur root and text on it before showing it. onViewCreated sizes and dims the window,
 * fills the text, wires both buttons and points the blur view at the root. onDestroy clears the
 * callback and root again.
 */
package com.elsanor.common.ai_lib.ui.dialog

import android.content.res.Resources
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.norravo.common.viewlib.utils.safeShow
import com.elsanor.common.ai_lib.R
import com.elsanor.common.ai_lib.databinding.DialogReportBinding
import com.quaravex.eventlog.lib.common.EventScreen

class ReportDialog : DialogFragment(), EventScreen {

    private var blurRootView: ViewGroup? = null
    private var contentReport: String? = null

    var onReport: () -> Unit = {}

    private lateinit var binding: DialogReportBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback, root view and text live only in fields and are never saved, so a recreated
        // instance would come back without them; it dismisses itself instead of showing with a
        // no-op callback.
        if (savedInstanceState != null) {
            dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogReportBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the lambda and view so nothing they capture is kept alive by this fragment
        // after destruction.
        onReport = {}
        blurRootView = null
    }

    override fun onResume() {
        super.onResume()
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun getScreen(): String {
        return "report_confirm_dialog"
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pushImpEvent()
        dialog?.window?.apply {
            // Width comes from the whole display, not from the window: a 1080 px wide screen gives
            // 972 px.
            val dm = Resources.getSystem().displayMetrics
            val rect = dm.run { Rect(0, 0, widthPixels, heightPixels) }
            val percentWidth = rect.width() * 0.9
            setLayout(
                percentWidth.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            setDimAmount(0.5f)
            setGravity(Gravity.BOTTOM)
        }
        // initView needs the binding from onCreateView, and setupBlurView needs blurRootView set
        // by showDialog before show.
        initView()
        setupBlurView()
    }

    private fun initView() {
        // Null or blank content selects the feedback text; any other value is shown as given.
        contentReport = if (contentReport.isNullOrBlank()) {
            getString(R.string.content_feed_back)
        } else {
            contentReport
        }
        binding.dialogContent.text = contentReport
        binding.report.setOnClickListener {
            onReport()
            // Allowing state loss lets a tap close the dialog even after the host has saved its
            // state.
            dismissAllowingStateLoss()
        }
        binding.cancel.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    private fun setupBlurView() {
        // With no root view given, the blur view keeps whatever target it already had.
        blurRootView?.let {
            binding.blurView.updateBlurTargetView(it)
        }
    }

    companion object {

        const val TAG = "ReportDialog"

        fun showDialog(
            fragmentManager: FragmentManager,
            onReport: () -> Unit,
            rootView: ViewGroup? = null,
            content: String? = null
        ): ReportDialog {
            // Reusing the fragment registered under TAG makes repeated calls update one dialog
            // instead of stacking copies.
            val dialog =
                fragmentManager.findFragmentByTag(TAG) as? ReportDialog ?: ReportDialog()
            dialog.apply {
                this.onReport = onReport
                this.blurRootView = rootView
                this.contentReport = content
            }
            // Skips showing when the dialog is already visible and not hidden, so a second call
            // only replaces its callback, root and text.
            if (dialog.isHidden || !dialog.isVisible) {
                dialog.safeShow(fragmentManager, TAG)
            }
            return dialog
        }
    }

}
