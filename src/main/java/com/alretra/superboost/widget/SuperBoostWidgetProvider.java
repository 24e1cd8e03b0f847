/*
 * Builds the home-screen widget that shows RAM usage, app cache and battery percentages, with taps
 * opening the boost, junk-clean, battery and splash screens. onUpdate and onRestored each create
 * an executor and hand a task to its IO side, which only posts the real work to the main thread.
 * On the main thread, buildWidgetViews first calls refreshWidgetData to fill the three percentage
 * fields, then reads them to draw bitmaps and labels. The finished RemoteViews is pushed to every
 * given widget id.
 */
package com.alretra.superboost.widget;

import android.app.ActivityManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.BatteryManager;
import android.view.View;
import android.widget.RemoteViews;

import com.alretra.applockfingerprint.common.Logger;
import com.alretra.dortanix.R;
import com.alretra.dortanix.weather.data.ExecutorImpl;
import com.alretra.dortanix.weather.data.IExecutor;
import com.alretra.dortanix.weather.data.MainThreadImpl;
import com.alretra.superboost.activity.SplashBoostActivity;
import com.alretra.superboost.feature.storage.CacheManager;
import com.alretra.superboost.home.junkclean.activitys.JunkMainActivity;
import com.alretra.superboost.home.phoneboost.activity.BoostActivity;
import com.alretra.superboost.home.powersave.activitys.BatteryMainActivity;
import com.alretra.superboost.util.MemoryUtils;

public class SuperBoostWidgetProvider extends AppWidgetProvider {

    private final String logTag = SuperBoostWidgetProvider.class.getSimpleName();
    /**
     * Written by refreshWidgetData and read right after by buildWidgetViews within the same
     * main-thread task, so the two must run in that order.
     */
    private int ramPercent;
    private int storagePercent;
    private int batteryLevel;


    /**
     * Same as pushWidgetUpdate, except that it looks up the AppWidgetManager itself, because
     * onRestored does not receive one.
     */
    private void updateWidgets(Context context, int[] appWidgetIds) {
        RemoteViews views = buildWidgetViews(context);
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        appWidgetManager.updateAppWidget(appWidgetIds, views);
    }

    /**
     * Building the views runs inside this posted main-thread task, including the memory, cache and
     * battery reads.
     */
    private void updateWidgetsOnMainThread(final IExecutor executor, final Context context, final int[] appWidgetIds) {
        executor.getMainThread().execute(() -> updateWidgets(context, appWidgetIds));
    }

    private void pushWidgetUpdate(Context context,
                                  AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        RemoteViews views = buildWidgetViews(context);
        appWidgetManager.updateAppWidget(appWidgetIds, views);
    }

    private void pushWidgetUpdateOnMainThread(final IExecutor executor, final Context context,
                                              final AppWidgetManager appWidgetManager, final int[] appWidgetIds) {

        executor.getMainThread().execute(() -> pushWidgetUpdate(context, appWidgetManager, appWidgetIds));
    }

