package com.norravo.ralvetra.wallpaper_pack.view.activity

import android.content.Intent
import android.os.Looper
import com.norravo.common.ads.adapter.remote.RemoteClient
import com.norravo.common.ads.adapter.remote.RemoteConstants
import com.norravo.ralvetra.wallpaper_pack.model.item.CollectionItem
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

/** J45: the store's wallpaper collections open their wallpapers, against the content-server stand-in. */
@RunWith(RobolectricTestRunner::class)
class CollectionListActivityTest {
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
    fun aCollectionOfTheCollectionListOpensItsWallpapers() {
        val list = Robolectric.buildActivity(CollectionListActivity::class.java, intentFor(CollectionListActivity::class.java)).setup().get()
        awaitUntil { list.binding.collectionList.findViewHolderForAdapterPosition(0) != null }
        val first = list.adapter.snapshot().items.first() as CollectionItem.Collection
        list.binding.collectionList.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        val opened = shadowOf(list).nextStartedActivity
        assertEquals(WallpaperCollectionActivity::class.java.name, opened.component?.className)
        val activity = Robolectric.buildActivity(WallpaperCollectionActivity::class.java, opened).setup().get()
        val ids = { activity.adapter.snapshot().items.filterIsInstance<WallpaperItem.Wallpaper>().map { it.id } }
        val expected = serverWallpapers(first.collection.id)
        awaitUntil { ids().size == expected.size }

        assertEquals(expected, ids().sorted())
    }
}
