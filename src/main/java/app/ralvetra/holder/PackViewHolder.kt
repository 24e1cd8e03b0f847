/*
 * Binds an icon pack card with a thumbnail, a name and a touch listener that reports the item.
 * Badge views are shown or hidden according to discount, newness, credit and premium status.
 */
package app.ralvetra.holder

import android.view.View
import com.norravo.common.ads.adapter.remote.RemoteClient
import app.briritro.setDebouncedTouchListener
import app.iconpack.withCrossFadeTransition
import app.ralvetra.binding.CardImageBinding
import com.norravo.ralvetra.R
import com.bumptech.glide.Glide
import theme.item.ListItem

class PackViewHolder(private val binding: CardImageBinding) :
    BaseViewHolder(binding.root) {

    override fun bind(item: ListItem, onItemClick: (ListItem, View) -> Unit) {
        val packItem = item as? ListItem.IconPackItem ?: return

        Glide.with(binding.imageThree)
            .load(packItem.iconPack.thumb)
            .placeholder(R.drawable.placeholder_icon_pack)
            .withCrossFadeTransition()
            .into(binding.imageThree)

        binding.labelTwo.text = packItem.iconPack.name
        binding.root.setDebouncedTouchListener {
            onItemClick(packItem, it)
        }
        binding.title.text = packItem.iconPack.notNullCredit.toString()
        // All badge views are reset to INVISIBLE first because holders are recycled; INVISIBLE
        // keeps their layout space.
        binding.title.visibility = View.INVISIBLE
        binding.imageOne.visibility = View.INVISIBLE
        binding.imageTwo.visibility = View.INVISIBLE
        binding.labelOne.visibility = View.INVISIBLE
        // Discount views take precedence over the new marker. For example, a non-premium pack with
        // discount 20 and isNew true, seen by a non-premium user, shows imageTwo and labelOne but
        // not imageOne. isNew is compared to true, so null counts as not new.
        if (packItem.iconPack.notNullDiscount > 0 && !packItem.isPremium && !RemoteClient.isPremiumThemeUser()) {
            binding.imageTwo.visibility = View.VISIBLE
            binding.labelOne.visibility = View.VISIBLE
        } else if (packItem.iconPack.isNew == true) {
            binding.imageOne.visibility = View.VISIBLE
        }

        if (packItem.iconPack.notNullCredit > 0 && !packItem.isPremium && !RemoteClient.isPremiumThemeUser()) {
            binding.title.visibility = View.VISIBLE
        }
    }
}
