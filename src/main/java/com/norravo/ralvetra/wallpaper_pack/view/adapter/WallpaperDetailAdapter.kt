/*
 * Pages wallpapers into the detail pager and marks the ones the user owns. When ownedIds changes
 * while the adapter is attached, every visible position is updated: a holder that is found gets
 * setOwned if its wallpaper id is in the new set, and a position with no holder is marked changed
 * so that it rebinds later. onBindViewHolder applies the same check, so rows bound afterwards also
 * pick up the owned state. The RecyclerView reference is kept only between attach and detach.
 */
package com.norravo.ralvetra.wallpaper_pack.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norravo.ralvetra.base.view.BasePagingAdapter
import com.norravo.ralvetra.databinding.ItemWallpaperDetailPagerBinding
import com.norravo.ralvetra.wallpaper_pack.model.item.WallpaperItem
import com.norravo.ralvetra.wallpaper_pack.view.viewholder.WallpaperPagerViewHolder

class WallpaperDetailAdapter : BasePagingAdapter<WallpaperItem, WallpaperPagerViewHolder>() {
    /**
     * This is null while the adapter is detached, and then a change to ownedIds only stores the
     * set.
     */
    private var recyclerView: RecyclerView? = null

    var ownedIds: Set<Int> = emptySet()
        set(value) {
            if (field != value) {
                recyclerView?.let {
                    val layoutManager = it.layoutManager as? LinearLayoutManager
                    layoutManager?.let {
                        (it.findFirstVisibleItemPosition()..it.findLastVisibleItemPosition()).forEach { index ->
                            if (index < 0 || index >= itemCount) {
                                return@forEach
                            }
                            val holder = recyclerView?.findViewHolderForAdapterPosition(index) as WallpaperPagerViewHolder.Wallpaper?
                            if (null == holder) {
                                // With no holder, the position is marked changed so
                                // onBindViewHolder applies the owned state when it rebinds.
                                notifyItemChanged(index)
                            } else {
                                // Only Wallpaper items whose id is in the new set get setOwned;
                                // this loop makes no other change to a holder.
                                if ((getItem(index) as? WallpaperItem.Wallpaper)?.let { value.contains(it.wallpaper.id) } == true) {
                                    holder.setOwned()
                                }
                            }
                        }
                    }
                }
            }
            // notifyItemChanged rebinds on a later layout pass, after this assignment, so
            // onBindViewHolder reads the new set.
            field = value
        }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WallpaperPagerViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemWallpaperDetailPagerBinding.inflate(inflater, parent, false)
        // viewType is ignored; every row uses the Wallpaper holder.
        return WallpaperPagerViewHolder.Wallpaper(binding)
    }

    override fun onBindViewHolder(holder: WallpaperPagerViewHolder, position: Int) {
        // The base binding runs first, and the owned state is then layered on top of it.
        super.onBindViewHolder(holder, position)
        val item = getItem(position)
        if (item is WallpaperItem.Wallpaper && holder is WallpaperPagerViewHolder.Wallpaper) {
            if (ownedIds.contains(item.wallpaper.id)) {
                holder.setOwned()
            }
        }
    }
}
