package com.norravo.ralvetra.icon_studio.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.norravo.ralvetra.R
import com.norravo.ralvetra.icon_studio.fragment.icon_list.fragment.IconFragment
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import com.norravo.ralvetra.stub.ContentServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testenv.tapThroughWindow
import org.junit.Rule
import testenv.ChatServerDomain
import testenv.awaitUntil
import testenv.layoutWindow
import testenv.viewsOf
import testenv.boxInWindow
import org.junit.Assert.assertTrue
import com.android.launcher3.bottompage.SplashIconPackActivity
import com.norravo.ralvetra.di.ThemeAppModule
import com.norravo.ralvetra.icon_studio.fragment.icon_list.fragment.IconListFragment
import org.robolectric.util.ReflectionHelpers
import com.norravo.common.ads.adapter.remote.RemoteClient
import com.norravo.common.ads.adapter.remote.dto.UserData
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import androidx.core.graphics.ColorUtils
import com.norravo.ralvetra.view.ItemBanner
import com.norravo.ralvetra.view.config.FirebaseConfigKey
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testenv.isSeenInWindow
import com.norravo.ralvetra.icon_studio.fragment.icon_list.viewmodel.IconFragmentViewModel
import com.norravo.ralvetra.icon_studio.viewmodel.common.UiState
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

/** The icon studio opens as the settings hub opens it, on the asked tab, and the bar switches tabs. */
@RunWith(RobolectricTestRunner::class)
class IconPackActivityTest {
    companion object {
        /** The "Icon packs" tab lists the content server's categories; the icon-pack API is built once, for the address set then. */
        val server = ContentServer().also { it.start() }
    }

    @get:Rule val chatServer = ChatServerDomain { server.url() }
    /** The store's lists wait for the user's record. */
    @get:Rule val user = testenv.UserWithoutCoins()

