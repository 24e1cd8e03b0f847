package com.norravo.common.ads.adapter.reward

import android.app.Activity
import android.content.Context
import android.view.View
import com.norravo.common.ads.adapter.annotation.RequiresSetScreen
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOf

class EmptyRewardManager : RewardManager {
    /**
     * Each read builds a fresh flow holding INIT, so collectors never see the state change.
     */
    override val rewardState: StateFlow<RewardState>
        get() = MutableStateFlow(RewardState.INIT)

    override fun init(context: Context, adId: String) {
        // no-op
    }

    override fun isNoAds(): Boolean = true

    override fun isShow(): Boolean = false

    @RequiresSetScreen
    override fun load(activity: Activity, callback: LoadRewardCallback) {
        callback.onSuccess()
    }

    @RequiresSetScreen
    override fun show(activity: Activity, callback: RewardCallback, reload: Boolean) {
        // The reward is reported before dismissal, the same order in every show method here.
        callback.onEarnedReward()
        callback.onDismiss()
    }

    override fun showWithLoading(activity: Activity, loadingView: View, callback: RewardCallback, reload: Boolean) {
        callback.onEarnedReward()
        callback.onDismiss()
    }

    @RequiresSetScreen
    override fun load(
        activity: Activity,
        checkMaxReward: Boolean,
        callback: LoadRewardCallback
    ) {
        callback.onSuccess()
    }

    @RequiresSetScreen
    override fun show(
        activity: Activity,
        checkMaxReward: Boolean,
        callback: RewardCallback
    ) {
        callback.onEarnedReward()
        callback.onDismiss()
    }

    override val currentDayShowCountFlow: Flow<Int>
        get() = flowOf(0)
    override val currentDayShowCount: Int
        get() = 0
    override val maxShowCountPerDay: Int
        get() = 0
}
