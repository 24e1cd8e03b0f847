/*
 * Binds a top-list entry that wraps an icon pack into its row. Glide loads the thumbnail, the name
 * is shown, and debounced clicks pass the inner icon pack item on. The credit text and the sale or
 * new badge are set from the pack's discount, credit and newness and the item's premium state.
 */
package com.norravo.ralvetra.phase2.fragment.adapter

import android.view.View
import com.norravo.ralvetra.R
import com.norravo.ralvetra.databinding.ItemTopIconBinding
import theme.item.ListItem as BaseItem
import com.norravo.ralvetra.view.setDebouncedClickListener
import com.norravo.ralvetra.util.handleMemory
import com.bumptech.glide.Glide

class TopIconItemViewHolder(val binding: ItemTopIconBinding) : BaseViewHolder(binding.root) {
	override fun bind(item: BaseItem, onItemClick: (BaseItem, View) -> Unit) {
		// Any other item shape returns before touching the views, so they keep whatever they
		// showed before.
		val iconPackItem = (item as? BaseItem.TopItem)?.item as? BaseItem.IconPackItem
			?: return

		Glide.with(binding.ivImage).load(iconPackItem.iconPack.thumb)
			.placeholder(R.drawable.icon_pack_default_thumb)
			.handleMemory()
			.into(binding.ivImage)

		binding.tvName.text = iconPackItem.iconPack.name

		binding.root.setDebouncedClickListener{
			onItemClick(iconPackItem, it)
		}

		binding.creditText.text = iconPackItem.iconPack.notNullCredit.toString()
		// All three markers are hidden first so a recycled holder never keeps a badge from its
		// previous item. Sale takes precedence over new.
		binding.creditText.visibility = View.INVISIBLE

		binding.icNew.visibility = View.INVISIBLE
		binding.icSaleOff.visibility = View.INVISIBLE

		if(iconPackItem.iconPack.notNullDiscount > 0 && !iconPackItem.isPremium){
			binding.icSaleOff.visibility = View.VISIBLE
		}
		else if(iconPackItem.iconPack.isNew == true){
			binding.icNew.visibility = View.VISIBLE

		}
		if(iconPackItem.iconPack.notNullCredit > 0 && !iconPackItem.isPremium){
			binding.creditText.visibility = View.VISIBLE
		}
	}
}
