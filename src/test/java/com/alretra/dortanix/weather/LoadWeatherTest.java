/*
 * Runs the old weather flow, LoadWeather and WeatherActivityDetail, against the server that
 * useOldWeatherServer sets up. It checks both what Utilities stores through getDataWeather and
 * what the detail screen then shows. The data starts either from a place saved with
 * Utilities.putLoc or from a device location granted through Dexter. A load follows, and its
 * result is stored and then bound into the detail's views; awaitUntil waits for each step that
 * lands later. Every test opens the server into the weather field, and tearDown closes it.
 */
package com.alretra.dortanix.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testenv.OldWeatherKt.useOldWeatherServer;
import static testenv.WaitsKt.awaitUntil;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alretra.dortanix.R;
import com.alretra.dortanix.activities.WeatherActivityDetail;
import com.alretra.dortanix.weather.model.ItemCity;
import com.alretra.dortanix.weather.model.ItemWeather;
import com.alretra.dortanix.weatherwidget.WeatherUtil;
import com.android.launcher3.Utilities;
import com.karumi.dexter.DexterActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import testenv.TouchKt;

/** The old weather refresh (LoadWeather) asks the One Call stand-in with the key list that weather_api names. */
@RunWith(RobolectricTestRunner.class)
public class LoadWeatherTest {
    /**
     * Each test assigns this handle, so tearDown's close has something to close.
     */
    private AutoCloseable weather;

    @After
    public void tearDown() throws Exception {
        weather.close();
    }

    @Test
    public void theOldDetailStoresAndShowsTheWeatherComputedForTheSavedPlace() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        weather = useOldWeatherServer();
        // ItemCity takes longitude before latitude here: in the checks below, "-9.14" comes back
        // from getLon and "38.72" from getLat.
        Utilities.putLoc(app, new ItemCity("Lisbon", "", "-9.14", "38.72"));

        WeatherActivityDetail detail = Robolectric.buildActivity(WeatherActivityDetail.class).setup().get();
        awaitUntil(() -> Utilities.getDataWeather(app) != null);

