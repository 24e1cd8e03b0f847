package com.android.launcher3.widget.custom

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/**
 * The built CustomWidgetView as the base of the widgets that draw their own backdrop (the theme
 * widget): it adds the redraw request that follows the Today view's list scrolling, and the
 * drawing options a subclass states (stroke, shadow, corner radius; the built base draws none of
 * them itself).
 */
open class CustomWidgetUtils2(context: Context, attrs: AttributeSet?) : CustomWidgetView(context, attrs) {

    /** Redraws the backdrop after the widget moved on screen; the base has none to redraw. */
    open fun requestRedraw() {
    }

    /** Added to the Today view's list: the widget moves with it, so its backdrop is redrawn. */
    protected val zeroPageScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            requestRedraw()
        }
    }

    open val drawStroke: Boolean
        get() = true

    open val needShadow: Boolean
        get() = true

    open val widgetRadius: Float
        get() = launcher.getWidgetRadius()
}
