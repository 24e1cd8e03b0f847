/*
 * Shows a bottom-anchored dialog telling the user they belong to the premium package, calling
 * pushImpEvent when it is created and pushActionEvent when OK is tapped. showDialog reuses any
 * PremiumDialog already registered under TAG, or makes a new one. The lifecycle fixes the order:
 * onCreate either dismisses a restored instance or records the impression, onCreateView fills the
 * lateinit binding, and onViewCreated sizes and styles the window before initView fills the views.
 */
package com.norravo.ralvetra.purchase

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
import androidx.core.graphics.toColorInt
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.norravo.ralvetra.R
import com.norravo.ralvetra.databinding.PurchaseSuccessDialogBinding
import com.norravo.ralvetra.theme_pack.common.beGone
import com.norravo.ralvetra.util.dpToPx
import com.norravo.common.viewlib.safeShow
import com.quaravex.eventlog.lib.common.EventScreen

class PremiumDialog : DialogFragment(), EventScreen {
    override fun getScreen(): String = "premium_dialog"

    private lateinit var binding: PurchaseSuccessDialogBinding

    companion object {
        private const val TAG = "PurchaseSuccessDialog"
        fun showDialog(
            fragmentManager: FragmentManager
        ): PremiumDialog {
            val fragment =
                fragmentManager.findFragmentByTag(TAG)
            // If the tag lookup finds nothing, or finds a fragment of another type, a new
            // PremiumDialog is created.
            val dialog = fragment as? PremiumDialog ?: PremiumDialog()
            // Shows the dialog only when it is hidden or not visible, so repeated calls while one
            // is on screen do not add a second copy.
            if (dialog.isHidden || dialog.isVisible.not()) {
                dialog.safeShow(fragmentManager, TAG)
            }
            return dialog
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A restored dialog has lost its state, so it is closed instead
        if (savedInstanceState != null) {
            dismiss()
            return
        }
        // Only a fresh creation reaches this line, because a restored instance returns early
        // above.
        pushImpEvent()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding is lateinit, so initView and onViewCreated must not run before this assignment
        // or they throw.
        binding = PurchaseSuccessDialogBinding.inflate(
            inflater, container, false
        )
        return binding.root
    }

    private fun initView() {
        binding.successImg.setImageResource(R.drawable.theme_premium_badge)
        binding.title.setText(R.string.premium_package_memeber)
        binding.contentEarned.setText(R.string.you_are_a_member_of_the_premium_package)
        binding.earnedCoin.beGone()
        binding.btnOk.background = GradientDrawable(
            GradientDrawable.Orientation.LEFT_RIGHT,
            intArrayOf(
                "#D21DFF".toColorInt(),
                "#FF7A00".toColorInt(),
                "#FFBE5B".toColorInt()
            )
        ).apply {
            // The 36 dp corner radius is applied only while a context is attached; without one the
            // gradient keeps square corners.
            context?.let {
                this.cornerRadius = dpToPx(36, it).toFloat()
            }
        }

        binding.btnOk.setOnClickListener {
            pushActionEvent("click", "action_ok")
            dismiss()
        }
    }

    override fun onResume() {
        super.onResume()
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.run {
            val outValue = TypedValue()
            // Reads the dimen as a plain float ratio of the full screen width: a ratio of 0.9 on a
            // 1080 px wide display gives a 972 px wide window.
            resources.getValue(R.dimen.screen_width_ratio, outValue, true)
            val widthRatio = outValue.float
            setLayout(
                (widthRatio * Resources.getSystem().displayMetrics.widthPixels).toInt(),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            setDimAmount(0.5f)
            setGravity(Gravity.BOTTOM)
        }
        // Runs after the window setup, once the view and the binding both exist.
        initView()
    }
}
