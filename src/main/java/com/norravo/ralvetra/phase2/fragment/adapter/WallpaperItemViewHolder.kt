/*
 * Binds a plain wallpaper list item, not one wrapped in a top entry, into its card. Glide loads
 * the thumbnail with a placeholder. The new badge follows the wallpaper's isNew flag, and
 * debounced clicks report the item with the clicked view.
 */
package com.norravo.ralvetra.phase2.fragment.adapter

import android.view.View
import com.norravo.ralvetra.R
import com.norravo.ralvetra.databinding.ItemSampleWallpaperBinding
import theme.item.ListItem as BaseItem
import com.norravo.ralvetra.view.setDebouncedClickListener
import com.norravo.ralvetra.util.handleMemory
import com.bumptech.glide.Glide

class WallpaperItemViewHolder (val binding: ItemSampleWallpaperBinding) : BaseViewHolder(binding.root) {
	override fun bind(item: BaseItem, onItemClick: (BaseItem, View) -> Unit) {
		val wallpaperItem = (item as? BaseItem.WallpaperItem)
			?: return
		Glide.with(binding.ivImage)
			.load(wallpaperItem.wallpaper.thumb)
			.placeholder(R.drawable.theme_default_thumb)
			.handleMemory()
			.into(binding.ivImage)
		// Comparing with true treats a null isNew as not new.
		if(wallpaperItem.wallpaper.isNew == true){
			binding.icNew.visibility = View.VISIBLE
		} else {
			binding.icNew.visibility = View.GONE
		}

		binding.root.setDebouncedClickListener {
			onItemClick(wallpaperItem,it)
		}
	}
}
