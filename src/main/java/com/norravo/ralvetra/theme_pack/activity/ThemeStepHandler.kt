/*
 * Updates the screen for the tab index fixed at construction, with applyPending choosing between
 * refreshing the action state and requesting a refresh.
 */
package com.norravo.ralvetra.theme_pack.activity

import detail.ThemeDetailState
import kotlinx.coroutines.CoroutineScope

internal class ThemeStepHandler(
    private val selectedTab: Int,
    private val activity: ThemeDetailActivity,
    private val applyPending: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {

        // Tabs are addressed by their index 0, 1 and 2
        when (selectedTab) {
            // Tab 0 derives status from icon selection: NEXT when any icon is selected, APPLY
            // otherwise.
            0 -> {
                if (ThemeDetailActivity.getIconViewModelOf(activity).hasSelectedIcons()) {
                    ThemeDetailActivity.getViewModel(activity).updateStatus(ThemeDetailState.ThemeStatus.NEXT)
                } else {
                    ThemeDetailActivity.getViewModel(activity).updateStatus(ThemeDetailState.ThemeStatus.APPLY)
                }
            }
            // Tab 1 always acts: a pending apply refreshes the action state; otherwise a refresh
            // is requested.
            1 -> {
                if (applyPending) {
                    ThemeDetailActivity.refreshActionState(activity)
                } else {
                    ThemeDetailActivity.onRefreshRequested(activity)
                }
            }
            // Tab 2 acts only when applyPending is true; an index outside 0 to 2 does nothing.
            2 -> {
                if (applyPending) {
                    ThemeDetailActivity.onRefreshRequested(activity)
                }
            }
        }
    }
}
