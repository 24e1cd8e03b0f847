package testenv

import com.android.launcher3.Utilities
import com.calranix.banner.util.AppConfigs
import java.io.File
import org.junit.Assert.assertEquals

/**
 * Points the older weather code (LoadWeather) at the weather stand-in's One Call route, with a key list
 * added to the weather_api config's defaults as the code reads it. Closing puts the URL and the defaults back.
 */
fun useOldWeatherServer(): AutoCloseable {
    val oneCallUrl = Utilities.WEATHER_ONE_CALL_URL
    Utilities.WEATHER_ONE_CALL_URL = standin.WeatherServer.start() + "data/2.5/onecall"
    val keys = File.createTempFile("weather-keys", ".json")
    keys.writeText("[{\"key\":\"test-key\"}]")
    val keysUrl = keys.toURI().toString()
    // the config LoadWeather reads (process-wide); made, with its own defaults, before the key list is added to them
    val config = AppConfigs.getInstance().config
    awaitUntil { config.all.isNotEmpty() }
    val defaults = config.all.mapValues { it.value.asString() }
    // each change waited for until Firebase's own threads have stored it
    config.setDefaultsAsync(defaults + ("weather_api" to keysUrl)).let { awaitUntil(done = it::isComplete) }
    assertEquals("the key list is the config's weather_api", keysUrl, config.getString("weather_api"))
    return AutoCloseable {
        Utilities.WEATHER_ONE_CALL_URL = oneCallUrl
        config.setDefaultsAsync(defaults).let { awaitUntil(done = it::isComplete) }
        keys.delete()
    }
}
