package com.norravo.ralvetra.icon_studio.activity

import android.content.Intent
import com.norravo.common.ads.adapter.remote.RemoteConstants
import com.norravo.ralvetra.stub.ContentServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** J51: the icon studio opens as the settings hub opens it, on the asked tab, and the bar switches tabs. */
@RunWith(RobolectricTestRunner::class)
class IconPackActivityTest {
    companion object {
        /** The "Icon packs" tab lists the content server's categories; the icon-pack API is built once, for the address set then. */
        val server = ContentServer().also { it.start() }
    }

    private lateinit var oldDomain: String

    @Before
    fun setUp() {
        oldDomain = RemoteConstants.CHAT_SERVER_DOMAIN
        RemoteConstants.CHAT_SERVER_DOMAIN = server.url()
    }

    @After
    fun tearDown() {
        RemoteConstants.CHAT_SERVER_DOMAIN = oldDomain
    }

    private fun open(tab: Int?): IconPackActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), IconPackActivity::class.java)
            .putExtra("extra_from_settings", true)
        if (tab != null) intent.putExtra("TAB_INDEX", tab)
        return Robolectric.buildActivity(IconPackActivity::class.java, intent).setup().get()
    }

    @Test
    fun theStudioOpensOnMyPacksAndTheBarSwitchesTabs() {
        val activity = open(null)
        val bar = activity.binding.tabMenu
        assertEquals(3, bar.childCount)
        assertEquals(0, bar.selectedItem)
        assertEquals("My icon packs", activity.binding.topBarTitle.text.toString())

        bar.getChildAt(1).performClick()
        assertEquals(1, bar.selectedItem)
        assertEquals("Icon packs", activity.binding.topBarTitle.text.toString())
    }

    @Test
    fun theAskedTabOpensAndATabIndexWithoutATabOpensTheFirst() {
        assertEquals("Favorites", open(2).binding.topBarTitle.text.toString())
        assertEquals("My icon packs", open(9).binding.topBarTitle.text.toString())
    }
}
