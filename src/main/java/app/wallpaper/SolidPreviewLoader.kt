/*
 * Draws the given color as a flat, non-gradient bitmap into the wallpaper preview. If the color
 * dialog is both added and visible, it then reapplies the dialog's blur over the fragment view.
 */
package app.wallpaper

class SolidPreviewLoader(
    private val fragment: WallpaperHomeFragment,
    private val color: String,
) {
    suspend fun load() {
        val mImagePreview = fragment.getWallpaperImage()
        val bitmap = fragment.createColorBitmapAsync(color, false)
        mImagePreview.setImageBitmap(bitmap)
        val dialogColorPicker = fragment.getColorDialog()
        if (dialogColorPicker.isAdded() && dialogColorPicker.isVisible) {
            dialogColorPicker.applyBlurView(fragment.requireView())
        }
    }
}
