package com.android.launcher3.pageindicators

import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.android.launcher3.Launcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import testenv.EndsHomes
import testenv.installLaunchableApp
import android.content.pm.LauncherActivityInfo
import android.content.pm.LauncherApps
import android.os.UserHandle
import com.android.launcher3.LauncherAppState
import com.google.common.collect.Multimap
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLauncherApps
import org.robolectric.util.ReflectionHelpers
import testenv.homeIntent
import testenv.idleLauncherWork

/** Home screen page dots: they count the home pages, and a press on one side pages that way. */
@RunWith(RobolectricTestRunner::class)
class IosPageIndicatorDotsTest {
    @get:Rule val homes = EndsHomes()

    private fun find(v: View): IosPageIndicatorDots? = when (v) {
        is IosPageIndicatorDots -> v
        is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
        else -> null
    }

    private fun press(dots: View, x: Float) {
        val y = dots.height / 2f
        dots.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
        ShadowLooper.idleMainLooper()
        dots.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0))
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun pressOnTheDotsPagesTheHomeScreen() {
        val app = RuntimeEnvironment.getApplication()
        // More apps than the dock and one page of the largest grid (6 x 5) hold: two pages.
        for (i in 0 until 35) installLaunchableApp(app, "test.page$i", "App %02d".format(i))
        val home = homeIntent(app)
        val launcher = Robolectric.buildActivity(Launcher::class.java, home).setup().get()
        ShadowLooper.idleMainLooper()
        val decor = launcher.window.decorView
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        decor.layout(0, 0, 1080, 1920)
        val workspace = launcher.workspace
        assertTrue(workspace.pageCount >= 2)
        val dots = find(decor)
        assertNotNull("page dots on the home screen", dots)
        assertTrue(dots!!.height > 0)

        // On the first page a press on the left half stays there; the right half shows the next.
        press(dots, dots.width * 0.25f)
        assertEquals(0, workspace.currentPage)
        press(dots, dots.width * 0.75f)
        assertEquals(1, workspace.currentPage)
        press(dots, dots.width * 0.25f)
        assertEquals(0, workspace.currentPage)
    }

    /** Apps removed while a later page shows: the pages are bound again and the dots still page back. */
    @Test
    fun afterAReloadWithFewerPagesTheDotsStillPageBack() {
        val app = RuntimeEnvironment.getApplication()
        val idp = LauncherAppState.getInstance(app).invariantDeviceProfile
        val perPage = idp.numColumns * idp.numRows
        // The dock's four and three pages of apps.
        for (i in 0 until 4 + 2 * perPage + 1) installLaunchableApp(app, "test.more$i", "More %03d".format(i))
        val home = homeIntent(app)
        val launcher = Robolectric.buildActivity(Launcher::class.java, home).setup().get()
        // The apps read again with the user's settings on the model's worker thread.
        idleLauncherWork()
        // Laid out in the window's own size, which stays the same through the reload.
        val decor = launcher.window.decorView
        val workspace = launcher.workspace
        val pages = workspace.pageCount
        val dots = find(decor)!!
        assertTrue(dots.width > 0 && workspace.width > 0)
        press(dots, dots.width * 0.75f)
        assertEquals(1, workspace.currentPage)

        // The last page's apps are uninstalled: one page less, the second page still shown.
        val listed: Multimap<UserHandle, LauncherActivityInfo> =
            ReflectionHelpers.getStaticField(ShadowLauncherApps::class.java, "activityList")
        listed.values().removeIf { it.componentName.packageName.removePrefix("test.more").toIntOrNull()?.let { n -> n > 4 + perPage } == true }
        shadowOf(app.getSystemService(LauncherApps::class.java)).notifyPackageRemoved("test.more${4 + 2 * perPage}")
        ShadowLooper.idleMainLooper()
        assertEquals(pages - 1, workspace.pageCount)
        assertEquals(1, workspace.currentPage)

        press(dots, dots.width * 0.25f)
        assertEquals(0, workspace.currentPage)
    }
}
