/*
 * Captures the shown wallpaper bitmap and saves it through viewModel when id is nonzero, otherwise
 * as the default wallpaper.
 */
package com.android.launcher3.settings.wallpaper.fragment

import com.android.launcher3.settings.wallpaper.model.HomeWallpaperType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private class SaveWallpaperJob(
    private val id: Long,
    private val fragment: WallpaperHomeFragment
) {
    suspend operator fun invoke() {
        // Reading the image view needs the main thread, so the capture switches to
        // Dispatchers.Main.
        val bitmap = withContext(Dispatchers.Main) {
            CurrentWallpaperBitmap(fragment)()
        }
        // On the default path, a null type becomes PAIR, the color comes from gradientColor for
        // GRADIENT and from color otherwise, both falling back to #079ecb, and a null blur becomes
        // false.
        if (id != 0L) {
            fragment.viewModel.savePhoto(bitmap)
        } else {
            // No saved entry yet: store the current state as the default wallpaper
            fragment.wallpaperViewModel.setDefaultWallpaper(
                bitmap,
                fragment.viewModel.wallpaperType.value ?: HomeWallpaperType.PAIR,
                fragment.viewModel.photo.value,
                if (fragment.viewModel.wallpaperType.value == HomeWallpaperType.GRADIENT) fragment.viewModel.gradientColor.value
                    ?: "#079ecb" else fragment.viewModel.color.value ?: "#079ecb",
                fragment.viewModel.isBlur.value ?: false
            )
        }
    }
}
