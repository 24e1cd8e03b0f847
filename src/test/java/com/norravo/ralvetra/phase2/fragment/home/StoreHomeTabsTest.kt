/*
 * Opens RalveTraActivity on a chosen tab through extra_theme_nav and checks its featured and top
 * pages against server.items from a ContentServer started once for the class. Each page fragment
 * is found in two steps: tab_N in the activity, then home_tab_N in that tab's child fragment
 * manager. Tests wait on the fragments' adapter lists, check visible rows through rowAt,
 * isSeenInWindow and tapThroughWindow, and read the started intent. Some tests build
 * CategoryDetailActivity from that intent to check the list it loads.
 */
package com.norravo.ralvetra.phase2.fragment.home

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.norravo.common.ads.adapter.remote.RemoteConstants
import com.norravo.ralvetra.R
import com.norravo.ralvetra.phase2.activity.CategoryDetailActivity
import com.norravo.ralvetra.phase2.fragment.feature.ThemeFeaturedFragment
import com.norravo.ralvetra.phase2.fragment.feature.WallpaperFeaturedFragment
import com.norravo.ralvetra.phase2.fragment.top.WallpaperTopFragment
import com.norravo.ralvetra.stub.ContentServer
import com.norravo.ralvetra.theme_pack.RalveTraActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import theme.item.ListItem
import theme.item.ShortcutItem
import testenv.tapThroughWindow
import testenv.awaitUntil
import org.junit.Rule
import testenv.UserWithoutCoins
import testenv.allowNextStoreClick
import testenv.rowAt
import testenv.viewsOf
import testenv.isSeenInWindow
import com.norravo.ralvetra.theme_pack.activity.ThemePreviewActivity

/** The store's tabs (RalveTraActivity's home fragments) list what the content-server stand-in holds. */
@RunWith(RobolectricTestRunner::class)
class StoreHomeTabsTest {
    companion object {
        /** The V2 APIs are built once, for the address the first test sets. */
        val server = ContentServer().also { it.start() }
    }

    @get:Rule val user = UserWithoutCoins()

    @Before
    fun setUp() {
        // Set before every test so the activity's API calls go to this server.
        RemoteConstants.CHAT_SERVER_DOMAIN = server.url()
    }

