/*
 * Tests the store's splash in Robolectric. Each test starts the splash by its component name,
 * optionally with a link, and takes the intent it starts next. Most tests then build that target
 * activity by hand and wait for it to load from the local ContentServer. The server is shared by
 * the whole class. RemoteConstants.CHAT_SERVER_DOMAIN must point at it before any store screen is
 * built, which is why every test sets it again just before building. RemoteClient's user state is
 * process-wide, so tests that change it either restore it or reset it to a blank state themselves.
 */
package com.android.launcher3.theme

import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import com.norravo.common.ads.adapter.remote.RemoteClient
import com.norravo.common.ads.adapter.remote.RemoteConstants
import com.norravo.ralvetra.databinding.ActivityRalveTraBinding
import com.norravo.ralvetra.R
import com.norravo.ralvetra.icon_studio.activity.LorveVexPreviewNewActivity
import com.norravo.ralvetra.phase2.activity.WidgetCategoryDetailActivity
import com.norravo.ralvetra.phase2.fragment.feature.WidgetFeaturedFragment
import com.norravo.ralvetra.stub.ContentServer
import com.norravo.ralvetra.theme_pack.RalveTraActivity
import com.norravo.ralvetra.theme_pack.activity.ThemeBannerActivity
import com.norravo.ralvetra.wallpaper_pack.model.item.WallpaperItem
import com.norravo.ralvetra.wallpaper_pack.view.activity.WallpaperDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import theme.item.ListItem
import testenv.allowNextStoreClick
import testenv.EndsScreens
import testenv.awaitUntil
import testenv.isSeenInWindow
import testenv.layoutWindow
import com.norravo.common.ads.adapter.remote.dto.UserData

/**
 * The store's splash, started by its component name as the launcher's search suggestion
 * does (or with a store link), closes itself and opens the screen the link names, in a new task.
 */
@RunWith(RobolectricTestRunner::class)
class SplashRalveTraActivityTest {
    companion object {
        /** The store's V2 APIs are built once, for the address the first test sets. */
        val server = ContentServer().also { it.start() }
    }

    private val app = RuntimeEnvironment.getApplication()

    /** The store's screens load and draw from other threads: ended with the test, not in the next one. */
    @get:Rule val screens = EndsScreens()

