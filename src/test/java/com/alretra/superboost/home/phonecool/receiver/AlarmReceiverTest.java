/*
 * Tests call AlarmReceiver directly instead of letting AlarmManager fire it, and read the results
 * from the shadow NotificationManager and AlarmManager. The first checks that two calls in a row
 * post reminders that open the junk-clean main screen and then the boost scan. It also checks that
 * the next alarm is set at least one hour on. The second calls each show method in turn and
 * inflates the posted custom view to count its non-empty texts. Both tests read notification id 2,
 * where each reminder is expected.
 */
package com.alretra.superboost.home.phonecool.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alretra.superboost.home.junkclean.activitys.JunkMainActivity;
import com.alretra.superboost.home.phoneboost.activity.BoostScanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testenv.TouchKt;

/** Each reminder alarm posts the next reminder of the rotation and sets the next alarm an hour on. */
@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private String reminderScreen() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The reminder's PendingIntent is unwrapped through its shadow to the saved Intent, whose
        // component names the screen a tap would open.
        return shadowOf(shadowOf(nm).getNotification(2).contentIntent).getSavedIntent().getComponent().getClassName();
    }

    @Test
    public void theAlarmPostsCleanThenBoostAndSetsTheNextAlarm() {
        // The start time is taken before onReceive, so start plus 3,600,000 ms, one hour, is a
        // lower bound for the scheduled time.
        long start = System.currentTimeMillis();
        new AlarmReceiver().onReceive(app, new Intent(app, AlarmReceiver.class));
        assertEquals(JunkMainActivity.class.getName(), reminderScreen());
        long next = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().triggerAtTime;
        assertTrue(next >= start + 3_600_000L);

        // A fresh receiver is used; the test expects the boost reminder to follow the clean one.
        new AlarmReceiver().onReceive(app, new Intent(app, AlarmReceiver.class));
        assertEquals(BoostScanActivity.class.getName(), reminderScreen());
    }

    /** Each reminder (boost, clean, cool, battery) reads a title and a line in its own view. */
    @Test
    public void eachReminderReadsWords() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        AlarmReceiver receiver = new AlarmReceiver();
        Runnable[] reminders = {() -> receiver.showBoostNotification(app), () -> receiver.showCleanNotification(app),
                () -> receiver.showCoolNotification(app), () -> receiver.showBatteryNotification(app)};
        for (Runnable reminder : reminders) {
            reminder.run();
            // RemoteViews.apply inflates the custom layout into real views, here with no parent.
            View shown = shadowOf(nm).getNotification(2).contentView.apply(app, null);
            java.util.List<TextView> words = TouchKt.viewsOf(shown, TextView.class);
            // Exactly two TextViews must hold text, the title and the line; empty TextViews are
            // not counted.
            assertEquals(2, words.stream().filter(w -> w.getText().length() > 0).count());
        }
    }
}
