/*
 * Binds a theme entry into a card. It loads the theme's preview image with Glide, sets the name
 * and credit text, and then picks the badges. The sale badge takes priority over the new badge, so
 * the card shows at most one. Items that are not ThemeItem2 are skipped.
 */
package com.norravo.ralvetra.phase2.fragment.adapter

import android.view.View
import com.norravo.ralvetra.R
import com.norravo.ralvetra.databinding.ItemSampleThemeBinding
import theme.item.ListItem as BaseItem
import com.norravo.ralvetra.view.setDebouncedClickListener
import com.norravo.ralvetra.util.handleMemory
import com.bumptech.glide.Glide

class ThemeItemViewHolder(val binding: ItemSampleThemeBinding) : BaseViewHolder(binding.root) {
    override fun bind(item: BaseItem, onItemClick: (BaseItem, View) -> Unit) {
        // The safe cast gives null for other subtypes, and the elvis return then leaves the views
        // untouched.
        val item = item as? BaseItem.ThemeItem2 ?: return
        Glide.with(binding.ivImage).load(item.theme.preview).placeholder(R.drawable.theme_default_thumb).handleMemory().into(binding.ivImage)
        binding.tvName.text = item.theme.name
        binding.root.setDebouncedClickListener { onItemClick.invoke(item, it) }
        binding.creditText.text = "${item.theme.notNullCredit}"

        // Indicators are reset first so a recycled card never keeps a badge from a previous theme.
        binding.creditText.visibility = View.INVISIBLE
        binding.icNew.visibility = View.INVISIBLE
        binding.icSaleOff.visibility = View.INVISIBLE
        // Example: credit 30, discount 10, isPremium false shows the sale badge and the credit
        // text. With isPremium true neither shows, and the new badge shows if isNew is true.
        if (item.theme.notNullDiscount > 0 && !item.isPremium) {
            binding.icSaleOff.visibility = View.VISIBLE
        } else if (item.theme.isNew == true) {
            binding.icNew.visibility = View.VISIBLE
        }
        val premiumCondition =
            item.theme.notNullCredit > 0 && !item.isPremium
        if (premiumCondition) binding.creditText.visibility = View.VISIBLE


    }
}
