/*
 * Drives the usage-access step, with the usage-stats app op set through the AppOpsManager shadow.
 * While the op is ignored, Allow opens the system screen and a resume starts nothing. Once
 * allowed, a resume starts the wallpaper step and finishes the activity.
 */
package com.android.launcher3.ads

import android.app.AppOpsManager
import android.content.Intent
import android.provider.Settings
import app.startpage.binding.StartPageScrollBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testenv.tapThroughWindow

/** The first run's usage-access step sends Allow (tapped through the window) to the system screen and, once granted, goes on to the wallpaper step. */
@RunWith(RobolectricTestRunner::class)
class SmartSuggestionActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun usageAccess(mode: Int) = shadowOf(app.getSystemService(AppOpsManager::class.java))
        .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), app.packageName, mode)

    /**
     * Drains the started-activity queue oldest first, stopping at the first null, so later reads
     * see only what comes after; an empty queue gives an empty list.
     */
    private fun started(activity: android.app.Activity) = generateSequence { shadowOf(activity).nextStartedActivity }.toList()

    @Test
    fun allowOpensUsageAccessAndAGrantGoesOnToTheWallpaperStep() {
        usageAccess(AppOpsManager.MODE_IGNORED)
        val controller = Robolectric.buildActivity(SmartSuggestionActivity::class.java, Intent(app, SmartSuggestionActivity::class.java)).setup()
        val activity = controller.get()
        // The content view's first child is the inflated step layout the binding wraps.
        val binding = StartPageScrollBinding.bind(activity.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0))

        val before = started(activity)
        binding.titleText.tapThroughWindow()
        // The system's usage-access screen, with the permission guide over it.
        val opened = started(activity)
        // Uses any, since Allow may start more than the settings screen; the data must be package:
        // followed by this app's package name.
        assertTrue("$before then $opened", opened.any { it.action == Settings.ACTION_USAGE_ACCESS_SETTINGS && it.dataString == "package:${app.packageName}" })

        // Back without granting: the step stays.
        controller.pause().resume()
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        binding.titleText.tapThroughWindow()
        // Drained so the read below sees only what the resume after the grant starts.
        started(activity)
        usageAccess(AppOpsManager.MODE_ALLOWED)
        controller.pause().resume()

        assertEquals(StartWallpaperActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
        controller.pause().stop().destroy()
    }
}
