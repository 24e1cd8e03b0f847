/*
 * Tracks time spent per content type on the view model. Each call closes every open interval,
 * adding now minus its start to the matching duration and clearing the start, then opens a new
 * interval for the given type. E.g. icon started at 1000, call at 4000 with WIDGET: icon duration
 * +3000, widget starts at 4000.
 */
package com.norravo.ralvetra.theme_pack.apply

class UsageTimeUpdater(
    private val viewModel: BriveNixViewModel
) {
    fun updateUsage(contentType: BriveNixViewModel.ContentType) {
        val currentTime = System.currentTimeMillis()
        viewModel.iconStartMs?.let { startTime ->
            viewModel.iconDurationMs.value = viewModel.iconDurationMs.value + (currentTime - startTime)
            viewModel.iconStartMs = null
        }
        viewModel.widgetStartMs?.let { startTime ->
            viewModel.widgetDurationMs.value = viewModel.widgetDurationMs.value + (currentTime - startTime)
            viewModel.widgetStartMs = null
        }
        viewModel.wallpaperStartMs?.let { startTime ->
            viewModel.wallpaperDurationMs.value = viewModel.wallpaperDurationMs.value + (currentTime - startTime)
            viewModel.wallpaperStartMs = null
        }
        when (contentType) {
            BriveNixViewModel.ContentType.ICON -> viewModel.iconStartMs = currentTime
            BriveNixViewModel.ContentType.WIDGET -> viewModel.widgetStartMs = currentTime
            BriveNixViewModel.ContentType.WALLPAPER -> viewModel.wallpaperStartMs = currentTime
        }
    }
}
