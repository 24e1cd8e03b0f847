/*
 * Draws every home-screen widget as one bitmap inside a shared layout. Widget records are
 * ItemWidgets keyed by app-widget id, read from and written back through Utilities.getWidgets and
 * putWidgets. Each redraw builds RemoteViews with makeView and fills the picture view from
 * WidgetUtils.getBitmap. updateAppWidget renders one widget off the main thread. updateAll renders
 * all non-photo widgets on the calling thread. Broadcasts re-arm WidgetBroadcast's minute alarm,
 * and deleting the last widget cancels it.
 */
package com.alretra.dortanix.basewidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.RemoteViews;

import com.android.launcher3.Utilities;
import com.alretra.dortanix.R;
import com.alretra.dortanix.activities.WeatherActivityDetail;
import com.alretra.dortanix.weather.data.ExecutorImpl;
import com.alretra.dortanix.weather.data.IExecutor;
import com.alretra.dortanix.weather.data.MainThreadImpl;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * Implementation of App Widget functionality.
 */
public class BaseProvider extends AppWidgetProvider {
    /**
     * Threshold compared against the min width and height from the widget options bundle, which
     * Android reports in dp.
     */
    private static final int MIN_SIZE = 250;

    public static void updateAppWidget(Context context, AppWidgetManager appWidgetManager,
            ItemWidget itemWidget) {
        // The bitmap is built on the local IO thread. The views are then built and pushed on the
        // main thread, and the inner lambda captures the finished bitmap.
        IExecutor executor = new ExecutorImpl(new MainThreadImpl());
        executor.getLocalIO().execute(() -> {
            Bitmap bmWidget = WidgetUtils.getBitmap(context, itemWidget);
            executor.getMainThread().execute(() -> {
                RemoteViews rv = makeView(context, itemWidget);
                rv.setImageViewBitmap(R.id.picture_widget, bmWidget);
                appWidgetManager.updateAppWidget(itemWidget.getIdWidget(), rv);
            });
        });
    }

    public static void updateAll(Context context) {
        HashMap<Integer, ItemWidget> widgetItems = Utilities.getWidgets(context);
        for (Integer id : widgetItems.keySet()) {
            // Photo widgets are not redrawn by this pass.
            if (widgetItems.get(id).getType() == WidgetType.PHOTO_WIDGET) {
                continue;
            }
            RemoteViews rv = makeView(context, widgetItems.get(id));
            // Unlike updateAppWidget, the bitmap is rendered on whichever thread calls this.
            rv.setImageViewBitmap(R.id.picture_widget, WidgetUtils.getBitmap(context, widgetItems.get(id)));
            AppWidgetManager.getInstance(context).updateAppWidget(id, rv);
        }
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        // Ids missing from the stored map are ignored by remove. The trimmed map is saved before
        // the alarm check.
        HashMap<Integer, ItemWidget> widgetItems = Utilities.getWidgets(context);
        for (int id : appWidgetIds) {
            widgetItems.remove(id);
        }
        Utilities.putWidgets(context, widgetItems);
        if (widgetItems.isEmpty()) {
            WidgetBroadcast.cancelAlarm(context);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every broadcast to the provider, except deletion and disabling, re-arms the alarm and
        // redraws all widgets.
        super.onReceive(context, intent);
        String action = intent.getAction();
        if (!AppWidgetManager.ACTION_APPWIDGET_DELETED.equals(action)
                && !AppWidgetManager.ACTION_APPWIDGET_DISABLED.equals(action)) {
            WidgetBroadcast.setAlarm(context);
        }
        // Runs for every action, including deletion and disabling.
        updateAll(context);
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager,
            int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);

        // Size class comes from the minimum dimensions. Both at least 250 gives large, width alone
        // at least 250 gives medium, and anything else gives small. Example: 300x120 is medium and
        // 120x300 is small.
        int minWidth = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
        int minHeight = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT);
        HashMap<Integer, ItemWidget> itemWidgetHashMap = Utilities.getWidgets(context);
        ItemWidget itemWidget = itemWidgetHashMap.get(appWidgetId);
        if (itemWidget == null) {
            return;
        }
        // Also returns early for unknown ids and when the size is unchanged, so nothing is redrawn
        // or saved.
        if (isNoneSupportResize(itemWidget)) {
            return;
        }
        if (minWidth >= MIN_SIZE && minHeight >= MIN_SIZE) {
            if (itemWidget.getSize() == Constants.SIZE_LARGE) {
                return;
            }
            itemWidget.setSize(Constants.SIZE_LARGE);
        } else if (minWidth >= MIN_SIZE) {
            if (itemWidget.getSize() == Constants.SIZE_MEDIUM) {
                return;
            }
            itemWidget.setSize(Constants.SIZE_MEDIUM);
        } else {
            if (itemWidget.getSize() == Constants.SIZE_SMALL) {
                return;
            }
            itemWidget.setSize(Constants.SIZE_SMALL);
        }
        // itemWidget is the object held in the map, so saving the map stores the new size.
        updateAppWidget(context, appWidgetManager, itemWidget);
        Utilities.putWidgets(context, itemWidgetHashMap);
    }

    /**
     * Only weather widgets get a tap target. Using the widget id as request code keeps a separate
     * PendingIntent per widget, and FLAG_UPDATE_CURRENT replaces its extras with the latest
     * serialized record.
     */
    public static RemoteViews makeView(Context context, ItemWidget itemWidget) {
        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.base_widget_layout);
        if (itemWidget.getType() == WidgetType.WEATHER) {
            Intent notificationIntent = new Intent();
            notificationIntent.putExtra("data_item_widget_extra", new Gson().toJson(itemWidget));
            notificationIntent.putExtra("data_flag_change_extra", true);
            notificationIntent.setClass(context, WeatherActivityDetail.class);
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(context,
                    itemWidget.getIdWidget(), notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            rv.setOnClickPendingIntent(R.id.picture_widget, pendingIntent);
        }
        return rv;
    }

    private boolean isNoneSupportResize(ItemWidget itemWidget) {
        // Battery and world clock widgets keep their stored size whatever the host reports.
        return itemWidget.getType() == WidgetType.BATTERY || itemWidget.getType() == WidgetType.WORLD_CLOCK;
    }
}
