package com.alretra.dortanix.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.alretra.dortanix.R;
import com.google.firebase.messaging.RemoteMessage;

/**
 * The notification channels of the old features: "app_boost_ios" (Super Boost reminders and its
 * status notification), "launcher_ios" (launcher reminders such as battery), "weather_location"
 * (location updates for weather) and "push" (messages from Firebase), and the push notification.
 */
public class NotificationChannelHelper {

    public static final String CHANNEL_BOOST = "app_boost_ios";
    public static final String CHANNEL_LAUNCHER = "launcher_ios";
    public static final String CHANNEL_LOCATION = "weather_location";
    public static final String CHANNEL_PUSH = "push";

    private static void create(Context context, String id, String name, int importance) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null && manager.getNotificationChannel(id) == null) {
            manager.createNotificationChannel(new NotificationChannel(id, name, importance));
        }
    }

    /** The Super Boost and launcher reminder channels. */
    public static void createChannels(Context context) {
        create(context, CHANNEL_BOOST, "Super Boost", NotificationManager.IMPORTANCE_HIGH);
        create(context, CHANNEL_LAUNCHER, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
    }

    public static void createNotificationChannels(Context context) {
        createChannels(context);
    }

    /** The channel of the weather location service. */
    public static void createNotificationChannel(Context context) {
        create(context, CHANNEL_LOCATION, "Weather", NotificationManager.IMPORTANCE_LOW);
    }

    /**
     * Shows a pushed message: its notification title and body, or else its "title" and "body"
     * data; a message with neither shows nothing. A tap opens the app.
     */
    public static void showNotification(Context context, RemoteMessage remoteMessage) {
        String title = null;
        String body = null;
        if (remoteMessage.getNotification() != null) {
            title = remoteMessage.getNotification().getTitle();
            body = remoteMessage.getNotification().getBody();
        }
        if (title == null && body == null) {
            title = remoteMessage.getData().get("title");
            body = remoteMessage.getData().get("body");
        }
        if (title == null && body == null) return;
        create(context, CHANNEL_PUSH, "Push", NotificationManager.IMPORTANCE_DEFAULT);
        Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (open == null) open = new Intent();
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_PUSH)
                .setSmallIcon(R.drawable.ic_card_notification)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.notify((int) (System.currentTimeMillis() & 0x7fffffff), builder.build());
        }
    }
}
