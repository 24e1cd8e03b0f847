/*
 * Pages wallpapers into a list and leaves all holder creation to
 * WallpaperViewHolder.createViewHolder. The view type, the lifecycle owner, the click listener and
 * two display flags (price shown, inner margin) are passed through. The flags are fixed at
 * construction, so every holder in this adapter gets the same settings. Binding stays with
 * BasePagingAdapter.
 */
package com.norravo.ralvetra.wallpaper_pack.view.adapter

import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.norravo.ralvetra.base.view.BasePagingAdapter
import com.norravo.ralvetra.wallpaper_pack.model.item.WallpaperItem
import com.norravo.ralvetra.wallpaper_pack.view.viewholder.WallpaperViewHolder

class WallpaperListPagingAdapter(
    private val innerMargin: Boolean = false,
    private val showPrice: Boolean = true,
    private val lifecycleOwner: LifecycleOwner,
    private val onWallpaperItemClick: WallpaperViewHolder.WallpaperItemClickListener,
) : BasePagingAdapter<WallpaperItem, WallpaperViewHolder>() {
    /**
     * viewType is forwarded unchanged, so WallpaperViewHolder.createViewHolder decides which
     * holder fits each item kind.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WallpaperViewHolder {
        return WallpaperViewHolder.createViewHolder(
            parent,
            viewType,
            lifecycleOwner,
            showPrice,
            innerMargin,
            onWallpaperItemClick
        )
    }
}
