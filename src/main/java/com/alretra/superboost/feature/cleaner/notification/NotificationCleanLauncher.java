package com.alretra.superboost.feature.cleaner.notification;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

/** Opens the notification cleaner (its splash screen, which goes on to the cleaner list). */
public final class NotificationCleanLauncher {
    static final String SCREEN = "com.alretra.superboost.home.noticlean.ui.NCSplashActivity";

    private NotificationCleanLauncher() {}

    /** Returns false when the cleaner screen is not part of this build. */
    public static boolean open(Context context) {
        Intent intent = new Intent().setClassName(context, SCREEN)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
