package com.alretra.superboost.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alretra.dortanix.R;
import com.alretra.superboost.home.phoneboost.activity.BoostActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** J101: an update draws the Super Boost widget from the phone's state; its RAM tile opens the phone boost. */
@RunWith(RobolectricTestRunner.class)
public class SuperBoostWidgetProviderTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void updateShowsTheBatteryLevelAndTheRamTileOpensTheBoost() throws InterruptedException {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 64));
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(SuperBoostWidgetProvider.class, R.layout.super_boot_widget_layout);
        new SuperBoostWidgetProvider().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .setComponent(new ComponentName(app, SuperBoostWidgetProvider.class))
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{id}));

        // The provider builds the views on its IO thread and pushes them from the main thread.
        View view = null;
        for (int i = 0; i < 250 && (view == null || !"64%".contentEquals(text(view, R.id.battery_text))); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            view = widgets.getViewFor(id);
        }
        assertEquals("64%", text(view, R.id.battery_text));

        view.findViewById(R.id.ram_progess).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(BoostActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("boot_click_value_widget", next.getStringExtra("app_boot_click_event"));
    }

    private static CharSequence text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText();
    }
}
