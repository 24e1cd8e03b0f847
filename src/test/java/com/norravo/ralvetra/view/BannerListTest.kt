package com.norravo.ralvetra.view

import com.norravo.ralvetra.icon_studio.activity.IconPackActivity
import com.norravo.ralvetra.view.config.FirebaseConfigKey
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testenv.awaitUntil

/** The store's banner row: a banner for subscribers only is not offered to a free user. */
@RunWith(RobolectricTestRunner::class)
class BannerListTest {
    private val default = FirebaseConfigKey.DEFAULT_BANNER

    @After
    fun restore() {
        FirebaseConfigKey.DEFAULT_BANNER = default
    }

    @Test
    fun aFreeUserIsNotShownSubscriberOnlyBanners() {
        // No remote value is set here, so the default list is the one read.
        FirebaseConfigKey.DEFAULT_BANNER = """[
            {"type": 0, "title": "Top Themes", "des": "", "bg": [], "image": "", "listId": [101]},
            {"type": 1, "title": "Members' icons", "des": "", "bg": [], "image": "", "listId": [202], "isSubsc": true},
            {"type": 2, "title": "Top Wallpapers", "des": "", "bg": [], "image": "", "listId": [301]}
        ]"""
        val owner = Robolectric.buildActivity(IconPackActivity::class.java).setup().get()
        var shown: List<ItemBanner>? = null
        getListBanner(owner, "theme_list_banner_top") { shown = it }
        awaitUntil { shown != null }

        assertEquals(listOf("Top Themes", "Top Wallpapers"), shown?.map { it.title })
    }
}
