package com.android.launcher3.pageindicators

import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.android.launcher3.Launcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import testenv.installLaunchableApp

/** Home screen page dots: they count the home pages, and a press on one side pages that way. */
@RunWith(RobolectricTestRunner::class)
class IosPageIndicatorDotsTest {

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
        val home = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setPackage(app.packageName)
        home.setClassName(app, app.packageManager.resolveActivity(home, 0)!!.activityInfo.name)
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
}
