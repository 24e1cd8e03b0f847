/*
 * Two Robolectric tests drive the notification cleaner against the shared
 * ForegroundNotificationManager store. The first grants listener access through the secure setting
 * and taps Allow on the splash. It then hands one notification straight to the listener service,
 * opens the cleaner and waits for its list. After Clean all, it checks that the store is empty and
 * the result cards show. The second fills the store directly with 120 rows, turns cleaning on
 * through CleanPreferences, and lays the list out repeatedly until every row has loaded; layOut
 * gives views a fixed tall size so rows past the screen get built.
 */
package com.alretra.superboost.home.noticlean.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.alretra.dortanix.R;
import com.alretra.launcher3.notification.NotificationListener;
import com.alretra.superboost.feature.noticlean.database.ForegroundNotificationManager;
import com.alretra.superboost.feature.noticlean.prefs.CleanPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import testenv.TouchKt;

/** With access granted the cleaner is turned on, takes other apps' notifications, lists them and cleans them all. */
@RunWith(RobolectricTestRunner.class)
public class NotificationCleanerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void allowTurnsTheCleanerOnAndCleanAllEmptiesTheCollectedNotifications() throws InterruptedException {
        // Putting the listener's flattened component name into enabled_notification_listeners is
        // how the platform records notification access as granted.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NotificationListener.class).flattenToString());
        NCSplashActivity splash = Robolectric.buildActivity(NCSplashActivity.class).setup().get();
        TouchKt.tapThroughWindow(splash.findViewById(R.id.btnAllow));
        assertEquals(NCleanActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        Notification chat = new Notification.Builder(app, "chat").setSmallIcon(android.R.drawable.sym_def_app_icon)
                .setContentTitle("Anna").setContentText("See you at 8").build();
        // The notification comes from another package, with id 7, uid 10123 and post time 1000 ms,
        // and is passed to a created service by hand; the next assert expects exactly one stored
        // record.
        Robolectric.buildService(NotificationListener.class).create().get().onNotificationPosted(new StatusBarNotification(
                "com.example.chat", "com.example.chat", 7, null, 10123, 0, chat, Process.myUserHandle(), null, 1000L));
        assertEquals(1, ForegroundNotificationManager.getInstance(app).getRecords(ForegroundNotificationManager.TABLE, 0).size());

        NCleanActivity screen = Robolectric.buildActivity(NCleanActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.endListView);
        // This polls up to 250 times at 20 ms, about 5 s in all. Real sleeping is needed as well
        // as looper idling because the adapter only appears once work off the main thread has
        // finished.
        for (int i = 0; i < 250 && list.getAdapter() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, list.getAdapter().getCount());

        TouchKt.tapThroughWindow(screen.findViewById(R.id.btnCleanAll));
        // Four seconds of looper time lets the delayed steps of the clean run before the store and
        // the result view are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(ForegroundNotificationManager.getInstance(app).getRecords(ForegroundNotificationManager.TABLE, 0).isEmpty());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llResult).getVisibility());
        RecyclerView cards = screen.findViewById(R.id.rvResult);
        // isShown is false if the list or any of its ancestors is not visible.
        assertFalse("the cleaned notifications leave the screen", list.isShown());
        assertTrue(cards.isShown());
        // The RecyclerView creates child views only when laid out, and getChildCount counts just
        // those; three cards are expected.
        layOut(cards);
        assertEquals(3, cards.getChildCount());
    }

    /** Scrolling to the end of the list loads the next 50 collected notifications, none skipped. */
    @Test
    public void scrollingLoadsEveryCollectedNotification() throws InterruptedException {
        ForegroundNotificationManager store = ForegroundNotificationManager.getInstance(app);
        store.deleteAll(ForegroundNotificationManager.TABLE);
        // 120 rows with times 1000 to 1119; loaded 50 at a time, the list needs three loads,
        // giving 50, 100, then 120.
        for (int i = 0; i < 120; i++) store.insert("message " + i, "com.example.chat", "text", 1000L + i, i);
        // Cleaning is turned on through the preferences directly instead of through the splash's
        // Allow.
        CleanPreferences.getInstance(app).setCleanEnabled(true);

        ListView list = Robolectric.buildActivity(NCleanActivity.class).setup().get().findViewById(R.id.endListView);
        // Each round lays the list out again so its end is in view, which is what loads the next
        // 50. The loop ends at 120 rows or after about 5 s.
        for (int i = 0; i < 250 && (list.getAdapter() == null || list.getAdapter().getCount() < 120); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            if (list.getAdapter() != null) layOut(list);
        }
        assertEquals(120, list.getAdapter().getCount());
    }

    /** Lays the view out tall enough for all its rows, as scrolling to its end would show them. */
    private static void layOut(View view) {
        // Both sizes are EXACTLY, so the view ignores its content size; a height of 200000 px
        // leaves room for hundreds of rows.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 200000);
    }
}
