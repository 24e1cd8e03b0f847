package com.alretra.superboost.broadcast;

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
import com.alretra.superboost.home.phoneboost.activity.BoostScanActivity;

/**
 * Shows the same boost notification for both package installs and package removals; any other
 * action is ignored.
 */
public class AppInstallUninstallReceiver extends BroadcastReceiver {
    public void showBoostNotification(Context context) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                R.layout.notification_boost);
        Intent launchIntent = new Intent(context, BoostScanActivity.class);
        launchIntent.putExtra("From Notification", "Yes");

        // Request code 0 is constant, so every notification from here shares one PendingIntent;
        // the "From Notification" extra marks launches that come from it.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, launchIntent,
                PendingIntent.FLAG_IMMUTABLE);

        NotificationManager manager = (NotificationManager) context.getSystemService(
                Context.NOTIFICATION_SERVICE);
        // Channels only exist from API 26, where posting to the "app_boost_ios" channel fails
        // unless it has been created beforehand.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannelHelper.createNotificationChannels(context);
        }
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context, "app_boost_ios");
        builder.setSmallIcon(R.drawable.ic_notification_boost);
        builder.setColor(context.getColor(R.color.term_color));
        builder.setAutoCancel(true);
        builder.setOngoing(false);
        builder.setOnlyAlertOnce(true);
        builder.setPriority(2);
        builder.setVisibility(1);

        builder.setCustomContentView(remoteViews);
        builder.setContentIntent(pendingIntent);
        builder.setShowWhen(false);
        builder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());

        Notification notification = builder.build();
        // Fixed id 2 makes each install or uninstall replace the previous boost notification
        // instead of adding another.
        manager.notify(2, notification);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction()
                .equals("android.intent.action.PACKAGE_ADDED")) {
            showBoostNotification(context);
        } else if (intent.getAction()
                .equals("android.intent.action.PACKAGE_REMOVED")) {
            showBoostNotification(context);
        }
    }
}
