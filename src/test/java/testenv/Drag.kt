package testenv

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import com.android.launcher3.Launcher
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The child of the home pages whose tag is [tag], or null. */
fun Launcher.cellOf(tag: Any): View? = (0 until workspace.pageCount).map { workspace.getPageAt(it) }
    .flatMap { page -> (0 until page.childCount).map { page.getChildAt(it) } }.firstOrNull { it.tag == tag }

/** The middle of cell ([x], [y]) of the page shown, in the window. */
fun Launcher.cellCenter(x: Int, y: Int): Pair<Float, Float> {
    val at = IntArray(2).also { workspace.getLocationInWindow(it) }
    val page = workspace.getPageAt(workspace.currentPage)
    return at[0] + (x + 0.5f) * workspace.width / page.countX to at[1] + (y + 0.5f) * workspace.height / page.countY
}

/** The clock moved on by [ms] a frame at a time, the main thread's work run as it comes due. */
fun hold(ms: Long) = repeat((ms / 16).toInt() + 1) { ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS) }

/** One finger: down on [from] until its long press, then moved through [stops] (x, y, ms held there) and lifted at the last. */
fun Launcher.longPressAndDrag(from: View, vararg stops: Triple<Float, Float, Long>) {
    // The arranged pages shake for good: frames then come only as the clock is moved on, or idling never ends.
    ShadowChoreographer.setPaused(true)
    val root = window.decorView
    val at = IntArray(2).also { from.getLocationInWindow(it) }
    val x = at[0] + from.width / 2f
    val y = at[1] + from.height / 2f
    val down = SystemClock.uptimeMillis()
    fun send(action: Int, x: Float, y: Float, ms: Long) {
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0))
        hold(ms)
    }
    send(MotionEvent.ACTION_DOWN, x, y, 2 * ViewConfiguration.getLongPressTimeout().toLong())
    check(workspace.mDragInfo != null) { "the long press lifted nothing" }
    send(MotionEvent.ACTION_MOVE, x + 10, y + 10, 50)
    for ((sx, sy, ms) in stops) send(MotionEvent.ACTION_MOVE, sx, sy, ms)
    stops.last().let { (sx, sy, _) -> send(MotionEvent.ACTION_UP, sx, sy, 50) }
    idleLauncherWork()
    layoutWindow()
}
