/*
 * Shows a bottom-anchored dialog with a fixed icon, a curved title and a label over a gradient
 * panel. Tapping the panel reports an action event and dismisses the dialog. show() reuses any
 * instance already registered under its tag and only displays it through AnalyticsTracker when it
 * is not visible. The window width is a fraction of the screen width read from a dimen resource.
 * An instance recreated from saved state dismisses itself at creation. The screen name is exposed
 * both statically and through EventScreen.getScreen.
 */
package app.checkin

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.iconpack.dpToPx
import app.ralvetra.binding.CurvedTextBinding
import app.briritro.hide
import com.norravo.ralvetra.R
import com.norravo.ralvetra.view.AnalyticsTracker
import com.quaravex.eventlog.lib.common.EventScreen

class PremiumDialogFragment: DialogFragment(), EventScreen {
    private lateinit var binding: CurvedTextBinding

    companion object {
        private const val SCREEN_NAME = "premium_dialog"
        fun show(fragmentManager: FragmentManager): PremiumDialogFragment {
            // Looking up this tag first means repeated calls return the existing dialog instead of
            // stacking new ones.
            val tag = "PurchaseSuccessDialog"
            val fragment = fragmentManager.findFragmentByTag(tag)

            val dialog = when (fragment) {
                is PremiumDialogFragment -> fragment
                else -> PremiumDialogFragment()
            }
            // A freshly built fragment is not yet visible, so it is shown. An instance that is
            // already showing is returned without being shown again.
            if (dialog.isHidden || !dialog.isVisible) AnalyticsTracker.showFragment(dialog, fragmentManager, tag)
            return dialog
        }

        /**
         * Lets callers read the screen name without holding an instance.
         */
        fun getScreenName(): String {
            return SCREEN_NAME
        }
    }

    override fun getScreen(): String {
        return SCREEN_NAME
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Non-null saved state means the fragment was recreated by the system. It closes
        // immediately instead of reappearing.
        if (savedInstanceState != null) {
            dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is lateinit, so setupViews depends on this assignment happening before
        // onViewCreated.
        binding = CurvedTextBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on each resume so the window keeps a transparent background behind the rounded
        // panel.
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialog?.window?.apply {
            val outValue = TypedValue()
            // The dimen is read as a raw float fraction. If the resource held 0.9, a 1080 px wide
            // display would give a 972 px window.
            resources.getValue(R.dimen.I, outValue, true)
            val widthPercentage = outValue.float
            // Uses the system display metrics, so the width follows the whole screen rather than
            // the activity's window.
            val width = (Resources.getSystem().displayMetrics.widthPixels * widthPercentage).toInt()
            setLayout(
                width,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )

            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Dims the content behind the dialog to half strength.
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            setDimAmount(0.5f)
            setGravity(Gravity.BOTTOM)
        }

        setupViews()
    }

    private fun setupViews() = with(binding) {
        iconImage.setImageResource(R.drawable.X1)
        curvedText.setText(R.string.L1)
        labelText.setText(R.string.f3)
        earnedCoin.hide()
        detailLayout.apply {
            val pinkStart = Color.parseColor("#D21DFF")
            val orange = Color.parseColor("#FF7A00")
            val yellow = Color.parseColor("#FFBE5B")
            // A horizontal three-stop gradient from pink through orange to yellow.
            background = GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                intArrayOf(pinkStart, orange, yellow)
            ).apply {
                // If the fragment has no context, the radius step is skipped and the gradient
                // keeps square corners.
                val context = this@PremiumDialogFragment.context ?: return@apply
                val cornerRadiusPx = dpToPx(36, context)
                cornerRadius = cornerRadiusPx.toFloat()
            }
            // The whole detail panel acts as the OK button.
            setOnClickListener(::onOkClicked)
        }
    }

    private fun onOkClicked(view: View) {
        pushActionEvent("click", "action_ok")
        dismiss()
    }
}
