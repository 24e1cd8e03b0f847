package testenv

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

/** This view as drawn on its own, at its size. */
fun View.drawn(): Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also { draw(Canvas(it)) }

/** The colour most of [box] shows in this picture. */
private fun Bitmap.mostIn(box: android.graphics.Rect): Int =
    (box.left until box.right).flatMap { x -> (box.top until box.bottom).map { y -> getPixel(x, y) } }
        .groupingBy { it }.eachCount().maxBy { it.value }.key

/** The colour most of this view's box shows in its window as drawn: the ground its words lie on. */
fun View.groundInWindow(): Int = rootView.drawn().mostIn(boxInWindow())

/**
 * The colour most of this dialog view's box shows as a person sees it over [activity]: the activity's window (or, given
 * [page], a plain colour in its place), dimmed as the dialog's window asks, and the dialog's window where its gravity puts it.
 */
fun View.groundOverPage(activity: android.app.Activity, page: Int? = null): Int {
    val screen = activity.window.decorView
    val params = rootView.layoutParams as android.view.WindowManager.LayoutParams
    val at = android.graphics.Rect().also { android.view.Gravity.apply(params.gravity, rootView.width, rootView.height, android.graphics.Rect(0, 0, screen.width, screen.height), it) }
    val look = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(look)
    if (page == null) screen.draw(canvas) else canvas.drawColor(page)
    if (params.flags and android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0) canvas.drawColor(android.graphics.Color.argb((params.dimAmount * 255).toInt(), 0, 0, 0))
    canvas.translate(at.left.toFloat(), at.top.toFloat())
    rootView.draw(canvas)
    return look.mostIn(boxInWindow().apply { offset(at.left, at.top) })
}

/**
 * The words this dialog view shows, in layout order, after checking that no two of them lie over each other and that each reads
 * on a ground of the dialog's own: over [activity]'s page the same colour as over a plain one in the page's place, at 4.5:1,
 * and that each is whole on its lines (no line starts inside a word).
 */
fun View.wordsReadOverPage(activity: android.app.Activity): List<String> {
    val shown = viewsOf<android.widget.TextView>().filter { it.isShown && it.text.isNotEmpty() }
    val boxes = shown.map { it.boxInWindow() }
    org.junit.Assert.assertTrue("${shown.map { it.text }} $boxes", boxes.indices.all { i -> (0 until i).none { android.graphics.Rect.intersects(boxes[i], boxes[it]) } })
    for (word in shown) org.junit.Assert.assertTrue("${word.text} breaks inside a word",
        (1 until word.lineCount).all { !word.text[word.layout.getLineStart(it) - 1].isLetterOrDigit() })
    val grounds = shown.map { word ->
        val ground = word.groundOverPage(activity)
        val plain = word.groundOverPage(activity, android.graphics.Color.MAGENTA)
        listOf(word.text, Integer.toHexString(word.currentTextColor), Integer.toHexString(ground), Integer.toHexString(plain),
            ground == plain && androidx.core.graphics.ColorUtils.calculateContrast(word.currentTextColor, ground) >= 4.5)
    }
    org.junit.Assert.assertTrue(grounds.toString(), grounds.all { it.last() == true })
    return shown.map { it.text.toString() }
}
