/*
 * Handles show and dismiss events from the color picker dialog for one wallpaper type. The pending
 * color comes from the view model's progress for GRADIENT and from applyRequested for every other
 * type. On show, the dialog is set to COLOR mode and blurred over the fragment view. When a
 * pending color exists, the dialog is seeded from the view model and the preview is redrawn in a
 * lifecycle coroutine.
 */
package app.wallpaper

import colorpicker.ColorPickerDialog.ColorDialogListener

import androidx.lifecycle.lifecycleScope

import com.android.launcher3.settings.wallpaper.model.HomeWallpaperType
import com.android.launcher3.settings.wallpaper.model.WallpaperType

import kotlinx.coroutines.launch

class WallpaperDialogListener(private val type: HomeWallpaperType, private val fragment: WallpaperHomeFragment) : ColorDialogListener {
    override fun onShown() {
        val progress: String? = if (type == HomeWallpaperType.GRADIENT) fragment.getHomeViewModel().progress.value as String? else fragment.getHomeViewModel().applyRequested.value as String?
        val color = fragment.getHomeViewModel().color
        val dialog = fragment.getColorDialog()
        dialog.setWallpaperType(WallpaperType.COLOR)
        // Both the try branch and the catch branch seed the dialog with the same color and
        // selected item.
        if (null != progress) {
            try {
                val item = fragment.getHomeViewModel().selectedItem
                dialog.setColor(color)
                dialog.setProgressValue(item)
            } catch (ex: Exception) {
                dialog.setColor(color)
                dialog.setProgressValue(fragment.getHomeViewModel().selectedItem)
            }
        }
        // The blur is applied whether or not a pending color exists.
        dialog.applyBlurView(fragment.requireView())
        if (null != progress) {
            fragment.lifecycleScope.launch {
                GradientWallpaperApplier(fragment, progress, type).load()
            }
        }
    }

    /**
     * On dismiss, the preview is redrawn only when a pending color exists.
     */
    override fun onDismiss() {
        val progress: String? = if (type == HomeWallpaperType.GRADIENT) fragment.getHomeViewModel().progress.value as String? else fragment.getHomeViewModel().applyRequested.value as String?
        if (null != progress) {
            fragment.lifecycleScope.launch {
                GradientDismissPreviewLoader(fragment, progress, type).load()
            }
        }
    }
}
