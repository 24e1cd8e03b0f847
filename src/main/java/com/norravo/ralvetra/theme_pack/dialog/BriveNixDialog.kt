/*
 * Shows a bottom-anchored dialog that offers to apply an item of the given ApplyThemeType with
 * coins or by unlocking everything, or sends the user to buy coins when the balance is too low.
 * Callers go through showDialog. It reuses any fragment already under the tag, writes the cost,
 * item type and two callbacks into its fields, and shows the dialog if it isn't visible. Once the
 * view exists, onViewCreated sizes the window and calls initView, which reads those fields to pick
 * one of two layouts and wire the buttons. Each button logs a click event, runs its action and
 * then dismisses.
 */
package com.norravo.ralvetra.theme_pack.dialog

import android.content.Intent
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
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.norravo.common.ads.adapter.billing.ui.view.setDrawableStart
import com.norravo.common.ads.adapter.remote.RemoteClient
import com.android.launcher3.settings.common.safeDismiss
import com.norravo.ralvetra.R
import com.norravo.ralvetra.databinding.ApplyThemeDialogBinding
import com.norravo.ralvetra.purchase.MyCoinsActivity
import com.norravo.common.viewlib.safeShow
import com.quaravex.eventlog.lib.common.EventScreen
import android.content.DialogInterface

class BriveNixDialog() : DialogFragment(), EventScreen {

    private var onFreeWithAd: () -> Unit = {}
    private var onUnlockAll: () -> Unit = {}
    /**
     * Coin cost of the item. It stays -1 unless showDialog passes one, and initView compares it
     * with RemoteClient.getCredit().
     */
    private var credit: Int = -1
    private var type: ApplyThemeType = ApplyThemeType.THEME

    private lateinit var binding: ApplyThemeDialogBinding

    private fun initView() {
        val label = getString(type.labelRes)
        val labelMany = getString(type.labelManyRes)
        binding.unlockAllText.setText(type.unlockRes)
        binding.tvApply.setDrawableStart(R.drawable.ic_coin_tier2)

        // Chooses the layout by whether the balance covers the cost. With cost 30 and balance 50
        // the user gets the use-coins button; with cost 80 and balance 50 the buy-coins one. Equal
        // values take this first branch.
        if (credit <= RemoteClient.getCredit()) {
            binding.title.text = getString(R.string.apply_beautifull_s_now, label)
            binding.contentApply.text =
                getString(R.string.you_can_use_coins_or_unlock, labelMany)
            binding.imgDialog.setImageResource(R.drawable.ic_apply_theme)
            binding.tvApply.text = context?.getString(R.string.use_n_coins, credit)
            // The listener reads onFreeWithAd when tapped, not when set, so a callback later
            // replaced by showDialog is the one that runs.
            binding.freeWithAd.setOnClickListener {
                pushActionEvent("click", "apply_with_credit")
                onFreeWithAd.invoke()
                safeDismiss()
            }
        } else {
            binding.title.setText(R.string.out_of_coins)
            binding.contentApply.text =
                getString(R.string.you_dont_have_enough_coins_to_apply_this_s, label, labelMany)
            binding.imgDialog.setImageResource(R.drawable.theme_coin_cat)
            binding.tvApply.setText(R.string.buy_coin)
            binding.freeWithAd.setOnClickListener {
                pushActionEvent("click", "buy_coin")
                startActivity(Intent(context, MyCoinsActivity::class.java))
                safeDismiss()
            }

        }

        binding.unlockAll.setOnClickListener {
            pushActionEvent("click", "unlock_all")
            onUnlockAll.invoke()
            safeDismiss()
        }


    }

    override fun getScreen(): String {
        return "theme_apply_dialog"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fields set by showDialog aren't saved in the bundle, so a recreated instance would hold
        // empty callbacks and a cost of -1; such an instance is dismissed instead.
        if(savedInstanceState != null){
            dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ApplyThemeDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        onFreeWithAd = {}
        onUnlockAll = {}
    }

    /**
     * Click handlers invoke their callback before dismissing, so the callback has already run by
     * the time it is cleared here; onUnlockAll is kept until onDestroy.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onFreeWithAd = {}
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on every resume, this lifts the window margin_16 pixels above the bottom edge.
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val wlp = attributes
            wlp.gravity = Gravity.BOTTOM
            wlp.y = resources.getDimensionPixelSize(R.dimen.margin_16)
            attributes = wlp
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pushImpEvent()
        dialog?.window?.apply {
            val value = TypedValue()
            resources.getValue(R.dimen.screen_width_ratio, value, true)
            val wM = value.float
            // Width is the full system display width times the screen_width_ratio dimen, e.g. 1080
            // px × 0.9 = 972 px; height wraps the content.
            setLayout(
                (Resources.getSystem().displayMetrics.widthPixels * wM).toInt(),
                WindowManager.LayoutParams.WRAP_CONTENT
            )
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            setDimAmount(0.5f)
            setGravity(Gravity.BOTTOM)
        }
        // Runs last because initView needs binding, which onCreateView has set by now.
        initView()
    }

    companion object {
        private const val TAG = "BriveNixDialog"
        fun showDialog(
            fragmentManager: FragmentManager,
            onFreeWithAd: () -> Unit,
            onUnlockAll: () -> Unit,
            credit: Int = -1,
            type: ApplyThemeType = ApplyThemeType.THEME
        ): BriveNixDialog {
            // A fragment already under TAG is reused rather than stacked, and its fields are
            // overwritten with the new arguments.
            val prevFragment = fragmentManager.findFragmentByTag(TAG)

            val dialog = if (prevFragment is BriveNixDialog) {
                prevFragment
            } else {
                BriveNixDialog()
            }
            dialog.credit = credit
            dialog.onFreeWithAd = onFreeWithAd
            dialog.onUnlockAll = onUnlockAll
            dialog.type = type

            // A hidden or not-yet-visible dialog is shown. A visible one only receives the new
            // fields, and its texts, bound once in initView, stay as they were.
            if (dialog.isHidden) {
                dialog.safeShow(fragmentManager, TAG)
                return dialog
            }
            if (!dialog.isVisible) {
                dialog.safeShow(fragmentManager, TAG)
            }
            return dialog
        }
    }

}
