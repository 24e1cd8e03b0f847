package com.norravo.ralvetra.icon_studio.activity

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** J51: the icon studio opens as the settings hub opens it, on the asked tab, and the bar switches tabs. */
@RunWith(RobolectricTestRunner::class)
class IconPackActivityTest {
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
