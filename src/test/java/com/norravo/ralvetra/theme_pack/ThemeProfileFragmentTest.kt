/*
 * Opens the store activity on tab index 4, the profile, and checks what its rows start or show.
 * The favourites, wallpapers and appearance rows each start an activity. The test builds the
 * favourites and wallpapers activities from those intents and waits for their paging adapters to
 * hold items it seeded in the server's per-device favorited and owned maps. Each test seeds the
 * server under RemoteClient's device id before opening anything. The premium card test marks the
 * loaded user record as an active subscriber after the tab is up, then checks the notice dialog on
 * two screen sizes.
 */
package com.norravo.ralvetra.theme_pack

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norravo.common.ads.adapter.remote.RemoteClient
import com.norravo.common.ads.adapter.remote.RemoteConstants
import com.norravo.common.viewlib.activity.AppearanceActivity
import com.norravo.ralvetra.R
import com.norravo.ralvetra.stub.ContentServer
import com.norravo.ralvetra.theme_pack.adapter.MyFavoriteThemeAdapter
import com.norravo.ralvetra.theme_pack.data.model.MyFavoriteItem
import com.norravo.ralvetra.wallpaper_pack.model.item.WallpaperItem
import com.norravo.ralvetra.wallpaper_pack.view.activity.MyWallpaperNewActivity
import com.norravo.ralvetra.wallpaper_pack.view.adapter.WallpaperListPagingAdapter
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testenv.scrollIntoViewAndTap
import testenv.idleUntil
import testenv.allowNextStoreClick
import testenv.tapThroughWindow
import testenv.UserWithoutCoins
import org.junit.Assert.assertFalse
import org.robolectric.shadows.ShadowDialog
import org.robolectric.annotation.GraphicsMode
import testenv.wordsReadOverPage

/** The store's profile tab opens "my favorites" and "my wallpapers", which list what this device marked favourite or owns on the server. */
@RunWith(RobolectricTestRunner::class)
class ThemeProfileFragmentTest {
    companion object {
        /**
         * One server serves every test in this class, and entries added to its maps stay, so the
         * checks compare against everything recorded for the device.
         */
        val server = ContentServer().also { it.start() }
    }

    /** The premium card shows only once the user's record has come (credit -1 until then, the process-wide
     * RemoteClient keeps whatever an earlier test left): each test starts with a loaded record, put back after. */
    @get:Rule
    val user = UserWithoutCoins()

    /**
     * The application is read on each use instead of being stored once.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** Opens the store's fifth tab, the profile, taps the view (as a finger does, through the window) and returns what it started. */
    private fun clickOnProfile(id: Int): Intent {
        // The domain is set before the activity is built because the tab starts loading during
        // setup.
        RemoteConstants.CHAT_SERVER_DOMAIN = server.url()
        val store = Robolectric.buildActivity(RalveTraActivity::class.java,
            Intent(app, RalveTraActivity::class.java).putExtra("extra_theme_nav", 4)).setup().get()
        // Idling lets the profile fragment attach and lay out before its view is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        store.findViewById<android.view.View>(id).scrollIntoViewAndTap()
        // This is null if the tap started nothing, and the callers' !! then fails the test.
        return shadowOf(store).nextStartedActivity
    }

    @Test
    fun theProfilesFavoritesListTheFavouriteTheme() {
        RemoteConstants.CHAT_SERVER_DOMAIN = server.url()
        // This id keys the server's maps, so it must be the id the app sends with its requests.
        val device = RemoteClient.getDeviceIdSync(app)
        val theme = server.items.first { it.kind == "theme" }
        (server.favorited.getOrPut(device) { HashSet() } as MutableSet<String>).add("theme:${theme.id}")

        val started = clickOnProfile(R.id.favorite_button)
        assertEquals(MyFavoriteNewActivity::class.java.name, started.component!!.className)

        // The activity is built from the started intent itself, so whatever extras the profile put
        // in it reach the activity.
        val activity = Robolectric.buildActivity(MyFavoriteNewActivity::class.java, started).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.wallpaper_list)
        val adapter = list.adapter as MyFavoriteThemeAdapter
        fun ids() = adapter.snapshot().items.filterIsInstance<MyFavoriteItem.Theme>().map { it.theme!!.id }
        // The test waits until the seeded theme is among the loaded items.
        idleUntil { theme.id in ids() }

