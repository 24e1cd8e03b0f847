/*
 * A sticky battery broadcast sets the level, a widget is created, and an update is delivered
 * straight to the provider. The test then polls until the widget's battery text reads 64%. The
 * widget's root is hosted in a blank activity at 110 x 110 dp, where each tile's text views must
 * fit whole. Each tile is then tapped and must start its screen, one queued intent per tap.
 */
package com.alretra.superboost.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.text.Layout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alretra.dortanix.R;
import com.alretra.superboost.activity.SplashBoostActivity;
import com.alretra.superboost.home.junkclean.activitys.JunkMainActivity;
import com.alretra.superboost.home.phoneboost.activity.BoostActivity;
import com.alretra.superboost.home.powersave.activitys.BatteryMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;

import testenv.TouchKt;

/** An update draws the Super Boost widget from the phone's state; its RAM, cache, battery and settings tiles open their screens. */
@RunWith(RobolectricTestRunner.class)
public class SuperBoostWidgetProviderTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void updateShowsTheBatteryLevelAndTheRamTileOpensTheBoost() throws InterruptedException {
        // There is no scale extra here, yet the expected text is still "64%".
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 64));
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // createWidget inflates the given layout for the provider and returns the new widget's id.
        int id = widgets.createWidget(SuperBoostWidgetProvider.class, R.layout.super_boot_widget_layout);
        new SuperBoostWidgetProvider().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .setComponent(new ComponentName(app, SuperBoostWidgetProvider.class))
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{id}));

        // The provider builds the views on its IO thread and pushes them from the main thread.
        View view = null;
        // Up to 250 rounds of 20 ms (about five seconds) are allowed. Each round runs the posted
        // main-thread work and fetches the view again, as the update may replace it.
        for (int i = 0; i < 250 && (view == null || !"64%".contentEquals(text(view, R.id.battery_text))); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            view = widgets.getViewFor(id);
        }
        // If polling ran out first, this fails, or throws if no view was ever produced.
        assertEquals("64%", text(view, R.id.battery_text));

        // on a screen, at the widget's declared minimum (110 x 110 dp), each tile shows its words whole and answers a finger with its screen
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // Dp are converted to pixels. At density 2.625, 110 × 2.625 = 288.75 rounds to 289 px.
        int side = Math.round(110 * app.getResources().getDisplayMetrics().density);
        home.setContentView(view.getRootView(), new ViewGroup.LayoutParams(side, side));
        shadowOf(Looper.getMainLooper()).idle();
        for (int tile : new int[]{R.id.ram_progess, R.id.storage_progress, R.id.battery_progess, R.id.setting_progess}) {
            for (TextView word : TouchKt.viewsOf(view.findViewById(tile), TextView.class)) {
                // The layout exists only because the activity above was laid out by the idle.
                Layout lines = word.getLayout();
                String shown = word.getText() + " (" + lines.getLineCount() + " lines, " + lines.getHeight() + " px in " + word.getHeight() + ")";
                // Each text view's box must lie inside its tile's box, so no part of the label is
                // clipped by the tile.
                assertTrue(shown, TouchKt.boxInWindow(view.findViewById(tile)).contains(TouchKt.boxInWindow(word)));
                assertTrue(shown, lines.getHeight() <= word.getHeight());
                for (int line = 1; line < lines.getLineCount(); line++) {
                    assertEquals(shown, ' ', word.getText().charAt(lines.getLineStart(line) - 1));
                }
            }
        }
        TouchKt.tapThroughWindow(view.findViewById(R.id.ram_progess));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(BoostActivity.class.getName(), next.getComponent().getClassName());
        // The RAM tile marks the launch with the "app_boot_click_event" extra set to
        // "boot_click_value_widget".
        assertEquals("boot_click_value_widget", next.getStringExtra("app_boot_click_event"));
        // The two arrays are parallel: index i pairs a tile with the activity its tap must start.
        int[] tiles = {R.id.storage_progress, R.id.battery_progess, R.id.setting_progess};
        Class<?>[] screens = {JunkMainActivity.class, BatteryMainActivity.class, SplashBoostActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            TouchKt.tapThroughWindow(view.findViewById(tiles[i]));
            assertEquals(screens[i].getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /**
     * This throws if the view is missing or is not a TextView.
     */
    private static CharSequence text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText();
    }
}
