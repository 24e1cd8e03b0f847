/*
 * Exercises CustomWidgetType's static rules without placing widgets. getComponentName maps a
 * widget type to the activity a tap opens, or to null. roundSpan, roundMaxSpanX and roundMaxSpanY
 * snap a resize to the spans a kind allows. getInfoForSpanSize picks the widget info whose spans
 * match exactly.
 */
package com.android.launcher3.widget.custom;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static testenv.HomeKt.startHome;

import android.app.Application;
import android.content.ComponentName;

import com.alretra.dortanix.R;
import com.android.launcher3.Launcher;
import com.android.launcher3.feature.weather.SplashWeatherActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testenv.EndsHomes;
import testenv.LaunchableAppsKt;

/** The kinds of the launcher's own widgets: what a widget opens, and how a resize snaps its spans. */
@RunWith(RobolectricTestRunner.class)
public class CustomWidgetTypeTest {
    @Rule public final EndsHomes homes = new EndsHomes();
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aCalendarWidgetOpensTheCalendarAppOnTheHomeScreen() {
        // A launchable app installed under this package before startHome is what type 5 resolves
        // to.
        ComponentName calendar = LaunchableAppsKt.installLaunchableApp(app,
                "com.samsung.android.calendar", "Calendar");
        Launcher launcher = startHome(app);

        assertEquals(calendar, CustomWidgetType.getComponentName(launcher, 5));
        assertEquals(SplashWeatherActivity.class.getName(),
                CustomWidgetType.getComponentName(launcher, 8).getClassName());
        assertNull("the battery widget opens nothing", CustomWidgetType.getComponentName(launcher, 13));
    }

    @Test
    public void withNoCalendarAppACalendarWidgetOpensNothing() {
        // Without that installed app, type 4 finds nothing to open and yields null.
        assertNull(CustomWidgetType.getComponentName(startHome(app), 4));
    }

    @Test
    public void aResizedWidgetSnapsToTheSizesItsKindHas() {
        // Weather and photo: 4 columns past 2.75 cells, 4 rows only when 4 wide.
        assertArrayEquals(new int[]{4, 4}, CustomWidgetType.roundSpan(7, 3f, 3f, 4, 4));
        // 2.5 columns is below 2.75, so the width snaps to 2, and the rows are held at 2 because
        // it is not 4 wide.
        assertArrayEquals(new int[]{2, 2}, CustomWidgetType.roundSpan(10, 2.5f, 3.5f, 4, 4));
        // 3.5 columns snaps to 4, but with the last argument 3 the height stays at 2 rows instead
        // of 4.
        assertArrayEquals(new int[]{4, 2}, CustomWidgetType.roundSpan(12, 3.5f, 3.5f, 4, 3));
        // Clock, calendar and suggestion stay 2 rows; a 3-column grid keeps them 2 wide.
        assertArrayEquals(new int[]{2, 2}, CustomWidgetType.roundSpan(2, 3f, 3f, 3, 4));
        // The others round to the nearest cell.
        assertArrayEquals(new int[]{3, 1}, CustomWidgetType.roundSpan(13, 2.5f, 1.4f, 4, 4));
        // Type 14 with 6 available rows is capped at 2, and type 9 with 3 columns at 2.
        assertEquals(2, CustomWidgetType.roundMaxSpanY(14, 6));
        assertEquals(2, CustomWidgetType.roundMaxSpanX(9, 3));
    }

    @Test
    public void theSnappedSizeNamesTheWidgetOfThatSize() {
        // Type 7 at 4 by 4 maps to provider 9, and type 9 at 4 by 2 maps to provider 8.
        assertEquals(9, CustomWidgetType.getInfoForSpanSize(app, 7, 4, 4).providerId);
        assertEquals(8, CustomWidgetType.getInfoForSpanSize(app, 9, 4, 2).providerId);
        assertEquals(R.layout.weather_small_widget_layout,
                CustomWidgetType.getInfoForSpanSize(app, 8, 2, 2).initialLayout);
        // 3 by 2 matches no size of type 7, so the lookup yields null.
        assertNull("spans are matched exactly", CustomWidgetType.getInfoForSpanSize(app, 7, 3, 2));
        assertEquals(CustomWidgetType.NONE, CustomWidgetType.getType(0));
    }
}
