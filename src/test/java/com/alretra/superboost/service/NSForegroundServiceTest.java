/*
 * Boost is switched on, then the service is created and given start and stop commands by direct
 * onStartCommand calls. After start the test reads the shadow service's foreground notification
 * and the alarm manager's schedule. Stop is sent last with a new start id and must end the service
 * itself.
 */
package com.alretra.superboost.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.alretra.superboost.home.phonecool.receiver.AlarmReceiver;
import com.android.launcher3.Utilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** With boost on, the start command puts the status notification in the foreground and sets the hourly rebind alarm; stop ends it. Creating the service arms the first reminder alarm. */
@RunWith(RobolectricTestRunner.class)
public class NSForegroundServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void startShowsTheStatusNotificationAndSchedulesTheRebind() {
        // The flag is set before create, as the service is expected to act on start only when
        // boost is on.
        Utilities.appBoostEnable(app, true);
        NSForegroundService service = Robolectric.buildService(NSForegroundService.class).create().get();
        service.onStartCommand(new Intent(app, NSForegroundService.class).setAction("arytan.action.start"), 0, 1);

        assertNotNull(shadowOf(service).getLastForegroundNotification());
        // The notification must be posted under id 1001.
        assertEquals(1001, shadowOf(service).getLastForegroundNotificationId());
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // 3 600 000 ms is 60 × 60 × 1000, an hourly repeat interval.
        assertEquals(3_600_000L, shadowOf(alarms).getNextScheduledAlarm().interval);
        // Alarms with a null operation, such as listener-based ones, are skipped. A match needs a
        // PendingIntent whose saved intent targets AlarmReceiver.
        assertTrue(shadowOf(alarms).getScheduledAlarms().stream().anyMatch(a -> a.operation != null
                && AlarmReceiver.class.getName().equals(shadowOf(a.operation).getSavedIntent().getComponent().getClassName())));

        service.onStartCommand(new Intent(app, NSForegroundService.class).setAction("arytan.action.stop"), 0, 2);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
