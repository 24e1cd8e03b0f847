package com.android.launcher3.widget.custom

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View

/** One of the launcher's own widgets: its type number and the layout it shows. */
class CustomWidgetInfo(val type: Int, val layoutRes: Int)

/** The launcher's own (in-app) widgets, by type number. */
object CustomWidgetUtils {

    /**
     * The widget of a type, or null when the launcher has none of that type. The launcher's own
     * widgets (CustomWidgetType and the widget views) are not in the build yet, so no type has one.
     */
    @JvmStatic
    fun getWidgetInfo(context: Context, type: Int): CustomWidgetInfo? = null

    /** A picture of a widget's layout, drawn at the size it asks for (at least 1x1). */
    @JvmStatic
    fun getWidgetPreview(context: Context, layoutRes: Int): Bitmap {
        val view = LayoutInflater.from(context).inflate(layoutRes, null)
        val unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        view.measure(unspecified, unspecified)
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        val bitmap = Bitmap.createBitmap(maxOf(1, view.measuredWidth), maxOf(1, view.measuredHeight),
            Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }
}
