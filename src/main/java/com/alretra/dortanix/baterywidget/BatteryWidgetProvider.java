/*
 * Handles widget update broadcasts. After the base provider's own update, it loads the stored
 * widget map and redraws, through the inherited updateAppWidget, every entry whose type is not
 * BATTERY; the ids passed to onUpdate go only to the base class.
 */
package com.alretra.dortanix.baterywidget;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import com.android.launcher3.Utilities;
import com.alretra.dortanix.basewidget.BaseProvider;
import com.alretra.dortanix.basewidget.ItemWidget;
import com.alretra.dortanix.basewidget.WidgetType;

import java.util.HashMap;

public class BatteryWidgetProvider extends BaseProvider {
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        updateBatteryWidget(context);
    }

    private void updateBatteryWidget(Context context) {
        HashMap<Integer, ItemWidget> itemWidgetHashMap = Utilities.getWidgets(context);
        for (int idWidget: itemWidgetHashMap.keySet()) {
            if (itemWidgetHashMap.get(idWidget).getType() == WidgetType.BATTERY) {
                continue;
            }
            updateAppWidget(context, AppWidgetManager.getInstance(context), itemWidgetHashMap.get(idWidget));
        }
    }
}
