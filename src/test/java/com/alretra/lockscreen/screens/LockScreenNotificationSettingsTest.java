/*
 * Checks how the hide and silent-filter settings in LockPrefs shape the list that
 * NotificationListener returns from getLockScreenNotifications. Notifications are added to the
 * shadow listener before onListenerConnected. The settings are changed either by taps on
 * NotificationLockScreenActivity or by a direct LockPrefs call made before the listener connects.
 */
package com.alretra.lockscreen.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.Looper;
import android.service.notification.StatusBarNotification;

import com.alretra.dortanix.R;
import com.alretra.launcher3.notification.NotificationListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.common.lock.prefs.LockPrefs;
import testenv.TouchKt;

/** The lock screen's notification settings, applied by the notification listener. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenNotificationSettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Only the priority differs between the notifications of a test: in the first test the
     * PRIORITY_HIGH one stays and the PRIORITY_MIN one is dropped once silent ones are filtered.
     */
    private static Notification notification(int priority) {
        return new Notification.Builder(RuntimeEnvironment.getApplication(), "c")
                .setSmallIcon(R.drawable.ic_app_lock).setContentTitle("t").setPriority(priority).build();
    }

    @Test
    public void filteringSilentNotificationsDropsThemFromTheLockScreen() {
        NotificationListener listener = Robolectric.buildService(NotificationListener.class).create().get();
        shadowOf(listener).addActiveNotification("com.example.chat", 1, notification(Notification.PRIORITY_HIGH));
        shadowOf(listener).addActiveNotification("com.example.promo", 2, notification(Notification.PRIORITY_MIN));
        listener.onListenerConnected();
        // With neither setting on, both active notifications are on the lock screen.
        assertEquals(2, listener.getLockScreenNotifications().size());

        NotificationLockScreenActivity screen = Robolectric.buildActivity(NotificationLockScreenActivity.class,
                new Intent(app, NotificationLockScreenActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Each tap flips the switch, so two taps leave hiding off again. Otherwise hiding would
        // empty the list and mask the filter check below.
        TouchKt.tapThroughWindow(screen.findViewById(R.id.switchHideNotify)); // on and off again
        assertTrue(LockPrefs.isHideNotification(app));
        TouchKt.tapThroughWindow(screen.findViewById(R.id.switchHideNotify));
        assertFalse(LockPrefs.isHideNotification(app));
        TouchKt.tapThroughWindow(screen.findViewById(R.id.filterSilentNoti));

        assertTrue(LockPrefs.isFilterSilentNotification(app));
        // The list is read again without reconnecting the listener, and the MIN notification is
        // already gone, so the preference change reaches the list.
        assertEquals(1, listener.getLockScreenNotifications().size());
        StatusBarNotification left = listener.getLockScreenNotifications().get(0);
        assertEquals("com.example.chat", left.getPackageName());
    }

    @Test
    public void hidingNotificationsLeavesTheLockScreenEmpty() {
        NotificationListener listener = Robolectric.buildService(NotificationListener.class).create().get();
        shadowOf(listener).addActiveNotification("com.example.chat", 1, notification(Notification.PRIORITY_HIGH));
        // Hiding is set before the listener connects, so the one active notification never reaches
        // the lock-screen list.
        LockPrefs.setHideNotification(app, true);
        listener.onListenerConnected();
        assertEquals(0, listener.getLockScreenNotifications().size());
    }
}
