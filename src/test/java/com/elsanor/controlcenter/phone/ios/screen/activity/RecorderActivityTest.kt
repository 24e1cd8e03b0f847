/*
 * Installs two launcher apps, opens RecorderActivity and picks the first app listed. That pick
 * must be saved as the recorder package and set an OK result. ActivityUtil.openRecorder must then
 * start that same package.
 */
package com.elsanor.controlcenter.phone.ios.screen.activity

import android.app.Activity
import android.content.ComponentName
import android.widget.TextView
import com.example.controlcenter.util.ActivityUtil
import com.example.controlcenter.util.ControlCenterPrefs
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import testenv.addLauncherActivity
import testenv.tapThroughWindow

/** The recorder tile's app: chosen on RecorderActivity, then opened by the tile. */
@RunWith(RobolectricTestRunner::class)
class RecorderActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Each fake package gets one launcher activity named after it with ".Main" appended.
     */
    private fun install(pkg: String) = addLauncherActivity(app, ComponentName(pkg, "$pkg.Main"))

    @Test
    fun theChosenRecorderIsWhatTheTileOpens() {
        install("com.example.notes")
        install("com.example.screenrecorder")
        val screen = Robolectric.buildActivity(RecorderActivity::class.java).setup().get()
        // Runs posted work, so the list is filled before its children are read.
        ShadowLooper.idleMainLooper()
        // The recorder comes first, under the title.
        val first = screen.list.getChildAt(1) as TextView
        // Index 0 is the title, so the first app sits at index 1. The screen recorder is expected
        // there although it was installed second.
        assertEquals("com.example.screenrecorder", first.tag)
        first.tapThroughWindow()
        assertEquals("com.example.screenrecorder", ControlCenterPrefs.getRecorderPackage(app))
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)

        ActivityUtil.openRecorder(app)
        assertEquals("com.example.screenrecorder", shadowOf(app).nextStartedActivity.component?.packageName)
    }
}
