package app.volume

import android.content.Context
import android.media.AudioManager
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import com.elsanor.controlcenter.phone.ios.screen.activity.ControlMainActivity
import mediacontrol.ControlCenterService
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import testenv.grantControlCenterAccess
import testenv.tapThroughWindow
import testenv.viewsOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowWindowManagerImpl
import panel.BrightnessHost
import ui.drawable.RoundedEdgeBar
import ui.tile.TitledItemView
import java.util.concurrent.TimeUnit

/**
 * A long press on a slider of the control center's panel opens its detail page: brightness
 * with its big slider and the auto-brightness button (BrightnessToggle), volume with one slider a
 * stream (VolumePanel); each changes the system setting it names.
 */
@RunWith(RobolectricTestRunner::class)
class ControlCenterDetailTest {
    private val app = RuntimeEnvironment.getApplication()
    private val audio get() = app.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    @Before
    fun grantAccess() = grantControlCenterAccess()

    private fun event(view: View, down: Long, action: Int, y: Float) {
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, 5f, y, 0))
    }

    /** The panel as the user opens it: switch on at the home screen, then a tap on the edge handle. */
    private fun openPanel(): BrightnessHost {
        val home = Robolectric.buildActivity(ControlMainActivity::class.java).setup().get()
        home.enableSwitch.performClick()
        Robolectric.buildService(ControlCenterService::class.java, shadowOf(home).nextStartedService).create().startCommand(0, 1)
        ShadowLooper.idleMainLooper()
        val windows = Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(Context.WINDOW_SERVICE) as WindowManager).views
        val handle = windows.flatMap { it.viewsOf<RoundedEdgeBar>() }.first()
        val t = SystemClock.uptimeMillis()
        event(handle, t, MotionEvent.ACTION_DOWN, 5f)
        event(handle, t, MotionEvent.ACTION_UP, 5f)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        return Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
            .views.flatMap { it.viewsOf<BrightnessHost>() }.first()
    }

    /** A finger held on one of the panel's main sliders (brightness first, volume second). */
    private fun longPress(bar: View) {
        event(bar, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5f)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // The panel slides to the detail page; Robolectric draws no frames, so the scroll a frame
        // would finish is finished here.
        bar.rootView.viewsOf<androidx.viewpager.widget.ViewPager>().forEach { repeat(2) { _ -> it.computeScroll() } }
    }

    /** Drags a slider of the detail page from its foot to far above its top and lets go. */
    private fun dragUp(thumb: View) {
        val t = SystemClock.uptimeMillis()
        event(thumb, t, MotionEvent.ACTION_DOWN, 1000f)
        event(thumb, t, MotionEvent.ACTION_MOVE, 0f)
        event(thumb, t, MotionEvent.ACTION_UP, 0f)
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun theVolumeDetailSetsTheStreamOfTheSliderDragged() {
        audio.setStreamVolume(AudioManager.STREAM_ALARM, 1, 0)
        audio.setStreamVolume(AudioManager.STREAM_RING, 1, 0)
        val panel = openPanel()
        longPress(panel.viewsOf<SliderView>()[1])

        val thumbs = panel.viewsOf<SliderThumb>()
        assertEquals("one slider a stream", 6, thumbs.size)
        dragUp(thumbs.single { it.id == 1000 + AudioManager.STREAM_ALARM })

        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_ALARM), audio.getStreamVolume(AudioManager.STREAM_ALARM))
        assertEquals("the other streams stay", 1, audio.getStreamVolume(AudioManager.STREAM_RING))
    }

    @Test
    fun theBrightnessDetailSetsTheLevelAndTurnsAutoBrightnessOn() {
        Settings.System.putInt(app.contentResolver, Settings.System.SCREEN_BRIGHTNESS, 10)
        Settings.System.putInt(app.contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL)
        val panel = openPanel()
        longPress(panel.viewsOf<SliderView>()[0])

        val thumb = panel.viewsOf<SliderThumb>().single()
        dragUp(thumb)
        assertEquals(255, Settings.System.getInt(app.contentResolver, Settings.System.SCREEN_BRIGHTNESS))

        (thumb.parent as View).viewsOf<TitledItemView>().single().tapThroughWindow()
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC,
            Settings.System.getInt(app.contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE))
    }
}
