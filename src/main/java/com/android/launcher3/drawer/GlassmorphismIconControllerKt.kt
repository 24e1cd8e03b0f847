/*
 * Turns any icon drawable into a square bitmap clipped to a circle, with the icon painted on a
 * white disc. When RoundedIconController yields a bitmap, that bitmap is copied unscaled into the
 * top-left corner. Otherwise the drawable itself is stretched to fill a square of its larger
 * intrinsic side. Both branches share the same clip and fill steps, and each returns a new
 * BitmapDrawable.
 */
@file:JvmName("GlassmorphismIconControllerKt")

package com.android.launcher3.drawer

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

import com.android.launcher3.graphics.RoundedIconController

fun getDrawableRoundedIconFromDrawable(icon: Drawable): Drawable {
    val bitmap = RoundedIconController.getBitmapFromDrawable(icon)
    val circleColor =
        Paint(Paint.ANTI_ALIAS_FLAG)
            .apply {
                color = Color.WHITE
                style = Paint.Style.FILL
            }

    return if (bitmap != null) {
        val bm =
            Bitmap.createBitmap(
                bitmap.width.coerceAtLeast(bitmap.height),
                bitmap.width.coerceAtLeast(bitmap.height),
                Bitmap.Config.ARGB_8888,
            )
        Canvas(bm).apply {
            // draw circle mask
            val path = Path()
            path.addCircle(
                width / 2f,
                height / 2f,
                width / 2f,
                Path.Direction.CW,
            )
            // clipping
            clipPath(path)
            drawCircle(
                width / 2f,
                height / 2f,
                width / 2f,
                circleColor,
            )
            // Drawn at 0,0 without centring: in the 120x80 case the unused band is along the
            // bottom.
            drawBitmap(bitmap, 0f, 0f, null)

            // The source bitmap is recycled once copied into bm and must not be drawn again
            // afterwards.
            bitmap.recycle()
        }
        BitmapDrawable(bm)
    } else {
        // A drawable with no intrinsic size reports -1, and createBitmap rejects a size that is
        // not positive.
        val size = icon.intrinsicWidth.coerceAtLeast(icon.intrinsicHeight)
        val result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        Canvas(result).apply {
            // draw circle mask
            val path = Path()
            path.addCircle(
                width / 2f,
                height / 2f,
                width / 2f,
                Path.Direction.CW,
            )
            // clipping
            clipPath(path)
            drawCircle(
                width / 2f,
                height / 2f,
                width / 2f,
                circleColor,
            )
            // Stretches the drawable to the full square, unlike the bitmap branch, which keeps the
            // original size.
            icon.setBounds(0, 0, width, height)
            icon.draw(this)
        }
        BitmapDrawable(result)
    }
}
