package com.norravo.ralvetra.icon_studio.fragment

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.ConcatAdapter
import com.norravo.common.ads.adapter.remote.RemoteConstants
import com.norravo.ralvetra.R
import com.norravo.ralvetra.icon_studio.activity.IconPackActivity
import com.norravo.ralvetra.icon_studio.activity.LorveVexPreviewActivity
import com.norravo.ralvetra.icon_studio.fragment.icon_list.fragment.FavoritesIconListFragment
import com.norravo.ralvetra.icon_studio.view.icon_list.LorveVexListAdapter
import com.norravo.ralvetra.icon_studio.view.preview.RemotePreviewAdapter
import com.norravo.ralvetra.icon_studio.viewmodel.icon_list.IconItem
import com.norravo.ralvetra.stub.ContentServer
import com.norravo.ralvetra.theme_pack.activity.ThemeBannerActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testenv.EndsScreens
import testenv.scrollIntoViewAndTap
import testenv.awaitUntil

/** The favourites tab: the packs this device marked as favourite, from the content-server stand-in. */
@RunWith(RobolectricTestRunner::class)
class FavoritesIconListFragmentTest {
    companion object {
        val server = ContentServer().also { it.start() }
    }

    /** The tab and the previews reload from other threads: ended with the test, not in the next one. */
    @get:Rule val screens = EndsScreens()

    /** The stand-in keeps favourites for the whole process: leave none behind for the next tests. */
    @After
    fun clearFavourites() {
        server.favorited.values.forEach { set -> set.removeIf { it.startsWith("icon:") } }
    }

    /** Opens the pack's preview and presses its heart button, which turns the favourite [on] or off. */
    private fun setFavourite(id: Int, on: Boolean): LorveVexPreviewActivity {
        RemoteConstants.CHAT_SERVER_DOMAIN = server.url()
        val intent = Intent(RuntimeEnvironment.getApplication(), LorveVexPreviewActivity::class.java).putExtra("extra_id", id)
        val preview = Robolectric.buildActivity(LorveVexPreviewActivity::class.java, intent).setup().get()
        var header: RemotePreviewAdapter.PreviewViewHolder? = null
        awaitUntil {
            header = preview.binding.list.findViewHolderForAdapterPosition(0) as? RemotePreviewAdapter.PreviewViewHolder
            header != null
        }
        // the heart sits under the preview: scroll it into view, then a finger taps it
        shadowOf(Looper.getMainLooper()).idle()
        header!!.binding.txtAddToFavorite.scrollIntoViewAndTap()
        awaitUntil { server.favorited.values.any { "icon:$id" in it } == on }
        return preview
    }

    private fun openFavourites(): FavoritesIconListFragment {
        val intent = Intent(RuntimeEnvironment.getApplication(), IconPackActivity::class.java).putExtra("TAB_INDEX", 2)
        val activity = Robolectric.buildActivity(IconPackActivity::class.java, intent).setup().get()
        return activity.supportFragmentManager.fragments.filterIsInstance<FavoritesIconListFragment>().single()
    }

    private fun FavoritesIconListFragment.packs(): List<Int> {
        val list = (binding.iconList.adapter as ConcatAdapter).adapters.filterIsInstance<LorveVexListAdapter>().single()
        return list.snapshot().items.filterIsInstance<IconItem.Icon>().map { it.iconModel.id }
    }

    @Test
    fun aFavouritePackIsListed() {
        setFavourite(203, true)
        val fragment = openFavourites()
        awaitUntil { fragment.packs().isNotEmpty() }

        assertTrue(203 in fragment.packs())
        assertTrue(fragment.packs().all { id -> server.favorited.values.any { "icon:$id" in it } })

        // Unmarked in its preview (opened from the tab without a result): the tab reloads when it
        // closes and, with no favourite left, shows its empty view.
        setFavourite(203, false).finish()
        awaitUntil { fragment.binding.noItemView.root.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, fragment.binding.noItemView.root.visibility)
    }

    @Test
    fun withNoFavouritesExploreOpensTheIconPackTopList() {
        RemoteConstants.CHAT_SERVER_DOMAIN = server.url()
        clearFavourites()
        val fragment = openFavourites()
        val empty = fragment.getString(R.string.you_haven_t_set_any_favorite_icon_yet)
        awaitUntil { fragment.binding.noItemView.noItemText.text.toString() == empty }
        assertEquals(View.VISIBLE, fragment.binding.noItemView.root.visibility)

        fragment.binding.noItemView.exploreButton.performClick()
        awaitUntil { shadowOf(fragment.requireActivity()).nextStartedActivity?.also { started = it } != null }
        assertEquals(ThemeBannerActivity::class.java.name, started?.component?.className)
        assertEquals(1, started?.getIntExtra("type", -1))
    }

    private var started: Intent? = null
}
