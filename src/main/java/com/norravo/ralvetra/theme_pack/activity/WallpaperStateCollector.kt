/*
 * On each set emission, recomputes the wallpaper status from the apply result, unlock state, price
 * and premium flag, and stores it through updateWallpaperStatus; the set's contents are not read.
 */
package com.norravo.ralvetra.theme_pack.activity

import core.AppCore
import detail.ThemeDetailState
import status.ApplyResult

internal class WallpaperStateCollector(private val activity: ThemeDetailActivity) :
    suspend (Set<*>) -> Unit {
    override suspend fun invoke(it: Set<*>) {
        val currentWallPaper = ThemeDetailActivity.getThemeResponse(activity)?.wallpaper
        // A missing theme response or wallpaper counts as locked.
        val isUnlocked = if (currentWallPaper != null) {
            ThemeDetailActivity.getViewModel(activity).isWallpaperUnlocked(currentWallPaper)
        } else false
        when {
            // A successful apply result comes first, giving APPLY even for a locked, priced
            // wallpaper.
            ThemeDetailActivity.getViewModel(activity).applyResult.value == ApplyResult.SUCCESS -> {
                ThemeDetailActivity.getViewModel(activity).updateWallpaperStatus(ThemeDetailState.ThemeStatus.APPLY)
            }
            (!isUnlocked && ThemeDetailActivity.getWallpaperPriceOf(activity) != 0) && !AppCore.isPremiumUser() -> {
                ThemeDetailActivity.getViewModel(activity).updateWallpaperStatus(ThemeDetailState.ThemeStatus.LOCKED)
            }
            else -> {
                ThemeDetailActivity.getViewModel(activity).updateWallpaperStatus(ThemeDetailState.ThemeStatus.APPLY)
            }
        }
    }
}
