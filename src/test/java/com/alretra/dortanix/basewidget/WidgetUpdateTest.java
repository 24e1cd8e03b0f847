/*
 * Checks the weather widget's redraw, tap, delete and alarm-refresh paths against widgets stored
 * through StoredWidgets. StoredWidgets.add creates a shadow widget with the base layout and stores
 * an ItemWidget holding that id, the type and the size. sendUpdate calls the provider's onReceive
 * directly and then idles the main looper, so the picture can be read right after. The refresh
 * test stores a location, runs WidgetBroadcast twice under useOldWeatherServer, and checks the
 * stored weather and the redrawn picture.
 */
package com.alretra.dortanix.basewidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testenv.OldWeatherKt.useOldWeatherServer;
import static testenv.WaitsKt.awaitUntil;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.ViewGroup;

import com.alretra.dortanix.R;
import com.alretra.dortanix.activities.WeatherActivityDetail;
import com.alretra.dortanix.weather.model.ItemCity;
import com.alretra.dortanix.weatherwidget.WeatherWidgetProvider;
import com.android.launcher3.Utilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import testenv.TouchKt;

/** An update broadcast redraws each stored widget from its stored state. */
@RunWith(RobolectricTestRunner.class)
public class WidgetUpdateTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The shadow manager returns the view last applied for a widget id, which is how pictures and
     * tap targets are reached.
     */
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));

    private int addWeatherWidget(int size) {
        return StoredWidgets.add(WeatherWidgetProvider.class, WidgetType.WEATHER, size);
    }

    private void sendUpdate(int... ids) {
        StoredWidgets.sendUpdate(new WeatherWidgetProvider(), ids);
    }

    @Test
    public void updateDrawsEachWidgetAtItsStoredSize() {
        int medium = addWeatherWidget(Constants.SIZE_MEDIUM);
        int small = addWeatherWidget(Constants.SIZE_SMALL);

        sendUpdate(medium, small);

        // Sizes come from each item's stored size: SIZE_MEDIUM draws 1087×512 and SIZE_SMALL draws
        // 512×512, both in the same update.
        assertEquals(1087, StoredWidgets.picture(medium).getWidth());
        assertEquals(512, StoredWidgets.picture(medium).getHeight());
        assertEquals(512, StoredWidgets.picture(small).getWidth());
        assertEquals(512, StoredWidgets.picture(small).getHeight());
    }

    @Test
    public void tapOnWeatherWidgetOpensDetailWithItsState() {
        int id = addWeatherWidget(Constants.SIZE_SMALL);
        sendUpdate(id);

        // the widget on a screen: a finger on its picture
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // The widget's root view is put in a 300×300 activity so it sits in a window and a tap can
        // reach its picture.
        home.setContentView(widgets.getViewFor(id).getRootView(), new ViewGroup.LayoutParams(300, 300));
        shadowOf(Looper.getMainLooper()).idle();
        TouchKt.tapThroughWindow(widgets.getViewFor(id).findViewById(R.id.picture_widget));

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(WeatherActivityDetail.class.getName(), started.getComponent().getClassName());
        // The detail screen receives the stored item as a JSON string whose "idWidget" field
        // equals this widget's id.
        assertTrue(started.getStringExtra("data_item_widget_extra").contains("\"idWidget\":" + id));
    }

    @Test
    public void deletedWidgetIsForgotten() {
        int id = addWeatherWidget(Constants.SIZE_SMALL);
        // onDeleted must drop the item from storage, leaving no stored widgets at all.
        new WeatherWidgetProvider().onDeleted(app, new int[]{id});
        assertTrue(Utilities.getWidgets(app).isEmpty());
    }

    @Test
    public void alarmRefreshFetchesStoresAndRedrawsTheWeather() throws Exception {
        // The helper's AutoCloseable is closed when the block ends, including when an assertion
        // fails.
        try (AutoCloseable weather = useOldWeatherServer()) {
            // A stored location must exist before the refresh, since the fetched weather is
            // checked against this city.
            Utilities.putLoc(app, new ItemCity("Lisbon", "", "-9.14", "38.72"));
            int id = addWeatherWidget(Constants.SIZE_LARGE);

            new WidgetBroadcast().onReceive(app, new Intent(app, WidgetBroadcast.class));
            // The fetch completes asynchronously, so the test waits until weather data has been
            // stored.
            awaitUntil(() -> Utilities.getDataWeather(app) != null);
            assertEquals("Lisbon", Utilities.getDataWeather(app).getTimezone());
            // This picture is captured after the first refresh, before the second.
            Bitmap empty = StoredWidgets.picture(id);

            new WidgetBroadcast().onReceive(app, new Intent(app, WidgetBroadcast.class));
            // The second refresh must apply a new bitmap; SIZE_LARGE draws it 1087 pixels high.
            assertNotSame(empty, StoredWidgets.picture(id));
            assertEquals(1087, StoredWidgets.picture(id).getHeight());
        }
    }
}
