/*
 * Lets a nested list keep drags along its own axis and pass cross-axis drags to the parent. On
 * ACTION_DOWN it bars the parent from intercepting. Once movement passes the touch slop, it
 * compares the horizontal and vertical distance with the layout manager's axis. It keeps the
 * parent barred for drags along that axis and releases it otherwise; up and cancel always release
 * it.
 */
package com.norravo.common.ads.adapter.billing.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * RecyclerView nested in a list or pager that scrolls the other way. A drag along this list's own
 * orientation keeps the gesture; a drag across it is handed to the parent.
 */
class OrientationTouchRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RecyclerView(context, attrs, defStyleAttr) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var startX = 0f
    private var startY = 0f

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        // Without a layout manager there is no axis to compare, so default behaviour applies.
        val lm = layoutManager ?: return super.onInterceptTouchEvent(e)
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                startX = e.x
                startY = e.y
                // The parent stays barred until the drag's direction is known.
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = abs(e.x - startX)
                val dy = abs(e.y - startY)
                if (dx > touchSlop || dy > touchSlop) {
                    // In a horizontal list, dx 30 and dy 10 keep the gesture; dx 5 and dy 20
                    // release it. Equal distances count as across the axis.
                    val alongOwnAxis = if (lm.canScrollHorizontally()) dx > dy else dy > dx
                    parent?.requestDisallowInterceptTouchEvent(alongOwnAxis)
                    // Not intercepting, with the parent now allowed to, lets the parent take over
                    // the cross-axis drag.
                    if (!alongOwnAxis) return false
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL ->
                parent?.requestDisallowInterceptTouchEvent(false)
        }
        return super.onInterceptTouchEvent(e)
    }
}
