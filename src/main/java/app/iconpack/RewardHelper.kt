/*
 * Loads and shows rewarded ads and runs a caller's action only after the reward is earned.
 * requestReward starts a load and sets rewardPending. While that flag is set, showRewardOrNext
 * shows a loading dialog, stores a pendingAction that the load's success callback runs, and posts
 * a timeout. If the timeout fires first, the stored action becomes a no-op, so a later load only
 * hides the dialog. One shared instance comes from forScreen, and its screen name is passed to the
 * ads manager before every load and show.
 */
package app.iconpack

import ads3.AdManagerProvider
import ads3.AppConfig
import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import com.norravo.ralvetra.R
import dialog.LoadingDialog
import ads.AdCallback
import ads.AdsManager
import ads.RewardShowCallback

class RewardHelper {
    private var screen = ""
    private var loadingDialog: LoadingDialog? = null

    private var rewardPending = false
    /**
     * The reward manager is not fetched until adsManager is first read.
     */
    private val adsManagerLazy = lazy { AdManagerProvider.getInstance().rewardManager }
    /**
     * Run by the load's onSuccess. It holds the deferred show while a caller waits, and a no-op
     * otherwise.
     */
    private var pendingAction: () -> Unit = ::emptyAction
    /**
     * Kept so a load error can cancel the posted timeout.
     */
    private var timeoutHandler: Handler? = null

    private val adsManager: AdsManager
        get() = adsManagerLazy.value

    fun dismissLoadingDialog() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    /**
     * Unlike dismissLoadingDialog, this dismisses only a dialog that is showing; both clear the
     * reference.
     */
    fun hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog?.isShowing == true) {
            loadingDialog?.dismiss()
        }
        loadingDialog = null
    }

    fun requestReward(activity: Activity, showLoadingDialog: Boolean = true) {
        // Set before loading so any showRewardOrNext call made during the load waits instead of
        // showing.
        rewardPending = true
        adsManager.setScreen(screen)
        adsManager.loadReward(activity, showLoadingDialog, object : AdCallback {
            override fun onSuccess() {
                rewardPending = false
                hideLoadingDialog()
                pendingAction.invoke()
            }

            override fun onError(errorMessage: String) {
                rewardPending = false
                // On failure the timeout is cancelled and the waiting caller's action is dropped,
                // so its onNextAction never runs.
                timeoutHandler?.removeCallbacksAndMessages(null)
                pendingAction = ::emptyAction
                hideLoadingDialog()
                Log.e(TAG, "onError: $errorMessage")
            }

        })
    }


    fun showRewardOrNext(
        activity: Activity,
        showLoadingDialog: Boolean = true,
        onNextAction: () -> Unit
    ) {
        if (rewardPending) {
            // A reward ad is still loading: wait for it behind a dialog, up to a configured timeout.
            hideLoadingDialog()
            loadingDialog = LoadingDialog(activity, activity.getString(R.string.loading_reward_ad))
            loadingDialog?.show()
            // The handler's reference is stored for onError, and the pending action captures it,
            // so a successful load cancels this timeout.
            val mainHandler = Handler(Looper.getMainLooper())
            timeoutHandler = mainHandler
            pendingAction = { resetAndShowReward(mainHandler, this,activity, showLoadingDialog, onNextAction) }
            // With the default from getTimeOut, the dialog waits up to 15000 ms.
            mainHandler.postDelayed({ onRewardTimeout(this,activity) }, getTimeOut())
        } else {
            showRewardAd(activity, showLoadingDialog, onNextAction)
        }
    }

    private fun showRewardAd(
        activity: Activity,
        showLoadingDialog: Boolean,
        onNextAction: () -> Unit
    ) {
        adsManager.setScreen(screen)
        adsManager.showReward(
            activity, showLoadingDialog,
            RewardCallback(onNextAction, activity, this, showLoadingDialog)
        )
    }

    /**
     * Tracks one show. markRewarded sets earned, and onDismiss checks it. If the ad is closed
     * before markRewarded is called, the user sees a toast and onNextAction is skipped.
     */
    private class RewardCallback(
        private val onNextAction: () -> Unit,
        private val activity: Activity,
        private val helper: RewardHelper,
        private val showLoadingDialog: Boolean,
    ) : RewardShowCallback {
        private var earned = false

        override fun markRewarded() {
            earned = true
        }

        override fun onDismiss() {
            if (earned) {
                onNextAction()
            } else {
                Toast.makeText(
                    activity, activity.getString(R.string.reward_not_earned), Toast.LENGTH_SHORT
                ).show()
            }
        }

        override fun onError(errorMessage: String) {
            // Starts a new load only when the reward icon pack is enabled, the daily limit is not
            // reached and no icon pack is already available; the error toast is shown in every
            // case.
            if (activity.isRewardIconPackEnabled() && !activity.hasReachedDailyRewardLimit() && !ChangedIconManager.instance.isIconPackAvailable()) {
                helper.requestReward(activity, showLoadingDialog)
            }
            Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show()
        }
    }

    companion object {
        private var instance: RewardHelper? = null
        /**
         * Creates the instance lazily, then overwrites its screen on each call, so the most recent
         * caller's name applies to the next load or show.
         */
        fun forScreen(screenName: String): RewardHelper {
            if (instance == null) {
                instance = RewardHelper()
            }
            instance!!.screen = screenName
            return instance!!
        }
        private const val TAG = "RewardHelper"

        private fun getTimeOut() = AppConfig.getInstance()
            .getLongOrDefault("icon_pack_reward_time_out", 15000L)

        private fun resetAndShowReward(
            mainHandler: Handler,
            rewardHelper: RewardHelper,
            activity: Activity,
            showLoadingDialog: Boolean,
            onNextAction: () -> Unit
        ) {
            // Passing null removes everything posted on this handler, which cancels the timeout.
            mainHandler.removeCallbacksAndMessages(null)
            // Replaces the action that is running now, so a later load success does not show the
            // ad again.
            rewardHelper.pendingAction = ::emptyActionAfterLoad
            rewardHelper.showRewardAd(activity, showLoadingDialog, onNextAction)
        }

        private fun onRewardTimeout(rewardHelper: RewardHelper, activity: Activity) {
            // After this, a load that finishes late only hides the dialog and does not show the
            // ad.
            rewardHelper.pendingAction = ::emptyActionAfterTimeout
            rewardHelper.hideLoadingDialog()
            Toast.makeText(activity, activity.getString(R.string.reward_ad_timeout), Toast.LENGTH_SHORT).show()
        }
    }
}

/**
 * Default for pendingAction, also restored after a load error.
 */
private fun emptyAction() {

}

/**
 * Assigned when the wait times out.
 */
private fun emptyActionAfterTimeout() {

}

/**
 * Assigned once the awaited ad has been handed to showRewardAd.
 */
private fun emptyActionAfterLoad() {

}
