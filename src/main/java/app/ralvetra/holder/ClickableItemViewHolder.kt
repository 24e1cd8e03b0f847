/*
 * Binds a wallpaper list entry to its card by loading the thumbnail with a placeholder and
 * cross-fade, showing the "new" badge and sending throttled taps to the adapter's click callback.
 */
package app.ralvetra.holder

import android.view.View
import app.ralvetra.binding.CardImageBinding2
import app.iconpack.withCrossFadeTransition
import app.briritro.setThrottledClickListener
import com.norravo.ralvetra.R
import com.bumptech.glide.Glide
import theme.item.ListItem

class ClickableItemViewHolder(
    private val binding: CardImageBinding2
) : BaseViewHolder(binding.root) {

    override fun bind(item: ListItem, onItemClick: (ListItem, View) -> Unit) {
        // Any other ListItem subtype returns here, so the card keeps the image, badge and listener
        // that an earlier bind left on it.
        if (item !is ListItem.WallpaperItem) return

        Glide.with(binding.actionView)
            .load(item.wallpaper.thumb)
            .placeholder(R.drawable.ic_placeholder)
            .withCrossFadeTransition()
            .into(binding.actionView)

        // A null isNew counts as not new and hides the badge.
        if (item.wallpaper.isNew == true) {
            binding.iconView.visibility = View.VISIBLE
        } else {
            binding.iconView.visibility = View.GONE
        }

        // The listener is replaced on every bind, so a tap on a recycled card reports the item it
        // shows now.
        binding.root.setThrottledClickListener { view ->
            onItemClick(item, view)
        }

    }
}
