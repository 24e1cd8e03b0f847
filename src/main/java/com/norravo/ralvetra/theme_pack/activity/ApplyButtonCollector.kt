/*
 * Reacts to each countdown value in seconds by either labelling the apply button with a countdown
 * or moving the status straight to APPLY. It reads the view model's remainingSeconds and the
 * binding through static accessors on ThemeDetailActivity, so both must exist before values
 * arrive.
 */
package com.norravo.ralvetra.theme_pack.activity

import com.norravo.ralvetra.R
import com.norravo.ralvetra.view.setButtonText
import core.AppCore
import detail.ThemeDetailState
import extensions.setOnSingleClick

internal class ApplyButtonCollector(private val activity: ThemeDetailActivity) : suspend (Int) -> Unit {
    override suspend fun invoke(seconds: Int) {
        // A countdown is shown only for a non-premium user with a nonzero value; a premium user or
        // zero seconds goes straight to APPLY through updateStatusNow.
        if (seconds != 0 && !AppCore.isPremiumUser()) {
            val timer = ThemeDetailActivity.getViewModel(activity).remainingSeconds.value
            // The view model's live time wins when positive; e.g. remainingSeconds 0 and seconds 5
            // shows 5.
            val resolvedTimer = if (timer > 0) timer else seconds
            val btnApply = ThemeDetailActivity.getBinding(activity).applyButton
            setButtonText(
                btnApply,
                activity,
                activity.getString(R.string.apply_countdown, resolvedTimer),
                true
            )
            // The click listener is set again on each countdown emission.
            btnApply.setOnSingleClick { ThemeDetailActivity.loadWidgetsFrom(activity) }
        } else {
            ThemeDetailActivity.getViewModel(activity).updateStatusNow(
                ThemeDetailState.ThemeStatus.APPLY
            )
        }
    }
}
