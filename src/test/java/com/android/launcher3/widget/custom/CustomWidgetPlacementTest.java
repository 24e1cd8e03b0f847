/*
 * Places the launcher's own weather widget through installWidgetShortcut. The test checks that it
 * lands as a 2 by 2 cell item, that a click starts SplashWeatherActivity and that a fresh home
 * start still finds it. A second test checks provider lookups for ids that resolve to no widget.
 */
package com.android.launcher3.widget.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static testenv.HomeKt.idleLauncherWork;
import static testenv.HomeKt.startHome;

import android.Manifest;
import android.app.Application;
import android.graphics.Bitmap;
import android.view.View;

import com.alretra.dortanix.R;
import com.android.launcher3.CellLayout;
import com.android.launcher3.InstallShortcutReceiver;
import com.android.launcher3.Launcher;
import com.android.launcher3.feature.weather.SplashWeatherActivity;
import com.android.launcher3.widget.weather.SmallWeatherWidget;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testenv.EndsHomes;

/** The launcher's own weather widget is found by its provider id and placed on a home page. */
@RunWith(RobolectricTestRunner.class)
public class CustomWidgetPlacementTest {
    @Rule public final EndsHomes homes = new EndsHomes();
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The assignment yields the view only for a SmallWeatherWidget, so the lambda answers true
     * exactly when it stored a match; a later non-matching visit would reset found[0] to null.
     */
    private static SmallWeatherWidget placedWidget(Launcher launcher) {
        View[] found = new View[1];
        launcher.getWorkspace().mapOverItems((info, v) -> (found[0] = v instanceof SmallWeatherWidget ? v : null) != null);
        return (SmallWeatherWidget) found[0];
    }

    @Test
    public void theWeatherWidgetIsPlacedOnAHomePageAndATapOpensTheWeather() {
        // Granted before startHome so the permission holds from the launcher's first start.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Launcher launcher = startHome(app);
        CustomWidgetInfo weather = CustomWidgetUtils.getWidgetInfo(app, 7);
        assertEquals(R.layout.weather_small_widget_layout, weather.initialLayout);

        // The preview is drawn from the same initialLayout that was just asserted.
        InstallShortcutReceiver.installWidgetShortcut(weather,
                CustomWidgetUtils.getWidgetPreview(app, weather.initialLayout), 41, app);
        // The install is queued, so launcher work is drained before the workspace is searched.
        idleLauncherWork();
        SmallWeatherWidget widget = placedWidget(launcher);
        assertNotNull("the widget itself is on the page", widget);
        View host = (View) widget.getParent();
        // Yields a window token only when the widget's host sits directly in a CellLayout, so this
        // one check covers both placement and attachment.
        assertNotNull(host.getParent() instanceof CellLayout ? widget.getWindowToken() : null);
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) host.getLayoutParams();
        assertEquals(2, lp.cellHSpan);
        assertEquals(2, lp.cellVSpan);

        widget.performClick();
        assertEquals(SplashWeatherActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // A second startHome rebuilds the workspace from storage, so finding the widget again
        // shows it was saved.
        assertNotNull("kept in the launcher database", placedWidget(startHome(app)));
    }

    @Test
    public void aTypeTheLauncherHasNoWidgetOfIsNotPlaced() {
        assertNull(CustomWidgetUtils.getWidgetInfo(app, 25));
        // The id made from custom provider 0 resolves to no provider, while the one made from 9
        // resolves back to providerId 9.
        assertNull(CustomWidgetParser.getWidgetProvider(app, CustomWidgetParser.getWidgetIdForCustomProvider(app, 0)));
        assertEquals(9, CustomWidgetParser.getWidgetProvider(app,
                CustomWidgetParser.getWidgetIdForCustomProvider(app, 9)).providerId);
    }
}