    /**
     * Only a non-null link becomes the intent's data. Idling runs the splash's posted work, so it
     * has finished and started its target. The target must carry FLAG_ACTIVITY_CLEAR_TASK: any
     * non-zero result of the bit test passes. nextStartedActivity also removes that intent from
     * the queue.
     */
    private fun opened(link: String?, extras: Bundle = Bundle()): Intent {
        val intent = Intent().setComponent(ComponentName(app, "com.android.launcher3.theme.SplashRalveTraActivity")).putExtras(extras)
        if (link != null) intent.data = Uri.parse(link)
        val splash = Robolectric.buildActivity(SplashRalveTraActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(splash.isFinishing)
        return shadowOf(app).nextStartedActivity.also {
            assertTrue(it.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        }
    }

    /**
     * The store's layout root is reached as the parent of main_frame, so the binding only holds
     * while main_frame is a direct child of that root.
     */
    private fun openStore(next: Intent): ActivityRalveTraBinding {
        RemoteConstants.CHAT_SERVER_DOMAIN = server.url()
        val store = Robolectric.buildActivity(RalveTraActivity::class.java, next).setup().get()
        return ActivityRalveTraBinding.bind(store.findViewById<android.view.View>(com.norravo.ralvetra.R.id.main_frame).parent as android.view.View)
    }

    @Test
    fun theLauncherOpensTheStoreOnItsFirstTab() {
        // With no link the intent gets no data, and the store must open on tab index 0 with the
        // launcher extra set.
        val next = opened(null)
        assertEquals(RalveTraActivity::class.java.name, next.component?.className)
        assertTrue(next.getBooleanExtra("extra_from_launcher", false))
        assertEquals(0, openStore(next).bottomNav.selectedIndex)
    }

    @Test
    fun aSectionHomeLinkOpensTheStoreOnThatSectionsTab() {
        val next = opened("https://store.example/wallpaper/home")
        assertEquals(RalveTraActivity::class.java.name, next.component?.className)
        assertTrue(next.getBooleanExtra("extra_is_deep_link", false))
        // The default is true, so a false result means the splash put the extra explicitly as
        // false.
        assertFalse(next.getBooleanExtra("extra_from_launcher", true))
        // A wallpaper home link opens tab index 2. The same index comes back as extra_theme_nav
        // from a wallpaper detail's Back.
        assertEquals(2, openStore(next).bottomNav.selectedIndex)
    }

    @Test
    fun aWidgetsHomeLinkOpensTheWidgetsTabWhoseCategoryOpensThatCategorysWidgets() {
        val next = opened("https://store.example/widgets/home")
        val binding = openStore(next)
        assertEquals(3, binding.bottomNav.selectedIndex)
        assertEquals("Widgets", binding.label.text.toString())

        val store = binding.root.context as RalveTraActivity
        // The widgets tab is found by tag "tab_3", and its first home page by the child tag
        // "home_tab_0".
        val featured = store.supportFragmentManager.findFragmentByTag("tab_3")!!
            .childFragmentManager.findFragmentByTag("home_tab_0") as WidgetFeaturedFragment
        // The lambda rereads the adapter on every call, because the list fills asynchronously. It
        // yields -1 until the row for the first widget item's category exists.
        val clock = server.items.first { it.kind == "widget" }.categoryId
        val row = { featured.adapter.currentList.indexOfFirst { it is ListItem.CategoryWithItem && it.id == clock } }
        awaitUntil { row() >= 0 }

        val list = featured.binding.recyclerView
        list.scrollToPosition(row())
        // A fixed 1080×1920 measure and layout make the RecyclerView create view holders around
        // the scrolled row. Without it, findViewHolderForAdapterPosition below would return null.
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
            android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // The store's views take one click per 1.2 s between them (setDebouncedClickListener).
        allowNextStoreClick()
        list.findViewHolderForAdapterPosition(row())!!.itemView.findViewById<android.view.View>(R.id.category).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The category detail is started from the store activity, so its shadow is read rather
        // than the application's.
        val started = shadowOf(store).nextStartedActivity
        assertEquals(WidgetCategoryDetailActivity::class.java.name, started.component!!.className)
        // The -1 default tells a missing extra apart from a real category id.
        assertEquals(clock, started.getIntExtra("category_id", -1))
        assertEquals("Clock", started.getStringExtra("title"))
    }

    @Test
    fun theTopThemeNotificationsClickClearsItAndOpensTheTopThemes() {
        // The top-theme push shows a theme under the theme's id; its click carries the top_theme link.
        val theme = server.items.first { it.kind == "theme" }.id
        val notifications = app.getSystemService(NotificationManager::class.java)
        // The notification is posted under the theme's id, so the splash can cancel it by the
        // THEME_ID extra.
        notifications.notify(theme, Notification.Builder(app, "top_theme").setSmallIcon(android.R.drawable.ic_dialog_info).build())
        val next = opened("https://store.example/top_theme", Bundle().apply { putBoolean("START_FROM_NOTIFY", true); putInt("THEME_ID", theme) })
        // A null lookup means the splash removed the notification under that id.
        assertEquals(null, shadowOf(notifications).getNotification(theme))
        assertEquals(ThemeBannerActivity::class.java.name, next.component?.className)

        // The banner is built directly, so the domain is set here rather than through openStore.
        RemoteConstants.CHAT_SERVER_DOMAIN = server.url()
        val banner = Robolectric.buildActivity(ThemeBannerActivity::class.java, next).setup().get()
        // Waits until the banner's paged snapshot holds the notified theme.
        awaitUntil { banner.adapter.snapshot().items.any { it.item.id == theme } }
        assertEquals("Themes", banner.binding.label.text.toString())
        assertTrue(banner.adapter.snapshot().items.any { it.item.id == theme })
    }

    @Test
    fun anIconLinkOpensThatPacksDetail() {
        val next = opened("https://store.example/icon/201")
        assertEquals(LorveVexPreviewNewActivity::class.java.name, next.component?.className)
        RemoteConstants.CHAT_SERVER_DOMAIN = server.url()
        val detail = Robolectric.buildActivity(LorveVexPreviewNewActivity::class.java, next).setup().get()
        // The detail's title is empty until the pack loads, so the wait keys on it becoming
        // non-empty.
        awaitUntil { detail.binding.topBar.topBarTitle.text.isNotEmpty() }
        assertEquals("Flat Line", detail.binding.topBar.topBarTitle.text.toString())
        // Back from a link's screen opens the store at the icon tab.
        detail.binding.topBar.backButton.performClick()
        val store = shadowOf(detail).nextStartedActivity
        assertEquals(RalveTraActivity::class.java.name, store.component?.className)
        // Back from this detail opens the store with extra_theme_nav 1; the wallpaper detail's
        // Back gives 2.
        assertEquals(1, store.getIntExtra("extra_theme_nav", -1))
    }

    @Test
    fun aWallpaperLinkOpensThatWallpapersDetail() {
        val next = opened("https://store.example/wallpaper/302")
        assertEquals(WallpaperDetailActivity::class.java.name, next.component?.className)
        RemoteConstants.CHAT_SERVER_DOMAIN = server.url()
        // RemoteClient's user record is shared by the whole process, so it is saved here and
        // restored in finally. Later tests then see it unchanged, even when an assertion fails.
        val userBefore = RemoteClient.userData
        // The wallpaper must still open with a credit of zero.
        RemoteClient.updateCredit(0)
        try {
            val detail = Robolectric.buildActivity(WallpaperDetailActivity::class.java, next).setup().get()
            // Yields the first wallpaper's id, or null while the snapshot has no wallpaper yet.
            val first = { detail.adapter.snapshot().items.filterIsInstance<WallpaperItem.Wallpaper>().firstOrNull()?.id }
            awaitUntil { first() != null }
            assertEquals(302, first())
            detail.binding.backButton.performClick()
            val store = shadowOf(detail).nextStartedActivity
            assertEquals(RalveTraActivity::class.java.name, store.component?.className)
            assertEquals(2, store.getIntExtra("extra_theme_nav", -1))
        } finally {
            RemoteClient.updateUserData(userBefore)
        }
    }

    /**
     * In a fresh process (no user record loaded), a link to a priced wallpaper opens that wallpaper, and a link
     * to a priced icon pack its pack, neither with "Try again".
     */
    @Test
    fun linksInAFreshProcessOpenWhatTheyNameWithoutTryAgain() {
        RemoteConstants.CHAT_SERVER_DOMAIN = server.url()
        server.forward = standin.UserBackendServer.start()
        // Clears the device id, the init job and the user record, so RemoteClient starts as in a
        // new process.
        RemoteClient.deviceId = ""
        RemoteClient.initJob = null
        RemoteClient._userData.value = UserData()

        // Each link goes through opened() first, so the splash's routing is checked before the
        // detail is built.
        val wallpaper = Robolectric.buildActivity(WallpaperDetailActivity::class.java, opened("https://store.example/wallpaper/305")).setup().get()
        val first = { wallpaper.adapter.snapshot().items.filterIsInstance<WallpaperItem.Wallpaper>().firstOrNull()?.id }
        // Laying out on every poll keeps the window current for the visibility check below.
        awaitUntil { wallpaper.layoutWindow(); first() != null }
        assertEquals(305, first())
        // The empty state's explore button must not be visible once the wallpaper has loaded.
        assertFalse(wallpaper.binding.noItemView.exploreButton.isSeenInWindow())

        val icon = Robolectric.buildActivity(LorveVexPreviewNewActivity::class.java, opened("https://store.example/icon/203")).setup().get()
        // Waits for both the pack's title and more than two adapter items.
        awaitUntil { icon.layoutWindow(); icon.binding.topBar.topBarTitle.text.isNotEmpty() && icon.adapter.itemCount > 2 }
        assertEquals("Round Pastel", icon.binding.topBar.topBarTitle.text.toString())
        assertFalse(icon.binding.noItemView.exploreButton.isSeenInWindow())
    }
}
