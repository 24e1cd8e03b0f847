/*
 * Takes a countdown and unlock flag in the same Pair shape ResultCombiner builds and sets the
 * status at once with updateStatusNow to LOCKED, NEXT or APPLY, writing a locked countdown label
 * in the LOCKED case.
 */
package com.norravo.ralvetra.theme_pack.activity

import com.norravo.ralvetra.R
import com.norravo.ralvetra.view.setButtonText
import core.AppCore
import detail.ThemeDetailState

internal class LockStateCollector(private val activity: ThemeDetailActivity) :
    suspend (Pair<Int, Boolean>) -> Unit {
    override suspend fun invoke(it: Pair<Int, Boolean>) {
        var timer = it.first
        val unlocked = it.second

        when {
            // A running countdown for a non-premium user wins over the unlock flag, so an unlocked
            // item still shows LOCKED with the countdown.
            timer != 0 && !AppCore.isPremiumUser() -> {
                ThemeDetailActivity.getViewModel(activity).updateStatusNow(ThemeDetailState.ThemeStatus.LOCKED)
                val finalTimer = ThemeDetailActivity.getViewModel(activity).remainingSeconds.value
                // The live time replaces the pair's value only when positive; e.g. pair 10 with
                // remainingSeconds 4 shows 4, with remainingSeconds 0 keeps 10.
                if (finalTimer > 0) timer = finalTimer
                setButtonText(
                    ThemeDetailActivity.getBinding(activity).applyButton,
                    activity,
                    activity.getString(R.string.locked_countdown, timer),
                    true
                )
            }
            // Reached when the timer is zero or the user is premium; unlocked gives NEXT,
            // otherwise APPLY.
            unlocked -> {
                ThemeDetailActivity.getViewModel(activity).updateStatusNow(ThemeDetailState.ThemeStatus.NEXT)
            }
            else -> {
                ThemeDetailActivity.getViewModel(activity).updateStatusNow(ThemeDetailState.ThemeStatus.APPLY)
            }
        }
    }
}