    /**
     * Creates a fresh RemoteViews on every call, so all click targets and images are set again
     * each time rather than patched.
     */
    private RemoteViews buildWidgetViews(Context context) {
        RemoteViews updateViews ;

            updateViews = new RemoteViews(context.getPackageName(),
                    R.layout.super_boot_widget_layout);
            // Shows the main content and hides the permission block, so this layout always renders
            // in its data state.
            updateViews.setViewVisibility(R.id.main_item, View.VISIBLE);
            updateViews.setViewVisibility(R.id.permission_item, View.GONE);

            // Must run before the bitmaps and texts below, which use the percentages it stores in
            // the fields.
            refreshWidgetData(context);

            Logger.log(logTag, " value update " + ramPercent + " " + storagePercent + " " + batteryLevel);

            Intent preIntent = new Intent(context, SplashBoostActivity.class);
            // Storing the intent's own URI form, extras included, as its data makes intents that
            // differ only in extras compare unequal. Because of this, PendingIntent.getActivity
            // with the shared request code 0 keeps each PendingIntent distinct instead of reusing
            // a matching one.
            preIntent.setData(Uri.parse(preIntent.toUri(Intent.URI_INTENT_SCHEME)));
            // NEW_TASK is required to start an activity from a widget's context, and combined with
            // CLEAR_TASK it replaces any existing task instead of stacking on it.
            preIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // FLAG_IMMUTABLE stops the launcher from filling in or changing the intent when it
            // sends it.
            PendingIntent pendingSettingIntent = PendingIntent
                    .getActivity(context, 0, preIntent, PendingIntent.FLAG_IMMUTABLE);

            Intent ramIntent = new Intent(context, BoostActivity.class);
            ramIntent.putExtra("app_boot_click_event", "boot_click_value_widget");
            ramIntent.setData(Uri.parse(ramIntent.toUri(Intent.URI_INTENT_SCHEME)));
            ramIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            PendingIntent pendingRamIntent = PendingIntent
                    .getActivity(context, 0, ramIntent, PendingIntent.FLAG_IMMUTABLE);

            Intent storageIntent = new Intent(context, JunkMainActivity.class);
            storageIntent.putExtra("From Notification", "Yes");
            storageIntent.putExtra("app_boot_click_event", "junk_click.value_widget");
            storageIntent.setData(Uri.parse(storageIntent.toUri(Intent.URI_INTENT_SCHEME)));
            storageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            PendingIntent pendingStorageIntent = PendingIntent
                    .getActivity(context, 0, storageIntent, PendingIntent.FLAG_IMMUTABLE);

            Intent batteryIntent = new Intent(context, BatteryMainActivity.class);
            batteryIntent.putExtra("From Notification", "No");
            batteryIntent.putExtra("app_boot_click_event", "battery_click_value.widget");
            batteryIntent.setData(Uri.parse(batteryIntent.toUri(Intent.URI_INTENT_SCHEME)));
            batteryIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            PendingIntent pendingBatteryIntent = PendingIntent
                    .getActivity(context, 0, batteryIntent, PendingIntent.FLAG_IMMUTABLE);

            Bitmap ramBitmap = WidgetBitmapRenderer.createProgressBitmap(context, ramPercent, 0);
            Bitmap storageBitmap = WidgetBitmapRenderer.createProgressBitmap(context, storagePercent, 1);
            Bitmap batteryBitmap = WidgetBitmapRenderer.createBatteryBitmap(context);

            updateViews.setOnClickPendingIntent(R.id.setting_progess, pendingSettingIntent);

            updateViews.setImageViewBitmap(R.id.ram_image, ramBitmap);
            updateViews.setOnClickPendingIntent(R.id.ram_progess, pendingRamIntent);
            // Label is the number followed by the upper-cased string resource, for example 42
            // becomes "42% " plus that label.
            updateViews.setTextViewText(R.id.ram_text, ramPercent
                    + "% " + context.getString(R.string.ram).toUpperCase());

            updateViews.setImageViewBitmap(R.id.storage_image, storageBitmap);
            updateViews.setOnClickPendingIntent(R.id.storage_progress, pendingStorageIntent);
            updateViews.setTextViewText(R.id.storage_text, storagePercent
                    + "% " + context.getString(R.string.app_cache).toUpperCase());

            updateViews.setImageViewBitmap(R.id.battery_image, batteryBitmap);
            updateViews.setOnClickPendingIntent(R.id.battery_progess, pendingBatteryIntent);
            updateViews.setTextViewText(R.id.battery_text, batteryLevel + "%");
        return updateViews;
    }


    /**
     * Fills storagePercent from CacheManager and ramPercent from MemoryUtils, truncating the RAM
     * value to an int, then reads the battery level.
     */
    private void refreshWidgetData(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(info);
        CacheManager manager = CacheManager.getInstance(context);
        storagePercent = manager.getCachePercent();
        ramPercent = (int) MemoryUtils.getRamUsagePercent();

        // Passing a null receiver registers nothing and only returns the last sticky
        // ACTION_BATTERY_CHANGED intent, or null if none exists.
        Intent batteryStatus = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (batteryStatus != null) {
            batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            // How full is the battery?
            final int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            // An unchanged level returns early, but the RAM and cache fields have already been
            // refreshed, so skipping the assignment changes nothing. For example, a stored 57 and
            // a reported 57 return here with 57 kept.
            if (batteryLevel == level) {
                return;
            }
            batteryLevel = level;
        } else {
            // With no battery broadcast available, the widget shows 100%.
            batteryLevel = 100;
        }

    }

    /**
     * Called after a backup restore with the newly assigned ids, which are the ones redrawn here,
     * since the old ids no longer point to live widgets.
     */
    @Override
    public void onRestored(final Context context, int[] oldWidgetIds, int[] appWidgetIds) {
        super.onRestored(context, oldWidgetIds, appWidgetIds);

        IExecutor executor = new ExecutorImpl(new MainThreadImpl());
        executor.getLocalIO().execute(() -> updateWidgetsOnMainThread(executor, context, appWidgetIds));


    }

    @Override
    public void onUpdate(final Context context, final AppWidgetManager appWidgetManager,
                         final int[] appWidgetIds) {

        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // A new executor is created for each broadcast, so no executor state carries over between
        // updates.
        IExecutor executor = new ExecutorImpl(new MainThreadImpl());

        // Uses the AppWidgetManager handed in by the framework and redraws every id in the batch
        // with one shared RemoteViews.
        executor.getLocalIO().execute(() -> pushWidgetUpdateOnMainThread(executor, context, appWidgetManager, appWidgetIds));
    }

}