    /**
     * The nav value is the same index later used in the tab_ tag, as in open(2) followed by a
     * tab_2 lookup.
     */
    private fun open(nav: Int): RalveTraActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), RalveTraActivity::class.java).putExtra("extra_theme_nav", nav)
        return Robolectric.buildActivity(RalveTraActivity::class.java, intent).setup().get()
    }

    /** The page (0 featured, 1 top) of the store tab (0 themes, 1 icons, 2 wallpapers). */
    private fun RalveTraActivity.page(tab: Int, page: Int): Fragment? =
        supportFragmentManager.findFragmentByTag("tab_$tab")?.childFragmentManager?.findFragmentByTag("home_tab_$page")

    /**
     * Server items of one kind in descending likes order; sortedByDescending is stable, so ties
     * keep their server order.
     */
    private fun byLikes(kind: String) = server.items.filter { it.kind == kind }.sortedByDescending { it.likes }.map { it.id }

    @Test
    fun theThemeTabOpensOnItsFeaturedPageWithTheServersThemes() {
        val featured = open(0).page(0, 0) as ThemeFeaturedFragment
        // The first CategoryWithItem section is expected to be the popular one, with id -1,
        // holding every theme by likes.
        val popular = { featured.adapter.currentList.filterIsInstance<ListItem.CategoryWithItem>().firstOrNull() }
        awaitUntil { popular() != null }

        assertEquals(-1, popular()!!.id)
        assertEquals(byLikes("theme"), popular()!!.items.map { (it as ListItem.ThemeItem2).id })
    }

    /** A featured section shows each theme as its picture with its name and price under it; a tap opens that theme. */
    @Test
    fun aFeaturedThemeShowsItsPictureNameAndPriceAndATapOpensIt() {
        val activity = open(0)
        val featured = activity.page(0, 0) as ThemeFeaturedFragment
        val section = { featured.adapter.currentList.indexOfFirst { it is ListItem.CategoryWithItem } }
        awaitUntil { section() >= 0 }
        val themes = (featured.adapter.currentList[section()] as ListItem.CategoryWithItem).items.map { it as ListItem.ThemeItem2 }
        // Picks the first theme whose credit is above zero, so the price text is a number; the
        // test relies on the server holding at least one priced theme.
        val priced = themes.indexOfFirst { it.theme.notNullCredit > 0 }
        // The outer row is the section; its inner list_items RecyclerView holds the theme cards.
        val row = featured.binding.recyclerView.rowAt(section())
        val card = row.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.list_items).rowAt(priced)
        val picture = card.findViewById<View>(R.id.ivImage)
        val name = card.findViewById<android.widget.TextView>(R.id.tv_name)
        val price = card.findViewById<android.widget.TextView>(R.id.credit_text)
        // Scrolled into sight, as a person does before reading it.
        card.requestRectangleOnScreen(android.graphics.Rect(0, 0, card.width, card.height), true)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(themes[priced].theme.name, name.text.toString())
        assertEquals(themes[priced].theme.notNullCredit.toString(), price.text.toString())
        listOf(picture, name, price).forEach { assertTrue("$it", it.isSeenInWindow()) }
        // Layout checks: the picture is more than twice the name's height, and the name and then
        // the price sit below it.
        assertTrue(picture.height > 2 * name.height && name.top >= picture.bottom && price.top >= name.bottom)
        allowNextStoreClick()
        card.tapThroughWindow()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ThemePreviewActivity::class.java.name, started.component!!.className)
        assertEquals(themes[priced].id, started.getIntExtra("extra_theme_id", -1))
    }

    /** Opens the store on its wallpaper tab and taps that tab's "Top" switch. */
    private fun openWallpaperTop(): Pair<RalveTraActivity, WallpaperTopFragment> {
        val activity = open(2)
        val home = activity.supportFragmentManager.findFragmentByTag("tab_2") as WallpaperHomeFragment
        // Child 1 of tab_menu is the Top switch, and it is clicked before the home_tab_1 fragment
        // is looked up.
        home.requireView().findViewById<ViewGroup>(R.id.tab_menu).getChildAt(1).performClick()
        return activity to activity.page(2, 1) as WallpaperTopFragment
    }

    /**
     * The top page wraps each wallpaper in a TopItem; the casts fail if any other item appears.
     */
    private fun WallpaperTopFragment.ids() =
        adapter.currentList.map { ((it as ListItem.TopItem).item as ListItem.WallpaperItem).wallpaper.id }

    @Test
    fun theWallpaperTabsTopPageListsByLikesAndATapOpensThatWallpaper() {
        val (activity, top) = openWallpaperTop()
        val ids = { top.ids() }
        awaitUntil { ids().isNotEmpty() }
        assertEquals(byLikes("wallpaper"), ids())

        val grid = top.binding.recyclerView
        // Exact 1080x1920 specs give the grid a real size, so a holder exists at position 0 for
        // the click.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        grid.layout(0, 0, 1080, 1920)
        allowNextStoreClick()
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Idling lets any work posted by the click run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals("com.norravo.ralvetra.wallpaper_pack.view.activity.WallpaperDetailActivity", started.component!!.className)
        assertEquals(ids().first(), started.getIntExtra("extra_wallpaper_id", -1))
    }

    @Test
    fun theTopPagesFilterMenuKeepsOnlyFreeWallpapers() {
        val (_, top) = openWallpaperTop()
        awaitUntil { top.ids().isNotEmpty() }

        allowNextStoreClick()
        top.binding.filter.tapThroughWindow()
        allowNextStoreClick()
        // filter_free in the popup switches the page to free wallpapers; allowNextStoreClick also
        // precedes this click.
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(R.id.filter_free).performClick()
        // Free means credit 0, still in likes order; the filter button's text is then expected to
        // be the free string.
        val free = server.items.filter { it.kind == "wallpaper" && it.credit == 0 }.sortedByDescending { it.likes }.map { it.id }
        awaitUntil { top.ids() == free }
        assertEquals(free, top.ids())
        assertEquals(top.getString(R.string.free), top.binding.filter.text.toString())
    }

    @Test
    fun aWallpaperCategoryShortcutOpensThatCategorysWallpapers() {
        val activity = open(2)
        val featured = activity.page(2, 0) as WallpaperFeaturedFragment
        val shortcut = {
            featured.adapter.currentList.filterIsInstance<ListItem.TopFeaturedItemList>().firstOrNull()
                ?.topFeaturedItems?.filterIsInstance<ShortcutItem.CategorizedItem>()?.firstOrNull()
        }
        awaitUntil { shortcut() != null }

        // The shortcut is triggered by calling onItemClick with the item and a null view; its
        // category id selects the expected wallpapers.
        featured.onItemClick(shortcut()!!, null)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(CategoryDetailActivity::class.java.name, started.component!!.className)
        val list = Robolectric.buildActivity(CategoryDetailActivity::class.java, started).setup().get()
        val ids = { list.adapter.snapshot().items.map { it.item.id } }
        // shortcut() is read again here, so the category comes from the adapter's current list.
        val expected = server.items.filter { it.kind == "wallpaper" && it.categoryId == shortcut()!!.category.id }
            .sortedByDescending { it.likes }.map { it.id }
        awaitUntil { ids() == expected }
        assertEquals(expected, ids())
    }

    @Test
    fun theThemeShortcutRowsSaleChipTappedOpensTheSaleList() {
        val activity = open(0)
        val featured = activity.page(0, 0) as ThemeFeaturedFragment
        val shortcuts = { featured.adapter.currentList.filterIsInstance<ListItem.TopFeaturedItemList>().firstOrNull()?.topFeaturedItems.orEmpty() }
        // More than two shortcuts are awaited before the first row is searched for the single
        // TextView showing sale_text.
        awaitUntil { shortcuts().size > 2 }
        val row = featured.binding.recyclerView.rowAt(0) as ViewGroup
        val sale = row.viewsOf<android.widget.TextView>().single { it.text.toString() == activity.getString(R.string.sale_text) }

        allowNextStoreClick()
        sale.tapThroughWindow()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(CategoryDetailActivity::class.java.name, started.component!!.className)
        val list = Robolectric.buildActivity(CategoryDetailActivity::class.java, started).setup().get()
        val ids = { list.adapter.snapshot().items.map { it.item.id } }
        // Sale themes are those with a discount above zero, expected in server order with no sort
        // applied.
        val onSale = server.items.filter { it.kind == "theme" && it.discount > 0 }.map { it.id }
        awaitUntil { ids() == onSale }
        assertEquals(onSale, ids())
    }

    /** The wallpaper tab's featured sections show their names and each wallpaper's picture; a collection shows its picture and name. */
    @Test
    fun theWallpaperTabShowsItsSectionsPicturesAndItsCollectionsPicturesAndNames() {
        val featured = open(2).page(2, 0) as WallpaperFeaturedFragment
        val items = { featured.adapter.currentList }
        awaitUntil { items().any { it is ListItem.CategoryWithItem } && items().any { it is ListItem.CollectionsItem } }
        /** Scrolled into sight, as a person does before reading it. */
        fun View.seen() = requestRectangleOnScreen(android.graphics.Rect(0, 0, width, height), true)
            .also { shadowOf(Looper.getMainLooper()).idle() }.let { isSeenInWindow() }
        val rows = featured.binding.recyclerView
        val section = items().indexOfFirst { it is ListItem.CategoryWithItem }
        val sectionRow = rows.rowAt(section)
        val name = sectionRow.findViewById<android.widget.TextView>(R.id.category)
        val wallpaper = sectionRow.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.list_items).rowAt(0).findViewById<View>(R.id.ivImage)
        assertEquals((items()[section] as ListItem.CategoryWithItem).category.category.name, name.text.toString())
        assertTrue("$name", name.seen())
        // A wallpaper picture must be taller than it is wide and more than three times the section
        // name's height.
        assertTrue("${wallpaper.width}x${wallpaper.height}", wallpaper.seen() && wallpaper.height > wallpaper.width && wallpaper.height > 3 * name.height)

        val collections = items()[items().indexOfFirst { it is ListItem.CollectionsItem }] as ListItem.CollectionsItem
        val card = rows.rowAt(items().indexOf(collections)).findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.list_items).rowAt(0)
        val picture = card.findViewById<View>(R.id.ivImage)
        val title = card.findViewById<android.widget.TextView>(R.id.collection_name)
        // The collection card's name is expected to match the name of the first CategoryItem in
        // the collections list.
        assertEquals((collections.collections[0] as ListItem.CategoryItem).category.name, title.text.toString())
        listOf(picture, title).forEach { assertTrue("$it ${it.width}x${it.height}", it.seen()) }
        assertTrue("${picture.width}x${picture.height}", picture.height > 2 * title.height && title.top >= picture.bottom)
    }
}
