/*
 * Supplies the shared top-list base fragment with what a wallpaper grid needs: its view type,
 * column count, spacing and click handling. It also provides an activity-scoped view model.
 * Tapping a wallpaper item opens the wallpaper detail activity, passing that wallpaper's id.
 */
package com.norravo.ralvetra.phase2.fragment.top

import android.content.Intent
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.recyclerview.widget.RecyclerView
import com.norravo.ralvetra.phase2.fragment.base.BaseTopFragment
import theme.item.ListItem as BaseItem
import com.norravo.ralvetra.phase2.model.VIEW_TYPE_TOP_WALLPAPER_ITEM
import com.norravo.ralvetra.phase2.viewmodel.WallpaperTopViewModel
import com.norravo.ralvetra.theme_pack.common.getThemeListSpanCount
import com.norravo.ralvetra.theme_pack.view.ThemeGridSpaceDecoration
import com.norravo.ralvetra.wallpaper_pack.view.activity.WallpaperDetailActivity

class WallpaperTopFragment : BaseTopFragment<BaseItem.WallpaperItem>() {

    override fun getScreen(): String = "wallpaper_top"

    override val viewType: Int
        get() = VIEW_TYPE_TOP_WALLPAPER_ITEM

    /**
     * Falls back to 3 columns when the fragment has no context, for example before it is attached.
     */
    override val spanCount: Int
        get() = context?.getThemeListSpanCount() ?: 3

    /**
     * A new decoration is built on every read and calls requireContext, so it must only be read
     * while attached; it reuses spanCount so the spacing matches the column count.
     */
    override val gridDecoration: RecyclerView.ItemDecoration get() {
        return ThemeGridSpaceDecoration(requireContext(), spanCount, 0)
    }

    override fun onItemClick(item: BaseItem, view: View?) {
        // Items of any other kind are ignored, and if the fragment has no activity the tap does
        // nothing.
        if (item is BaseItem.WallpaperItem) {
            activity?.let {
                val intent = Intent(it, WallpaperDetailActivity::class.java)
                intent.putExtra("extra_wallpaper_id", item.wallpaper.id)
                it.startActivity(intent)
            }
        }
    }

    /**
     * sharing viewModel (Activity scoped)
     */
    override val viewModel: WallpaperTopViewModel by activityViewModels {
        // The factory runs only when the activity has no such view model yet; later requests from
        // this activity reuse that same instance.
        viewModelFactory {
            initializer {
                WallpaperTopViewModel()
            }
        }
    }
}
