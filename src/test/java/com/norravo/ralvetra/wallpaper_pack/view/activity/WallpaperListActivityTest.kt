package com.norravo.ralvetra.wallpaper_pack.view.activity

import android.content.Intent
import android.os.Looper
import com.norravo.common.ads.adapter.remote.RemoteClient
import com.norravo.common.ads.adapter.remote.RemoteConstants
import com.norravo.ralvetra.wallpaper_pack.model.item.WallpaperItem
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

/** J45 / J41's Wallpaper tab: the store's wallpaper lists, against the content-server stand-in. */
@RunWith(RobolectricTestRunner::class)
class WallpaperListActivityTest {
    private val server = WallpaperDetailActivityTest.server
    private val userBefore = RemoteClient.userData

    /** The list waits for the user's record (credit -1 until it comes): a user with no coins. */
    @Before
    fun userWithoutCoins() {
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

    private fun intentFor(cls: Class<*>) = Intent().setClassName(RuntimeEnvironment.getApplication(), cls.name)

    private fun serverWallpapers(category: Int? = null) = server.items
        .filter { it.kind == "wallpaper" && (category == null || it.categoryId == category) }
        .map { it.id }.sorted()

    @Test
    fun theWallpaperListShowsTheServersWallpapers() {
        val activity = Robolectric.buildActivity(WallpaperListActivity::class.java, intentFor(WallpaperListActivity::class.java)).setup().get()
        val ids = { activity.adapter.snapshot().items.filterIsInstance<WallpaperItem.Wallpaper>().map { it.id } }
        awaitUntil { ids().size == serverWallpapers().size }

        assertEquals(serverWallpapers(), ids().sorted())
        // Above them, the server's featured sets (categories of type 3).
        val featured = activity.adapter.snapshot().items.filterIsInstance<WallpaperItem.ListFeatured>().single()
        assertEquals(listOf(21, 22), featured.featuredList.mapNotNull { it.id }.sorted())
    }
}
