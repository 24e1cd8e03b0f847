/*
 * ConstraintLayout that sees every touch event before its children do. It reports short, nearly
 * stationary taps through a replaceable callback, records the latest event position, and lets a
 * second replaceable callback consume events outright. The tap check pairs the point and time
 * stored on a down event with the next up event.
 */
package com.elsanor.common.ai_lib.ui.views

import android.content.Context
import android.graphics.Point
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import kotlin.math.abs

class RootConstraintLayout : ConstraintLayout {


    /**
     * Returning true from this hook consumes the event, so neither the children nor
     * ConstraintLayout's own dispatch receive it; the default returns false.
     */
    var handleDispatchEvent: (MotionEvent?) -> Boolean = { defaultDispatchEvent(it) }

    private fun defaultDispatchEvent(event: MotionEvent?) = false
    var handleSingleTapUp: (point: Point) -> Unit = { ignoreSingleTapUp(it) }

    private fun ignoreSingleTapUp(point: Point) {

    }

    private var touchDownTime: Long = 0
    private var touchDownPoint: Point? = null
    val lastTouchDownEvent = PointF()

    constructor(context: Context, attrs: AttributeSet?) : this(
        context,
        attrs,
        defStyleAttr = 0
    )

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(
        context,
        attrs,
        defStyleAttr,
        defStyleRes = 0
    )

    constructor(
        context: Context,
        attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)


    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                touchDownPoint = Point(ev.x.toInt(), ev.y.toInt())
                touchDownTime = System.currentTimeMillis()
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (ev.action == MotionEvent.ACTION_UP && touchDownPoint != null) {
                    // A tap needs less than 10 pixels of movement on both axes and 0 to 500 ms
                    // between down and up. For example, a down at (100,200) and an up at (105,209)
                    // after 300 ms call handleSingleTapUp with (100,200), the down point.
                    if (abs(touchDownPoint!!.x - ev.x) < 10 && abs(touchDownPoint!!.y - ev.y) < 10) {
                        val timeDown = System.currentTimeMillis() - touchDownTime
                        if (timeDown in 0..500) {
                            handleSingleTapUp.invoke(touchDownPoint!!)
                        }
                    }
                }
            }
        }
        // This is set on every event, not only downs, and to (0,0) for a null event.
        lastTouchDownEvent.set(ev?.x ?: 0f, ev?.y ?: 0f)
        return if (handleDispatchEvent(ev)) true else super.dispatchTouchEvent(ev)
    }
}
