/*
 * On each set emission, recomputes the icon pack status and passes it to updateStatus; the set's
 * contents are not read.
 */
package com.norravo.ralvetra.theme_pack.activity

import core.AppCore
import detail.ThemeDetailState

internal class IconPackStateCollector(private val activity: ThemeDetailActivity) :
    suspend (Set<*>) -> Unit {
    override suspend fun invoke(it: Set<*>) {
        val iconpack = ThemeDetailActivity.getThemeResponse(activity)?.iconPack
        // A missing theme response or icon pack counts as locked.
        val isUnlocked = if (iconpack != null) {
            ThemeDetailActivity.getViewModel(activity).isIconPackUnlocked(iconpack)
        } else false

        // Branch order gives selected icons precedence, so any selection yields NEXT even for a
        // locked pack.
        when {
            ThemeDetailActivity.getIconViewModelOf(activity).hasSelectedIcons() -> {
                ThemeDetailActivity.getViewModel(activity).updateStatus(ThemeDetailState.ThemeStatus.NEXT)
            }
            (!isUnlocked && ThemeDetailActivity.getIconCreditOf(activity) != 0) && !AppCore.isPremiumUser() -> {
                ThemeDetailActivity.getViewModel(activity).updateStatus(ThemeDetailState.ThemeStatus.LOCKED)
            }
            else -> {
                ThemeDetailActivity.getViewModel(activity).updateStatus(ThemeDetailState.ThemeStatus.APPLY)
            }
        }
    }
}
