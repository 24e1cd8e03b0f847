package com.android.launcher3.views

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.android.launcher3.Launcher
import com.alretra.dortanix.R
import com.norravo.ralvetra.icon_studio.activity.IconPackActivity
import com.norravo.ralvetra.icon_studio.activity.IconPreviewActivity
import com.norravo.ralvetra.icon_studio.viewmodel.icon_list.IconItem
import com.norravo.ralvetra.view.dialog.IconListAdapter
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import com.norravo.ralvetra.stub.ContentServer
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testenv.EndsHomes
import testenv.awaitUntil
import testenv.tapThroughWindow
import org.junit.Rule
import testenv.ChatServerDomain

/** J15: the icon-pack sheet on the home screen; tapping a pack opens its preview to apply it. */
@RunWith(RobolectricTestRunner::class)
class IconPackBottomSheetTest {
    @get:Rule val homes = EndsHomes()
    companion object {
        /** The sheet lists the content server's packs; the icon-pack API is built once, for the address set then. */
        val server = ContentServer().also { it.start() }
    }

    @get:Rule val chatServer = ChatServerDomain { server.url() }

    @Test
    fun tappingAPackOpensItsPreview() {
        val launcher = Robolectric.buildActivity(Launcher::class.java).setup().get()

        val sheet = IconPackBottomSheet(launcher)
        sheet.show()
        val pager = sheet.findViewById<ViewPager2>(R.id.view_pager)!!
        val adapter = pager.adapter as IconListAdapter
        awaitUntil { adapter.listIconItem.any { it is IconItem.Icon } }
        val page = adapter.listIconItem.indexOfFirst { it is IconItem.Icon }
        val pack = (adapter.listIconItem[page] as IconItem.Icon).iconModel
        assertTrue(adapter.listIconItem.first() is IconItem.DefaultIcon)
        assertTrue(adapter.listIconItem.last() is IconItem.MoreIcon)

        pager.setCurrentItem(page, false)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val pages = pager.getChildAt(0) as RecyclerView
        pages.findViewHolderForAdapterPosition(page)!!.itemView.tapThroughWindow()

        val started = shadowOf(launcher).nextStartedActivity
        assertEquals(IconPreviewActivity::class.java.name, started.component!!.className)
        assertEquals(pack.id, started.getIntExtra("extra_id", -1))
        assertTrue(started.getBooleanExtra("extra_from_launcher", false))
        assertFalse(sheet.isShowing)
    }

    /** The last page, "more", opens the full icon-pack list instead of a preview. */
    @Test
    fun theMorePageOpensTheFullList() {
        val launcher = Robolectric.buildActivity(Launcher::class.java).setup().get()
        val sheet = IconPackBottomSheet(launcher)
        sheet.show()
        val pager = sheet.findViewById<ViewPager2>(R.id.view_pager)!!
        val adapter = pager.adapter as IconListAdapter
        awaitUntil { adapter.listIconItem.isNotEmpty() }
        val page = adapter.itemCount - 1

        pager.setCurrentItem(page, false)
        shadowOf(Looper.getMainLooper()).idle()
        (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(page)!!.itemView.tapThroughWindow()

        val started = shadowOf(launcher).nextStartedActivity
        assertEquals(IconPackActivity::class.java.name, started.component!!.className)
        assertFalse(sheet.isShowing)
    }
}
