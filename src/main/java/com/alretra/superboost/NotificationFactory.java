/*
 * Builds the Super Boost notification on the boost channel. It shows either a just-cleaned message
 * or the share of memory in use, and a tap opens the boost splash screen.
 */
package com.alretra.superboost;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.alretra.dortanix.R;
import com.alretra.dortanix.notifications.NotificationChannelHelper;

/**
 * The Super Boost status notification (shown while boost is on): memory in use, or "optimized"
 * right after a clean. A tap opens the Super Boost dashboard's splash.
 */
public final class NotificationFactory {
    private NotificationFactory() {
    }

    public static Notification createBoostNotification(Context context, boolean justCleaned) {
        // The channel is created first, so the channel id given to the builder exists before the
        // notification is posted.
        NotificationChannelHelper.createChannels(context);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        // Used memory as a whole percentage, multiplied in long before dividing: a total of 4000
        // MB with 1000 MB free gives 3000*100/4000 = 75. A zero total gives 0 instead of dividing
        // by zero.
        int used = info.totalMem > 0 ? (int) ((info.totalMem - info.availMem) * 100 / info.totalMem) : 0;
        Intent open = new Intent().setClassName(context, "com.alretra.superboost.activity.SplashBoostActivity")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return new NotificationCompat.Builder(context, NotificationChannelHelper.CHANNEL_BOOST)
                .setSmallIcon(R.drawable.ic_card_powerboost)
                .setContentTitle(context.getString(R.string.phone_boost))
                .setContentText(justCleaned ? context.getString(R.string.already_cleaned) : "RAM " + used + "%")
                .setOnlyAlertOnce(true)
                .setContentIntent(PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT))
                .build();
    }
}
