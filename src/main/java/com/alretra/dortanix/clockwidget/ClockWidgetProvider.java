/*
 * Redraws stored launcher widgets when the system sends an app widget update. After the base
 * handling, it walks every widget from Utilities.getWidgets and refreshes each one whose type is
 * not WORLD_CLOCK through the inherited updateAppWidget.
 */
package com.alretra.dortanix.clockwidget;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import com.android.launcher3.Utilities;
import com.alretra.dortanix.basewidget.BaseProvider;
import com.alretra.dortanix.basewidget.ItemWidget;
import com.alretra.dortanix.basewidget.WidgetType;

import java.util.HashMap;

public class ClockWidgetProvider extends BaseProvider {
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        updateClockWidget(context);
    }

    private void updateClockWidget(Context context) {
        HashMap<Integer, ItemWidget> widgetList = Utilities.getWidgets(context);

        // The loop ignores the appWidgetIds passed to onUpdate and scans the whole stored map
        // instead.
        for (int i : widgetList.keySet()) {
            if (widgetList.get(i).getType() != WidgetType.WORLD_CLOCK) {
                updateAppWidget(context, AppWidgetManager.getInstance(context), widgetList.get(i));
            }
        }
    }
}
