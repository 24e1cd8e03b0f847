package com.elsanor.iosgallery.lib.custom

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.graphics.ColorUtils

/**
 * The gallery's glass-like pill: a row on a rounded translucent fill with a thin light border
 * (the gallery's copy of the control center's LinearGradient), used for its top and bottom
 * buttons.
 */
class LinearGradientGallery @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayoutCompat(context, attrs) {
    init {
        val density = resources.displayMetrics.density
        background = GradientDrawable().apply {
            cornerRadius = 36f * density
            setColor(ColorUtils.setAlphaComponent(Color.DKGRAY, 160))
            setStroke(density.toInt().coerceAtLeast(1), ColorUtils.setAlphaComponent(Color.WHITE, 96))
        }
    }
}
