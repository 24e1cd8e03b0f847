/*
 * Runs WeatherActivityDetail against a local WeatherServer, whose URL goes into
 * WeatherRepository.serverUrl before each test; the server is stopped after each test.
 * openAtTheDevicesPlace grants coarse location and feeds a network fix to the location manager. It
 * then opens the screen with the splash's task flags and waits until the current temperature is
 * shown. The tests compare the screen with the repository's cached weather, check the splash
 * hand-off and the permission request without location, and check the Celsius and Fahrenheit
 * conversions.
 */
package com.android.launcher3.feature.weather

import android.Manifest
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import com.android.launcher3.widget.weather.WeatherUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import standin.WeatherServer
import testenv.isSeenInWindow
import testenv.viewsOf

/** The weather detail screen, opened as SplashWeatherActivity opens it. */
@RunWith(RobolectricTestRunner::class)
class WeatherActivityDetailTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun pointAtTheStandIn() {
        // Celsius is switched on before each test, so the expected values below are in Celsius
        // unless a test switches the unit.
        WeatherRepository.serverUrl = WeatherServer.start()
        WeatherRepository.getInstance(app).setIsShowCTemp(true)
    }

    @After
    fun stop() {
        WeatherServer.stop()
    }

    private fun openAtTheDevicesPlace(): WeatherActivityDetail {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        // showsTheForecastOfTheDevicesPlace later finds this latitude in the cached weather, which
        // shows the request used this fix.
        shadowOf(manager).simulateLocation(Location(LocationManager.NETWORK_PROVIDER).apply {
            latitude = 48.85; longitude = 2.35; time = System.currentTimeMillis()
        })

        val intent = Intent().setComponent(ComponentName(app, WeatherActivityDetail::class.java))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        val activity = Robolectric.buildActivity(WeatherActivityDetail::class.java, intent).setup().get()
        // The test polls in real time: every 50 ms it idles the main looper, until the current
        // temperature has text or 10 s pass. On timeout the activity is still returned, and the
        // assertions that follow fail.
        val deadline = System.currentTimeMillis() + 10_000
        while (activity.binding.currentTemp.text.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            ShadowLooper.idleMainLooper()
        }
        return activity
    }

    @Test
    fun showsTheForecastOfTheDevicesPlace() {
        val activity = openAtTheDevicesPlace()

        val weather = WeatherRepository.getInstance(app).cachedWeather!!
        assertEquals(48.85, weather.latitude, 1e-6)
        // The expected text comes from the same formatter applied to the cached reading, so the
        // check does not depend on a fixed number or unit.
        assertEquals(WeatherUtils.formatTemperature(app, weather.current!!.temp!!.toFloat()), activity.binding.currentTemp.text.toString())
        assertEquals(WeatherUtils.getWeatherDescription(app, weather.current!!.weatherCode), activity.binding.weatherState.text.toString())
        assertTrue(activity.binding.maxTemp.text.startsWith("H:"))
        // The daily list must hold seven rows; the hourly list only has to be non-empty.
        assertEquals(7, activity.binding.dailyForecast.adapter!!.itemCount)
        assertTrue(activity.binding.hourForecast.adapter!!.itemCount > 0)
        // By the time the data is shown, the last broadcast sent must be the refresh action.
        assertEquals("com.alretra.dortanix.refresh_weather", shadowOf(app).broadcastIntents.last().action)
    }

    /** Today's detail card names each reading it shows (sunset, clouds, humidity, feels like, rain, visibility). */
    @Test
    fun theDetailCardNamesItsReadings() {
        val card = openAtTheDevicesPlace().binding.detailForecast
        ShadowLooper.idleMainLooper()
        val words = card.viewsOf<android.widget.TextView>()
        for (name in listOf("Sunset", "Clouds", "Humidity", "Feels like", "Rain", "Visibility")) {
            val label = words.firstOrNull { it.text.toString() == name }
            // requestRectangleOnScreen asks the label's parents to scroll it into view before
            // visibility is checked; a label that is not found stays null and fails with its name.
            label?.requestRectangleOnScreen(android.graphics.Rect(0, 0, label.width, label.height), true)
            ShadowLooper.idleMainLooper()
            assertTrue(name, label?.isSeenInWindow() == true)
        }
    }

    @Test
    fun theSplashWithNoAdFillGoesOnToTheDetailScreen() {
        // The splash is built with no intent and is still expected to move on to the detail screen
        // with a task-clearing flag.
        val splash = Robolectric.buildActivity(SplashWeatherActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val next = shadowOf(app).nextStartedActivity
        assertEquals(WeatherActivityDetail::class.java.name, next.component?.className)
        assertTrue(next.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun withoutLocationAccessItAsksForItAndLoadsNothing() {
        val activity = Robolectric.buildActivity(WeatherActivityDetail::class.java).setup().get()
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, shadowOf(activity).lastRequestedPermission.requestedPermissions.single())
        // A lastLoadTime of 0 shows that no weather load has happened.
        assertEquals(0L, WeatherRepository.getInstance(app).lastLoadTime)
    }

    @Test
    fun temperaturesFollowTheChosenUnit() {
        // With Celsius off, 20.0 converts to 68 (20 × 9/5 + 32) and -20 formats as -4°. With
        // Celsius back on, 20.4 comes back as 20.
        WeatherRepository.getInstance(app).setIsShowCTemp(false)
        assertEquals(68, WeatherUtils.convertTemperature(app, 20.0))
        assertEquals("-4°", WeatherUtils.formatTemperature(app, -20f))
        WeatherRepository.getInstance(app).setIsShowCTemp(true)
        assertEquals(20, WeatherUtils.convertTemperature(app, 20.4))
    }
}
