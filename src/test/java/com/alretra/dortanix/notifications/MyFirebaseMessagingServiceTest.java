/*
 * Drives the Firebase messaging service under Robolectric by handing it data-only RemoteMessages
 * and then checking the shadow NotificationManager for what was posted. Each test builds its own
 * service, so the notifications counted and the enabled flag are only those set within that test.
 */
package com.alretra.dortanix.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A pushed message becomes a notification on the "push" channel. */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    /**
     * The manager is looked up from the application on each call rather than held in a field, so
     * every shadow read below goes to the application's notification manager.
     */
    private NotificationManager manager() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void pushedMessageIsShown() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage.Builder("app@fcm.googleapis.com")
                .addData("title", "Storm tonight").addData("body", "Wind 80 km/h").build());

        // Exactly one notification must be posted, so index 0 on the next line is the one made
        // from this message.
        assertEquals(1, shadowOf(manager()).size());
        Notification n = shadowOf(manager()).getAllNotifications().get(0);
        assertEquals("push", n.getChannelId());
        assertEquals("Storm tonight", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Wind 80 km/h", n.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void messageWithoutTextShowsNothing() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage.Builder("app@fcm.googleapis.com").addData("kind", "sync").build());
        // The data carries neither a "title" nor a "body" key, so a count of zero shows that the
        // service posts nothing for such a message.
        assertEquals(0, shadowOf(manager()).size());
    }

    @Test
    public void messagesAreDroppedWhenNotificationsAreOff() {
        // Notifications are turned off before the service is built, so they are already off when
        // the message arrives.
        shadowOf(manager()).setNotificationsEnabled(false);
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage.Builder("app@fcm.googleapis.com").addData("title", "Hi").build());
        assertTrue(shadowOf(manager()).getAllNotifications().isEmpty());
    }
}
