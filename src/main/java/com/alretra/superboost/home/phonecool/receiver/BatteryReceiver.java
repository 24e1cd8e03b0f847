/*
 * Reacts to battery-changed and power-connected broadcasts. It posts throttled low-battery and
 * charger reminders, stores the battery level and temperature in AppConfig, and refreshes the
 * home-screen widget. Each broadcast first refreshes the RAM and cache percentages into fields,
 * which buildWidgetViews later reads together with the last battery level. The widget refresh goes
 * to the local IO executor and is then posted to the main-thread executor. There the RemoteViews
 * are built and pushed to the SuperBoostWidgetProvider widgets. The change check and the 30-minute
 * throttles live in instance fields, so they hold only while the same receiver instance keeps
 * receiving broadcasts.
 */
package com.alretra.superboost.home.phonecool.receiver;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.alretra.applockfingerprint.common.Logger;
import com.alretra.dortanix.R;
import com.alretra.dortanix.notifications.NotificationChannelHelper;
import com.alretra.dortanix.weather.data.ExecutorImpl;
import com.alretra.dortanix.weather.data.IExecutor;
import com.alretra.dortanix.weather.data.MainThreadImpl;
import com.alretra.superboost.feature.storage.CacheManager;
import com.alretra.superboost.util.AppConfig;
import com.alretra.superboost.util.MemoryUtils;
import com.alretra.superboost.home.junkclean.activitys.JunkMainActivity;
import com.alretra.superboost.home.phoneboost.activity.BoostActivity;
import com.alretra.superboost.home.powersave.activitys.BatteryMainActivity;
import com.alretra.superboost.widget.SuperBoostWidgetProvider;
import com.alretra.superboost.widget.WidgetBitmapRenderer;

import java.util.Date;

public class BatteryReceiver extends BroadcastReceiver {
    /**
     * Percentages shown on the widget. They start at 0 and keep their last value when
     * refreshMemoryStats fails.
     */
    private int ramPercent = 0;
    private int storagePercent = 0;
    /**
     * Last battery level seen. Starting at 0 means the first broadcast with any non-zero level
     * counts as a change.
     */
    private int batteryLevel = 0;
    /**
     * Epoch-millisecond times of the last reminder of each kind. Starting at 0 makes the first gap
     * huge, so the first qualifying event notifies.
     */
    private long lastLowBatteryNotifyTime;
    private long lastPowerConnectNotifyTime;
    /**
     * Used only as the log tag.
     */
    private final String widgetName = SuperBoostWidgetProvider.class.getSimpleName();

    /**
     * Runs on the main thread via postWidgetUpdate. Targeting a ComponentName updates every placed
     * instance of this widget at once.
     */
    private void updateWidget(Context context) {
        RemoteViews remoteViews = buildWidgetViews(context, batteryLevel);
        ComponentName thisWidget = new ComponentName(context, SuperBoostWidgetProvider.class);
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        manager.updateAppWidget(thisWidget, remoteViews);
    }


    private void postWidgetUpdate(IExecutor executor, Context context) {
        executor.getMainThread()
                .execute(() -> {
                    updateWidget(context);
                });
    }


