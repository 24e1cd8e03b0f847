package com.alretra.dortanix.basewidget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.BatteryManager;
import android.os.Looper;
import android.widget.ImageView;

import com.alretra.dortanix.R;
import com.alretra.dortanix.baterywidget.BatteryWidgetProvider;
import com.alretra.dortanix.clockwidget.ClockWidgetProvider;
import com.android.launcher3.Utilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.Calendar;

/** J110: an update broadcast to the old clock and battery widgets draws the time and the battery level. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClockAndBatteryWidgetTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));

    /** A stored widget of that type, updated through its provider as the system does; its picture. */
    private Bitmap update(AppWidgetProvider provider, WidgetType type) {
        int id = widgets.createWidget(provider.getClass(), R.layout.base_widget_layout);
        ItemWidget item = new ItemWidget(Constants.SIZE_SMALL);
        item.setType(type);
        item.setIdWidget(id);
        Utilities.addWidget(app, item);
        provider.onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .setComponent(new ComponentName(app, provider.getClass()))
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{id}));
        shadowOf(Looper.getMainLooper()).idle();
        ImageView view = widgets.getViewFor(id).findViewById(R.id.picture_widget);
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void theClockWidgetPointsItsMinuteHandAtTheMinute() {
        Bitmap clock = update(new ClockWidgetProvider(), WidgetType.WORLD_CLOCK);
        // 140 px out along the minute's angle: past the hour hand (123 px), on the black minute hand (153 px)
        double angle = Math.toRadians(6 * Calendar.getInstance().get(Calendar.MINUTE) - 90);
        assertEquals(Color.BLACK, clock.getPixel((int) Math.round(256 + 140 * Math.cos(angle)),
                (int) Math.round(256 + 140 * Math.sin(angle))));
    }

    @Test
    public void theBatteryWidgetShowsALowBatteryInRed() {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING)
                .putExtra(BatteryManager.EXTRA_LEVEL, 15).putExtra(BatteryManager.EXTRA_SCALE, 100));
        Bitmap battery = update(new BatteryWidgetProvider(), WidgetType.BATTERY);
        // the ring's arc starts at its top (155, 52): below 20 % it is red
        assertEquals(Color.parseColor("#ea4e3d"), battery.getPixel(155, 52));
    }
}
