/*
 * A bottom sheet that offers a rewarded video, or an upgrade to a subscription once the daily
 * reward limit is used up. Callers go through showDialog, which sets the two callbacks and shows
 * the sheet. onViewCreated picks the branch by subtracting a stored count from a remote limit. The
 * upgrade branch opens the subscription screen through subLauncher, whose result sends a
 * purchase-update broadcast and calls onPurchaseSuccess. Both callbacks are reset to no-ops when
 * the fragment is destroyed.
 */
package com.norravo.ralvetra.view.dialog

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.norravo.common.ads.adapter.config.AppConfig
import com.norravo.common.ads.adapter.remote.RemoteClient
import com.norravo.ralvetra.R
import com.norravo.ralvetra.databinding.ApplyWithRewardDialogBinding
import com.norravo.ralvetra.util.getSubscLauncher
import com.norravo.ralvetra.util.showSubscActivity
import com.norravo.common.viewlib.safeShow
import com.quaravex.eventlog.lib.common.EventScreen
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class ApplyWithRewardDialog : BottomSheetDialogFragment(), EventScreen {
    private lateinit var binding: ApplyWithRewardDialogBinding
    /**
     * Private and set only through showDialog; it stays a no-op if the fragment was created any
     * other way.
     */
    private var onPurchaseSuccess: () -> Unit = {}
    var startReward: () -> Unit = {}

    /**
     * Acts only on RESULT_OK and only when RemoteClient reports a premium or basic plan. If the
     * fragment is no longer attached to an activity, neither the broadcast nor the callback runs.
     */
    private val subLauncher = getSubscLauncher {

        if (it.resultCode == Activity.RESULT_OK) {
            if (RemoteClient.isPremium() || RemoteClient.isBasic()) {
                activity?.apply {
                    LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(Intent("com.elsanor.launcher.ios.ACTION_UPDATE_PURCHASE"))
                    onPurchaseSuccess()
                }
            }
        }
    }

    companion object {
        fun showDialog(
            fragmentManager: FragmentManager,
            startReward: () -> Unit,
            onPurchaseSuccess: () -> Unit
        ): ApplyWithRewardDialog {
            // Reuses a fragment already registered under TAG, so a second call replaces that
            // fragment's callbacks instead of adding another sheet.
            val dialog =
                fragmentManager.findFragmentByTag(TAG) as? ApplyWithRewardDialog
                    ?: ApplyWithRewardDialog()
            dialog.apply {
                this.startReward = startReward
                this.onPurchaseSuccess = onPurchaseSuccess
            }
            // The sheet is shown only when the fragment is hidden or not visible, so calling
            // showDialog on an already visible sheet only updates its callbacks.
            if (dialog.isHidden || !dialog.isVisible) {
                dialog.safeShow(fragmentManager, TAG)
            }
            return dialog
        }
    }

    override fun getScreen(): String {
        return "reward_dialog"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated fragment comes back with the default no-op callbacks, because lambdas are
        // not saved in the state bundle, so it is dismissed at once. The return also skips
        // setStyle.
        if (savedInstanceState != null) {
            dismiss()
            return
        }
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ApplyWithRewardDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        onPurchaseSuccess = {}
        startReward = {}
    }

    /**
     * Only startReward is cleared here. onPurchaseSuccess must survive, because the upgrade button
     * dismisses the sheet right after launching the subscription screen, and the result arrives
     * later.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        startReward = {}
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pushImpEvent()
        // With the default limit of 4 and a stored count of 3, rewardLeft is 1 and the video
        // branch shows 1. A count of 4 gives 0, which selects the upgrade branch. A null context
        // counts as 0, so rewardLeft equals the limit.
        val rewardMax = AppConfig.getInstance().getNumber("icon_pack_limit_reward_per_day", 4L)
        val rewardLeft =
            rewardMax - (context?.getSharedPreferences("ads_log.xml", Context.MODE_PRIVATE)
                ?.getInt("show_reward_time_count", 0) ?: 0)
        if (rewardLeft > 0) {
            binding.apply {
                dialogContent.text = getString(R.string.watch_a_video_reward_content, rewardMax)
                textApply.text = getString(R.string.watch_video_ad, rewardLeft)
                watchReward.setOnClickListener {
                    pushActionEvent("click", "watch_reward")
                    // The callback runs before dismiss, because onDismiss replaces startReward
                    // with a no-op.
                    startReward.invoke()
                    dismiss()
                }
            }
        } else {
            binding.apply {
                dialogTitle.text = getString(R.string.upgrade_to_pro)
                dialogContent.text = getString(R.string.reward_upgrade_pro_version_content)
                textApply.text = getString(R.string.upgrade)
                imgReward.visibility = View.GONE
                watchReward.setOnClickListener {
                    pushActionEvent("click", "upgrade")
                    showSubscActivity(screen, subLauncher)
                    dismiss()
                }
            }
        }
        binding.cancel.setOnClickListener {
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        // Posting waits until the view has been laid out, so measuredHeight is set. Using it as
        // the peek height opens the sheet at full content height, with margin_16 on both sides.
        view?.post {
            val parent = view?.parent as View
            val params = parent.layoutParams as CoordinatorLayout.LayoutParams
            val margin = context?.resources?.getDimensionPixelSize(R.dimen.margin_16) ?: 0
            params.marginStart = margin
            params.marginEnd = margin

            val behavior = params.behavior as BottomSheetBehavior<*>
            behavior.peekHeight = view?.measuredHeight ?: 0

            parent.layoutParams = params
        }
    }

    /**
     * Applies the same rule as the subLauncher callback to a result passed in directly.
     */
    internal fun onSubscribeResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            if (RemoteClient.isPremium() || RemoteClient.isBasic()) {
                activity?.apply {
                    LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(Intent("com.elsanor.launcher.ios.ACTION_UPDATE_PURCHASE"))
                    onPurchaseSuccess()
                }
            }
        }
    }
}

private const val TAG = "ApplyWithRewardDialog"
