/*
 * Reports the outcome of showing a reward ad: reward earned, dismissed, or error.
 */
package com.norravo.common.ads.adapter.reward

interface RewardCallback {

    fun onEarnedReward()

    fun onDismiss()

    fun onError(reason: String)
}
