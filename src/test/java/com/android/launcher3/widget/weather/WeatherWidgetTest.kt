/*
 * Drives the weather widget under Robolectric with native graphics, so drawn pixels can be
 * compared. Each test sets up location access on the application's shadow, gives the location
 * manager a fix on the network provider, and points the repository at the URL that
 * WeatherServer.start returns. It then inflates the widget into a bare activity and idles the main
 * looper until the widget's message child hides. A forecast counts as drawn when a render of the
 * whole widget differs from its background drawn alone. Taps are checked through the next activity
 * the shadow records as started, or through the last permission request it records.
 */
package com.android.launcher3.widget.weather

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alretra.dortanix.R
import com.android.launcher3.Launcher
import com.android.launcher3.feature.weather.SplashWeatherActivity
import com.android.launcher3.feature.weather.WeatherRepository
import com.android.launcher3.widget.custom.WidgetConstants
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import standin.WeatherServer
import testenv.EndsHomes

/** The weather widget (the home screen's entry to the weather screen): it draws the kept forecast and a tap opens the weather screen. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WeatherWidgetTest {
    @get:Rule val homes = EndsHomes()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() {
        // Runs after each test, so a server started partway through the second test is stopped as
        // well.
        WeatherServer.stop()
    }

    /** Inflated from its provider's layout into a page, as the launcher hosts it. */
    private fun showWidget(): Pair<Activity, BaseWeatherWidget> {
        // A plain Activity, set up through its lifecycle, hosts the widget at 512x512, the same
        // size as the bitmaps used for comparison.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // With a null root the layout's own root params are dropped, and the cast fails if the
        // layout's root is not a BaseWeatherWidget.
        val widget = LayoutInflater.from(host).inflate(R.layout.weather_small_widget_layout, null) as BaseWeatherWidget
        host.setContentView(widget, ViewGroup.LayoutParams(512, 512))
        return host to widget
    }

    /** The widget's message (no permission / no internet) is its one child. */
    private fun message(widget: BaseWeatherWidget) = widget.getChildAt(0) as TextView

    /**
     * Checks the condition until it holds or timeoutMs passes, idling the main looper between
     * checks so results posted from other threads are delivered. It returns quietly on timeout, so
     * callers assert the condition again afterwards.
     */
    private fun waitFor(timeoutMs: Long = 2_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * Draws the view into a fresh 512x512 ARGB bitmap, matching the host params and the background
     * bitmap.
     */
    private fun render(view: View): Bitmap =
        Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }

    @Test
    fun keptForecastIsDrawnAndATapOpensTheWeather() {
        WeatherRepository.serverUrl = WeatherServer.start()
        // Coarse location is granted and a current network fix is given before loadNow runs, so a
        // location is already available when loading starts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        shadowOf(manager).simulateLocation(Location(LocationManager.NETWORK_PROVIDER).apply {
            latitude = 21.03; longitude = 105.85; time = System.currentTimeMillis()
        })
        // The load starts before the widget exists, so the widget has to pick up a result it did
        // not ask for.
        WeatherRepository.getInstance(app).loadNow()

        val (_, widget) = showWidget()
        // The message hides once there is a forecast to show. waitFor does not fail on timeout, so
        // the next line does.
        waitFor { message(widget).visibility == View.GONE }
        assertEquals(View.GONE, message(widget).visibility)
        widget.layout(0, 0, 512, 512)
        val background = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888)
        // The background drawable is drawn alone into its own bitmap. If the full render matched
        // it pixel for pixel, nothing would have been drawn over it.
        widget.background.draw(Canvas(background))
        assertFalse("the forecast is drawn over the background", render(widget).sameAs(background))

        widget.performClick()
        // The shadow records started activities instead of launching them; this returns the
        // earliest intent not yet taken.
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(SplashWeatherActivity::class.java.name, opened.component!!.className)
        assertTrue(opened.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }

    @Test
    fun withoutForecastOrPermissionItSaysSoAndATapAsksForTheLocation() {
        // Clearing the "weather" preferences leaves nothing kept there for the widget to read.
        app.getSharedPreferences("weather", Context.MODE_PRIVATE).edit().clear().commit()
        // Both location permissions are denied here, while the later grant gives only coarse
        // location.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        val (host, widget) = showWidget()
        // Lets the widget's cache read (on the IO threads) come back.
        waitFor { false.also { Thread.sleep(20) } }

        assertEquals(View.VISIBLE, message(widget).visibility)
        assertEquals(app.getString(R.string.no_permission_weather), message(widget).text.toString())
        widget.performClick()
        // Holds the permissions and the request code of the request that the tap made on the host
        // activity.
        val asked = shadowOf(host).lastRequestedPermission
        assertTrue(asked.requestedPermissions.contains(Manifest.permission.ACCESS_FINE_LOCATION))
        assertEquals(WidgetConstants.LOCATION_REQUEST_CODE, asked.requestCode)

        // Allowed: the answer reaches the launcher, the forecast loads and the widget draws it.
        WeatherRepository.serverUrl = WeatherServer.start()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        shadowOf(manager).simulateLocation(Location(LocationManager.NETWORK_PROVIDER).apply {
            latitude = 21.03; longitude = 105.85; time = System.currentTimeMillis()
        })
        // A separate Launcher activity, not the widget's host, receives the permission result.
        val launcher = Robolectric.buildActivity(Launcher::class.java).setup().get()
        // Results pair with requestedPermissions by index: the first entry is denied and the
        // second is granted.
        launcher.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED))
        // Allows up to ten seconds, since the forecast only starts loading after the result
        // arrives.
        waitFor(10_000) { message(widget).visibility == View.GONE }
        assertEquals(View.GONE, message(widget).visibility)
    }
}