    private fun open(tab: Int?): IconPackActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), IconPackActivity::class.java)
            .putExtra("extra_from_settings", true)
        if (tab != null) intent.putExtra("TAB_INDEX", tab)
        return Robolectric.buildActivity(IconPackActivity::class.java, intent).setup().get()
    }

    /** The studio's launcher icon: the splash goes on to the studio. */
    private fun fromItsLauncherIcon(): IconPackActivity {
        val app = RuntimeEnvironment.getApplication()
        val splash = Robolectric.buildActivity(SplashIconPackActivity::class.java, Intent(Intent.ACTION_MAIN)
            .addCategory(Intent.CATEGORY_LAUNCHER).setClassName(app, SplashIconPackActivity::class.java.name)).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        return Robolectric.buildActivity(IconPackActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
    }

    @Test
    fun theStudioOpensOnMyPacksAndTheBarSwitchesTabs() {
        val activity = open(null)
        val bar = activity.binding.tabMenu
        assertEquals(3, bar.childCount)
        assertEquals(0, bar.selectedItem)
        assertEquals("My icon packs", activity.binding.topBarTitle.text.toString())
        // the new-pack button scales in (300 ms)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        activity.findViewById<View>(R.id.btn_new_pack).tapThroughWindow()
        assertEquals(EditIconActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)

        bar.getChildAt(1).tapThroughWindow()
        assertEquals(1, bar.selectedItem)
        assertEquals("Icon packs", activity.binding.topBarTitle.text.toString())
    }

    /** "Icon packs": a category tab and the new-pack button take a finger's tap. */
    @Test
    fun theCategoryTabsAndNewPackButtonTakeATap() {
        val activity = open(1)
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<IconFragment>().single()
        val tabs = fragment.requireView().findViewById<TabLayout>(R.id.tab_layout)
        val pager = fragment.requireView().findViewById<ViewPager2>(R.id.icon_view_pager)
        awaitUntil { tabs.tabCount >= 2 }
        shadowOf(Looper.getMainLooper()).idle()

        tabs.getTabAt(1)!!.view.tapThroughWindow()
        assertEquals(1, pager.currentItem)
        fragment.requireView().findViewById<View>(R.id.btn_new_pack).tapThroughWindow()
        assertEquals(EditIconActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    /** "Icon packs": a pack saved from the new-pack button brings the studio back on "My icon packs". */
    @Test
    fun aPackSavedFromTheNewPackButtonOpensMyPacks() {
        val activity = open(1)
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<IconFragment>().single()
        awaitUntil { fragment.requireView().findViewById<TabLayout>(R.id.tab_layout).tabCount >= 1 }
        shadowOf(Looper.getMainLooper()).idle()
        fragment.requireView().findViewById<View>(R.id.btn_new_pack).tapThroughWindow()

        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivity, android.app.Activity.RESULT_OK, null)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(IconPackActivity::class.java.name, next.component?.className)
        assertEquals(0, next.getIntExtra("TAB_INDEX", -1))
    }

    @Test
    fun theAskedTabOpensAndATabIndexWithoutATabOpensTheFirst() {
        assertEquals("Favorites", open(2).binding.topBarTitle.text.toString())
        assertEquals("My icon packs", open(9).binding.topBarTitle.text.toString())
    }

    /** "My icon packs": the built-in pack's cell shows its name whole under its preview (both lay at the cell's top-left). */
    @Test
    fun theBuiltInPackShowsItsNameUnderItsPreview() {
        val activity = open(null)
        fun name() = activity.window.decorView.viewsOf<android.widget.TextView>().firstOrNull { it.id == R.id.icon_pack_name && it.text.toString() == "iOS icon pack" }
        awaitUntil { activity.layoutWindow(); name() != null }
        val name = name()!!
        val preview = (name.parent as View).findViewById<View>(R.id.image_preview)
        fun top(view: View) = IntArray(2).also { view.getLocationInWindow(it) }[1]
        assertTrue("${name.width} px", name.width >= android.text.Layout.getDesiredWidth(name.text, name.paint))
        assertTrue(preview.height > 0 && top(name) >= top(preview) + preview.height)
    }

    /**
     * From the studio's own launcher icon in a fresh process (no home screen made, so nothing has given the store
     * its context yet): the splash goes on to the studio, and its "Icon packs" tab lists the store's packs
     * once the studio's start has loaded the user's record.
     */
    @Test
    fun fromItsLauncherIconInAFreshProcessTheIconPacksTabListsPacks() {
        ReflectionHelpers.setStaticField(ThemeAppModule::class.java, "appContext", null)
        // No user record yet (the rule's coins undone), and the user backend behind the content server.
        server.forward = standin.UserBackendServer.start()
        RemoteClient.deviceId = ""
        RemoteClient.initJob = null
        RemoteClient._userData.value = UserData()
        val activity = fromItsLauncherIcon()

        activity.binding.tabMenu.getChildAt(1).tapThroughWindow()
        fun packs() = activity.supportFragmentManager.fragments.filterIsInstance<IconFragment>().singleOrNull()
            ?.childFragmentManager?.fragments?.filterIsInstance<IconListFragment>()?.firstOrNull()
            ?.view?.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.icon_list)?.adapter
            .let { it as? androidx.paging.PagingDataAdapter<*, *> }?.snapshot()?.count { it is com.norravo.ralvetra.icon_studio.viewmodel.icon_list.IconItem.Icon } ?: 0
        awaitUntil { activity.layoutWindow(); packs() > 0 }
        assertTrue(packs() > 0)
    }

    /**
     * From the launcher icon, "Icon packs": the "All" page's list (it starts with the banner, view type 8) at its top, once a banner title and a pack show.
     * The packs have loaded before the tab opens (the tab's page then hears only that they loaded).
     */
    private fun iconPacksListFromItsLauncherIcon(): Pair<IconPackActivity, androidx.recyclerview.widget.RecyclerView> {
        val activity = fromItsLauncherIcon()
        val packs = androidx.lifecycle.ViewModelProvider(activity, viewModelFactory {
            initializer { IconFragmentViewModel(activity.applicationContext) } })[IconFragmentViewModel::class.java]
        awaitUntil { packs.uiState.value == UiState.IDLE }
        activity.binding.tabMenu.getChildAt(1).tapThroughWindow()
        fun list() = activity.window.decorView.viewsOf<androidx.recyclerview.widget.RecyclerView>()
            .firstOrNull { it.id == R.id.icon_list && it.isShown && (it.adapter?.itemCount ?: 0) > 1 && it.adapter!!.getItemViewType(0) == 8 }
        awaitUntil { list()?.scrollToPosition(0); activity.layoutWindow(); list() != null && bannerTitles(list()!!).isNotEmpty() && packSeen(list()!!) }
        return activity to list()!!
    }

    private fun bannerTitles(list: View) = list.viewsOf<android.widget.TextView>().filter { it.id == R.id.tv_title && it.isShown && it.text.isNotEmpty() }
    private fun packSeen(list: androidx.recyclerview.widget.RecyclerView) =
        (0 until list.childCount).any { list.getChildAt(it).findViewById<View>(R.id.image_preview) != null && list.getChildAt(it).top < list.height }

    /**
     * "Icon packs" from the launcher icon: at the list's top the banner row is banner-sized, so a pack shows on the first screen, and the banner's title and line lie one under the other, its page dots below them.
     * On a phone and a small one, no "Try again" shows over the loaded packs (it lay over them when they had loaded first).
     */
    @Test
    fun fromItsLauncherIconAPackShowsUnderTheBannerOnTheFirstScreen() = listOf("w411dp-h891dp", "w320dp-h470dp").forEach { screen ->
        RuntimeEnvironment.setQualifiers(screen)
        val (activity, list) = iconPacksListFromItsLauncherIcon()
        val tryAgain = activity.window.decorView.viewsOf<android.widget.TextView>().filter { it.isShown && it.text.toString() == activity.getString(R.string.try_again) }
        assertTrue("$screen: ${tryAgain.map { it.boxInWindow() }} over the list at ${list.boxInWindow()}", tryAgain.isEmpty())
        assertTrue(packSeen(list))
        val title = bannerTitles(list).first()
        val line = (title.parent as View).findViewById<android.widget.TextView>(R.id.tv_des)
        assertTrue(line.text.isNotEmpty() && !android.graphics.Rect.intersects(title.boxInWindow(), line.boxInWindow()))
        // the banner's page dots lie over neither word
        val dots = list.viewsOf<com.norravo.ralvetra.icon_studio.view.indicator.IndicatorStepCustom>().first().viewsOf<View>().filter { it.background != null }
        assertTrue(dots.isNotEmpty() && dots.none { dot -> listOf(title, line).any { android.graphics.Rect.intersects(it.boxInWindow(), dot.boxInWindow()) } })
    }

    /** "Icon packs" on a phone: the banner's gradient (its colours from the config's default banners) fills the card, and its title and line read on it, inside the card. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theBannersGradientFillsItsCardAndItsWordsReadOnIt() {
        val (activity, list) = iconPacksListFromItsLauncherIcon()
        val title = bannerTitles(list).first { it.isSeenInWindow() }
        val line = (title.parent as View).findViewById<android.widget.TextView>(R.id.tv_des)
        val colours = com.google.gson.Gson().fromJson(FirebaseConfigKey.DEFAULT_BANNER, Array<ItemBanner>::class.java)
            .first { it.title == title.text.toString() }.bg.map { Color.parseColor(it) }
        val decor = activity.window.decorView
        val look = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888).also { decor.draw(Canvas(it)) }
        fun near(a: Int, b: Int) = listOf(16, 8, 0).all { Math.abs((a shr it and 0xFF) - (b shr it and 0xFF)) <= 24 }
        val card = (title.parent as View).boxInWindow()
        val top = look.getPixel(card.centerX(), card.top + 1)
        val foot = look.getPixel(card.centerX(), card.bottom - 2)
        assertTrue("#${Integer.toHexString(top)} #${Integer.toHexString(foot)} in $card", near(top, colours.first()) && near(foot, colours.last()))
        for (word in listOf(title, line)) {
            val box = word.boxInWindow()
            assertTrue("${word.text} at $box in $card", box.left >= card.left + 8 * activity.resources.displayMetrics.density && box.right <= card.right)
            for (ground in listOf(look.getPixel(box.left + 1, box.top + 1), look.getPixel(box.left + 1, box.bottom - 2))) {
                assertTrue("${word.text}: #${Integer.toHexString(word.currentTextColor)} on #${Integer.toHexString(ground)}",
                    ColorUtils.calculateContrast(word.currentTextColor, ground or Color.BLACK) >= 4.5)
            }
        }
    }

    /** "Icon packs" with no banners configured: the list, its empty banner row at the top, stays up past the row's first auto-scroll (3 s). */
    @Test
    fun withNoBannersTheIconPacksListOutlastsTheBannersAutoScroll() {
        val default = FirebaseConfigKey.DEFAULT_BANNER
        FirebaseConfigKey.DEFAULT_BANNER = "[]"
        try {
            val activity = fromItsLauncherIcon()
            activity.binding.tabMenu.getChildAt(1).tapThroughWindow()
            fun list() = activity.window.decorView.viewsOf<androidx.recyclerview.widget.RecyclerView>()
                .firstOrNull { it.id == R.id.icon_list && it.isShown && (it.adapter?.itemCount ?: 0) > 1 && it.adapter!!.getItemViewType(0) == 8 }
            awaitUntil { list()?.scrollToPosition(0); activity.layoutWindow(); list() != null && packSeen(list()!!) }
            // A throw in the row's auto-scroll ends the app on a phone; here it reaches the main thread's handler.
            val crashes = mutableListOf<Throwable>()
            Looper.getMainLooper().thread.setUncaughtExceptionHandler { _, e -> crashes += e }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
            assertEquals(emptyList<Throwable>(), crashes)
            assertTrue(bannerTitles(list()!!).isEmpty() && packSeen(list()!!))
        } finally {
            Looper.getMainLooper().thread.uncaughtExceptionHandler = null
            FirebaseConfigKey.DEFAULT_BANNER = default
        }
    }
}
