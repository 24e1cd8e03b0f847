/*
 * Shows one button per FILTERS entry. A click draws the loaded source picture through that entry's
 * colour matrix into a new bitmap, which becomes the edited preview that Save keeps. Each click
 * starts again from the source, so a second filter replaces the first rather than stacking on it.
 */
package tools

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.os.Build

/** Colour filters on the picture. */
class FilterFragment : ImageToolFragment() {

    override fun addOptions() {
        FILTERS.keys.forEach { name ->
            addOption(name) { source?.let { edited = apply(it, name) } }
        }
    }

    companion object {
        /**
         * A linked map keeps this insertion order, so the buttons appear as listed with Original
         * first.
         */
        val FILTERS: Map<String, ColorMatrix?> = linkedMapOf(
            "Original" to null,
            "Mono" to ColorMatrix().apply { setSaturation(0f) },
            "Vivid" to ColorMatrix().apply { setSaturation(1.6f) },
            "Sepia" to ColorMatrix().apply {
                setSaturation(0f)
                // The picture is turned grey first; then red stays full, green is scaled by 0.95
                // and blue by 0.82, which gives a warm tint.
                postConcat(ColorMatrix().apply { setScale(1f, 0.95f, 0.82f, 1f) })
            },
            "Invert" to ColorMatrix(floatArrayOf(
                -1f, 0f, 0f, 0f, 255f,
                0f, -1f, 0f, 0f, 255f,
                0f, 0f, -1f, 0f, 255f,
                0f, 0f, 0f, 1f, 0f,
            )),
        )

        fun newInstance(imageUrl: String) = FilterFragment().withImage(imageUrl)

        /** A copy of [bitmap] drawn through the named filter; an unknown name or Original keeps it. */
        fun apply(bitmap: Bitmap, name: String): Bitmap {
            val matrix = FILTERS[name] ?: return bitmap
            // A hardware bitmap cannot be drawn on a software Canvas, so it is first copied to
            // ARGB_8888.
            val src = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && bitmap.config == Bitmap.Config.HARDWARE) {
                bitmap.copy(Bitmap.Config.ARGB_8888, false)
            } else bitmap
            val out = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
            Canvas(out).drawBitmap(src, 0f, 0f, Paint().apply { colorFilter = ColorMatrixColorFilter(matrix) })
            return out
        }
    }
}
