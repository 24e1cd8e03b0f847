/*
 * Shows a paged wallpaper list for one of two collection tabs, picked by the "index" argument,
 * where 0 means MINE and any other value means FAVORITE. The view model is built with that type,
 * and the adapter is told whether the tab is something other than MINE. Tapping an item and the
 * explore action both open a screen through one result launcher. When that screen returns OK with
 * changed theme data, the launcher refreshes the adapter.
 */
package com.norravo.ralvetra.theme_pack.fragment

import android.app.Activity
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.norravo.ralvetra.R
import com.norravo.ralvetra.base.model.CollectionType
import com.norravo.ralvetra.base.view.BaseMyThemeFragment
import com.norravo.ralvetra.base.view.BasePagingAdapter
import com.norravo.ralvetra.theme_pack.activity.ThemeBannerActivity
import com.norravo.ralvetra.theme_pack.data.model.ThemeFavoriteType
import com.norravo.ralvetra.wallpaper_pack.model.item.WallpaperItem
import com.norravo.ralvetra.wallpaper_pack.model.repository.NewWallpaperApi
import com.norravo.ralvetra.wallpaper_pack.view.activity.WallpaperDetailActivity
import com.norravo.ralvetra.wallpaper_pack.view.adapter.WallpaperListPagingAdapter
import com.norravo.ralvetra.wallpaper_pack.view.viewholder.WallpaperViewHolder
import com.norravo.ralvetra.wallpaper_pack.viewmodel.MyWallpaperViewModel

class MyWallpaperFragment :
    BaseMyThemeFragment<CollectionType, WallpaperItem, WallpaperViewHolder>(),
    WallpaperViewHolder.WallpaperItemClickListener {
    override val viewModel: MyWallpaperViewModel by viewModels {
        // index is null only when there are no arguments, and then the type falls back to MINE; a
        // missing key gives 0, which also maps to MINE.
        val index = arguments?.getInt("index")
        viewModelFactory {
            initializer {
                MyWallpaperViewModel(
                    appContext = requireContext(),
                    wallpaperApi = NewWallpaperApi.api,
                    newType = index?.toType ?: CollectionType.MINE
                )
            }
        }
    }

    // Reloads the list when the opened screen reports changed theme data
    private val wallpaperDetailLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // A missing data intent and a missing extra both count as unchanged.
                val themeChanged =
                    result.data?.getBooleanExtra("extra_theme_data_changed", false)
                        ?: false
                if (themeChanged) {
                    adapter.refresh()
                }
            }
        }

    /**
     * Maps MINE to 0 and every other type to 1; toType below maps 0 back to MINE and any other
     * value to FAVORITE.
     */
    override val CollectionType.toIndex: Int
        get() = if (this == CollectionType.MINE) {
            0
        } else {
            1
        }

    override val Int.toType: CollectionType
        get() = if (this == 0) {
            CollectionType.MINE
        } else {
            CollectionType.FAVORITE
        }

    override fun initAdapter(): BasePagingAdapter<WallpaperItem, WallpaperViewHolder> {
        return WallpaperListPagingAdapter(
            true,
            (arguments?.let { it.getInt("index").toType } != CollectionType.MINE),
            viewLifecycleOwner,
            this
        )
    }

    override fun emptyText(): String {
        return getString(
            if (viewModel.type.value == CollectionType.MINE) {
                R.string.you_haven_t_set_any_s_yet
            } else {
                R.string.you_haven_t_set_any_favorite_wallpapers_yet
            }
        )
    }

    override fun onWallpaperItemClick(wallpaperId: Int) {
        val intent = Intent(requireContext(), WallpaperDetailActivity::class.java)
        intent.putExtra("extra_wallpaper_id", wallpaperId)
        wallpaperDetailLauncher.launch(intent)
    }

    override fun getScreen(): String {
        // Embeds the raw index, for example "my_wallpaper_frag_1"; with no arguments the name ends
        // in "null".
        return "my_wallpaper_frag_${arguments?.getInt("index")}"
    }

    override val Int.toSpanSize: Int
        get() = if (this == WallpaperItem.Wallpaper().type) 1 else spanSize

    override fun startExplore() {
        val intent = Intent(context, ThemeBannerActivity::class.java)
        intent.putExtra("type", ThemeFavoriteType.WALLPAPER.ordinal)
        // Shares the detail launcher, so returning from this screen with changed data also
        // refreshes the list.
        wallpaperDetailLauncher.launch(intent)
    }
}
