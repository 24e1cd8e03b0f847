package testenv

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

/** The colour most of this view's box shows in its window as drawn: the ground its words lie on. */
fun View.groundInWindow(): Int {
    val look = Bitmap.createBitmap(rootView.width, rootView.height, Bitmap.Config.ARGB_8888).also { rootView.draw(Canvas(it)) }
    val box = boxInWindow()
    return (box.left until box.right).flatMap { x -> (box.top until box.bottom).map { y -> look.getPixel(x, y) } }
        .groupingBy { it }.eachCount().maxBy { it.value }.key
}
