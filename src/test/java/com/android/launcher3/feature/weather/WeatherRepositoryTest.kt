/*
 * Checks that the weather repository loads a forecast for the place set on the device and keeps
 * it. Before each test it points the repository's serverUrl at a WeatherServer that it starts, and
 * it stops that server after the test. Location comes from Robolectric shadows: coarse permission
 * is granted, the network provider is enabled and one fix is simulated. A second case denies both
 * location permissions and expects loadNow to return null.
 */
package com.android.launcher3.feature.weather

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.WeatherServer

/** The weather screen's data: the forecast for the device's place, from the weather server (the stand-in here). */
@RunWith(RobolectricTestRunner::class)
class WeatherRepositoryTest {
    /**
     * The repository below is a getter, so each use calls getInstance(app) again rather than
     * holding one reference in the test.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val repository get() = WeatherRepository.getInstance(app)

    @Before
    fun pointAtTheStandIn() {
        // Set before every test, so each load goes to the server this test started, at the URL
        // that start returned.
        WeatherRepository.serverUrl = WeatherServer.start()
    }

    @After
    fun stop() {
        WeatherServer.stop()
    }

    private fun placeDeviceAt(latitude: Double, longitude: Double) {
        // Only coarse permission is granted, which covers the network provider that the fix below
        // comes from.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val location = Location(LocationManager.NETWORK_PROVIDER).apply {
            this.latitude = latitude
            this.longitude = longitude
            // The fix carries the current time rather than zero.
            time = System.currentTimeMillis()
        }
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        // The shadow manager takes this fix as the network provider's location.
        shadowOf(manager).simulateLocation(location)
    }

    @Test
    fun loadsAWeekOfForecastForTheDevicesPlaceAndKeepsIt() {
        placeDeviceAt(21.03, 105.85)
        val weather = repository.loadNow()
        assertNotNull(weather)
        assertEquals(21.03, weather!!.latitude, 1e-6)
        // A week of data gives 7 daily items and 7 × 24 = 168 hourly items.
        assertEquals(7, weather.itemDailies().size)
        assertEquals(7 * 24, weather.itemHourlies().size)
        weather.itemDailies().forEach {
            assertTrue(it.temperature2mMax!! >= it.temperature2mMin!!)
            assertTrue(it.sunrise < it.sunset)
        }
        assertNotNull(weather.current?.temp)
        // Kept for the widgets and the detail screen, with the place it is for.
        assertEquals(weather, repository.cachedWeather)
        // The cached place is the one the forecast was loaded for, matched to six decimals.
        assertEquals(21.03, repository.cachedCity!!.latitude, 1e-6)
        assertTrue(repository.lastLoadTime > 0)
    }

    @Test
    fun withoutLocationPermissionNothingIsLoaded() {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        assertNull(repository.loadNow())
    }
}
