/*
 * Receives push messages and shows each one as a notification only while the application reports
 * notifications enabled; new registration tokens are only logged.
 */
package com.alretra.dortanix.notifications;

import com.alretra.applockfingerprint.common.Logger;
import com.alretra.dortanix.LauncherApplication;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Locale;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // When notifications are disabled the message is dropped after the base call, so nothing
        // is shown.
        if (!((LauncherApplication) getApplication()).isNotificationEnabled()) return;

        NotificationChannelHelper.showNotification(this, remoteMessage);
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Logger.log("MyFirebaseMsgService", String.format(Locale.getDefault(), "token firebase: %s", token));
    }
}
