/*
 * Shows the user's favorited themes, icon packs or wallpapers as a paged grid, one category per
 * fragment, picked by the "index" argument. This class gives its base fragment the view model,
 * adapter, grid spans and empty-state text, and it handles item clicks. Each click opens a detail
 * screen through one shared result launcher. An OK result carrying a true
 * "extra_theme_data_changed" flag reloads the adapter. Tablet status is read in onCreate before
 * the base setup runs, because the span values depend on it.
 */
package com.norravo.ralvetra.theme_pack.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.norravo.common.viewlib.isTablet
import com.norravo.ralvetra.R
import com.norravo.ralvetra.base.view.BaseMyThemeFragment
import com.norravo.ralvetra.base.view.BasePagingAdapter
import com.norravo.ralvetra.base.view.BaseViewHolder
import com.norravo.ralvetra.icon_studio.activity.LorveVexPreviewActivity
import com.norravo.ralvetra.icon_studio.view.preview.RemotePreviewAdapter
import com.norravo.ralvetra.theme_pack.activity.ThemeBannerActivity
import com.norravo.ralvetra.theme_pack.activity.ThemePreviewActivity
import com.norravo.ralvetra.theme_pack.adapter.MyFavoriteThemeAdapter
import com.norravo.ralvetra.theme_pack.api.ThemeApi
import com.norravo.ralvetra.theme_pack.data.model.MyFavoriteItem
import com.norravo.ralvetra.theme_pack.data.model.ThemeFavoriteType
import com.norravo.ralvetra.theme_pack.viewModel.MyFavoriteViewModel
import com.norravo.ralvetra.theme_pack.viewholder.ThemeViewHolder
import com.norravo.ralvetra.wallpaper_pack.model.repository.NewWallpaperApi
import com.norravo.ralvetra.wallpaper_pack.view.activity.WallpaperDetailActivity
import com.norravo.ralvetra.wallpaper_pack.view.viewholder.WallpaperViewHolder

/**
 * The fragment implements all three click interfaces, so it can pass itself as every listener to
 * the adapter.
 */
class MyFavoriteFragment :
    BaseMyThemeFragment<
        ThemeFavoriteType, MyFavoriteItem, BaseViewHolder<MyFavoriteItem>,
    >(),
    ThemeViewHolder.ThemeItemClickListener,
    WallpaperViewHolder.WallpaperItemClickListener,
    RemotePreviewAdapter.IconItemClickListener {

    /**
     * Assigned in onCreate before super.onCreate. Both span calculations read it.
     */
    private var isTabletDevice: Boolean = false

    /**
     * Every launch in this fragment shares this launcher. A non-OK result, a missing intent or an
     * absent or false flag leaves the list as it is.
     */
    private val themePreviewLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.getBooleanExtra("extra_theme_data_changed", false)?.let {
                if (it) {
                    adapter.refresh()
                }
            }
        }
    }

    /**
     * The total column count, computed once on first read. Tablets always get 20 columns. Phones
     * get 6 in portrait and 20 in landscape.
     */
    override val spanSize: Int by lazy {
        if (isTabletDevice) return@lazy 20
        val isPortrait = !resources.getBoolean(R.bool.is_landscape)
        if (isPortrait) 6 else 20
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        isTabletDevice = context.isTablet()
        super.onCreate(savedInstanceState)
    }

    /**
     * Uses the enum ordinal, the inverse of toType below.
     */
    override val ThemeFavoriteType.toIndex: Int get() = ordinal
    override fun emptyText(): String {
        // A null type or any type other than THEME or ICON_PACK falls through to the wallpaper
        // message.
        return when (viewModel.type.value) {
            ThemeFavoriteType.THEME -> getString(R.string.you_haven_t_set_any_favorite_themes_yet)
            ThemeFavoriteType.ICON_PACK -> getString(R.string.you_haven_t_set_any_favorite_icon_yet)
            else -> getString(R.string.you_haven_t_set_any_favorite_wallpapers_yet)
        }
    }

    /**
     * If the argument is missing, the template renders null, giving "my_favorite_frag_null".
     */
    override fun getScreen(): String = "my_favorite_frag_${arguments?.getInt("index")}"
    /**
     * Maps an item view type to the columns one cell spans. For a phone in portrait (6 columns),
     * themes and wallpapers span 2, giving three per row, and icons span 3, giving two. Otherwise
     * (20 columns) they span 4, giving five per row, and icons span 5, giving four. Unknown types
     * fill the whole row. Each type is read from a freshly constructed item.
     */
    override val Int.toSpanSize: Int
        get() {
            val isPortrait = !resources.getBoolean(R.bool.is_landscape)
            if (!isTabletDevice && isPortrait) {
                return when (this) {
                    MyFavoriteItem.Wallpaper().type -> 2
                    MyFavoriteItem.Theme().type -> 2
                    MyFavoriteItem.Icon().type -> 3
                    else -> spanSize
                }
            } else {
                return when (this) {
                    MyFavoriteItem.Wallpaper().type -> 4
                    MyFavoriteItem.Theme().type -> 4
                    MyFavoriteItem.Icon().type -> 5
                    else -> spanSize
                }
            }
        }

    /**
     * An index outside the enum's range throws.
     */
    override val Int.toType: ThemeFavoriteType get() = ThemeFavoriteType.entries[this]

    override val viewModel: MyFavoriteViewModel by viewModels {
        viewModelFactory {
            // With no "index" argument, the view model starts on THEME.
            val index = arguments?.getInt("index")
            initializer {
                MyFavoriteViewModel(
                    requireActivity(),
                    NewWallpaperApi.api,
                    ThemeApi.create(),
                    index?.toType ?: ThemeFavoriteType.THEME
                )
            }
        }
    }

    override fun initAdapter(): BasePagingAdapter<MyFavoriteItem, BaseViewHolder<MyFavoriteItem>> {
        return MyFavoriteThemeAdapter(this, this, this)
    }

    override fun onThemeItemClick(context: Context, themeId: Int) {
        val intent = Intent(context, ThemePreviewActivity::class.java)
        intent.putExtra("extra_theme_id", themeId)
        themePreviewLauncher.launch(intent)
    }

    override fun onIconItemClick(iconId: Int, fromServer: Boolean) {
        val intent = Intent(context, LorveVexPreviewActivity::class.java)
        intent.putExtra("extra_id", iconId)
        intent.putExtra("extra_is_from_server", fromServer)
        themePreviewLauncher.launch(intent)
    }

    override fun onWallpaperItemClick(wallpaperId: Int) {
        val intent = Intent(requireContext(), WallpaperDetailActivity::class.java)
        intent.putExtra("extra_wallpaper_id", wallpaperId)
        themePreviewLauncher.launch(intent)
    }

    override fun startExplore() {
        val intent = Intent(context, ThemeBannerActivity::class.java)
        // Sends the category as its ordinal under "type". The index goes through toType, so an
        // out-of-range index throws here.
        intent.putExtra("type", index.toType.ordinal)
        themePreviewLauncher.launch(intent)
    }
}
