/*
 * Opens the glass settings screen and taps its switches through the window, as a finger would.
 * After each tap it checks the values GlassSettingsUtils reads back and whether the transparency
 * switch is enabled. Transparency is turned on before blur is turned off, so the test can check
 * that the stored transparency choice survives blur going off. The top bar's back arrow is tapped
 * last.
 */
package com.android.launcher3.settings.glass

import android.content.Intent
import com.alretra.dortanix.R
import com.android.launcher3.GlassSettingsUtils
import com.android.launcher3.settings.custom.SwitchView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testenv.tapThroughWindow

/** The glass switches, tapped as a finger does, store blur and transparency; blur off disables transparency. */
@RunWith(RobolectricTestRunner::class)
class GlassmorphismSettingsTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun blurOffStoresItAndDisablesTransparency() {
        val activity = Robolectric.buildActivity(GlassmorphismSettings::class.java,
            Intent(app, GlassmorphismSettings::class.java)).setup().get()
        // Runs the work that setup posted, so the switches show their final states before they are
        // read.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val blur = activity.findViewById<SwitchView>(R.id.glass_blur_switch)
        val transparency = activity.findViewById<SwitchView>(R.id.glass_transparency_switch)
        // The switch must match whatever is stored, so the test does not assume a default.
        assertEquals(GlassSettingsUtils.isGlassBlurEnabled(app), blur.isChecked)

        transparency.tapThroughWindow()
        assertEquals(true, GlassSettingsUtils.isGlassTransparencyEnabled(app))
        // One tap toggles blur; the check below expects it off, so the test relies on blur
        // starting on.
        blur.tapThroughWindow()
        assertFalse(GlassSettingsUtils.isGlassBlurEnabled(app))
        assertFalse(transparency.isEnabled)
        // The transparency choice is kept while blur is off.
        assertEquals(true, GlassSettingsUtils.isGlassTransparencyEnabled(app))

        // The top bar's back arrow shows and closes the screen.
        val back = activity.findViewById<android.widget.ImageView>(R.id.back_button)
        assertNotNull(back.drawable)
        // The tap must reach the arrow through the window, so a view covering it would fail the
        // check below.
        back.tapThroughWindow()
        assertTrue(activity.isFinishing)
    }
}
