/*
 * Binds a top-list entry that wraps a theme into its card. Glide loads the preview, and clicks
 * pass the inner theme item on. The credit, sale and badge views are set from the theme's credit,
 * discount and newness and the item's premium state. Paid non-premium themes show a credit price,
 * with sale views added when the discount is in 1..99. Otherwise the free label shows only when
 * the item is not premium. Every branch sets the visibility of all these views, so a recycled card
 * carries nothing over.
 */
package com.norravo.ralvetra.phase2.fragment.adapter

import android.view.View
import app.util.getViewHolderContext as getContext
import com.norravo.ralvetra.R
import com.norravo.ralvetra.databinding.ItemMyThemeBinding
import theme.item.ListItem as BaseItem
import com.norravo.ralvetra.theme_pack.common.beGone
import com.norravo.ralvetra.theme_pack.common.beVisible
import com.norravo.ralvetra.view.setDebouncedClickListener
import com.norravo.ralvetra.util.handleMemory
import com.bumptech.glide.Glide

class TopThemeItemViewHolder(val binding: ItemMyThemeBinding) : BaseViewHolder(binding.root) {
	override fun bind(item: BaseItem, onItemClick: (BaseItem, View) -> Unit) {
		val themeItem = (item as? BaseItem.TopItem)?.item as? BaseItem.ThemeItem2
			?: return
		binding.root.setDebouncedClickListener{
			onItemClick(themeItem, it)
		}
		Glide.with(binding.root.context)
			.load(themeItem.theme.preview)
			.placeholder(R.drawable.theme_default_thumb)
			.handleMemory()
			.into(binding.ivImage)

		binding.tvName.text = themeItem.theme.name

		if(themeItem.theme.notNullCredit > 0 && !themeItem.isPremium){
			binding.txtFree.visibility = View.INVISIBLE
			binding.creditText.text = themeItem.theme.notNullCredit.toString()
			binding.creditText.visibility = View.VISIBLE
			binding.coinIcon.visibility = View.VISIBLE
			// The 1..99 range keeps the divisor below from reaching zero. A discount of 0, or of
			// 100 and above, takes the plain-price branch.
			if(themeItem.theme.notNullDiscount in 1..99){
				binding.saleCreditText.beVisible()
				binding.saleCoinIcon.beVisible()
				binding.themeSaleLightningIc.beVisible()
				binding.themeSalePercent.beVisible()

				// Integer division truncates. Credit 80 with discount 20 gives 8000/80 = 100, and
				// credit 7 with discount 30 gives 700/70 = 10, so the result is never below the
				// credit.
				val discountedCredit = (themeItem.theme.notNullCredit*100)/(100-themeItem.theme.notNullDiscount)
				binding.saleCreditText.text= discountedCredit.toString()
				binding.themeSalePercent.text = "-${themeItem.theme.notNullDiscount}%"

				binding.creditText.setFont(2)
				binding.creditText.setTextColor(getContext().getColor(R.color.theme_color_red))

				binding.icSaleOff.beVisible()
				binding.icNew.beGone()
			} else {
				binding.saleCreditText.beGone()
				binding.saleCoinIcon.beGone()
				binding.themeSaleLightningIc.beGone()
				binding.themeSalePercent.beGone()

				binding.icSaleOff.beGone()
				binding.creditText.setFont(0)
				binding.creditText.setTextColor(getContext().getColor(R.color.theme_color_orange))

				// With no sale, the new badge follows isNew, and a null isNew hides it.
				binding.icNew.visibility = if (themeItem.theme.isNew == true) View.VISIBLE else View.GONE
			}
		}else {
			if(!themeItem.isPremium) {
				binding.txtFree.visibility = View.VISIBLE
			}
			else{
				binding.txtFree.visibility = View.GONE
			}
			binding.creditText.visibility = View.GONE
			binding.coinIcon.visibility = View.GONE
			binding.saleCreditText.beGone()
			binding.saleCoinIcon.beGone()
			binding.themeSaleLightningIc.beGone()
			binding.themeSalePercent.beGone()

			binding.icSaleOff.beGone()

			binding.icNew.visibility = if (themeItem.theme.isNew == true) View.VISIBLE else View.GONE
		}
	}
}
