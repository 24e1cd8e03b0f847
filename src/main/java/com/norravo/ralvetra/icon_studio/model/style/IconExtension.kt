/*
 * Scales an IconModel's size-relative shadow and stroke values onto a Paint, pairs each setter
 * with a reset, and rasterizes drawables at their intrinsic size.
 */
package com.norravo.ralvetra.icon_studio.model.style

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable

import androidx.core.graphics.ColorUtils
import androidx.core.graphics.drawable.toBitmapOrNull

import com.norravo.ralvetra.icon_studio.model.IconModel

import kotlin.ranges.coerceIn

fun IconModel.Shadow.resetShadowLayer(paint: Paint) {
    paint.setShadowLayer(0f, 0f, 0f, Color.TRANSPARENT)
}

fun IconModel.Background.resetStroke(paint: Paint, color: Int) {
    paint.style = Paint.Style.FILL
    paint.strokeWidth = 0f
    paint.color = color
}

/**
 * Values are fractions of size, so a radius of 0.05 at size 200 gives a 10px blur; opacity is
 * clamped first, so 1.4 yields alpha 255.
 */
fun IconModel.Shadow.setShadowLayer(size: Int, paint: Paint) {
    paint.setShadowLayer(
        radius * 1f * size,
        offsetX * 1f * size,
        offsetY * 1f * size,
        ColorUtils.setAlphaComponent(color, (opacity.coerceIn(0f, 1f) * 255).toInt())
    )
}

fun IconModel.Background.setStroke(size: Int, paint: Paint) {
    // When the width is zero or less, the paint keeps its current style and colour.
    if (strokeWidth > 0f) {
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeWidth * 1f * size
        paint.color = ColorUtils.setAlphaComponent(stroke.color1, (stroke.opacity.coerceIn(0f, 1f) * 255).toInt())
    }
}

fun Drawable.toBitmap(): Bitmap {
    val bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    // The bounds are restored afterwards, so the drawable keeps its layout.
    val oldBounds = copyBounds()
    setBounds(0, 0, bitmap.width, bitmap.height)
    draw(canvas)
    setBounds(oldBounds)
    return bitmap
}

fun Drawable.toBitmapOrNullSafety(): Bitmap? {
    // Without a positive intrinsic size, bitmap creation would fail, so this returns null instead.
    return if (intrinsicWidth <= 0 || intrinsicHeight <= 0) {
        null
    } else {
        toBitmapOrNull()
    }
}
