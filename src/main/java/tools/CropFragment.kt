package tools

import android.graphics.Bitmap

/** Crops the picture to a ratio (the AI page's image ratios), centred. */
class CropFragment : ImageToolFragment() {
    private var ratio: Pair<Int, Int>? = null

    override fun addOptions() {
        RATIOS.forEach { (label, r) ->
            addOption(label) {
                ratio = r
                source?.let { edited = crop(it, r) }
            }
        }
    }

    override fun onSourceLoaded(bitmap: Bitmap) {
        edited = crop(bitmap, ratio)
    }

    companion object {
        val RATIOS = listOf("Original" to null, "1:1" to (1 to 1), "16:9" to (16 to 9), "9:16" to (9 to 16))

        fun newInstance(imageUrl: String) = CropFragment().withImage(imageUrl)

        /** The largest centred part of [bitmap] with the ratio w:h; null keeps the picture. */
        fun crop(bitmap: Bitmap, ratio: Pair<Int, Int>?): Bitmap {
            if (ratio == null) return bitmap
            val (rw, rh) = ratio
            var w = bitmap.width
            var h = w * rh / rw
            if (h > bitmap.height) {
                h = bitmap.height
                w = h * rw / rh
            }
            return Bitmap.createBitmap(bitmap, (bitmap.width - w) / 2, (bitmap.height - h) / 2, w, h)
        }
    }
}
