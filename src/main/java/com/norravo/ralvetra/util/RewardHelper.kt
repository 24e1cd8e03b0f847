/*
 * Loads and shows rewarded ads through the shared RewardManager, with a progress dialog and
 * toasts, and runs the caller's action only once the reward is earned. Callers either use
 * loadAndShow for a one-shot flow, or call load early and show later. If show arrives while that
 * load is still running, it parks the show in pendingShow, which the load's success callback runs,
 * and a config-driven timeout gives up if the load takes too long.
 */
package com.norravo.ralvetra.util

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import com.norravo.common.ads.adapter.config.AdManagerProvider
import com.norravo.common.ads.adapter.config.AppConfig
import com.norravo.common.ads.adapter.reward.LoadRewardCallback
import com.norravo.common.ads.adapter.reward.RewardCallback
import com.norravo.common.ads.adapter.reward.RewardManager
import com.norravo.common.viewlib.dialog.ProgressDialog
import com.norravo.ralvetra.R

class RewardHelper {

    private var progressDialog: ProgressDialog? = null
    /**
     * Screen tag from the latest getInstance call, passed to the manager before every load and
     * show.
     */
    private var screen: String = ""
    private val rewardManager: RewardManager by lazy {
        AdManagerProvider.getInstance().rewardManager
    }
    /**
     * True from a load call until its callback runs; show checks it to decide whether to wait.
     */
    private var isLoading = false
    /**
     * A no-op unless show is waiting on a load; load's success callback invokes it either way.
     */
    private var pendingShow: () -> Unit = {}

    fun dismissProgressDialog() {
        progressDialog?.dismiss()
    }

    /**
     * Shows the dialog, loads, and on success shows the reward at once; checkMaxReward reaches
     * showReward but is not passed to this load call.
     */
    fun loadAndShow(
        activity: Activity,
        checkMaxReward: Boolean = true,
        onNextAction: () -> Unit
    ) {
        safeDismissProgressDialog()
        progressDialog = ProgressDialog(
            activity,
            activity.getString(R.string.preparing_reward)
        )
        progressDialog?.show()

        rewardManager.setScreen(screen)
        rewardManager.load(activity, object : LoadRewardCallback {
            override fun onSuccess() {
                isLoading = false
                safeDismissProgressDialog()
                showReward(activity, checkMaxReward, onNextAction)
            }

            override fun onError(reason: String) {
                isLoading = false
                safeDismissProgressDialog()
                Toast.makeText(activity, reason, Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * Preloads without showing anything; a failure is only logged, and once isLoading is cleared a
     * later show goes straight to showReward.
     */
    fun load(
        activity: Activity,
        checkMaxReward: Boolean = true,
    ) {
        isLoading = true

        rewardManager.setScreen(screen)
        rewardManager.load(activity, checkMaxReward, object : LoadRewardCallback {
            override fun onSuccess() {
                isLoading = false
                safeDismissProgressDialog()
                pendingShow.invoke()
            }

            override fun onError(reason: String) {
                isLoading = false
                safeDismissProgressDialog()
                Log.e(TAG, "onError: $reason")
            }
        })
    }

    /**
     * Example: load has started, then show is called and the dialog appears; either the load
     * succeeds first and pendingShow shows the reward, or after 15000 ms by default the timeout
     * clears pendingShow and toasts.
     */
    fun show(
        activity: Activity,
        checkMaxReward: Boolean = true,
        onNextAction: () -> Unit
    ) {
        if (isLoading) {
            safeDismissProgressDialog()
            progressDialog = ProgressDialog(
                activity,
                activity.getString(R.string.preparing_reward)
            )
            progressDialog?.show()

            // A new Handler for each waiting show, so removeCallbacksAndMessages(null) in
            // pendingShow cancels only this call's timeout.
            val handler = Handler(Looper.getMainLooper())
            pendingShow = {
                handler.removeCallbacksAndMessages(null)
                pendingShow = {}
                showReward(activity, checkMaxReward, onNextAction)
            }

            // If the load fails, pendingShow stays set until this timeout fires, clears it and
            // shows the out-of-time toast.
            handler.postDelayed({
                pendingShow = {}
                safeDismissProgressDialog()
                Toast.makeText(
                    activity,
                    activity.getString(R.string.out_of_time_to_load_reward_please_check_your_internet_connection),
                    Toast.LENGTH_SHORT
                ).show()
            }, AppConfig.getInstance().getNumber("icon_pack_reward_time_out", 15000L))
        } else {
            showReward(activity, checkMaxReward, onNextAction)
        }
    }

    /**
     * Dismisses only a dialog that is currently showing, unlike dismissProgressDialog.
     */
    fun safeDismissProgressDialog() {
        if (progressDialog != null && progressDialog?.isShowing == true) {
            progressDialog?.dismiss()
        }
    }

    private fun showReward(activity: Activity, checkMaxReward: Boolean, onNextAction: () -> Unit) {
        rewardManager.setScreen(screen)
        rewardManager.show(activity, checkMaxReward, object : RewardCallback {
            // The flag lives on each callback object, so every show starts unearned; onDismiss
            // reads it to choose between onNextAction and the not-yet-rewarded toast.
            var earned = false
            override fun onEarnedReward() {
                earned = true
            }

            override fun onDismiss() {
                if (earned) {
                    onNextAction()
                } else {
                    Toast.makeText(
                        activity,
                        activity.getString(R.string.you_have_not_get_the_reward_yet),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            override fun onError(reason: String) {
                // When all three checks pass, starts a new preload that a later show can wait on;
                // the error toast is shown either way.
                if (activity.applyByReward() && !activity.reachMaxShowTime() && !IconPackConstants.isAtLeastPro()) {
                    load(activity, checkMaxReward)
                }
                Toast.makeText(activity, reason, Toast.LENGTH_SHORT).show()
            }

        })
    }

    companion object {
        private const val TAG = "RewardHelper"

        private var instance: RewardHelper? = null

        /**
         * Creates the shared instance on the first call and overwrites screen on every call, so
         * the latest caller's screen applies to all later loads and shows.
         */
        fun getInstance(screen: String): RewardHelper {
            if (instance == null) {
                instance = RewardHelper()
            }
            instance!!.screen = screen
            return instance!!
        }
    }
}
