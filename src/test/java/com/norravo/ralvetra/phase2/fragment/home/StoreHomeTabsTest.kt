package com.norravo.ralvetra.phase2.fragment.home

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import com.norravo.common.ads.adapter.remote.RemoteClient
import com.norravo.common.ads.adapter.remote.RemoteConstants
import com.norravo.ralvetra.phase2.fragment.feature.ThemeFeaturedFragment
import com.norravo.ralvetra.phase2.fragment.top.WallpaperTopFragment
import com.norravo.ralvetra.stub.ContentServer
import com.norravo.ralvetra.theme_pack.RalveTraActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import theme.item.ListItem

/** J41: the store's tabs (RalveTraActivity's home fragments) list what the content-server stand-in holds. */
@RunWith(RobolectricTestRunner::class)
class StoreHomeTabsTest {
    companion object {
        /** The V2 APIs are built once, for the address the first test sets. */
        val server = ContentServer().also { it.start() }
    }

    private val userBefore = RemoteClient.userData

    @Before
    fun setUp() {
        RemoteConstants.CHAT_SERVER_DOMAIN = server.url()
        RemoteClient.updateCredit(0)
    }

    @After
    fun restoreUser() = RemoteClient.updateUserData(userBefore)

    private fun awaitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < end && !done()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
    }

    private fun open(nav: Int): RalveTraActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), RalveTraActivity::class.java).putExtra("extra_theme_nav", nav)
        return Robolectric.buildActivity(RalveTraActivity::class.java, intent).setup().get()
    }

    /** The page (0 featured, 1 top) of the store tab (0 themes, 1 icons, 2 wallpapers). */
    private fun RalveTraActivity.page(tab: Int, page: Int): Fragment? =
        supportFragmentManager.findFragmentByTag("tab_$tab")?.childFragmentManager?.findFragmentByTag("home_tab_$page")

    private fun byLikes(kind: String) = server.items.filter { it.kind == kind }.sortedByDescending { it.likes }.map { it.id }

    @Test
    fun theThemeTabOpensOnItsFeaturedPageWithTheServersThemes() {
        val featured = open(0).page(0, 0) as ThemeFeaturedFragment
        val popular = { featured.adapter.currentList.filterIsInstance<ListItem.CategoryWithItem>().firstOrNull() }
        awaitUntil { popular() != null }

        assertEquals(-1, popular()!!.id)
        assertEquals(byLikes("theme"), popular()!!.items.map { (it as ListItem.ThemeItem2).id })
    }

    @Test
    fun theWallpaperTabsTopPageListsByLikesAndATapOpensThatWallpaper() {
        val activity = open(2)
        val home = activity.supportFragmentManager.findFragmentByTag("tab_2") as WallpaperHomeFragment
        val tabs = home.requireView().findViewById<android.view.ViewGroup>(com.norravo.ralvetra.R.id.tab_menu)
        tabs.getChildAt(1).performClick()
        val top = activity.page(2, 1) as WallpaperTopFragment
        val ids = { top.adapter.currentList.map { ((it as ListItem.TopItem).item as ListItem.WallpaperItem).wallpaper.id } }
        awaitUntil { ids().isNotEmpty() }
        assertEquals(byLikes("wallpaper"), ids())

        val grid = top.binding.recyclerView
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        grid.layout(0, 0, 1080, 1920)
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals("com.norravo.ralvetra.wallpaper_pack.view.activity.WallpaperDetailActivity", started.component!!.className)
        assertEquals(ids().first(), started.getIntExtra("extra_wallpaper_id", -1))
    }
}
