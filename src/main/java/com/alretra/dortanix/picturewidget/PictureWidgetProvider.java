/*
 * Widget provider that, on each update broadcast, lets BaseProvider handle the given ids and then
 * redraws every stored widget whose type is not PHOTO_WIDGET.
 */
package com.alretra.dortanix.picturewidget;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import com.android.launcher3.Utilities;
import com.alretra.dortanix.basewidget.BaseProvider;
import com.alretra.dortanix.basewidget.ItemWidget;
import com.alretra.dortanix.basewidget.WidgetType;

import java.util.HashMap;

public class PictureWidgetProvider extends BaseProvider {

    private void refreshNonPhotoWidgets(Context context) {
        HashMap<Integer, ItemWidget> widgets = Utilities.getWidgets(context);
        for (int key : widgets.keySet()) {
            // Photo widgets are skipped here; their RemoteViews are set by PictureActivity after a
            // photo is saved.
            if (widgets.get(key).getType() != WidgetType.PHOTO_WIDGET) {
                BaseProvider.updateAppWidget(context, AppWidgetManager.getInstance(context), widgets.get(key));
            }
        }
    }


    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        refreshNonPhotoWidgets(context);
    }
}
