/*
 * Reacts to each theme load state. It hides or shows the apply button, and then either passes the
 * loaded theme to both view models or shows the empty view.
 */
package com.norravo.ralvetra.theme_pack.activity

import android.view.View
import com.norravo.ralvetra.theme_pack.state.ThemeLoadState
import kotlinx.coroutines.delay

suspend fun ThemeDetailActivity.invokeWithState(state: ThemeLoadState) {
    when (state) {
        is ThemeLoadState.Loading -> {
            binding.applyButton.visibility = View.INVISIBLE
        }

        is ThemeLoadState.Success -> {
            binding.applyButton.visibility = View.VISIBLE
            val response = state.response
            setThemeResponse(response)

            onThemeUpdated(response)

            // A missing icon pack becomes id -1, and a missing wallpaper URL leaves the wallpaper
            // unset.
            val targetPackageId = response.iconPack?.id ?: -1
            iconViewModel.setIconPackId(targetPackageId)
            response.wallpaper?.url?.let { iconViewModel.setWallpaperUrl(it) }

            observeFlowsOf()
        }

        is ThemeLoadState.Failure -> {
            // This suspends, so the function must run inside a coroutine.
            delay(300)
            binding.applyButton.visibility = View.INVISIBLE
            loadingHelper.hide()

            binding.noItemContainer.visibility = View.VISIBLE
            binding.contentLayout.root.visibility = View.VISIBLE
            binding.fragmentContainerView.visibility = View.GONE

            val view = binding.contentLayout.root
            // The content starts fully transparent and fades in after a second 300 ms delay, about
            // 600 ms after the failure arrives.
            view.alpha = 0f
            delay(300)
            view.animate().alpha(1f).start()

        }
    }
}
