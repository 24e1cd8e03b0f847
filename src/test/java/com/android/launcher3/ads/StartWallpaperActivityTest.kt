package com.android.launcher3.ads

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import android.widget.Button
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import android.widget.LinearLayout
import org.robolectric.RuntimeEnvironment
import app.startpage.StartPageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import testenv.tapThroughWindow
import testenv.awaitUntil
import testenv.layoutWindow

/** The first run's wallpaper step shows the wallpapers, sets the chosen wallpaper, marks the first run done and opens the hub. */
@RunWith(RobolectricTestRunner::class)
class StartWallpaperActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun applyingSetsTheWallpaperAndOpensTheSettingsHub() {
        assertFalse(StartPageActivity.hasShownStartPage(app))
        val activity = Robolectric.buildActivity(StartWallpaperActivity::class.java, Intent(app, StartWallpaperActivity::class.java)).setup().get()
        val root = activity.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as LinearLayout
        val apply = root.getChildAt(root.childCount - 1) as Button

        apply.tapThroughWindow()
        assertFalse(apply.isEnabled)
        val deadline = System.currentTimeMillis() + 10_000
        while (!activity.isFinishing && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }

        assertTrue(StartPageActivity.hasShownStartPage(app))
        // WallpaperManager itself can't load under Robolectric 4.18 on SDK 35 (its shadow needs
        // android.app.wallpaper.WallpaperDescription), so the set bitmap isn't checked here.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(SETTINGS_HUB, next.component!!.className)
        assertTrue(next.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        // The hub is the manifest's component.
        assertNotNull(app.packageManager.resolveActivity(next, 0))
    }

    /** The page shows the wallpaper picked now, whole and on top, in a phone-shaped card in the middle. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theCurrentWallpaperShowsInTheMiddle() {
        val activity = Robolectric.buildActivity(StartWallpaperActivity::class.java, Intent(app, StartWallpaperActivity::class.java)).setup().get()
        val pager = activity.findViewById<ViewPager2>(com.norravo.common.startpage.R.id.view_pager)
        val image = { (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(pager.currentItem)
            ?.itemView?.findViewById<ImageView>(com.norravo.common.startpage.R.id.wallpaper_image) }
        awaitUntil { activity.layoutWindow(); image()?.drawable != null }
        activity.layoutWindow()
        val shown = Rect().also { image()!!.getGlobalVisibleRect(it) }
        val page = Rect().also { pager.getGlobalVisibleRect(it) }
        assertTrue("$shown in $page", shown.width() > page.width() / 3 && shown.height() > page.height() / 2)
        assertTrue("$shown in $page", shown.height() > shown.width())
        assertTrue("$shown in $page", kotlin.math.abs(shown.centerX() - page.centerX()) <= 2)
        // What the window draws at the picture's middle is the picked wallpaper (a plain colour here), not what lies over it.
        val wallpapers = (pager.adapter as com.norravo.common.startpage.startpage.wallpaper.WallpaperAdapter).resWallpapers
        val expected = BitmapFactory.decodeResource(activity.resources, wallpapers[pager.currentItem % wallpapers.size]).let { it.getPixel(it.width / 2, it.height / 2) }
        val window = activity.window.decorView
        fun drawnAtMiddle() = Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888)
            .also { window.draw(Canvas(it)) }.getPixel(shown.centerX(), shown.centerY())
        awaitUntil { drawnAtMiddle() == expected }
        assertEquals(Integer.toHexString(expected), Integer.toHexString(drawnAtMiddle()))
    }
}
