package app.briritro

import android.content.Context

/** Grid sizes of the store's widget lists. */
object SpanCountUtil {
    /**
     * Columns of a widget grid: four, as a home-screen row has, so a 2x2 widget takes half a row
     * and a 4x2 one the whole row (WidgetCategoryDetailActivity's span sizes go up to 4).
     */
    fun getSpanCount(context: Context): Int = 4
}
