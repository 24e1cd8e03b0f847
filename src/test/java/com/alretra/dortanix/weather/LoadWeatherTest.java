package com.alretra.dortanix.weather;

import static org.junit.Assert.assertEquals;
import static testenv.WaitsKt.awaitUntil;

import android.app.Application;
import android.widget.TextView;

import com.alretra.dortanix.R;
import com.alretra.dortanix.activities.WeatherActivityDetail;
import com.alretra.dortanix.weather.model.ItemCity;
import com.alretra.dortanix.weather.model.ItemWeather;
import com.alretra.dortanix.weatherwidget.WeatherUtil;
import com.android.launcher3.Utilities;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

/** J110/J112: the old weather refresh (LoadWeather) asks the One Call stand-in with the key list that weather_api names. */
@RunWith(RobolectricTestRunner.class)
public class LoadWeatherTest {
    private final String oneCallUrl = Utilities.WEATHER_ONE_CALL_URL;
    private File keys;

    @After
    public void tearDown() {
        Utilities.WEATHER_ONE_CALL_URL = oneCallUrl;
        keys.delete();
    }

    @Test
    public void theOldDetailStoresAndShowsTheWeatherComputedForTheSavedPlace() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Utilities.WEATHER_ONE_CALL_URL = standin.WeatherServer.start() + "data/2.5/onecall";
        keys = File.createTempFile("weather-keys", ".json");
        Files.write(keys.toPath(), "[{\"key\":\"test-key\"}]".getBytes());
        String keysUrl = keys.toURI().toString();
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        awaitUntil(() -> !config.getAll().isEmpty()); // the defaults the Application set come first
        config.setDefaultsAsync(Collections.singletonMap("weather_api", keysUrl));
        awaitUntil(() -> keysUrl.equals(config.getString("weather_api")));
        Utilities.putLoc(app, new ItemCity("Lisbon", "", "-9.14", "38.72"));

        WeatherActivityDetail detail = Robolectric.buildActivity(WeatherActivityDetail.class).setup().get();
        awaitUntil(() -> Utilities.getDataWeather(app) != null);

        ItemWeather stored = Utilities.getDataWeather(app);
        assertEquals(38.72, stored.getLat(), 1e-9);
        assertEquals(-9.14, stored.getLon(), 1e-9);
        assertEquals("Lisbon", stored.getTimezone());
        assertEquals(8, stored.getDaily().size());
        awaitUntil(() -> ((TextView) detail.findViewById(R.id.current_temp)).length() > 0);
        assertEquals(WeatherUtil.getTemp(app, stored.getCurrent().getTemp()),
                ((TextView) detail.findViewById(R.id.current_temp)).getText().toString());
    }
}
