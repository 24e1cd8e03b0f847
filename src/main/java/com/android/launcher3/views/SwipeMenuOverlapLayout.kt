package com.android.launcher3.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs

/**
 * A list row whose content (the last child) lies over a menu (the first child, its buttons at the
 * end). Swiping the content left uncovers the menu; swiping right or tapping the content closes it.
 */
class SwipeMenuOverlapLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var startTranslation = 0f
    private var dragging = false

    private val content get() = getChildAt(childCount - 1)
    private val menuWidth get() = if (childCount > 1) getChildAt(0).width.toFloat() else 0f

    val isOpen: Boolean get() = childCount > 1 && content.translationX < 0f

    fun close() {
        if (childCount > 1) content.animate().translationX(0f).start()
    }

    // The content takes the touch (a tap closes), so none reaches the menu under it and a swipe is seen by onInterceptTouchEvent.
    override fun onFinishInflate() {
        super.onFinishInflate()
        if (childCount > 1) content.setOnClickListener { close() }
    }

    // A list takes a row out (removed, changed, scrolled off) before it reuses it for another item: it comes back shut.
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (childCount > 1) {
            content.animate().cancel()
            content.translationX = 0f
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                startTranslation = if (childCount > 1) content.translationX else 0f
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> if (!dragging && abs(ev.x - downX) > touchSlop) {
                dragging = true
                parent?.requestDisallowInterceptTouchEvent(true)
            }
        }
        return dragging
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (childCount < 2) return super.onTouchEvent(ev)
        when (ev.actionMasked) {
            MotionEvent.ACTION_MOVE ->
                content.translationX = (startTranslation + ev.x - downX).coerceIn(-menuWidth, 0f)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val open = dragging && ev.x < downX
                content.animate().translationX(if (open) -menuWidth else 0f).start()
                dragging = false
            }
        }
        return true
    }
}
