/*
 * Draws an icon-editing preview: a horizontal line bottomOffset pixels above the view's bottom,
 * and the current IconModel drawn centered in the area above that line. The view cycles through
 * three built-in sample icons. Each sample has a display name and a dominant color taken from its
 * bitmap. Changing the model, the offset, the zoom or the sample triggers a redraw.
 */
package com.norravo.ralvetra.icon_studio.view.icon_edit

import app.analytics.flow.AppSettings
import com.norravo.ralvetra.util.IconProviderUtilities
import com.norravo.ralvetra.icon_studio.model.IconModel
import com.norravo.ralvetra.icon_studio.graphics.ColorExtractor
import androidx.core.content.res.ResourcesCompat
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.util.Log
import android.view.View
import com.norravo.ralvetra.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class IconEditView(context: Context, attributeSet: AttributeSet?) :
    View(context, attributeSet) {

    private val linePaint = Paint().apply { color = context.getColor(R.color.l) }
    /**
     * Base icon edge in pixels; the zoom percentage scales it at draw time.
     */
    private val iconSize = context.resources.getDimensionPixelSize(R.dimen.H)

    private var iconIndex = 0
    /**
     * iconResIds and iconNames are parallel arrays indexed by iconIndex, so they must keep the
     * same length and order.
     */
    private val iconResIds = arrayOf(
        R.mipmap.i,
        R.mipmap.g,
        R.mipmap.s
    )

    private val iconNames = arrayOf("Launcher", "Clock", "Weather")

    private var iconResId = iconResIds[iconIndex]
    private var iconName = iconNames[iconIndex]
    /**
     * Computed for the first sample here and recomputed only in nextIcon, so onDraw never extracts
     * colors itself.
     */
    private var iconBrightness = ColorExtractor.findDominantColorByHue(
        IconProviderUtilities.getBitmapFromDrawable(ResourcesCompat.getDrawable(resources, iconResId, context.theme))
    )

    companion object {
    }

    var bottomOffset = 0
      set(value) {
          field = value
          invalidate()
      }

    private var icon: IconModel = IconModel()

    fun setIcon(iconModel: IconModel) {
        icon = iconModel
        invalidate()
    }

    fun nextIcon() {
        // Wraps modulo the array size, so with three samples index 2 advances to 0.
        iconIndex = (iconIndex + 1) % iconResIds.size
        iconResId = iconResIds[iconIndex]
        iconName = iconNames[iconIndex]
        iconBrightness = ColorExtractor.findDominantColorByHue(
            IconProviderUtilities.getBitmapFromDrawable(ResourcesCompat.getDrawable(resources, iconResId, context.theme))
        )
        invalidate()
    }

    /**
     * Zoom is a percentage where 100 draws iconSize unscaled; it is exposed read-only as a
     * StateFlow so observers can follow it.
     */
    private val zoomDensityFlow = MutableStateFlow(100)

    val zoomDensity: StateFlow<Int>
        get() = zoomDensityFlow

    fun setZoom(value: Int) {
        zoomDensityFlow.value = value
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (AppSettings.getInstance().isDebugEnabled()) {
            Log.d("IconEditView", "onDraw: $width $height")
        }

        val y = height - bottomOffset.toFloat()
        val w = width.toFloat()
        // Example: iconSize 96 at zoom 150 gives 96 * 150 / 100 = 144 pixels.
        val zoomSize = iconSize * zoomDensity.value / 100f
        canvas.drawLine(0f, y, w, y, linePaint)

        // The left edge centers the icon horizontally. The top edge, (y - zoomSize) / 2, centers
        // it between the view's top and the line, not over the full height. The drawable is
        // fetched again on every draw.
        icon.draw(
            context,
            canvas,
            ResourcesCompat.getDrawable(resources, iconResId, context.theme),
            iconName,
            (w - zoomSize) / 2.0f,
            (y - zoomSize) / 2.0f,
            zoomSize.toInt(),
            iconBrightness,
            ""
        )
    }
}
