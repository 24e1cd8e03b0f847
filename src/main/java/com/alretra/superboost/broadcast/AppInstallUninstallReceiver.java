/*
 * Posts a boost notification that opens the boost scan screen whenever a package is added or
 * removed. On a fresh install, but not an update, it also searches the public Downloads folder for
 * an APK whose package name matches the new app. If it finds one, it opens a dialog offering to
 * delete that file. The dialog is independent of the notification and can be turned off with a
 * stored preference that defaults to on.
 */
package com.alretra.superboost.broadcast;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.alretra.dortanix.R;
import com.alretra.dortanix.notifications.NotificationChannelHelper;
import com.alretra.superboost.common.data.local.prefs.PrefsManager;
import com.alretra.superboost.home.junkclean.activitys.ApkCleanAfterInstallDialog;
import com.alretra.superboost.home.phoneboost.activity.BoostScanActivity;

import java.io.File;

public class AppInstallUninstallReceiver extends BroadcastReceiver {
    public void showBoostNotification(Context context) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                R.layout.notification_boost);
        Intent launchIntent = new Intent(context, BoostScanActivity.class);
        // The string extra marks this launch as coming from the notification.
        launchIntent.putExtra("From Notification", "Yes");

        // Request code 0 with no update flag means every post reuses the same PendingIntent
        // identity. The explicit FLAG_IMMUTABLE is required on Android 12 and later.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, launchIntent,
                PendingIntent.FLAG_IMMUTABLE);

        NotificationManager manager = (NotificationManager) context.getSystemService(
                Context.NOTIFICATION_SERVICE);
        // From Android 8 a notification is dropped unless its channel exists, so the channels are
        // created before building. The builder below posts to "app_boost_ios".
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
        builder.setPriority(NotificationCompat.PRIORITY_MAX);
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);

        builder.setCustomContentView(remoteViews);
        builder.setContentIntent(pendingIntent);
        builder.setShowWhen(false);
        builder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());

        Notification notification = builder.build();
        // The id is fixed at 2, so a burst of install and remove broadcasts replaces one
        // notification instead of stacking. setOnlyAlertOnce keeps a replacement that is still
        // showing from alerting again.
        manager.notify(2, notification);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction()
                .equals("android.intent.action.PACKAGE_ADDED")) {
            showBoostNotification(context);
            // EXTRA_REPLACING is true for an update of an already installed app, so only first
            // installs reach the APK check. The data URI is "package:<name>", and its
            // scheme-specific part is the bare name, e.g. "package:com.example.game" gives
            // "com.example.game".
            if (!intent.getBooleanExtra(Intent.EXTRA_REPLACING, false) && intent.getData() != null) {
                offerApkClean(context, intent.getData().getSchemeSpecificPart());
            }
        } else if (intent.getAction()
                .equals("android.intent.action.PACKAGE_REMOVED")) {
            showBoostNotification(context);
        }
    }

    /**
     * After a new install, offers to delete the app's installation file when it lies in Downloads
     * (unless the user chose not to be asked again).
     */
    private void offerApkClean(Context context, String packageName) {
        // An absent preference reads as true, so the prompt is on until the user turns it off.
        if (!PrefsManager.INSTANCE.init(context).getBoolean("pref_key_apk_clean_prompt", true)) return;
        // listFiles returns null when the folder is missing or unreadable; the loop below then
        // iterates an empty array.
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).listFiles();
        PackageManager pm = context.getPackageManager();
        for (File file : files == null ? new File[0] : files) {
            // Only names ending in ".apk" are parsed. getPackageArchiveInfo yields null for files
            // it cannot read as packages, and those are skipped.
            PackageInfo archive = file.getName().endsWith(".apk") ? pm.getPackageArchiveInfo(file.getPath(), 0) : null;
            if (archive == null || !packageName.equals(archive.packageName)) continue;
            ApplicationInfo installed;
            try {
                // If the package can no longer be found, the method stops without prompting for
                // any file.
                installed = pm.getApplicationInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                return;
            }
            // FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context has no task. The icon
            // URI combines the package with the numeric icon resource id of the installed app.
            context.startActivity(new Intent(context, ApkCleanAfterInstallDialog.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra("app_title_extra", String.valueOf(pm.getApplicationLabel(installed)))
                    .putExtra("app_icon_uri_extra", "android.resource://" + packageName + "/" + installed.icon)
                    .putExtra("apk_path_extra", file.getPath()).putExtra("apk_size_extra", file.length()));
            // At most one dialog is shown, for the first matching APK in listing order.
            return;
        }
    }
}
