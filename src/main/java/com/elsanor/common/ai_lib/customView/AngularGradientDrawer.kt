/*
 * Draws a rounded-rectangle outline painted with a sweep gradient, plus a soft white highlight
 * that fades toward the bottom-right corner. setSize must run before drawing: it stores a
 * rectangle inset by the stroke width and builds both shaders. edgeWidth, gradientRotation and
 * softLightOffset then adjust that geometry or those shaders in place, and the two draw methods
 * paint them at the stored offset.
 */
package com.elsanor.common.ai_lib.customView

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.SweepGradient
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.withTranslation

class AngularGradientDrawer(val context: Context) {
    /**
     * The first and last colors match, so the ring has no seam where the sweep wraps; angles
     * before 0.18 of the turn take the first color.
     */
    companion object {
        val largeColors: IntArray = intArrayOf(
            Color.parseColor("#A144F2"), Color.parseColor("#F2AA69"),
            Color.parseColor("#EF554F"), Color.parseColor("#3B9CF9"),
            Color.parseColor("#A144F2")
        )
        val largePositions: FloatArray = floatArrayOf(
            0.18f, 0.33f, 0.63f, 0.81f, 1f
        )
        val smallColors: IntArray = intArrayOf(
            Color.parseColor("#A144F2"), Color.parseColor("#F2AA69"),
            Color.parseColor("#EF554F"), Color.parseColor("#3B9CF9"),
            Color.parseColor("#A144F2")
        )
        val smallPositions: FloatArray = floatArrayOf(
            0.18f, 0.33f, 0.63f, 0.81f, 1f
        )
    }

    private val matrix = Matrix()

    var edgeWidth = 2f
        set(value) {
            // Undoes the inset for the old stroke width, then reapplies it for the new one. A
            // stored width of 98 with edge 2 becomes 100, then 96 for edge 4, while the offset
            // goes 1, 0, 2.
            width += field
            height += field
            translateX -= field / 2f
            translateY -= field / 2f
            field = value
            strokePaint.strokeWidth = field

            width -= field
            height -= field
            translateX += field / 2f
            translateY += field / 2f
        }

    var gradientRotation = 0f
        set(value) {
            field = value
            // Rotates the current shaders about the stored rectangle's centre; shaders made later
            // by setSize carry no matrix, so set this after setSize.
            matrix.setRotate(field, width / 2f, height / 2f)
            strokePaint.shader?.setLocalMatrix(matrix)
            lightPaint.shader?.setLocalMatrix(matrix)
        }

    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).also {
        it.style = Paint.Style.STROKE
        it.strokeWidth = edgeWidth
        it.isAntiAlias = true
    }

    var softLightOffset = 1f
        set(value) {
            field = value
            // Alpha is softLightOffset × 0.18 × 255, clamped to 0–255, so 1 gives 45 and about 5.6
            // or more gives 255.
            lightPaint.shader = LinearGradient(
                width, height, 0f, 0f, Color.TRANSPARENT,
                ColorUtils.setAlphaComponent(Color.WHITE, (field * 0.18f * 255).toInt().coerceIn(0, 255)),
                Shader.TileMode.CLAMP
            )
        }

    private val lightPaint = Paint(Paint.ANTI_ALIAS_FLAG).also {
        it.isAntiAlias = true
    }
    private var translateX = 0f
    private var translateY = 0f
    private var width = 0f
    private var height = 0f
    var radius = 0f

    fun drawSoftLight(canvas: Canvas) {
        // withTranslation saves and restores the canvas, so the inner translate stays out of the
        // caller's canvas state.
        canvas.withTranslation(0f, 0f) {
            translate(translateX, translateY)
            drawRoundRect(0f, 0f, this@AngularGradientDrawer.width, this@AngularGradientDrawer.height, radius, radius, lightPaint)
        }
    }

    fun drawStroke(canvas: Canvas) {
        canvas.withTranslation(0f, 0f) {
            translate(translateX, translateY)
            drawRoundRect(0f, 0f, this@AngularGradientDrawer.width, this@AngularGradientDrawer.height, radius, radius, strokePaint)
        }
    }

    fun setSize(
        width: Float, height: Float,
        radius: Float, translateX: Float, translateY: Float,
        isSmall: Boolean
    ) {
        // A stroke is centred on its path, so shrinking by the stroke width and shifting by half
        // keeps it inside the bounds: 100 wide with stroke 2 draws 98 wide at offset 1.
        this.width = width - strokePaint.strokeWidth
        this.height = height - strokePaint.strokeWidth
        this.radius = radius
        this.translateX = translateX + strokePaint.strokeWidth / 2f
        this.translateY = translateY + strokePaint.strokeWidth / 2f
        if (isSmall) {
            strokePaint.shader = SweepGradient(width / 2f, height / 2f, smallColors, smallPositions)
        } else {
            strokePaint.shader = SweepGradient(width / 2f, height / 2f, largeColors, largePositions)
        }
        lightPaint.shader = LinearGradient(
            width, height, 0f, 0f, Color.TRANSPARENT,
            ColorUtils.setAlphaComponent(Color.WHITE, (softLightOffset * 0.18f * 255).toInt().coerceIn(0, 255)),
            Shader.TileMode.CLAMP
        )
    }
}
