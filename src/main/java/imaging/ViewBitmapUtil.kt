package imaging

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

/** Pictures of views as they are drawn now. */
object ViewBitmapUtil {

    /** A bitmap of [view] at its laid-out size (at least 1x1). */
    @JvmStatic
    fun createBitmap(view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(maxOf(1, view.width), maxOf(1, view.height),
            Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }
}
