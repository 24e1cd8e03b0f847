/*
 * Checks the notification listener service behind launcher badges. It confirms that the service is
 * declared for the listener interface under the bind permission, and that posts and removals reach
 * the registered NotificationsChangedListener and change the app's badge count. It also checks
 * that shouldBeFilteredOut drops ongoing notifications and ones with no content. The listener is
 * static on the service class, so the first test sets it before creating the service and clears it
 * at the end. Counts are read only after the main looper is idled.
 */
package com.android.launcher3.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Process;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.android.launcher3.util.PackageUserKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** Notification badges come from the app's notification listener. */
@RunWith(RobolectricTestRunner.class)
public class LauncherNotificationServiceTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Builds a record for pkg under the current user, posted now; pkg is passed as both package
     * names, and id tells apart records of the same package.
     */
    private static StatusBarNotification sbn(String pkg, int id, Notification n) {
        return new StatusBarNotification(pkg, pkg, id, null, 10001, 0, n,
                Process.myUserHandle(), null, System.currentTimeMillis());
    }

    /**
     * A titled notification whose number feeds the badge count; a number of 0 still counts as one,
     * as the counts below show.
     */
    private Notification message(String title, int number) {
        return new Notification.Builder(app, "c").setContentTitle(title).setNumber(number)
                .setSmallIcon(android.R.drawable.ic_dialog_info).build();
    }

    @Test
    public void postedNotificationsBadgeTheirAppUntilRemoved() {
        // Registered as the system binds a listener: the settings screen points at this component.
        List<ResolveInfo> services = app.getPackageManager().queryIntentServices(
                new Intent(NotificationListenerService.SERVICE_INTERFACE).setPackage(app.getPackageName()), 0);
        // Picks this app's own listener from the services resolved for the listener intent;
        // orElseThrow fails the test if none is declared.
        ResolveInfo badges = services.stream().filter(r -> r.serviceInfo.name.equals(
                LauncherNotificationService.class.getName())).findFirst().orElseThrow();
        // With this permission on the service, only a holder of the bind permission, which is the
        // system, can bind it.
        assertEquals("android.permission.BIND_NOTIFICATION_LISTENER_SERVICE", badges.serviceInfo.permission);

        List<String> told = new ArrayList<>();
        // Each callback is recorded as a string so that order, package and the out flag can be
        // compared in one assertion.
        LauncherNotificationService.setListener(new NotificationsChangedListener() {
            @Override public void onNotificationPosted(PackageUserKey key, NotificationKeyData data, boolean out) {
                told.add("posted " + key.mPackageName + " " + out);
            }
            @Override public void onNotificationRemoved(PackageUserKey key, NotificationKeyData data) {
                told.add("removed " + key.mPackageName);
            }
            @Override public void onNotificationFullRefresh(List<? extends StatusBarNotification> all) { }
        });
        LauncherNotificationService service =
                Robolectric.buildService(LauncherNotificationService.class).create().get();
        PackageUserKey mail = new PackageUserKey("test.mail", Process.myUserHandle());

        StatusBarNotification first = sbn("test.mail", 1, message("New mail", 3));
        service.onNotificationPosted(first);
        service.onNotificationPosted(sbn("test.mail", 2, message("Another", 0)));
        // Runs whatever the posts left on the main looper before the count is read.
        ShadowLooper.idleMainLooper();
        // The first post has number 3 and the second has number 0, which counts as one: 3 + 1 = 4.
        assertEquals(4, LauncherNotificationService.getBadgeCount(mail));

        service.onNotificationRemoved(first);
        ShadowLooper.idleMainLooper();
        // Removing the first record takes away its 3, which leaves the second's 1.
        assertEquals(1, LauncherNotificationService.getBadgeCount(mail));
        assertEquals(List.of("posted test.mail false", "posted test.mail false", "removed test.mail"), told);
        // Clears the static listener so that later tests do not add to this test's list.
        LauncherNotificationService.setListener(null);
    }

    @Test
    public void ongoingAndEmptyNotificationsGetNoBadge() {
        Notification ongoing = new Notification.Builder(app, "c").setContentTitle("Playing")
                .setOngoing(true).setSmallIcon(android.R.drawable.ic_dialog_info).build();
        Notification empty = new Notification.Builder(app, "c")
                .setSmallIcon(android.R.drawable.ic_dialog_info).build();
        // Ongoing notifications and ones with neither a title nor text are filtered out, while a
        // titled one with number 0 is kept.
        assertTrue(LauncherNotificationService.shouldBeFilteredOut(sbn("test.music", 1, ongoing)));
        assertTrue(LauncherNotificationService.shouldBeFilteredOut(sbn("test.music", 2, empty)));
        assertFalse(LauncherNotificationService.shouldBeFilteredOut(sbn("test.music", 3, message("Hi", 0))));

        LauncherNotificationService service =
                Robolectric.buildService(LauncherNotificationService.class).create().get();
        service.onNotificationPosted(sbn("test.music", 1, ongoing));
        // Once posted, the filtered ongoing notification leaves the badge at zero.
        assertEquals(0, LauncherNotificationService.getBadgeCount(
                new PackageUserKey("test.music", Process.myUserHandle())));
    }
}
