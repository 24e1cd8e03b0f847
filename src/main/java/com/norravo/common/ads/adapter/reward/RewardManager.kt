/*
 * Contract for a reward ad manager that adds, to the base and full-screen manager contracts, load
 * and show calls, a StateFlow of load state and a per-day show limit. The load and show methods
 * are marked RequiresSetScreen, and setScreen and clearAds default to no-ops.
 */
package com.norravo.common.ads.adapter.reward

import android.app.Activity
import android.view.View
import com.norravo.common.ads.adapter.annotation.RequiresSetScreen
import com.norravo.common.ads.adapter.base.BaseAdsManager
import com.norravo.common.ads.adapter.base.FullScreenAdsManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface RewardManager : BaseAdsManager, FullScreenAdsManager {

    val rewardState: StateFlow<RewardState>

    @RequiresSetScreen
    fun load(activity: Activity, callback: LoadRewardCallback = object : LoadRewardCallback {
        override fun onSuccess() {
            // no-op
        }

        override fun onError(reason: String) {
            // no-op
        }
    })

    fun showWithLoading(activity: Activity, loadingView: View, callback: RewardCallback, reload: Boolean = false)

    val currentDayShowCount: Int

    val currentDayShowCountFlow: Flow<Int>

    val maxShowCountPerDay: Int

    /**
     * For example, max 5 and 2 shown gives 3, while max 5 and 7 shown gives -2, which is clamped
     * to 0.
     */
    val rewardLeftCount: Int
        get() = (maxShowCountPerDay - currentDayShowCount).coerceAtLeast(0)

    fun setScreen(screen: String) {
        // no-op
    }

    fun clearAds() {
        // no-op
    }

    @RequiresSetScreen
    fun load(
        activity: Activity,
        checkMaxReward: Boolean,
        callback: LoadRewardCallback
    )

    @RequiresSetScreen
    fun show(activity: Activity, callback: RewardCallback, reload: Boolean = false)

    @RequiresSetScreen
    fun show(activity: Activity, checkMaxReward: Boolean, callback: RewardCallback)
}
