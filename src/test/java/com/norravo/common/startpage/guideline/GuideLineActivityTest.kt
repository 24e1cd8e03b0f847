/*
 * Checks GuideLineActivity, which reads the GUIDE_PERMISSION extra. For the usage-stats guide it
 * shows the app's label and an IOSSwitchView that starts off and is on 700 ms later, and tapping
 * the label's parent closes it. With no guide extra, the activity is already finishing when setup
 * ends.
 */
package com.norravo.common.startpage.guideline

import android.content.Intent
import android.widget.TextView
import com.norravo.common.startpage.R
import com.norravo.common.viewlib.view.IOSSwitchView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** The usage-access guide: shown over the system's usage-access screen, it names the app and shows the switch to turn on. */
@RunWith(RobolectricTestRunner::class)
class GuideLineActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun usageAccessGuideNamesTheAppFlipsItsSwitchAndClosesOnATap() {
        val intent = Intent(app, GuideLineActivity::class.java).putExtra(GUIDE_PERMISSION, GUIDE_PERMISSION_USAGE_STATS)
        val activity = Robolectric.buildActivity(GuideLineActivity::class.java, intent).setup().get()
        // The expected name is the application label loaded from the package manager.
        assertEquals(app.applicationInfo.loadLabel(app.packageManager).toString(),
            activity.findViewById<TextView>(R.id.app_name).text.toString())
        val switch = activity.findViewById<IOSSwitchView>(R.id.switch_btn)
        // The switch starts unchecked right after setup.
        assertFalse(switch.isChecked)

        // Advancing 700 ms of virtual time is enough for the delayed switch flip to run.
        ShadowLooper.idleMainLooper(700, java.util.concurrent.TimeUnit.MILLISECONDS)
        assertTrue(switch.isChecked)

        (activity.findViewById<TextView>(R.id.app_name).parent as android.view.View).performClick()
        // The tap on the label's container closes the guide.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun anyOtherGuideClosesAtOnce() {
        val activity = Robolectric.buildActivity(GuideLineActivity::class.java, Intent(app, GuideLineActivity::class.java)).setup().get()
        // Without the GUIDE_PERMISSION extra, the activity finishes during setup.
        assertTrue(activity.isFinishing)
    }
}
