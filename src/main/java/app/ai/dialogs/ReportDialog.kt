/*
 * Shows a bottom-anchored confirmation dialog whose confirm action runs a caller-supplied callback
 * and then dismisses. Callers go through show, which reuses a fragment registered under the tag
 * "ReportDialog" or creates one, and stores the callback, optional blur container and message in
 * fields. Window sizing, texts, click handlers and the blur target are then applied in
 * onViewCreated, in that order.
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
import app.ui.binding3.BlurFontListBinding
import app.ui.dialog.showDialog
import com.elsanor.common.ai_lib.R

class ReportDialog : DialogFragment() {
    private var message: String? = null
    private lateinit var binding: BlurFontListBinding

    private var container: ViewGroup? = null

    /**
     * Starts as a no-op, so a confirm tap before setOnReport does nothing; onDestroy swaps it for
     * another no-op.
     */
    private var onReport = { defaultAction() }

    private fun setContainer(container: ViewGroup?) {
        this.container = container
    }

    private fun setMessage(message: String?) {
        this.message = message
    }

    private fun setupViews() {
        // The stored message only selects the resource string. Null or blank gives
        // content_feed_back, anything else gives content_report_prompt, and the field is
        // overwritten with that text.
        message = getString(if (message.isNullOrBlank()) R.string.content_feed_back else R.string.content_report_prompt)

        binding.subtitleText.text = message
        binding.actionText.setText(R.string.report)
        binding.actionText.setOnClickListener(::onConfirmClicked)
        // Tapping the title dismisses without running onReport.
        binding.titleText.setOnClickListener(::onCancelClicked)
    }

    private fun onConfirmClicked(view: View) {
        // The callback runs first. Dismissal then uses the state-loss variant, so it does not
        // throw when state is already saved.
        onReport.invoke()
        dismissAllowingStateLoss()
    }

    private fun onCancelClicked(view: View) {
        dismissAllowingStateLoss()
    }

    private fun ignoreAction() = Unit
    private fun defaultAction() = Unit

    fun setOnReport(onReport: () -> Unit) {
        this.onReport = onReport
    }

    private fun attachContainer() {
        // Without a container no blur target is set. This needs the binding, so it runs only after
        // inflation.
        container?.let {
            binding.blurLayout.setBlurTarget(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback, container and message live only in fields and are not saved. A restored
        // instance would lack them, so it is dismissed at once.
        if (null != savedInstanceState) {
            dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = BlurFontListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Replacing the callback and clearing the container stop this fragment from holding the
        // caller's lambda and views.
        onReport = { ignoreAction() }
        this.container = null
    }

    override fun onResume() {
        super.onResume()
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.apply {
            val displayMetrics = Resources.getSystem().displayMetrics
            val screenWidth = displayMetrics.widthPixels
            // For example, a 1080-pixel-wide screen gives a 972-pixel dialog. The width comes from
            // system display metrics, not the activity window.
            setLayout(
                (screenWidth * 0.9).toInt(), // Set dialog width to 90% of screen width
                WindowManager.LayoutParams.WRAP_CONTENT
            )
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            setDimAmount(0.5f)
            setGravity(Gravity.BOTTOM)
        }

        setupViews()
        attachContainer()
    }

    companion object {
        /** The name the dialog's impressions are logged under. */
        const val screenName = "ReportDialog"

        fun show(
            fragmentManager: FragmentManager,
            onReport: () -> Unit,
            container: ViewGroup? = null,
            message: String? = null
        ): ReportDialog {
            val reportDialog = fragmentManager.findFragmentByTag("ReportDialog") as? ReportDialog
                ?: ReportDialog()
            reportDialog.setOnReport(onReport)
            reportDialog.setContainer(container)
            reportDialog.setMessage(message)

            // A dialog already on screen only gets its fields updated; showDialog is called only
            // when it is hidden or not visible.
            if (reportDialog.isHidden || !reportDialog.isVisible) {
                reportDialog.showDialog(fragmentManager, "ReportDialog")
            }
            return reportDialog
        }

        val tag = "report_confirm_dialog"
    }
}
