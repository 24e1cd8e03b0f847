package com.norravo.ralvetra.theme_pack.activity

import android.content.Intent
import android.os.Looper
import com.norravo.common.ads.adapter.remote.RemoteConstants
import com.norravo.ralvetra.stub.ContentServer
import com.norravo.ralvetra.theme_pack.data.model.ThemeFavoriteType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testenv.allowNextStoreClick

/**
 * The store's explore list that a theme banner, the top-theme link and the empty
 * "my items" lists open, against the content server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class ThemeBannerActivityTest {
    companion object {
        val server = ContentServer().also { it.start() }
    }

    private fun ThemeBannerActivity.ids(): List<Int> = adapter.snapshot().items.map { it.item.id }

    /** The ids listed, once they are the expected ones (in the store's order, which tests elsewhere may change by liking). */
    private fun ThemeBannerActivity.awaitIds(expected: Set<Int>): Set<Int> {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end && ids().toSet() != expected) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return ids().toSet()
    }

    private fun open(type: Int, listId: String?): ThemeBannerActivity {
        RemoteConstants.CHAT_SERVER_DOMAIN = server.url()
        val intent = Intent(RuntimeEnvironment.getApplication(), ThemeBannerActivity::class.java).putExtra("type", type)
        if (listId != null) intent.putExtra("list_id", listId)
        return Robolectric.buildActivity(ThemeBannerActivity::class.java, intent).setup().get()
    }

    @Test
    fun aBannerShowsTheThemesItPromotesAndOpensOne() {
        val themes = server.items.filter { it.kind == "theme" }
        val promoted = setOf(themes[2].id, themes[0].id)
        val activity = open(ThemeFavoriteType.THEME.ordinal, promoted.joinToString(","))
        assertEquals("Themes", activity.binding.label.text.toString())
        assertEquals(promoted, activity.awaitIds(promoted))

        activity.binding.wallpaperList.measure(0, 0)
        activity.binding.wallpaperList.layout(0, 0, 1080, 1920)
        // The store's views take one click per 1.2 s between them (setDebouncedClickListener, one
        // process-wide time): a click in a test just before would drop this one.
        allowNextStoreClick()
        activity.binding.wallpaperList.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ThemePreviewActivity::class.java.name, started.component!!.className)
        assertEquals(activity.ids().first(), started.getIntExtra("extra_theme_id", -1))
    }

    @Test
    fun theExploreListOfAnEmptyWallpaperListShowsEveryWallpaper() {
        val activity = open(ThemeFavoriteType.WALLPAPER.ordinal, "")
        val wallpapers = server.items.filter { it.kind == "wallpaper" }.map { it.id }.toSet()
        assertEquals(wallpapers, activity.awaitIds(wallpapers))
        assertEquals("Wallpapers", activity.binding.label.text.toString())
    }
}
