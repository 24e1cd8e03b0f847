/*
 * Walks the older first run screen by screen. A local Remote Config value makes the icon's splash
 * open LanguageActivity, each next activity is built from the intent the previous one started, and
 * goThroughPages drives CustomStartPage's three pages with settle and currentPage. Both tests set
 * values in the two config stores before any activity is built. tearDown removes those values and
 * switches local config off again, so the next test starts without them. The checks read back what
 * the pages stored and which activity comes next.
 */
package com.android.launcher3.ads

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import ads3.AppConfig
import com.norravo.common.ads.adapter.config.AppConfig as SplashConfig
import app.startpage.StartPageActivity
import com.android.launcher3.Utilities
import com.android.launcher3.SplashActivity
import com.norravo.common.startpage.R
import com.norravo.common.startpage.language.LanguageActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.time.Duration
import testenv.tapThroughWindow
import java.util.concurrent.TimeUnit

/** The older first-run flow: the icon's splash opens the language screen, which leads on to the start pages, whose choices the launcher reads. */
@RunWith(RobolectricTestRunner::class)
class CustomStartPageTest {

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        AppConfig.getInstance().removeLocalConfig("disable_start_wallpaper")
        SplashConfig.getInstance().removeLocalConfig("disable_new_start_page")
        SplashConfig.getInstance().setUseLocalConfig(false)
        AppConfig.getInstance().setLocalOverride(false)
    }

    /**
     * Steps the main looper 100 ms at a time, at most 50 times (5 s), until the pager is no longer
     * scrolling. If it never settles it returns anyway, and the page assertion in goThroughPages
     * fails.
     */
    private fun settle(pager: ViewPager2) {
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (pager.scrollState == ViewPager2.SCROLL_STATE_IDLE) return
        }
    }

    private fun currentPage(pager: ViewPager2): View {
        val list = pager.getChildAt(0) as RecyclerView
        // ViewPager2 holds its pages in a RecyclerView as its first child; the !! fails if the
        // current page has no bound view holder.
        return list.findViewHolderForAdapterPosition(pager.currentItem)!!.itemView
    }

    /** Goes through the pages with Next, turning auto-arrange on and icons to 120%, and presses Start on the last. */
    private fun goThroughPages(): CustomStartPage {
        val activity = Robolectric.buildActivity(CustomStartPage::class.java, Intent(app, CustomStartPage::class.java)).setup().get()
        val pager = activity.findViewById<ViewPager2>(R.id.pager)
        assertEquals(3, pager.adapter!!.itemCount)
        for (page in 0 until 3) {
            settle(pager)
            assertEquals(page, pager.currentItem)
            // Page 1's tap turns auto-arrange on, and page 2's progress of 40 is what the first
            // test reads back as an icon scale of 1.2. Next is pressed on every page, the last
            // press acting as Start.
            if (page == 1) currentPage(pager).findViewById<View>(R.id.d).tapThroughWindow()
            if (page == 2) currentPage(pager).findViewById<android.widget.SeekBar>(R.id.x).progress = 40
            activity.findViewById<View>(R.id.next_button).tapThroughWindow()
        }
        // No interstitial fills: the loader goes on at its timeout at the latest.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7))
        return activity
    }

    @Test
    fun languageThenStartPagesStoreTheChoicesAndOpenTheStartWallpaper() {
        // Remote Config asks for the older first run: the icon's splash opens LanguageActivity.
        SplashConfig.getInstance().setUseLocalConfig(true)
        SplashConfig.getInstance().updateBooleanLocalConfig("disable_new_start_page", true)
        val icon = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setComponent(ComponentName(app, SplashActivity::class.java))
        val splash = Robolectric.buildActivity(SplashActivity::class.java, icon).setup()
        var languageIntent: Intent? = null
        val deadline = System.currentTimeMillis() + 30_000
        while (languageIntent == null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
            languageIntent = shadowOf(app).nextStartedActivity
        }
        assertEquals(LanguageActivity::class.java.name, languageIntent!!.component!!.className)
        splash.pause().stop().destroy()

        // Built from the exact intent the splash started, so LanguageActivity gets whatever extras
        // the splash put in it.
        val language = Robolectric.buildActivity(LanguageActivity::class.java, languageIntent).setup().get()
        language.findViewById<View>(R.id.btn_continue).tapThroughWindow()
        val started = shadowOf(language).nextStartedActivity
        assertEquals(ComponentName(app, CustomStartPage::class.java), started.component)
        // An intent that only names a class would pass the line above; resolving it proves
        // CustomStartPage is declared in the manifest.
        assertTrue(app.packageManager.queryIntentActivities(started, 0).isNotEmpty())

        val activity = goThroughPages()

        assertTrue(Utilities.isAutoArrange(app))
        assertEquals(1.2f, Utilities.getIconSizeScale(app), 0.001f)
        assertTrue(activity.isFinishing)
        assertEquals(StartWallpaperActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    /** Without the start wallpaper the start pages end the first run: a later run opens the hub. */
    @Test
    fun withoutTheStartWallpaperTheFirstRunEndsInTheHub() {
        AppConfig.getInstance().setLocalOverride(true)
        AppConfig.getInstance().setBoolean("disable_start_wallpaper", true)

        val activity = goThroughPages()

        assertEquals("com.android.launcher3.settings.settingios.SettingIOSActivity", shadowOf(activity).nextStartedActivity.component!!.className)
        // Both marks of a finished first run are set: the start-page flag and FIRST_TIME_SHOW_KEY,
        // whose default of true makes a missing key fail.
        assertTrue(StartPageActivity.hasShownStartPage(app))
        assertFalse(Utilities.getPrefs(app).getBoolean("FIRST_TIME_SHOW_KEY", true))
    }
}
