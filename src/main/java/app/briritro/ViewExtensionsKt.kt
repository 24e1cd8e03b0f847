/*
 * Provides visibility helpers and two click guards for views. The throttled listener drops clicks
 * that arrive within a wall-clock delay of the last accepted one. The debounced touch listener
 * claims a GroupLock flag on press, so that only one view per group can run a gesture at a time.
 * It fires on a clean release, then keeps both the lock and the view disabled for delay
 * milliseconds.
 */
package app.briritro

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import kotlin.math.abs

fun View.hide() {
    this.visibility = View.GONE
}

fun View.show() {
    this.visibility = View.VISIBLE
}

fun View.setVisible(visible: Boolean) {
    if (visible) show() else hide()
}

/**
 * Click debounce đơn giản:
 * - throttle theo thời gian (delay)
 * - dùng cho click thuần, không cần drag / press state
 */
fun View.setThrottledClickListener(
    delay: Long = 1000L,
    onClick: (View) -> Unit
) {
    // The listener lambda captures this, so each call keeps its own timer. A value of 0 lets the
    // first click through.
    var lastClickTime = 0L

    setOnClickListener {
        val now = System.currentTimeMillis()
        // The test is strictly greater than, so with delay 1000 a click exactly 1000 ms after the
        // last one is dropped.
        if (now - lastClickTime > delay) {
            onClick(it)
            lastClickTime = now
        }
    }
}


/**
 * Touch debounce pro:
 * - 1 click / group / chu kỳ
 * - dialog khác tự được phép click (mỗi group độc lập)
 * - drag / scroll sẽ cancel
 */
fun View.setDebouncedTouchListener(
    delay: Long = 500L,
    group: String = "GLOBAL",
    consumePointerDown: Boolean = true,
    onClick: (View) -> Unit
) {
    val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    var lastClickTime = 0L
    var activePointerId = MotionEvent.INVALID_POINTER_ID
    var downX = 0f
    var downY = 0f
    var moved = false
    // Records whether this view holds the group flag right now, so it never releases a flag that
    // another view acquired.
    var txAquiredLock = false

    // Runs once the post-click delay has passed. It re-enables the view and frees the group so the
    // next press can acquire it.
    fun give(view: View) {
        view.isEnabled = true
        if (txAquiredLock) {
            GroupLock.release(group)
            txAquiredLock = false
        }
    }

    setOnTouchListener { view, event ->
        if (!view.isEnabled) return@setOnTouchListener true

        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Another view in the same group is mid-gesture or cooling down. The down is
                // consumed but ignored, and the later events of this gesture see txAquiredLock as
                // false.
                if (!GroupLock.tryAcquire(group)) {
                    return@setOnTouchListener true
                }
                txAquiredLock = true
                activePointerId = event.getPointerId(event.actionIndex)
                downX = event.x
                downY = event.y
                moved = false
                view.isPressed = true
                true
            }

            MotionEvent.ACTION_POINTER_DOWN -> {
                // Không cho pointer thứ 2 hijack gesture
                consumePointerDown
            }

            MotionEvent.ACTION_MOVE -> {
                // Once the finger leaves the slop square, moved stays true until up or cancel, so
                // sliding back does not restore the click.
                if (abs(event.x - downX) > touchSlop || abs(event.y - downY) > touchSlop) {
                    moved = true
                    view.isPressed = false
                }
                true
            }

            MotionEvent.ACTION_CANCEL -> {
                view.isPressed = false
                activePointerId = MotionEvent.INVALID_POINTER_ID
                moved = false
                // A cancelled gesture frees the group at once, with no cool-down.
                if (txAquiredLock) {
                    GroupLock.release(group)
                    txAquiredLock = false
                }
                true
            }

            MotionEvent.ACTION_POINTER_UP,
            MotionEvent.ACTION_UP -> {
                // Lifting a secondary finger is ignored, and only the tracked pointer ends the
                // gesture.
                if (event.actionMasked == MotionEvent.ACTION_POINTER_UP &&
                    event.getPointerId(event.actionIndex) != activePointerId
                ) {
                    return@setOnTouchListener true
                }
                val now = SystemClock.uptimeMillis()
                // uptimeMillis does not jump with clock changes. With delay 500, a release 499 ms
                // after the previous click fails this check.
                val timeOk = now - lastClickTime >= delay
                val pointerOk =
                    event.getPointerId(event.actionIndex) == activePointerId ||
                            (event.actionMasked == MotionEvent.ACTION_UP && activePointerId != MotionEvent.INVALID_POINTER_ID)

                if (
                    txAquiredLock &&
                    pointerOk &&
                    !moved &&
                    timeOk &&
                    view.isPressed
                ) {
                    // Chặn touchdown kế tiếp chạy đè executor của chính view này
                    view.isEnabled = false

                    lastClickTime = now
                    view.performClick()
                    onClick(view)

                    // The lock is released only here, after the delay, so the whole group stays
                    // blocked while this click cools down.
                    view.postDelayed({
                       give(view)
                    }, delay)
                } else {
                    // A rejected release frees the group immediately.
                    if (txAquiredLock) {
                        GroupLock.release(group)
                        txAquiredLock = false
                    }
                }

                view.isPressed = false
                activePointerId = MotionEvent.INVALID_POINTER_ID
                moved = false
                true
            }

            else -> false
        }
    }
}
