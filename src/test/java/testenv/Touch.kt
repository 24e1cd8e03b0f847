package testenv

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import org.robolectric.Shadows.shadowOf

/**
 * A finger tap at the centre of this view, dispatched to its window's root as a user's touch is
 * (performClick skips that): it reaches the view only when nothing drawn over it takes the touch.
 */
fun View.tapThroughWindow() = tapThrough(rootView)

/**
 * The same tap on this view of a dialog, dispatched to the window of the dialog shown last: it reaches the
 * view only when that dialog shows it and nothing in the dialog covers it.
 */
fun View.tapThroughLatestDialog() = tapThrough(org.robolectric.shadows.ShadowDialog.getLatestDialog().window!!.decorView)

/**
 * A finger's swipe on this view, dispatched to its window's root: down at its centre ([fromX] from its left edge, if given),
 * moved [dx] across in steps, lifted there; the clock then moves on while what the swipe started settles.
 */
fun View.swipeThroughWindow(dx: Float, fromX: Float = width / 2f) {
    val window = rootView
    val at = IntArray(2).also { getLocationInWindow(it) }
    val x = at[0] + fromX
    val y = at[1] + height / 2f
    val time = SystemClock.uptimeMillis()
    window.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
    for (step in 1..4) window.dispatchTouchEvent(MotionEvent.obtain(time, time + 20L * step, MotionEvent.ACTION_MOVE, x + dx * step / 4, y, 0))
    window.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, x + dx, y, 0))
    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500))
}

private fun View.tapThrough(window: View) {
    val at = IntArray(2).also { getLocationInWindow(it) }
    // Its centre as drawn: a turn or a scale of the view (an arrow turned 180°) moves its first corner, not its centre.
    val drawn = floatArrayOf(0f, 0f, width / 2f, height / 2f).also { matrix.mapPoints(it) }
    val x = at[0] + drawn[2] - drawn[0]
    val y = at[1] + drawn[3] - drawn[1]
    val time = SystemClock.uptimeMillis()
    window.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
    window.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
    shadowOf(Looper.getMainLooper()).idle()
}

/**
 * A tap on this row of a ListView or GridView: the list takes the touch once its layout has settled and
 * runs the item click only after the pressed-state delay, so the clock moves 200 ms before and after.
 */
fun View.tapListRow() {
    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200))
    tapThroughWindow()
    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200))
}

/** Scrolls this view into sight, as a person does before tapping it, then taps it through the window. */
fun View.scrollIntoViewAndTap() {
    requestRectangleOnScreen(android.graphics.Rect(0, 0, width, height), true)
    shadowOf(Looper.getMainLooper()).idle()
    tapThroughWindow()
}

/** A layout pass of the activity's window, as the next frame gives it after a page changes. */
fun android.app.Activity.layoutWindow() = window.decorView.run {
    measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
    layout(left, top, right, bottom)
}

/** The row at [position] of this list, scrolled to and laid out on the window as a person sees it. */
fun androidx.recyclerview.widget.RecyclerView.rowAt(position: Int): View {
    awaitUntil {
        scrollToPosition(position)
        (context as android.app.Activity).layoutWindow()
        findViewHolderForAdapterPosition(position) != null
    }
    return findViewHolderForAdapterPosition(position)!!.itemView
}

/** This view and the views under it that are [type]s, in the order a depth-first walk meets them. */
fun <T : View> View.viewsOf(type: Class<T>): List<T> = listOfNotNull(if (type.isInstance(this)) type.cast(this) else null) +
    if (this is android.view.ViewGroup) (0 until childCount).flatMap { getChildAt(it).viewsOf(type) } else emptyList()

inline fun <reified T : View> View.viewsOf() = viewsOf(T::class.java)

/** The box this view covers in its window. */
fun View.boxInWindow() = IntArray(2).also { getLocationInWindow(it) }.let { android.graphics.Rect(it[0], it[1], it[0] + width, it[1] + height) }

/**
 * Whether a person sees this view: it has a size, its centre lies inside its window, and the view met at
 * that centre (the last drawn, raised views last, the deepest, of those that draw something or take a touch) is this view.
 */
fun View.isSeenInWindow(): Boolean {
    val at = IntArray(2).also { getLocationInWindow(it) }
    val x = at[0] + width / 2
    val y = at[1] + height / 2
    return isShown && width > 0 && height > 0 && x < rootView.width && y < rootView.height && rootView.viewAt(x, y) === this
}

private fun View.viewAt(x: Int, y: Int): View? {
    val at = IntArray(2).also { getLocationInWindow(it) }
    if (!isShown || x < at[0] || y < at[1] || x >= at[0] + width || y >= at[1] + height) return null
    // Children are drawn by their elevation (z), then in order: the last drawn is met first.
    if (this is android.view.ViewGroup) for (child in (0 until childCount).map { getChildAt(it) }.sortedBy { it.z }.asReversed()) child.viewAt(x, y)?.let { return it }
    // An empty layer that draws nothing and takes no touch (a loading frame left in place) hides nothing.
    val draws = background != null || isClickable || this is android.widget.TextView || (this as? android.widget.ImageView)?.drawable != null
    return if (draws) this else null
}

/**
 * Windows in touch mode for the test, as a finger's touches leave them (no field takes the focus by
 * itself); Robolectric keeps the mode between tests, so it is turned off after.
 */
class InTouchMode : org.junit.rules.ExternalResource() {
    private fun set(on: Boolean) = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(on)
    override fun before() = set(true)
    override fun after() = set(false)
}