        ItemWeather stored = Utilities.getDataWeather(app);
        assertEquals(38.72, stored.getLat(), 1e-9);
        assertEquals(-9.14, stored.getLon(), 1e-9);
        // The name given to ItemCity is what the stored weather reports as its timezone.
        assertEquals("Lisbon", stored.getTimezone());
        assertEquals(8, stored.getDaily().size());
        // The temperature view is filled after the data is stored, so it is awaited separately.
        // Its text must be the stored current temperature formatted by WeatherUtil.getTemp in the
        // saved unit.
        awaitUntil(() -> ((TextView) detail.findViewById(R.id.current_temp)).length() > 0);
        assertEquals(WeatherUtil.getTemp(app, stored.getCurrent().getTemp()),
                ((TextView) detail.findViewById(R.id.current_temp)).getText().toString());
    }

    /**
     * With no saved place and no location permission, the detail asks (Dexter's screen) for location
     * permissions the manifest names, foreground ones only (API 30+ ignores a request that adds
     * background location to them); once granted, it loads the weather of where the phone is.
     */
    @Test
    public void theOldDetailWithNoSavedPlaceAsksForLocationThenShowsTheWeatherThere() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        weather = useOldWeatherServer();
        Robolectric.buildActivity(DexterActivity.class).setup().destroy(); // ends a request an earlier test left open: Robolectric keeps Dexter's state
        WeatherActivityDetail detail = Robolectric.buildActivity(WeatherActivityDetail.class).setup().get();

        // Dexter asks by starting its own activity, so the started intent is read and that
        // activity is built from it to inspect the request.
        Intent ask = shadowOf(app).getNextStartedActivity();
        assertEquals(DexterActivity.class.getName(), ask.getComponent().getClassName());
        Activity dexter = Robolectric.buildActivity(DexterActivity.class, ask).setup().get();
        String[] asked = shadowOf(dexter).getLastRequestedPermission().requestedPermissions;
        // Every permission asked for must appear in the manifest's requested list for this
        // package.
        assertTrue(Arrays.asList(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS)
                .requestedPermissions).containsAll(Arrays.asList(asked)));
        assertFalse(Arrays.asList(asked).contains(Manifest.permission.ACCESS_BACKGROUND_LOCATION));
        shadowOf(app).grantPermissions(asked);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(38.72);
        here.setLongitude(-9.14);
        // A last known GPS fix at the same coordinates as Lisbon in the other tests, so the loaded
        // weather's latitude can be checked against 38.72.
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // new int[asked.length] is all zeros, which is PackageManager.PERMISSION_GRANTED for every
        // permission asked. The result is passed back with the request code Dexter used.
        dexter.onRequestPermissionsResult(shadowOf(dexter).getLastRequestedPermission().requestCode, asked, new int[asked.length]);

        awaitUntil(() -> Utilities.getDataWeather(app) != null);
        assertEquals(38.72, Utilities.getDataWeather(app).getLat(), 1e-9);
        awaitUntil(() -> ((TextView) detail.findViewById(R.id.current_temp)).length() > 0);
    }

    /** The detail's last row shows the saved place's sunrise and sunset (the API gives unix seconds) as times of day. */
    @Test
    public void theOldDetailShowsTheSavedPlacesSunriseAndSunset() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        weather = useOldWeatherServer();
        Utilities.putLoc(app, new ItemCity("Lisbon", "", "-9.14", "38.72"));

        WeatherActivityDetail detail = Robolectric.buildActivity(WeatherActivityDetail.class,
                new Intent(app, WeatherActivityDetail.class)).setup().get();
        RecyclerView days = detail.findViewById(R.id.daily_forecast);
        // Rows are read only after an adapter is set on the list.
        awaitUntil(() -> days.getAdapter() != null);
        View row = TouchKt.rowAt(days, days.getAdapter().getItemCount() - 1);

        ItemWeather stored = Utilities.getDataWeather(app);
        SimpleDateFormat time = new SimpleDateFormat("HH:mm");
        // The API gives seconds and Date takes milliseconds, hence the × 1000; 1000L keeps the
        // product in long arithmetic. The expected text uses the default time zone with the HH:mm
        // pattern.
        assertEquals(time.format(new Date(stored.getCurrent().getSunrise() * 1000L)),
                ((TextView) row.findViewById(R.id.text_sunraise)).getText().toString());
        assertEquals(time.format(new Date(stored.getCurrent().getSunset() * 1000L)),
                ((TextView) row.findViewById(R.id.text_sunset)).getText().toString());
    }

    /** The detail's hourly strip shows several hours side by side in the window, not one hour to a screen's width. */
    @Test
    public void theOldDetailShowsSeveralHoursAtOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        weather = useOldWeatherServer();
        Utilities.putLoc(app, new ItemCity("Lisbon", "", "-9.14", "38.72"));

        WeatherActivityDetail detail = Robolectric.buildActivity(WeatherActivityDetail.class).setup().get();
        RecyclerView hours = detail.findViewById(R.id.hour_forecast);
        awaitUntil(() -> hours.getAdapter() != null);
        // Row 0 is fetched first, so the list has laid-out rows before getChildAt is used.
        TouchKt.rowAt(hours, 0);
        for (int i = 0; i < 4; i++) {
            // The first four children must exist and be seen in the window; a layout of one hour
            // per screen width would leave child 1 and beyond off screen or missing.
            assertTrue("hour " + i, hours.getChildAt(i) != null && TouchKt.isSeenInWindow(hours.getChildAt(i).findViewById(R.id.date)));
        }
    }

    /** With the weather server out of reach, a refresh still answers: it reports the failure, as nothing is stored yet. */
    @Test
    public void aRefreshThatNoKeyCanServeReportsTheFailure() {
        Application app = RuntimeEnvironment.getApplication();
        weather = useOldWeatherServer();
        // Set after useOldWeatherServer, so this unreachable address is the one loadWeather uses.
        Utilities.WEATHER_ONE_CALL_URL = "http://127.0.0.1:1/data/2.5/onecall"; // nothing listens there
        boolean[] failed = {false};
        LoadWeather.loadWeather(app, new ItemCity("Lisbon", "", "-9.14", "38.72"), new LoadingCallback() {
            @Override
            public void onLoadSuccess(Object object) {
            }

            @Override
            public void onLoadFail() {
                failed[0] = true;
            }
        });
        // Checked right after loadWeather returns, with no waiting, so onLoadFail must already
        // have run by then.
        assertTrue(failed[0]);
    }
}
