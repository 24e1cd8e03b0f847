/*
 * A fake clock package is installed with an activity that handles ACTION_SHOW_ALARMS.
 * DynamicIconProvider must then count only that package as the clock, and not as the calendar. A
 * package that is not installed must get a null icon.
 */
package com.android.launcher3;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.provider.AlarmClock;

import com.alretra.dortanix.DynamicIconProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Icon lookups: live clock icons go to the app showing the alarms; missing apps have none. */
@RunWith(RobolectricTestRunner.class)
public class IconProviderTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void clockIsTheAppThatShowsAlarmsAndMissingAppsHaveNoIcon() {
        PackageInfo pi = new PackageInfo();
        pi.packageName = "test.clock";
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = "test.clock";
        // Installing the package alone gives it no activities. The next two calls add one and its
        // intent filter.
        shadowOf(app.getPackageManager()).installPackage(pi);
        ComponentName alarms = new ComponentName("test.clock", "test.clock.Alarms");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(alarms);
        // This filter makes queries for ACTION_SHOW_ALARMS resolve to the added activity, which is
        // what marks test.clock as the clock.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(alarms,
                new IntentFilter(AlarmClock.ACTION_SHOW_ALARMS));

        DynamicIconProvider provider = new DynamicIconProvider(app);
        assertTrue(provider.isClock("test.clock"));
        // test.other is neither installed nor handles the action, so it must not be taken for the
        // clock.
        assertFalse(provider.isClock("test.other"));
        assertFalse(provider.isCalendar("test.clock"));
        // The lookup for a package the package manager does not know must return null rather than
        // a default icon.
        assertNull(provider.getIcon("test.not.installed"));
    }
}
