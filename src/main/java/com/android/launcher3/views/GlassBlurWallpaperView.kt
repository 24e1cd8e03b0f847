/*
 * Adds a gradient edge stroke on top of the blurred panel from BlurWallpaperView. The stroke is
 * drawn by an AngularGradientDrawer, which the view exposes through AngularGradientHost. Changes
 * to radius and edgeWidth are passed straight to that drawer, and its size is reset whenever the
 * bounds change.
 */
package com.android.launcher3.views

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import com.android.launcher3.Launcher
import com.android.launcher3.drawer.AngularGradientDrawer
import app.gradient.AngularGradientHost

class GlassBlurWallpaperView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : BlurWallpaperView(context, attrs, defStyleAttr, defStyleRes), AngularGradientHost {

    var edgeWidth: Float = 0f
        set(value) {
            field = value
            angularDrawer.edgeWidth = field
            invalidateSafely()
        }

    private val launcher = Launcher.getLauncher(context)
    private val angularDrawer = AngularGradientDrawer(context)
    var drawEdge = true
        set(value) {
            field = value
            invalidateSafely()
        }

    override fun getAngularGradientDrawer(): AngularGradientDrawer {
        return angularDrawer
    }

    /**
     * The parent's onDraw reads radius through this override, so the panel clip and the edge
     * stroke share one value.
     */
    override var radius: Float = 0f
        set(value) {
            field = value
            angularDrawer.radius = field
            invalidateSafely()
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Drawn after the panel so the edge sits on top of the blur.
        if (drawEdge){
            angularDrawer.drawStroke(canvas)
        }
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
            // Runs only when the bounds change; later radius changes reach the drawer through the
            // setter.
            angularDrawer.setSize(width.toFloat(), height.toFloat(), radius, 0f, 0f)
        }
    }

}
