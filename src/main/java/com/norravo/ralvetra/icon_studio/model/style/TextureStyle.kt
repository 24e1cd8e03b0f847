/*
 * Draws a shortened form of the icon's label as text in place of an image, with an optional fading
 * long shadow. calculateBound shortens the label with subLetters, sets foregroundPaint's text size
 * to 30% of getWidth and centers the text. drawForegroundDrawable then draws the same shortened
 * text at bound.left and bound.top with that paint, so it relies on calculateBound having run
 * first. With no label the bound is empty and nothing is drawn.
 */
package com.norravo.ralvetra.icon_studio.model.style

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import androidx.core.graphics.ColorUtils
import com.norravo.ralvetra.icon_studio.model.IconModel
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

class TextureStyle : IconStyle() {
    override fun calculateBound(
        icon: IconModel,
        drawable: Drawable?,
        iconLabel: String?,
        canvas: Canvas,
        startX: Float,
        startY: Float,
        size: Int,
        appColor: Int
    ): RectF {
        iconLabel?.let {
            val str = subLetters(it, icon.foreground.maxLetters)
            val offsetX = icon.foreground.offsetX * size
            val offsetY = icon.foreground.offsetY * size

            foregroundPaint.textSize = getWidth(
                icon,
                drawable,
                iconLabel,
                canvas,
                startX,
                startY,
                size,
                appColor
            ) * .3f
            val wText: Float = foregroundPaint.measureText(str)
            val hText = -foregroundPaint.fontMetrics.top

            // This centers the text across size after truncating startX to an int. With size 100,
            // text 40 wide, startX 10 and no offset, left is 40.
            val left = (size - wText) / 2 + startX.toInt() + offsetX
            // drawForegroundDrawable passes this y to drawText as the baseline. It is half the
            // size plus fontMetrics.bottom.
            val top = size / 2f + foregroundPaint.fontMetrics.bottom + startY.toInt() + offsetY
            val rect = RectF(left, top, left + wText, top + hText)
            return rect
        }
        return RectF()
    }

    override fun drawForegroundDrawable(
        icon: IconModel,
        drawable: Drawable,
        iconLabel: String?,
        canvas: Canvas,
        startX: Float,
        startY: Float,
        size: Int,
        appColor: Int,
        bound: RectF
    ) {
        iconLabel?.let { label ->
            val str = subLetters(label, icon.foreground.maxLetters);
            drawTextLongShadow(str, canvas, icon, size, bound)
            canvas.drawText(str, bound.left, bound.top, foregroundPaint)
        }

    }

    fun drawTextLongShadow(
        label: String,
        canvas: Canvas,
        icon: IconModel,
        size: Int,
        bound: RectF
    ) {
        if (icon.foreground.longShadow.radius == 0f) {
            return
        }

        // The shadow starts at 30% of the chosen opacity, so opacity 1 gives alpha 76.5.
        val alpha = icon.foreground.longShadow.opacity * 255 * 0.3f
        val angle = icon.foreground.longShadow.angle.toDouble()
        val radius = size * icon.foreground.longShadow.radius
        val color = icon.foreground.longShadow.color
        // Angle 0 points the shadow straight down and 90 points it to the right. With size 100 and
        // radius 0.5 it reaches 50 px.
        val dx = (sin(Math.toRadians(angle)).toFloat() * radius).toInt()
        val dy = (cos(Math.toRadians(angle)).toFloat() * radius).toInt()
        val length = sqrt((dx * dx + dy * dy).toDouble())
        val foregroundPaintColor = foregroundPaint.color
        // Drawing shadow
        for (i in 0..length.toInt()) {
            // The loop draws length+1 copies, each shifted further along (dx, dy) and fainter.
            // With dx 30 and dy 40, length is 50, and copy 25 sits 15 right and 20 down at half
            // alpha.
            val rate = i / length
            val rect = Rect()
            bound.roundOut(rect)
            rect.left += (dx * rate).toInt()
            rect.right += (dx * rate).toInt()
            rect.top += (dy * rate).toInt()
            rect.bottom += (dy * rate).toInt()
            foregroundPaint.color = ColorUtils.setAlphaComponent(
                color,
                (alpha.toDouble() - alpha * rate).toInt()
            )
            canvas.drawText(label, rect.left.toFloat(), rect.top.toFloat(), foregroundPaint)
        }
        foregroundPaint.color = foregroundPaintColor
    }

    override val style: Style get() {
        return Style.TEXTURE
    }

    fun subLetters(iconLabel: String, maxLetters: Int): String {
        val label = iconLabel.split("\\s+".toRegex()).filter { it.isNotEmpty() }
        val labelInit = label.map { it.first() }.joinToString("")
        // Initials are used only when there are at least maxLetters of them and the label is
        // longer than the limit. Otherwise the start of the label is taken.
        var sub = if (maxLetters > labelInit.length || iconLabel.length <= maxLetters) {
            iconLabel.take(maxLetters)
        } else {
            labelInit.take(maxLetters)
        }
        val trimmed = sub.trim()
        // If trimming spaces left the result short, it is topped up from the label. With
        // maxLetters 5, "Fast Notes App" gives "Fast ", trimmed to "Fast", plus "N", making
        // "FastN". With maxLetters 2 it gives "FN".
        if (iconLabel.length > maxLetters && trimmed.length < maxLetters) {
            val remainChar = maxLetters - trimmed.length
            sub = trimmed + iconLabel.substring(sub.length, minOf(sub.length + remainChar, iconLabel.length))
        }
        return sub
    }
}
