/*
 * Reloads one ClockWidgetView's clocks when a clock-data update broadcast names that widget, by
 * passing the widget's current info back to setWidgetInfo. Broadcasts for other widget ids are
 * ignored.
 */
package com.android.launcher3.widget.clock

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class ClockDataReceiver(
    private val widget: ClockWidgetView,
) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            "CLOCK_DATA_UPDATE_ACTION" -> {
                // The id may arrive as a String or an Int extra. A missing Int becomes "-1".
                val widgetId =
                    (
                        intent.getStringExtra("appWidgetId")
                            ?: intent
                                .getIntExtra("appWidgetId", -1)
                                .toString()
                    )
                // Only reload when the update targets this widget.
                if (widgetId != widget.widgetInfo?.id.toString() &&
                    widgetId != widget.widgetInfo?.widgetId
                ) {
                    return
                }
                widget.setWidgetInfo(widget.widgetInfo)
            }
        }
    }
}
