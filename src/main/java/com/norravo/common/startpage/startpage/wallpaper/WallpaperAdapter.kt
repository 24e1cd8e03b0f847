/*
 * Feeds a pager with a looping strip of wallpaper drawables. The item count is the list size times
 * a multiplier, and each position maps back to a real wallpaper by taking the remainder. Starting
 * from the middle, scrolling then seems endless in both directions.
 */
package com.norravo.common.startpage.startpage.wallpaper

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.norravo.common.startpage.databinding.StartWallpaperItemBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

class WallpaperAdapter(val resWallpapers: List<Int>) :
    RecyclerView.Adapter<WallpaperAdapter.Wallpaper>() {

    override fun getItemCount(): Int {
        // With 8 wallpapers this reports 8000 items. An empty list reports 0, so binding never
        // takes a remainder by zero.
        return resWallpapers.size * INFINITE_MULTIPLIER
    }

    override fun onBindViewHolder(holder: Wallpaper, position: Int) {
        // Position 4003 with 8 wallpapers binds index 3.
        val selectedPos = position % resWallpapers.size

        holder.bind(resWallpapers[selectedPos])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Wallpaper {
        return Wallpaper(
            StartWallpaperItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    class Wallpaper(private val binding: StartWallpaperItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: Int) {
            Glide.with(binding.wallpaperImage)
                .load(item)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(binding.wallpaperImage)
        }
    }


    companion object {
        const val INFINITE_MULTIPLIER = 1000
    }
}
