/*
 * On each widget update broadcast, runs the base provider's update and then walks the map returned
 * by Utilities.getWidgets. Every stored widget whose type is not WEATHER is redrawn through
 * updateAppWidget.
 */
package com.alretra.dortanix.weatherwidget;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import com.android.launcher3.Utilities;
import com.alretra.dortanix.basewidget.BaseProvider;
import com.alretra.dortanix.basewidget.ItemWidget;
import com.alretra.dortanix.basewidget.WidgetType;

import java.util.HashMap;

public class WeatherWidgetProvider extends BaseProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        updateWeatherWidget(context);
    }

    private void updateWeatherWidget(Context context) {
        HashMap<Integer, ItemWidget> widgets = Utilities.getWidgets(context);
        // The map is keyed by widget id. Entries of type WEATHER are skipped, and every other
        // entry is passed on with the AppWidgetManager instance for this context.
        for (int widgetId : widgets.keySet()) {
            if (widgets.get(widgetId).getType() != WidgetType.WEATHER) {
                updateAppWidget(
                        context, AppWidgetManager.getInstance(context), widgets.get(widgetId));
            }
        }
    }
}