        val favourites = server.favorited.getValue(device)
        // This is a set comparison, so order is ignored and favourites left by other tests are
        // included.
        assertEquals(server.items.filter { it.kind == "theme" && "theme:${it.id}" in favourites }.map { it.id }.toSet(), ids().toSet())
        // The list gets a size so it binds view holders. Without this,
        // findViewHolderForAdapterPosition would return null.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        val position = adapter.snapshot().items.indexOfFirst { it is MyFavoriteItem.Theme && it.theme!!.id == theme.id }
        // position cannot be -1 here, because the idleUntil above waited for this theme.
        val row = list.findViewHolderForAdapterPosition(position)!!.itemView
        assertEquals(theme.name, row.findViewById<TextView>(R.id.tv_name).text.toString())
    }

    @Test
    fun theProfilesWallpapersListTheOwnedWallpaper() {
        RemoteConstants.CHAT_SERVER_DOMAIN = server.url()
        val device = RemoteClient.getDeviceIdSync(app)
        val wallpaper = server.items.first { it.kind == "wallpaper" }
        (server.owned.getOrPut(device) { HashSet() } as MutableSet<String>).add("wallpaper:${wallpaper.id}")

        val started = clickOnProfile(R.id.my_wallpaper_btn)
        assertEquals(MyWallpaperNewActivity::class.java.name, started.component!!.className)

        val activity = Robolectric.buildActivity(MyWallpaperNewActivity::class.java, started).setup().get()
        val adapter = activity.findViewById<RecyclerView>(R.id.wallpaper_list).adapter as WallpaperListPagingAdapter
        fun ids() = adapter.snapshot().items.filterIsInstance<WallpaperItem.Wallpaper>().map { it.wallpaper.id }
        // The test waits until the seeded wallpaper has loaded.
        idleUntil { wallpaper.id in ids() }

        val owned = server.owned.getValue(device)
        // As with favourites, every wallpaper the device owns on the shared server is expected,
        // whatever the order.
        assertEquals(server.items.filter { it.kind == "wallpaper" && "wallpaper:${it.id}" in owned }.map { it.id }.toSet(), ids().toSet())
    }

    /**
     * A premium member's card on the profile tab shows the membership notice, its words on its own ground over the profile page on a
     * phone's screen and a small one; its OK, tapped through the window, closes it.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the notice judged as drawn over the page
    fun aPremiumMembersCardShowsTheNoticeThatOkCloses() {
        // The test runs once on a tall screen (411x891 dp) and once on a small one (320x470 dp).
        // The qualifier string is the assertion message, so a failure names the screen.
        for (screen in listOf("w411dp-h891dp", "w320dp-h470dp")) {
            // The qualifiers are set before the activity is built, so it is created for that
            // screen.
            RuntimeEnvironment.setQualifiers(screen)
            RemoteConstants.CHAT_SERVER_DOMAIN = server.url()
            val store = Robolectric.buildActivity(RalveTraActivity::class.java,
                Intent(app, RalveTraActivity::class.java).putExtra("extra_theme_nav", 4)).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            // This runs after the tab has loaded. The card reads the record when tapped, so it
            // sees an active subscriber with subType 2.
            RemoteClient.updateUserData(RemoteClient.userData.copy(isActive = true, subType = 2))
            allowNextStoreClick()
            store.findViewById<android.view.View>(R.id.premium_state).scrollIntoViewAndTap()
            // The latest dialog is the notice this tap opened.
            val notice = ShadowDialog.getLatestDialog()
            // The expected words, in order, are the notice's title, its message and OK, read over
            // the store page.
            assertEquals(screen, listOf(R.string.premium_package_memeber, R.string.you_are_a_member_of_the_premium_package, R.string.ok).map { store.getString(it) },
                notice.findViewById<android.view.View>(R.id.btn_ok).rootView.wordsReadOverPage(store))
            notice.findViewById<android.view.View>(R.id.btn_ok).tapThroughWindow()
            // The OK tap must dismiss the notice.
            assertFalse(notice.isShowing)
        }
    }

    @Test
    fun theProfilesAppearanceRowOpensTheAppearanceScreen() {
        // The appearance row is the only one here whose started screen is not opened and checked
        // further.
        assertEquals(AppearanceActivity::class.java.name, clickOnProfile(R.id.appearence).component!!.className)
    }
}
