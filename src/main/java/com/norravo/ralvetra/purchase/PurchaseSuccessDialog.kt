/*
 * Shows a bottom-anchored dialog that reports the coins earned from a purchase and logs screen
 * events. Callers go through showDialog, which reuses any instance already registered under TAG,
 * sets earnedCoin, and then shows it. The window is sized and dimmed in onViewCreated, and the
 * view is filled from earnedCoin. The dialog closes itself when it is restored from saved state.
 */
package com.norravo.ralvetra.purchase

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.content.res.Resources
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.norravo.ralvetra.R
import com.norravo.ralvetra.databinding.PurchaseSuccessDialogBinding
import com.norravo.common.viewlib.safeShow
import com.quaravex.eventlog.lib.common.EventScreen

/**
 * Implements EventScreen so the impression and click events are tagged with the name returned by
 * getScreen.
 */
class PurchaseSuccessDialog : DialogFragment(), EventScreen {
    private lateinit var binding: PurchaseSuccessDialogBinding
    /**
     * A plain field, not a fragment argument, so it has to be set before the view is created and
     * is not kept across recreation.
     */
    var earnedCoin: String = ""

    override fun getScreen(): String {
        return "purchase_success_dialog"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation earnedCoin is back to "", so the dialog closes instead of showing an empty
        // amount, and no second impression is logged.
        if (savedInstanceState != null) {
            dismiss()
            return
        }
        pushImpEvent()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PurchaseSuccessDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // The transparent background is applied again on every resume, on top of the setting made
        // in onViewCreated.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.apply {
            val value = TypedValue()
            resources.getValue(R.dimen.screen_width_ratio, value, true)
            val ratio = value.float
            // The width comes from the full system display width times the dimen ratio, for
            // example 1080 px * 0.9 = 972 px, while the height wraps the content.
            val width = (Resources.getSystem().displayMetrics.widthPixels * ratio).toInt()
            setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            setDimAmount(0.5f)
            setGravity(Gravity.BOTTOM)
        }
        initView()
    }

    private fun initView() {
        // earnedCoin is formatted into the earned_coin string. If the fragment has no context, the
        // text is set to null.
        binding.earnedCoin.text = context?.getString(R.string.earned_coin, earnedCoin)
        binding.btnOk.setOnClickListener {
            pushActionEvent("click", "action_ok")
            dismiss()
        }
    }
    companion object {
        private const val TAG = "PurchaseSuccessDialog"
        fun showDialog(fragmentManager: FragmentManager, earnedCoin: String): PurchaseSuccessDialog {
            // Looks up an existing dialog by TAG, so repeated calls update one instance instead of
            // stacking new ones.
            val fragment = (fragmentManager.findFragmentByTag(TAG) as? PurchaseSuccessDialog) ?: PurchaseSuccessDialog()
            fragment.earnedCoin = earnedCoin
            // The show call is skipped when the dialog is already visible. In that case only the
            // field changes, and the text set in initView stays the same.
            if (fragment.isHidden || !fragment.isVisible) {
                fragment.safeShow(fragmentManager, TAG)
            }
            return fragment
        }
    }
}