    /**
     * The parameter shadows the field of the same name; updateWidget passes the field, so both
     * hold the same value. The main panel is shown and the permission panel hidden.
     */
    private RemoteViews buildWidgetViews(Context context, int batteryLevel) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.super_boot_widget_layout);
        remoteViews.setViewVisibility(R.id.main_item, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.permission_item, View.GONE);

        Logger.log(widgetName, " value update " + ramPercent + " " + storagePercent + " " + batteryLevel);
        Intent app_boost = new Intent(context, BoostActivity.class);
        // Setting an intent: URI as data makes it part of PendingIntent matching. The three tap
        // intents also differ by target activity, so sharing request code 0 does not merge them.
        app_boost.setData(Uri.parse(app_boost.toUri(Intent.URI_INTENT_SCHEME)));
        app_boost.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent resultPendingIntent_boost = PendingIntent.getActivity(
                context,
                0 /* Request code */, app_boost,
                PendingIntent.FLAG_IMMUTABLE
        );

        Intent junk_clean = new Intent(context, JunkMainActivity.class);
        // The storage tap carries "Yes" for the notification extra, while the battery tap below
        // carries "No".
        junk_clean.putExtra("From Notification", "Yes");
        junk_clean.setData(Uri.parse(app_boost.toUri(Intent.URI_INTENT_SCHEME)));
        junk_clean.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent resultPendingIntent_junk = PendingIntent.getActivity(
                context,
                0, /* Request code */
                junk_clean,
                PendingIntent.FLAG_IMMUTABLE
        );

        Intent battery_optimation = new Intent(context, BatteryMainActivity.class);
        battery_optimation.putExtra("From Notification", "No");
        battery_optimation.setData(Uri.parse(app_boost.toUri(Intent.URI_INTENT_SCHEME)));
        battery_optimation.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent resultPendingIntent_battery = PendingIntent.getActivity(
                context,
                0, /* Request code */
                battery_optimation,
                PendingIntent.FLAG_IMMUTABLE
        );

        // The bitmaps are drawn from the current field values, so they reflect the latest memory
        // refresh and battery change.
        Bitmap ram_bitmap = WidgetBitmapRenderer.createProgressBitmap(context, ramPercent, 0);
        Bitmap storage_bitmap = WidgetBitmapRenderer.createProgressBitmap(context, storagePercent, 1);
        Bitmap battery_bitmap = WidgetBitmapRenderer.createBatteryBitmap(context, batteryLevel);
        remoteViews.setImageViewBitmap(R.id.ram_image, ram_bitmap);
        remoteViews.setOnClickPendingIntent(R.id.ram_progess, resultPendingIntent_boost);
        // For example, ramPercent 45 gives "45% " followed by the upper-cased ram string.
        remoteViews.setTextViewText(R.id.ram_text, ramPercent + "% " + context.getString(R.string.ram).toUpperCase());
        remoteViews.setImageViewBitmap(R.id.storage_image, storage_bitmap);
        remoteViews.setOnClickPendingIntent(R.id.storage_progress, resultPendingIntent_junk);
        remoteViews.setTextViewText(R.id.storage_text, storagePercent + "% " + context.getString(R.string.app_cache).toUpperCase());
        remoteViews.setImageViewBitmap(R.id.battery_image, battery_bitmap);
        remoteViews.setOnClickPendingIntent(R.id.battery_progess, resultPendingIntent_battery);
        remoteViews.setTextViewText(R.id.battery_text, batteryLevel + "%");
        return remoteViews;
    }

    /**
     * Fills storagePercent from CacheManager and ramPercent from MemoryUtils, and swallows any
     * exception. If the storage call throws, the RAM value is not refreshed either, because it
     * comes second.
     */
    private void refreshMemoryStats(Context context) {
        try {
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            activityManager.getMemoryInfo(mi);

            storagePercent = CacheManager.getInstance(context).getStoragePercent();
            ramPercent = (int) MemoryUtils.getRamPercent();


        } catch (Exception e) {
            //do nothing
        }
    }

    /**
     * Reminder for a connected charger; it reuses the clean layout and opens JunkMainActivity.
     */
    public void showPowerConnectedNotification(Context context) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_clean);
        Intent notificationIntent = new Intent(context, JunkMainActivity.class);
        notificationIntent.putExtra("From Notification", "Yes");
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannelHelper.createChannels(context);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "app_boost_ios");
        builder.setSmallIcon(R.drawable.ic_clean_logo_notification);
        builder.setColor(context.getColor(R.color.term_color));
        builder.setAutoCancel(true);
        builder.setOngoing(false);
        builder.setPriority(NotificationCompat.PRIORITY_MAX);
        // Public visibility shows the full content on the lock screen. setShowWhen(false) hides
        // the timestamp.
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        builder.setCustomContentView(remoteViews);
        builder.setContentIntent(pendingIntent);
        builder.setShowWhen(false);
        builder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
        Notification notification = builder.build();
        // Id 2 is the same as the low-battery reminder and AlarmReceiver's reminders, so this
        // replaces whichever is showing.
        manager.notify(2, notification);
    }

    /**
     * Low-battery reminder on the "launcher_ios" channel that opens BatteryMainActivity.
     */
    public void showLowBatteryNotification(Context context) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_battery);
        Intent notificationIntent = new Intent(context, BatteryMainActivity.class);
        notificationIntent.putExtra("From Notification", "Yes");
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannelHelper.createChannels(context);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "launcher_ios");
        builder.setSmallIcon(R.drawable.ic_battery_notificationbar);
        builder.setColor(context.getColor(R.color.term_color));
        builder.setAutoCancel(true);
        builder.setOngoing(false);
        builder.setPriority(NotificationCompat.PRIORITY_MAX);
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        builder.setCustomContentView(remoteViews);
        builder.setContentIntent(pendingIntent);
        builder.setShowWhen(false);
        builder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
        Notification notification = builder.build();
        manager.notify(2, notification);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Memory stats are refreshed for every broadcast, including those whose action is ignored
        // below.
        refreshMemoryStats(context);
        if (intent != null && intent.getAction() != null) {
            if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
                // A missing level extra reads as 0. While the field is also 0, that broadcast
                // counts as no change.
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                // Only a changed level leads to the reminder check, the stored config and a widget
                // refresh. Broadcasts that change only temperature or charging state are skipped.
                if (batteryLevel != level) {
                    batteryLevel = level;
                    if (batteryLevel < 20) {
                        long gap = new Date().getTime() - lastLowBatteryNotifyTime;
                        // The throttle is 1000 * 60 * 30 = 1,800,000 ms. A reminder at minute 0
                        // blocks further low-battery reminders until minute 30, however often the
                        // level drops.
                        if (gap >= 1000 * 60 * 30) {
                            showLowBatteryNotification(context);
                            // The timestamp is updated only when a reminder is posted, so skipped
                            // events do not extend the wait.
                            lastLowBatteryNotifyTime = new Date().getTime();
                        }
                    }
                    AppConfig.load(context);
                    // EXTRA_TEMPERATURE is in tenths of a degree Celsius, and integer division
                    // truncates; for example, 315 becomes "31".
                    String temp = "" + intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10;
                    AppConfig.setTemperature(temp);
                    AppConfig.setBatteryLevel("" + batteryLevel);
                    // A new executor is created per change. The widget is built later on the main
                    // thread, using ramPercent and storagePercent as they are at that time.
                    IExecutor executor = new ExecutorImpl(new MainThreadImpl());
                    executor.getLocalIO().execute(() -> {
                        postWidgetUpdate(executor, context);
                    });
                }
            } else if (intent.getAction().equals(Intent.ACTION_POWER_CONNECTED)) {
                // Power-connected reminders keep their own timestamp, so they are limited to one
                // per 30 minutes independently of low-battery reminders.
                long gap = new Date().getTime() - lastPowerConnectNotifyTime;
                if (gap >= 1000 * 60 * 30) {
                    showPowerConnectedNotification(context);
                    lastPowerConnectNotifyTime = new Date().getTime();
                }
            }
        }
    }
}
