/*
 * Binds a top-list entry that wraps a wallpaper into its card. Clicks pass the inner wallpaper
 * item on, and Glide loads the thumbnail. The credit container is hidden on every bind that gets
 * past the type check.
 */
package com.norravo.ralvetra.phase2.fragment.adapter

import android.view.View
import com.norravo.ralvetra.R
import com.norravo.ralvetra.databinding.ItemWallpaperNewBinding
import theme.item.ListItem as BaseItem
import com.norravo.ralvetra.theme_pack.common.beGone
import com.norravo.ralvetra.view.setDebouncedClickListener
import com.norravo.ralvetra.util.handleMemory
import com.bumptech.glide.Glide

class TopWallpaperItemViewHolder(val binding: ItemWallpaperNewBinding) : BaseViewHolder(binding.root) {
	override fun bind(item: BaseItem, onItemClick: (BaseItem, View) -> Unit) {
		val wallpaperItem = (item as? BaseItem.TopItem)?.item as? BaseItem.WallpaperItem
			?: return

		binding.root.setDebouncedClickListener{
			onItemClick(wallpaperItem, it)
		}
		
		Glide.with(binding.root.context)
			.load(wallpaperItem.wallpaper.thumb)
			.placeholder(R.drawable.theme_default_thumb)
			.handleMemory()
			.into(binding.wallpaperImage)
		// No credit is shown for top wallpapers, whatever the wallpaper data holds.
		binding.creditContainer.beGone()
	}
}
