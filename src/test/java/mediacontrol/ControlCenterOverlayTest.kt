package mediacontrol

import android.content.Context
import android.content.Intent
import android.hardware.camera2.CameraManager
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import androidx.core.graphics.ColorUtils
import com.elsanor.controlcenter.phone.ios.screen.activity.ControlMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import android.os.BatteryManager
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import testenv.grantControlCenterAccess
import testenv.boxInWindow
import testenv.isSeenInWindow
import testenv.tapThroughWindow
import testenv.viewsOf
import testenv.assertWordsReadOn
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBluetoothAdapter
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowWindowManagerImpl
import testenv.drawn
import android.media.AudioManager
import app.volume.BrightnessIconDrawable
import app.volume.PulseProgressView
import app.volume.SliderThumb
import app.volume.VolumeIconDrawable
import org.robolectric.annotation.GraphicsMode
import panel.BrightnessHost
import pressfeedback.PressFeedbackLayout
import ui.drawable.RoundedEdgeBar
import ui.tile2.LockTile
import ui.tile2.ItemTile
import ui.tile2.ScreenTimeoutTile
import ui.tile.ControlPanelView
import com.elsanor.calculator.CalculatorActivity
import com.elsanor.controlcenter.phone.ios.R
import com.elsanor.controlcenter.phone.ios.screen.activity.PermissionNewActivity
import com.example.controlcenter.util.ControlCenterPrefs
import app.controlcenter.model.ControlItem
import android.app.AppOpsManager
import android.os.Process
import org.robolectric.shadows.ShadowSettings

