/*
 * An open FrameLayout that paints a glass background through a BlurViewDrawer before its children.
 * It exposes that drawer's edge drawer as its AngularGradientHost drawer, and pushes its size to
 * the drawer whenever the bounds change. Subclasses inherit launcher and can call reDraw or
 * setDefaultColor.
 */
package com.android.launcher3.views

import android.content.Context
import android.graphics.Canvas
import android.os.Looper
import android.util.AttributeSet
import android.widget.FrameLayout
import com.android.launcher3.blur.BlurViewDrawer
import com.android.launcher3.Launcher
import com.android.launcher3.drawer.AngularGradientDrawer
import app.gradient.AngularGradientHost

open class GlassFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    outRect:Int = 0
) : FrameLayout(context, attrs, defStyle, outRect), AngularGradientHost {
    protected val launcher = Launcher.getLauncher(context)
    /**
     * Implements the host's invalidateSafely: invalidate() on the main thread, postInvalidate() on
     * any other thread.
     */
    override fun invalidateSafely() {
        if (Looper.getMainLooper().isCurrentThread) {
            invalidate()
        } else {
            postInvalidate()
        }
    }

    /**
     * Declared after launcher, so launcher is already set when this drawer is constructed.
     */
    val blurDrawer = BlurViewDrawer(launcher, this)

    /** Paints again after an animation step changed the frame (the arrange mode's buttons scaling). */
    fun reDraw() = invalidateSafely()

    override fun dispatchDraw(canvas: Canvas) {
        val w = width
        val h = height
        blurDrawer.draw(canvas, w, h)
        // Drawn after the blur background so the children appear on top of it.
        super.dispatchDraw(canvas)
    }

    override fun onLayout(
        changed: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {
        super.onLayout(changed, left, top, right, bottom)
        if(changed) {
            // Keeps the drawer's current radius and updates only the width and height.
            blurDrawer.setSize(width.toFloat(), height.toFloat(), blurDrawer.radius, 0f, 0f)
        }
    }

    fun setDefaultColor(
        i: Int
    ) {
        // Changes the fill color the blur drawer paints, then requests a redraw.
        blurDrawer.defaultPaint.color = i
        invalidateSafely()
    }

    override fun getAngularGradientDrawer(): AngularGradientDrawer {
         return blurDrawer.edgeDrawer
    }
}
