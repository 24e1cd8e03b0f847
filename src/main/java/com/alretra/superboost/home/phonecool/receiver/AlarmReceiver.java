/*
 * Handles a scheduled alarm broadcast. When the stored count is positive, it sets the next alarm
 * time, re-schedules through AdController and then posts at most one reminder notification. A low
 * stored battery level takes precedence and shows the battery reminder. Otherwise a stored index
 * rotates through the clean, boost and cool reminders. Each reminder uses a custom RemoteViews
 * layout inside the decorated system frame, with a tap intent to the matching screen. All of them
 * use notification id 2, so a new reminder replaces the one already showing.
 */
package com.alretra.superboost.home.phonecool.receiver;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.alretra.dortanix.R;
import com.alretra.dortanix.notifications.NotificationChannelHelper;
import com.alretra.superboost.core.alarm.scheduler.AdController;
import com.alretra.superboost.util.AppConfig;
import com.alretra.superboost.home.junkclean.activitys.JunkMainActivity;
import com.alretra.superboost.home.phoneboost.activity.BoostScanActivity;
import com.alretra.superboost.home.phonecool.activitys.AnalysisActivity;
import com.alretra.superboost.home.powersave.activitys.BatteryMainActivity;

import java.util.Date;

public class AlarmReceiver extends BroadcastReceiver {
    /**
     * Kept in a static field and reassigned on each alarm before it is handed to
     * AdController.schedule.
     */
    private static ActivityManager activityManager;

    /**
     * Posts the boost reminder that opens BoostScanActivity, marking the launch with the "From
     * Notification" extra set to "Yes".
     */
    public void showBoostNotification(Context context) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_boost);

        Intent notificationIntent = new Intent(context, BoostScanActivity.class);
        notificationIntent.putExtra("From Notification", "Yes");
        // All four reminders share request code 0. Their PendingIntents stay distinct because the
        // target activities differ. FLAG_IMMUTABLE states the mutability that newer Android
        // versions require.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // From API 26 a notification is shown only on an existing channel, so channels are set up
        // before every post rather than once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannelHelper.createChannels(context);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "app_boost_ios");

        builder.setSmallIcon(R.drawable.notification_ic_speedup);
        // Auto-cancel dismisses the reminder when it is tapped. Ongoing false lets the user swipe
        // it away.
        builder.setAutoCancel(true);
        builder.setOngoing(false);
        builder.setCustomContentView(remoteViews);
        builder.setContentIntent(pendingIntent);
        // The decorated style wraps the custom layout in the standard system header and icon.
        builder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
        // PRIORITY_HIGH only affects devices below API 26; from 26 on, importance comes from the
        // channel.
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);

        Notification notification = builder.build();
        // Id 2 is shared with the other reminders here and in BatteryReceiver, so posting replaces
        // whatever reminder is showing.
        manager.notify(2, notification);
    }

    /**
     * Built the same way as the boost reminder, but it targets JunkMainActivity with the clean
     * layout and uses PRIORITY_MAX.
     */
    public void showCleanNotification(Context context) {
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
        builder.setAutoCancel(true);
        builder.setOngoing(false);
        builder.setCustomContentView(remoteViews);
        builder.setContentIntent(pendingIntent);
        builder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
        builder.setPriority(NotificationCompat.PRIORITY_MAX);

        Notification notification = builder.build();
        manager.notify(2, notification);
    }

    /**
     * Cool reminder that opens AnalysisActivity with the cool layout; otherwise it is built like
     * the boost reminder.
     */
    public void showCoolNotification(Context context) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_cool);

        Intent notificationIntent = new Intent(context, AnalysisActivity.class);
        notificationIntent.putExtra("From Notification", "Yes");
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannelHelper.createChannels(context);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "app_boost_ios");

        builder.setSmallIcon(R.drawable.ic_notification_small_temperature);
        builder.setAutoCancel(true);
        builder.setOngoing(false);
        builder.setCustomContentView(remoteViews);
        builder.setContentIntent(pendingIntent);
        builder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);

        Notification notification = builder.build();
        manager.notify(2, notification);
    }

    /**
     * Battery reminder that opens BatteryMainActivity; unlike the others it posts on the
     * "launcher_ios" channel.
     */
    public void showBatteryNotification(Context context) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_battery);

        Intent notificationIntent = new Intent(context, BatteryMainActivity.class);
        notificationIntent.putExtra("From Notification", "Yes");
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannelHelper.createChannels(context);
        }
        NotificationCompat.Builder builder = new
                NotificationCompat.Builder(context, "launcher_ios");

        builder.setSmallIcon(R.drawable.ic_battery_notificationbar);
        builder.setAutoCancel(true);
        builder.setOngoing(false);
        builder.setCustomContentView(remoteViews);
        builder.setContentIntent(pendingIntent);
        builder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
        builder.setPriority(NotificationCompat.PRIORITY_MAX);

        Notification notification = builder.build();
        manager.notify(2, notification);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Reloads stored settings so the count and interval below are current. Both are strings,
        // and a non-numeric value makes parseInt or parseLong throw out of onReceive.
        AppConfig.load(context);
        if (Integer.parseInt(AppConfig.count) > 0) {
            // The interval is treated as a millisecond offset from now; for example, "3600000"
            // puts the next alarm one hour ahead.
            AdController.nextAlarmTime = new Date(Long.parseLong(AppConfig.interval) + System.currentTimeMillis());
            activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Scheduling happens before any notification, so the next alarm is set even when this
            // one posts nothing.
            AdController.schedule(context, AdController.prepare(context), activityManager);
            // Holds the index to store next. It stays "0" unless a case below changes it, and "0"
            // restarts the rotation.
            String s = "0";
            //Show Battery
            AppConfig.load(context);
            // Below 20 percent the battery reminder wins and the method returns early. The
            // rotation index is left unchanged, so a later alarm resumes where it stopped.
            if (Integer.parseInt(AppConfig.getBatteryLevel()) < 20) {
                showBatteryNotification(context);
                return;
            }
            // Show clean, boost, cool
            int k = Integer.parseInt(AppConfig.getNotificationIndex());
            // Index 0 shows clean and stores 1; 1 shows boost and stores 2; 2 shows cool and
            // stores 3; 3 stores 0. So four alarms in a row give clean, boost, cool, then the
            // battery check.
            switch (k) {
                case 0:
                    showCleanNotification(context);
                    s = "1";
                    break;
                case 1:
                    showBoostNotification(context);
                    s = "2";
                    break;
                case 2:
                    showCoolNotification(context);
                    s = "3";
                    break;
                case 3:
                    if (Integer.parseInt(AppConfig.getBatteryLevel()) < 20) {
                        showBatteryNotification(context);
                    }
                    break;
                // An index outside 0 to 3 returns without storing a new index, so the same value
                // is read again on every later alarm.
                default:
                    return;
            }
            AppConfig.setNotificationIndex(s);
        }
    }
}