/**
 * The control center turned on from its home screen starts its service, which puts the edge
 * handle on the screen; a tap on the handle opens the panel, whose tiles come into sight, and the
 * panel's switches change the system settings they name.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp") // a phone's screen: the user's grid sits under the sliders
class ControlCenterOverlayTest {
    private val app = RuntimeEnvironment.getApplication()
    private val windowManager get() = app.getSystemService(Context.WINDOW_SERVICE) as WindowManager

    @Before
    fun grantAccess() = grantControlCenterAccess()

    private fun overlayViews(): List<View> = Shadow.extract<ShadowWindowManagerImpl>(windowManager).views

    private fun tap(view: View) {
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5f, 5f, 0))
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
    }

    private val cameras get() = app.getSystemService(CameraManager::class.java)

    private fun View.withDescription(description: String): View =
        ArrayList<View>().also { findViewsWithText(it, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION) }.single()

    /**
     * A process killed with the overlay up runs no onDestroy (its windows go with it); the service
     * started again in a new process with the switch's command puts the handle back.
     */
    @Test
    fun theServiceStartedAgainAfterItsProcessDiedPutsTheHandleBack() {
        val home = Robolectric.buildActivity(ControlMainActivity::class.java).setup().get()
        home.enableSwitch.performClick()
        val command = shadowOf(home).nextStartedService
        Robolectric.buildService(ControlCenterService::class.java, command).create().startCommand(0, 1)
        ShadowLooper.idleMainLooper()
        overlayViews().toList().forEach { windowManager.removeViewImmediate(it) }

        Robolectric.buildService(ControlCenterService::class.java, command).create().startCommand(0, 1)
        ShadowLooper.idleMainLooper()
        assertNotNull("the edge handle is back", overlayViews().flatMap { it.viewsOf<RoundedEdgeBar>() }.firstOrNull())
    }

    /**
     * Without drawing over apps, the switch opens the permission screen: its guide names the access to give,
     * with its label clear of the rows' words; once all is given, Enable, with its word, finishes the setup.
     */
    @Test
    fun thePermissionScreenGuidesToTheMissingAccessAndEnableReads() {
        ShadowSettings.setCanDrawOverlays(false)
        val home = Robolectric.buildActivity(ControlMainActivity::class.java).setup().get()
        home.enableSwitch.tapThroughWindow()
        val screen = Robolectric.buildActivity(PermissionNewActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS)
        val card = screen.findViewById<View>(R.id.O)
        val label = screen.findViewById<TextView>(R.id.S)
        assertTrue(label.isSeenInWindow())
        for (row in screen.findViewById<View>(R.id.A).viewsOf<TextView>().filter { it.isShown && it.text.isNotEmpty() })
            assertFalse("the guide's label lies over ${row.text}", Rect.intersects(label.boxInWindow(), row.boxInWindow()))
        assertTrue("the guide's card has a word", card.viewsOf<TextView>().any { it.text.isNotEmpty() && it.isSeenInWindow() })
        card.tapThroughWindow()
        assertFalse(screen.findViewById<View>(R.id.G).isShown)

        ShadowSettings.setCanDrawOverlays(true)
        ControlCenterPrefs.setSetupComplete(app, false)
        val granted = Robolectric.buildActivity(PermissionNewActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS)
        val enable = (granted.findViewById<View>(R.id.p2).parent as View).viewsOf<TextView>().single()
        assertEquals("Enable", enable.text.toString())
        assertTrue(enable.isSeenInWindow())
        enable.tapThroughWindow()
        assertTrue(ControlCenterPrefs.isSetupComplete(app))
    }

    @Test
    fun theSwitchStartsTheOverlayWhoseTilesChangeTheSettingsTheyName() {
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics())
        val home = Robolectric.buildActivity(ControlMainActivity::class.java).setup().get()
        home.enableSwitch.performClick()
        val command = shadowOf(home).nextStartedService
        assertEquals(ControlCenterService::class.java.name, command.component!!.className)

        Robolectric.buildService(ControlCenterService::class.java, command).create().startCommand(0, 1)
        ShadowLooper.idleMainLooper()
        val handle = overlayViews().flatMap { it.viewsOf<RoundedEdgeBar>() }.firstOrNull()
        assertNotNull("the edge handle is on the screen", handle)

        tap(handle!!)
        val panel = overlayViews().flatMap { it.viewsOf<BrightnessHost>() }.firstOrNull()
        assertNotNull("a tap on the handle opens the panel", panel)
        val tiles = panel!!.viewsOf<PressFeedbackLayout>()
        assertTrue("the panel's tiles are drawn", tiles.size > 10 && tiles.all { it.alpha == 1f && it.isShown })
        // Each switch shows its state's icon from the start; a long press on one opens the rest (Hotspot).
        for (name in listOf("Airplane mode", "Mobile data", "Bluetooth"))
            assertNotNull(name, panel.withDescription(name).viewsOf<ImageView>().single().drawable)
        panel.withDescription("Bluetooth").performLongClick()
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        assertNotNull("Hotspot", panel.withDescription("Hotspot").viewsOf<ImageView>().single().drawable)
        panel.showPage(0)
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)

        Settings.System.putInt(app.contentResolver, Settings.System.ACCELEROMETER_ROTATION, 1)
        panel!!.viewsOf<LockTile>().first().tapThroughWindow()
        assertEquals(0, Settings.System.getInt(app.contentResolver, Settings.System.ACCELEROMETER_ROTATION))
        panel.viewsOf<LockTile>().first().tapThroughWindow()
        assertEquals(1, Settings.System.getInt(app.contentResolver, Settings.System.ACCELEROMETER_ROTATION))

        // Torch: the flashlight tile switches the camera's torch on and off.
        val torch = panel.withDescription("Flashlight")
        torch.tapThroughWindow()
        assertTrue(shadowOf(cameras).getTorchMode("0"))
        torch.tapThroughWindow()
        assertFalse(shadowOf(cameras).getTorchMode("0"))

        // A tile of the user's grid (the default torch, timer, calculator, camera) closes the panel and opens its own target.
        while (shadowOf(app).nextStartedActivity != null) Unit
        panel.viewsOf<ItemTile>().single { it.itemControl?.type == 3 }.tapThroughWindow()
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        assertEquals(CalculatorActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
    }

    /** The panel as the user opens it: switch on at the home screen, then a tap on the edge handle. */
    private fun openPanel(): BrightnessHost {
        val home = Robolectric.buildActivity(ControlMainActivity::class.java).setup().get()
        home.enableSwitch.performClick()
        Robolectric.buildService(ControlCenterService::class.java, shadowOf(home).nextStartedService).create().startCommand(0, 1)
        ShadowLooper.idleMainLooper()
        tap(overlayViews().flatMap { it.viewsOf<RoundedEdgeBar>() }.first())
        return overlayViews().flatMap { it.viewsOf<BrightnessHost>() }.single()
    }

    /**
     * The screen-timeout tile's badge and label are seen in the panel, in words big enough to read, and
     * they stand out from their ground: the badge, or the tile over the panel's dimming over a white picture.
     */
    @Test
    fun theScreenTimeoutTilesWordsAreReadable() {
        val panel = openPanel()
        val tile = panel.viewsOf<ScreenTimeoutTile>().single()
        val words = tile.viewsOf<TextView>()
        assertEquals(listOf("Screen timeout"), words.map { it.text.toString() }.filter { it.length > 4 })
        for (word in words) {
            assertTrue("${word.text} is seen", word.isSeenInWindow())
            assertTrue("${word.text} is ${word.textSize} px", word.textSize >= 10 * app.resources.displayMetrics.scaledDensity)
        }
        tile.assertWordsReadOn(ColorUtils.compositeColors((panel.viewBg.background as ColorDrawable).color, Color.WHITE))
    }

    /** The icon is seen whole in its window, and nearly each pixel it paints stands out (3:1) from the bar drawn under it. */
    private fun assertReads(icon: PulseProgressView, what: String) {
        val alone = icon.drawn()
        val window = icon.rootView.drawn()
        icon.visibility = View.INVISIBLE
        val under = icon.rootView.drawn()
        icon.visibility = View.VISIBLE
        val box = icon.boxInWindow()
        val painted = (0 until icon.width).flatMap { x -> (0 until icon.height).map { y -> x to y } }
            .filter { (x, y) -> alone.getPixel(x, y) == icon.paint.color }.map { (x, y) -> box.left + x to box.top + y }
        val seen = painted.filter { (x, y) -> x in 0 until window.width && y in 0 until window.height && window.getPixel(x, y) == icon.paint.color }
        val reads = seen.count { (x, y) -> ColorUtils.calculateContrast(icon.paint.color, ColorUtils.compositeColors(under.getPixel(x, y), Color.WHITE)) >= 3.0 }
        assertTrue("$what: ${seen.size} of ${painted.size} pixels seen, $reads read, #${Integer.toHexString(icon.paint.color)}",
            painted.size > 20 && seen.size >= painted.size * 9 / 10 && reads >= painted.size * 9 / 10)
    }

    /** A finger put on this view through its window, moved up by [up] and lifted; [hold] keeps it still that long first. */
    private fun View.press(up: Float, hold: Long = 0) {
        val box = boxInWindow()
        val t = SystemClock.uptimeMillis()
        rootView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, box.exactCenterX(), box.exactCenterY(), 0))
        ShadowLooper.idleMainLooper(hold, java.util.concurrent.TimeUnit.MILLISECONDS)
        rootView.viewsOf<androidx.viewpager.widget.ViewPager>().forEach { repeat(2) { _ -> it.computeScroll() } }
        val now = SystemClock.uptimeMillis()
        rootView.dispatchTouchEvent(MotionEvent.obtain(t, now, MotionEvent.ACTION_MOVE, box.exactCenterX(), box.exactCenterY() - up, 0))
        rootView.dispatchTouchEvent(MotionEvent.obtain(t, now + 20, MotionEvent.ACTION_UP, box.exactCenterX(), box.exactCenterY() - up, 0))
        ShadowLooper.idleMainLooper()
    }

    /**
     * Every tile of the panel, down to the user's second row, is seen whole once scrolled to. The panel's brightness
     * and volume sliders show their sun and speaker, whole and readable at a low level and a
     * high one; a drag up half a slider sets the level half up, a long press opens the slider's detail and changes no
     * level, and the volume detail's speakers read on their bars; without write-settings access a drag closes the panel
     * and opens Android's access screen. On a phone's screen and a small one.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun thePanelsSlidersShowTheirIconsSetTheirLevelsAndOpenTheirDetails() {
        val audio = app.getSystemService(AudioManager::class.java)
        val max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        // Brightness 35 of 255 and volume 1 of max, shown as percents, each dragged half a slider up.
        val brightness = (35 * 100 / 255 + 50) * 255 / 100
        val volume = (100 / max + 50) * max / 100
        val home = Robolectric.buildActivity(ControlMainActivity::class.java).setup().get()
        home.enableSwitch.performClick()
        val command = shadowOf(home).nextStartedService
        ControlCenterPrefs.saveControlItems(app, (1..8).map { ControlItem(it) })
        val appOps = shadowOf(app.getSystemService(AppOpsManager::class.java))
        for (screen in listOf("w411dp-h891dp", "w320dp-h470dp")) {
            RuntimeEnvironment.setQualifiers(screen)
            overlayViews().toList().forEach { windowManager.removeViewImmediate(it) }
            Settings.System.putInt(app.contentResolver, Settings.System.SCREEN_BRIGHTNESS, 35)
            audio.setStreamVolume(AudioManager.STREAM_MUSIC, 1, 0)
            Robolectric.buildService(ControlCenterService::class.java, command).create().startCommand(0, 1)
            ShadowLooper.idleMainLooper()
            tap(overlayViews().flatMap { it.viewsOf<RoundedEdgeBar>() }.first())
            val panel = overlayViews().flatMap { it.viewsOf<BrightnessHost>() }.single()
            val window = Rect(0, 0, panel.rootView.width, panel.rootView.height)
            for (tile in panel.viewsOf<PressFeedbackLayout>()) {
                tile.requestRectangleOnScreen(Rect(0, 0, tile.width, tile.height), true)
                ShadowLooper.idleMainLooper()
                assertTrue("$screen: ${tile.javaClass.simpleName} ${tile.boxInWindow()} seen whole in $window",
                    window.contains(tile.boxInWindow()) && tile.viewsOf<View>().any { it.isSeenInWindow() })
            }
            val sun = panel.viewsOf<BrightnessIconDrawable>().singleOrNull()
            val speaker = panel.viewsOf<VolumeIconDrawable>().singleOrNull()
            assertNotNull("$screen: a sun on the brightness slider", sun)
            assertNotNull("$screen: a speaker on the volume slider", speaker)
            for (icon in listOf(sun!!, speaker!!)) {
                assertReads(icon, "$screen ${icon.javaClass.simpleName} low")
                (icon.parent as View).press(up = (icon.parent as View).height / 2f)
                assertReads(icon, "$screen ${icon.javaClass.simpleName} high")
            }
            assertEquals(screen, brightness, Settings.System.getInt(app.contentResolver, Settings.System.SCREEN_BRIGHTNESS))
            assertEquals(screen, volume, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
            assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL, Settings.System.getInt(app.contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE))

            (sun.parent as View).press(up = 0f, hold = 1000)
            assertEquals("$screen: the brightness detail", 1, panel.viewsOf<SliderThumb>().size)
            panel.viewPager.setCurrentItem(0, false)
            (speaker.parent as View).press(up = 0f, hold = 1000)
            assertEquals("$screen: the volume detail", 6, panel.viewsOf<SliderThumb>().size)
            assertEquals(1, panel.viewPager.currentItem)
            assertEquals(screen, brightness, Settings.System.getInt(app.contentResolver, Settings.System.SCREEN_BRIGHTNESS))
            assertEquals(screen, volume, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
            for (thumb in panel.viewsOf<SliderThumb>()) assertReads(thumb.viewsOf<VolumeIconDrawable>().single(), "$screen detail ${thumb.id}")

            panel.viewPager.setCurrentItem(0, false)
            appOps.setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.packageName, AppOpsManager.MODE_ERRORED)
            while (shadowOf(app).nextStartedActivity != null) Unit
            (sun.parent as View).press(up = (sun.parent as View).height / 4f)
            assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(app).nextStartedActivity?.action)
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
            assertFalse("$screen: the panel closes for Android's access screen", panel.isAttachedToWindow)
            assertEquals(screen, brightness, Settings.System.getInt(app.contentResolver, Settings.System.SCREEN_BRIGHTNESS))
            appOps.setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
            // Opened again, the panel shows its top: the battery line and the Airplane mode row, seen whole.
            tap(overlayViews().flatMap { it.viewsOf<RoundedEdgeBar>() }.first())
            val topRow = panel.withDescription("Airplane mode").parent as View
            for (top in listOf((topRow.parent as ViewGroup).getChildAt(0), topRow))
                assertTrue("$screen: reopened, ${top.boxInWindow()} seen whole in $window", window.contains(top.boxInWindow()))
        }
    }

    /** Without write-settings access, a drag on the brightness slider opens Android's access screen once, not at each step. */
    @Test
    fun aDragWithoutWriteSettingsAccessOpensTheAccessScreenOnce() {
        val panel = openPanel()
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.packageName, AppOpsManager.MODE_ERRORED)
        while (shadowOf(app).nextStartedActivity != null) Unit
        val sun = panel.viewsOf<BrightnessIconDrawable>().single().parent as View
        sun.press(up = sun.height / 4f)
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(app).nextStartedActivity?.action)
        assertNull("the access screen opened again", shadowOf(app).nextStartedActivity)
    }

    /** The panel's battery line bears the charging mark only on the charger: not on a full battery unplugged. */
    @Test
    fun theBatteryLineMarksChargingOnlyOnTheCharger() {
        val home = Robolectric.buildActivity(ControlMainActivity::class.java).setup().get()
        home.enableSwitch.performClick()
        val command = shadowOf(home).nextStartedService
        for ((level, plugged, line) in listOf(Triple(100, 0, "100%"), Triple(50, BatteryManager.BATTERY_PLUGGED_AC, "50% ⚡"))) {
            app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_PLUGGED, plugged)
                .putExtra(BatteryManager.EXTRA_STATUS, if (plugged == 0) BatteryManager.BATTERY_STATUS_DISCHARGING else BatteryManager.BATTERY_STATUS_CHARGING))
            overlayViews().toList().forEach { windowManager.removeViewImmediate(it) }
            Robolectric.buildService(ControlCenterService::class.java, command).create().startCommand(0, 1)
            ShadowLooper.idleMainLooper()
            tap(overlayViews().flatMap { it.viewsOf<RoundedEdgeBar>() }.first())
            val panel = overlayViews().flatMap { it.viewsOf<BrightnessHost>() }.single()
            assertEquals(line, panel.viewsOf<TextView>().map { it.text.toString() }.single { it.contains("%") })
        }
    }

    /** A finger on the panel's window from a point below its last control, moved by (dx, dy) and lifted. */
    private fun stroke(panel: BrightnessHost, dx: Float, dy: Float) {
        val x = panel.width / 2f
        val y = panel.height - 20f
        val t = SystemClock.uptimeMillis()
        for ((step, action) in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP).withIndex())
            panel.rootView.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 20L, action, x + dx * step / 3, y + dy * step / 3, 0))
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
    }

    /** A tap on the panel's empty part closes it, as the guide says; a swipe across turns the page. */
    @Test
    fun aTapOutsideTheControlsClosesThePanel() {
        val panel = openPanel()
        stroke(panel, -panel.width * 2 / 3f, 0f)
        assertEquals(1, panel.viewPager.currentItem)
        panel.viewPager.setCurrentItem(0, false)
        stroke(panel, 0f, 0f)
        assertFalse("a tap closes the panel", panel.isAttachedToWindow)
    }

    /** On a device without Bluetooth, a tap on the Bluetooth tile, its access given, leaves the panel up. */
    @Test
    fun theBluetoothTileOnADeviceWithoutBluetoothLeavesThePanelUp() {
        ShadowBluetoothAdapter.setIsBluetoothSupported(false)
        shadowOf(app).grantPermissions(android.Manifest.permission.BLUETOOTH_CONNECT, android.Manifest.permission.BLUETOOTH_SCAN)
        val panel = openPanel()
        panel.withDescription("Bluetooth").tapThroughWindow()
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        assertTrue(panel.isAttachedToWindow)
    }

    /** The connectivity panel's round buttons read their own words, from the start and when the titles are read again. */
    @Test
    fun theConnectivityPanelsTilesReadTheirWords() {
        val panel = ControlPanelView(app)
        val titles = { panel.viewsOf<TextView>().map { it.text.toString() } }
        assertTrue(titles().toString(), titles().containsAll(listOf("Connect", "Sharing", "NFC")))
        panel.updateTitles(app)
        assertTrue(titles().toString(), titles().containsAll(listOf("Connect", "Sharing", "NFC")))
    }
}
