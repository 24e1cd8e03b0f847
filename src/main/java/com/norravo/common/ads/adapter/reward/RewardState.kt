package com.norravo.common.ads.adapter.reward

/**
 * Status published through rewardState; EmptyRewardManager always reports INIT.
 */
enum class RewardState {
    LOADING,
    LIMIT, // quá số lần hiển thị trong ngày
    ERROR,
    SUCCESS,
    INIT
}
