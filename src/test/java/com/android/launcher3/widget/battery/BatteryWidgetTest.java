/*
 * Robolectric test of the battery widget. It first sends a sticky battery broadcast, then builds
 * the launcher and places widget type 13 on a home page. It then finds the BatteryWidgetView and
 * checks the widget's cell span and the colour of one pixel of its battery bitmap. A second
 * broadcast with a higher charge must change that same pixel on the same view.
 */
package com.android.launcher3.widget.battery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static testenv.HomeKt.idleLauncherWork;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.BatteryManager;
import android.view.View;

import com.alretra.dortanix.R;
import com.android.launcher3.CellLayout;
import com.android.launcher3.InstallShortcutReceiver;
import com.android.launcher3.Launcher;
import com.android.launcher3.widget.custom.CustomWidgetInfo;
import com.android.launcher3.widget.custom.CustomWidgetUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import testenv.EndsHomes;
import testenv.HomeKt;

/** The battery widget placed on a home page shows the charge and follows the battery broadcasts. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BatteryWidgetTest {
    @Rule public final EndsHomes homes = new EndsHomes();
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Sends the broadcast as sticky, so a receiver registered later still gets the last value. The
     * scale is 100, so the level reads as a percentage. The launcher's pending work is run
     * afterwards so the widget can react.
     */
    private void battery(int level, int status) {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, status));
        idleLauncherWork();
    }

    /** The colour at the top of the ring, where the charge arc starts. */
    private static int ringTop(BatteryWidgetView widget) {
        Bitmap b = widget.getBatteryBitmap();
        return b.getPixel(140, 52);
    }

    @Test
    public void thePlacedBatteryWidgetShowsTheChargeAndFollowsIt() {
        // The charge is sent before the launcher exists, so the widget can only learn it from the
        // sticky value once it is placed.
        battery(10, BatteryManager.BATTERY_STATUS_DISCHARGING);
        Intent home = HomeKt.homeIntent(app);
        Launcher launcher = Robolectric.buildActivity(Launcher.class, home).setup().get();
        CustomWidgetInfo info = CustomWidgetUtils.getWidgetInfo(app, 13);
        InstallShortcutReceiver.installWidgetShortcut(info,
                CustomWidgetUtils.getWidgetPreview(app, info.initialLayout), 13, app);
        idleLauncherWork();

        View[] found = new View[1];
        // found[0] becomes the view when it is a BatteryWidgetView and null otherwise, and the
        // lambda returns true only for that match.
        launcher.getWorkspace().mapOverItems((item, v) -> (found[0] = v instanceof BatteryWidgetView ? v : null) != null);
        BatteryWidgetView widget = (BatteryWidgetView) found[0];
        assertNotNull("the widget itself is on the page", widget);
        // The cell spans live on the layout params of the widget's parent, not of the widget view
        // itself.
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) ((View) widget.getParent()).getLayoutParams();
        assertEquals(2, lp.cellHSpan);
        assertEquals(2, lp.cellVSpan);
        assertEquals("a low charge is drawn in the low colour", app.getColor(R.color.battery_color_low), ringTop(widget));

        // The same widget instance is checked again, so it must redraw its bitmap from the new
        // broadcast without being placed anew.
        battery(90, BatteryManager.BATTERY_STATUS_DISCHARGING);
        assertEquals(app.getColor(R.color.battery_color_normal), ringTop(widget));
    }
}
