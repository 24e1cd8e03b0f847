package testenv

import com.android.launcher3.Utilities
import com.calranix.banner.util.AppConfigs
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.io.File
import org.junit.Assert.assertEquals
import org.robolectric.RuntimeEnvironment

/**
 * Points the older weather code (LoadWeather) at the weather stand-in's One Call route, with a key list
 * added to the weather_api config's defaults as the code reads it. Closing puts the URL and the config back.
 */
fun useOldWeatherServer(): AutoCloseable {
    val oneCallUrl = Utilities.WEATHER_ONE_CALL_URL
    Utilities.WEATHER_ONE_CALL_URL = standin.WeatherServer.start() + "data/2.5/onecall"
    val keys = File.createTempFile("weather-keys", ".json")
    keys.writeText("[{\"key\":\"test-key\"}]")
    val keysUrl = keys.toURI().toString()
    // The config LoadWeather reads (AppConfigs', process-wide) is the default Firebase app's, which the process's
    // first test made: its defaults are written in that test's files, which may be gone. This test's app gets a
    // config of its own with the same values and the key list, stored before the test goes on.
    val app = RuntimeEnvironment.getApplication()
    val previous = AppConfigs.getInstance().config
    val firebase = FirebaseApp.initializeApp(app, FirebaseOptions.fromResource(app)!!, "old-weather")
    val config = FirebaseRemoteConfig.getInstance(firebase)
    config.setDefaultsAsync(previous.all.mapValues { it.value.asString() } + ("weather_api" to keysUrl))
        .let { awaitUntil(done = it::isComplete) }
    assertEquals("the key list is the config's weather_api", keysUrl, config.getString("weather_api"))
    AppConfigs.getInstance().config = config
    return AutoCloseable {
        Utilities.WEATHER_ONE_CALL_URL = oneCallUrl
        AppConfigs.getInstance().config = previous
        firebase.delete()
        keys.delete()
    }
}
