/*
 * Robolectric tests of the launcher's icon-pack bottom sheet, fed by one local content server that
 * is started once for the whole class. Each UI test builds a Launcher, shows the sheet and takes
 * the IconListAdapter behind its ViewPager2. It then waits for the list to hold a pack item, moves
 * the pager to a page, and either taps it or measures it. The tap tests check which activity the
 * launcher starts and that the sheet has closed. The last test only parses a server response with
 * Gson and checks how its colours' alpha becomes opacity.
 */
package com.android.launcher3.views

import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.widget.TextView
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
import testenv.boxInWindow
import testenv.isSeenInWindow
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.junit.Rule
import testenv.ChatServerDomain
import com.google.gson.Gson
import com.norravo.ralvetra.phase2.response.IconResponse

/** The icon-pack sheet on the home screen; tapping a pack opens its preview to apply it. */
@RunWith(RobolectricTestRunner::class)
class IconPackBottomSheetTest {
    @get:Rule val homes = EndsHomes()
    companion object {
        /** The sheet lists the content server's packs; the icon-pack API is built once, for the address set then. */
        val server = ContentServer().also { it.start() }
    }

    /**
     * The server's address is passed as a lambda, so it is read only when the rule calls it, not
     * when the rule is built.
     */
    @get:Rule val chatServer = ChatServerDomain { server.url() }

    /**
     * The list is expected to hold the default item first, the more item last and packs between
     * them; the first pack's id must reach the preview as an extra.
     */
    @Test
    fun tappingAPackOpensItsPreview() {
        val launcher = Robolectric.buildActivity(Launcher::class.java).setup().get()

        val sheet = IconPackBottomSheet(launcher)
        sheet.show()
        val pager = sheet.findViewById<ViewPager2>(R.id.view_pager)!!
        val adapter = pager.adapter as IconListAdapter
        // The list fills only after the sheet is shown, so the test waits until at least one real
        // pack item is there before reading positions.
        awaitUntil { adapter.listIconItem.any { it is IconItem.Icon } }
        // The test treats list indices as pager positions, so this index is also the page that is
        // opened and tapped.
        val page = adapter.listIconItem.indexOfFirst { it is IconItem.Icon }
        val pack = (adapter.listIconItem[page] as IconItem.Icon).iconModel
        assertTrue(adapter.listIconItem.first() is IconItem.DefaultIcon)
        assertTrue(adapter.listIconItem.last() is IconItem.MoreIcon)

        // Passing false jumps straight to the page without a smooth scroll; the 100 ms idle then
        // lets the pager lay that page out.
        pager.setCurrentItem(page, false)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // ViewPager2's only child is its inner RecyclerView, and the view holder at the page's
        // position gives the item view to tap.
        val pages = pager.getChildAt(0) as RecyclerView
        pages.findViewHolderForAdapterPosition(page)!!.itemView.tapThroughWindow()

        val started = shadowOf(launcher).nextStartedActivity
        assertEquals(IconPreviewActivity::class.java.name, started.component!!.className)
        // The default of -1 makes a missing extra fail, unless the pack's id is itself -1.
        assertEquals(pack.id, started.getIntExtra("extra_id", -1))
        assertTrue(started.getBooleanExtra("extra_from_launcher", false))
        assertFalse(sheet.isShowing)
    }

    /**
     * On a phone, the first page (the launcher's own icons) and a pack's page each show the pack's name and its price,
     * seen apart, neither over the other nor over the pack's picture, which is square, not stretched.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the words are measured
    fun aPageShowsItsNameAndPriceApartBesideAnUnstretchedPicture() {
        val launcher = Robolectric.buildActivity(Launcher::class.java).setup().get()
        val sheet = IconPackBottomSheet(launcher)
        sheet.show()
        val pager = sheet.findViewById<ViewPager2>(R.id.view_pager)!!
        val adapter = pager.adapter as IconListAdapter
        awaitUntil { adapter.listIconItem.any { it is IconItem.Icon } }

        // The two pages checked are position 0, the default item, and the first pack.
        for (page in listOf(0, adapter.listIconItem.indexOfFirst { it is IconItem.Icon })) {
            pager.setCurrentItem(page, false)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            val shown = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(page)!!.itemView
            val name = shown.findViewById<TextView>(R.id.icon_pack_name)
            val price = shown.findViewById<TextView>(R.id.icon_pack_desc)
            val picture = shown.findViewById<View>(R.id.image_preview).boxInWindow()
            val boxes = listOf(name.boxInWindow(), price.boxInWindow(), picture)

            assertTrue("$page: ${name.text} / ${price.text}", name.text.isNotEmpty() && name.isSeenInWindow() && price.text.isNotEmpty() && price.isSeenInWindow())
            // Counts every pair a < b whose boxes overlap. Three boxes give the pairs (0,1), (0,2)
            // and (1,2), and the sum must be 0.
            assertEquals("$page: $boxes", 0, boxes.indices.sumOf { a -> boxes.indices.count { b -> a < b && Rect.intersects(boxes[a], boxes[b]) } })
            // The picture counts as square when its width and height differ by at most a tenth of
            // the height, using integer division. A height of 200 allows 20 px, while a height of
            // 9 allows no difference at all.
            assertTrue("$page: $picture", picture.width() > 0 && Math.abs(picture.width() - picture.height()) <= picture.height() / 10)
        }
    }

    /** The last page, "more", opens the full icon-pack list instead of a preview. */
    @Test
    fun theMorePageOpensTheFullList() {
        val launcher = Robolectric.buildActivity(Launcher::class.java).setup().get()
        val sheet = IconPackBottomSheet(launcher)
        sheet.show()
        val pager = sheet.findViewById<ViewPager2>(R.id.view_pager)!!
        val adapter = pager.adapter as IconListAdapter
        // Any item is enough here because only the last position is needed, not a pack.
        awaitUntil { adapter.listIconItem.isNotEmpty() }
        // The last position, which the first test expects to be the more item.
        val page = adapter.itemCount - 1

        pager.setCurrentItem(page, false)
        shadowOf(Looper.getMainLooper()).idle()
        (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(page)!!.itemView.tapThroughWindow()

        val started = shadowOf(launcher).nextStartedActivity
        assertEquals(IconPackActivity::class.java.name, started.component!!.className)
        assertFalse(sheet.isShowing)
    }

    /** A pack whose colours the server sends half transparent (alpha 0x80) is drawn half opaque, alpha / 255. */
    @Test
    fun aPackWithHalfTransparentColoursKeepsThemHalfOpaque() {
        // The config field is itself JSON, escaped inside the string.
        val pack = Gson().fromJson(
            """{"id":201,"name":"Flat Line","config":"{\"name\":\"Flat Line\"}","background_color":"#80FFFFFF","foreground_color":"#80000000"}""",
            IconResponse::class.java
        ).toIconModel()
        // 0x80 is 128, so the expected opacity is 128 / 255 ≈ 0.502, within 0.001.
        assertEquals(128 / 255f, pack.background.fill.opacity, 0.001f)
        assertEquals(128 / 255f, pack.foreground.fill.opacity, 0.001f)
    }
}
