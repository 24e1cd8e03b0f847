/*
 * Shows a bottom-anchored dialog that reports an earned coin amount and, in one case, offers a
 * follow-up action. The companion show method reuses any fragment already registered under the
 * tag, stores the amount, the earned flag and the callback on it, and only then asks
 * AnalyticsTracker to display it. When the view is created, the window is sized and dimmed and the
 * texts and click handlers are bound. The OK handler runs the stored callback under the same
 * condition that picked the earned layout, and dismissing or destroying the dialog resets the
 * callback to a no-op.
 */
package com.norravo.ralvetra.purchase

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
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.ralvetra.binding.CurvedTextBinding2
import com.norravo.ralvetra.R
import com.norravo.ralvetra.view.AnalyticsTracker
import com.quaravex.eventlog.lib.common.EventScreen

class EarnedCoinDialog : DialogFragment(), EventScreen {
    companion object {
        /**
         * Returns the same instance it configured, whether it was found by tag or newly created,
         * so the caller can keep a reference to it.
         */
        fun show(
            fragmentManager: FragmentManager,
            earnedCoin: String,
            earned: Boolean,
            nextAction: () -> Unit
        ): EarnedCoinDialog {
            // Looking up the tag first means repeated calls reconfigure one dialog rather than
            // stacking several copies.
            val dialog =
                fragmentManager.findFragmentByTag("EarnedCoinDialog") as? EarnedCoinDialog
                    ?: EarnedCoinDialog()
            dialog.run {
                this.nextAction = nextAction
                this.earnedCoin = earnedCoin
                this.earned = earned
                // A dialog that is already visible only has its fields overwritten and is not
                // shown a second time.
                if (dialog.isHidden || !dialog.isVisible) AnalyticsTracker.show(
                    this,
                    fragmentManager,
                    "EarnedCoinDialog"
                )
            }
            return dialog
        }
    }

    /**
     * Assigned in onCreateView, which always runs before onViewCreated calls setupViews, so the
     * lateinit is set by the time setupViews reads it.
     */
    private lateinit var binding: CurvedTextBinding2
    /**
     * These three plain fields are set by show and are not written to the saved state bundle, so a
     * recreated instance would hold only their defaults.
     */
    var earned = false
    var nextAction: () -> Unit = {}
    var earnedCoin = ""

    override fun getScreen(): String {
        return "earned_coin_dialog"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A non-null bundle means the fragment was recreated and has lost the amount and callback,
        // so it closes itself instead of showing empty values.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CurvedTextBinding2.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Replacing the callback with a no-op releases whatever the caller's lambda captured once
        // the dialog is gone.
        nextAction = {}
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        nextAction = {}
    }

    override fun onResume() {
        super.onResume()
        // The transparent background is applied again on every resume, in addition to the call in
        // onViewCreated.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.apply {
            val outValue = TypedValue()
            resources.getValue(R.dimen.I, outValue, true)
            val dialogWidthPercent = outValue.getFloat()
            // The width is a fraction of the full screen width taken from a float resource; for
            // example, a value of 0.9 on a 1080-pixel-wide screen gives 972 pixels.
            val width = (Resources.getSystem().displayMetrics.widthPixels * dialogWidthPercent).toInt()
            // The height wraps the content or fills the window, depending on a boolean resource.
            setLayout(
                width,
                if (resources.getBoolean(R.bool.b)) LinearLayout.LayoutParams.WRAP_CONTENT
                else LinearLayout.LayoutParams.MATCH_PARENT
            )
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // FLAG_DIM_BEHIND has to be set for setDimAmount to take effect; 0.9 darkens the
            // content behind the dialog almost fully.
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            setDimAmount(0.9f)
            setGravity(Gravity.BOTTOM)
        }
        setupViews()
    }

    private fun setupViews() {
        // The follow-up action is only offered outside the pro app package
        if (earned && context?.packageName != "com.elsanor.dortanix.pro") {
            binding.labelText.text = context?.getString(R.string.M, earnedCoin)
            binding.titleText.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.r0
                ), null, null, null
            )
            binding.titleText.text = context?.getString(R.string.l0)
        } else {
            binding.labelText.text = context?.getString(R.string.L, earnedCoin)
        }
        // The value text shows earnedCoin in both branches; only the label text and the title
        // differ between them.
        binding.valueText.text = context?.getString(R.string.n0, earnedCoin)
        binding.contentLayout.setOnClickListener {
            onOkClick(it)
        }
        binding.iconView.setOnClickListener {
            onCancelClick(it)
        }
    }

    private fun onOkClick(view: View) {
        pushActionEvent("click", "action_ok")
        // This repeats the condition from setupViews, so the callback runs only when the earned
        // variant was shown; in every other case the click just closes the dialog.
        if (earned && context?.packageName != "com.elsanor.dortanix.pro") nextAction.invoke()
        dismiss()
    }

    private fun onCancelClick(view: View) {
        pushActionEvent("click", "cancel")
        dismiss()
    }

}
