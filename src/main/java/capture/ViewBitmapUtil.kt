package capture

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

/** Snapshots of views, for blurred backgrounds drawn behind sheets and previews. */
object ViewBitmapUtil {
    /**
     * Draws [view] at its laid-out size into a new bitmap; [withAlpha] keeps transparency (ARGB_8888),
     * otherwise the cheaper RGB_565 is used.
     */
    fun captureView(view: View, withAlpha: Boolean): Bitmap {
        val bitmap = Bitmap.createBitmap(view.width, view.height, if (withAlpha) Bitmap.Config.ARGB_8888 else Bitmap.Config.RGB_565)
        view.draw(Canvas(bitmap))
        return bitmap
    }
}
