/*
 * Exercises the wallpaper packs fragment and its remote mediator against the shared ContentServer.
 * The first test adds the fragment, then detaches and attaches it so its view is made again. It
 * waits for wallpapers in the new view's adapter, then reads the view model's _loadingCollection
 * flow by reflection and checks that exactly one subscriber is left. The second test calls the
 * mediator's loadFromApi for category 22 directly and checks that every item returned belongs to
 * that collection.
 */
package com.norravo.ralvetra.wallpaper_pack.view.fragment

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.norravo.common.ads.adapter.remote.RemoteConstants
import com.norravo.ralvetra.R
import com.norravo.ralvetra.base.cache.ThemeCacheDatabase
import com.norravo.ralvetra.di.ThemeAppModule
import com.norravo.ralvetra.icon_studio.syncFavoriteWallpaper.AppPref
import com.norravo.ralvetra.wallpaper_pack.model.item.WallpaperItem
import com.norravo.ralvetra.wallpaper_pack.model.source.WallpaperRemoteMediator
import com.norravo.ralvetra.wallpaper_pack.view.activity.WallpaperDetailActivityTest
import com.norravo.ralvetra.wallpaper_pack.view.adapter.WallpaperListPagingAdapter
import com.norravo.ralvetra.wallpaper_pack.viewmodel.WallpaperListViewModel
import kotlin.concurrent.thread
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import testenv.UserWithoutCoins
import testenv.awaitUntil

/** The store's wallpaper packs page, against the content-server stand-in. */
@RunWith(RobolectricTestRunner::class)
class WallpaperPacksFragmentTest {
    private val server = WallpaperDetailActivityTest.server
    @get:Rule val user = UserWithoutCoins()

    @Test
    fun aViewMadeAgainIsDrivenByItsOwnCollectorsOnly() {
        RemoteConstants.CHAT_SERVER_DOMAIN = server.url()
        // The cache and AppPref are reset as in WallpaperListActivityTest, so the page loads from
        // the server and not from an earlier test's data.
        thread { ThemeCacheDatabase.getInstance(RuntimeEnvironment.getApplication()).clearAllTables() }.join()
        ReflectionHelpers.setStaticField(AppPref::class.java, "INSTANCE", null)
        // As the store's wallpaper screens do before their lists.
        ThemeAppModule.injectAppContext(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = WallpaperPacksFragment()
        // commitNow runs each transaction at once, so the fragment's view exists when the next
        // line runs.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // The view is destroyed and made again while the fragment stays, as on a return from the back stack.
        activity.supportFragmentManager.beginTransaction().detach(fragment).commitNow()
        activity.supportFragmentManager.beginTransaction().attach(fragment).commitNow()
        // The adapter comes from the view made by attach, which is the only view left after
        // detach.
        val adapter = fragment.requireView().findViewById<RecyclerView>(R.id.wallpaper_list).adapter as WallpaperListPagingAdapter
        awaitUntil { adapter.snapshot().items.any { it is WallpaperItem.Wallpaper } }
        // Idling lets pending main-thread work finish before the subscribers are counted.
        shadowOf(Looper.getMainLooper()).idle()

        // One collector of the loading state, the new view's: the first view's went with it.
        val viewModel = ViewModelProvider(activity)[WallpaperListViewModel::class.java]
        val loading = ReflectionHelpers.getField<MutableStateFlow<Boolean>>(viewModel, "_loadingCollection")
        // subscriptionCount counts the current collectors; a value of two would mean the first
        // view's collector was still running.
        assertEquals(1, loading.subscriptionCount.value)
    }

    @Test
    fun aCategorysMediatorLoadsThatCategorysWallpapers() {
        RemoteConstants.CHAT_SERVER_DOMAIN = server.url()
        ThemeAppModule.injectAppContext(RuntimeEnvironment.getApplication())
        // runBlocking is used because loadFromApi suspends; the mediator is built for category 22
        // and asked for page 1.
        val page = runBlocking { WallpaperRemoteMediator(RuntimeEnvironment.getApplication(), 22).loadFromApi(1) }
        // The two !! make the test fail if either the page or its data is null.
        assertEquals(setOf(22), page!!.data!!.map { it.collectionId }.toSet())
    }
}
