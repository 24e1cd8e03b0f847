/*
 * Binds the detail preview card for a purchasable item: name, description, like and favorite
 * toggles, share and a credit area. bind unwraps a DetailPreviewItem, sets padding by item type,
 * and seeds the holder's liked, likeCount and favorite fields from the item. A click flips the
 * matching field, reports the click through onItemClick, then redraws the button from the local
 * value, so the view changes at once without waiting for the item to change. The fields are
 * re-read on every bind, so a recycled holder does not carry over the previous item's toggles.
 */
package app.ralvetra.holder

import android.view.View
import androidx.core.content.ContextCompat
import com.norravo.common.ads.adapter.remote.RemoteClient
import app.util.getViewHolderContext
import app.briritro.hide
import app.briritro.setThrottledClickListener
import app.iconpack.dpToPx
import app.ralvetra.binding.ConstraintGridBinding
import com.norravo.ralvetra.R
import theme.item.ListItem
import theme.item.Purchasable

class ThemeItemViewHolder(private val binding: ConstraintGridBinding) :
    BaseViewHolder(binding.root) {
    /**
     * Uses the filled icon and highlight color for a favorite and the outline icon and inactive
     * color otherwise, drawn at the start of the text.
     */
    private fun updateFavoriteIcon(isFavorite: Boolean) {
        val drawableRes =
            if (isFavorite) ContextCompat.getDrawable(
                itemView.context,
                R.drawable.ic_favorite_selected
            ) else ContextCompat.getDrawable(itemView.context, R.drawable.ic_favorite)
        binding.addToFavorite.setCompoundDrawablesWithIntrinsicBounds(drawableRes, null, null, null)
        val colorRes = if (isFavorite) itemView.context.getColor(R.color.favorite_selected) else itemView.context.getColor(R.color.icon_inactive)
        binding.addToFavorite.setTextColor(colorRes)
    }

    private fun bindFavoriteState(item: Purchasable) {
        updateFavoriteIcon(item.isFavorite())
    }

    /**
     * Applies the same icon and color switch as the favorite button and also writes the count
     * shown beside it.
     */
    private fun updateLikeCount(hasLiked: Boolean, likeCount: Int) {
        val drawable = if (hasLiked) ContextCompat.getDrawable(itemView.context,R.drawable.ic_like_selected) else ContextCompat.getDrawable(itemView.context,R.drawable.ic_like)
        binding.likeNumber.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)

        val color = if (hasLiked) itemView.context.getColor(R.color.like_selected) else itemView.context.getColor(R.color.icon_inactive)
        binding.likeNumber.setTextColor(color)

        // Cập nhật số lượt like
        binding.likeNumber.text = likeCount.toString()
    }

    private fun bindTitle(item: Purchasable, hasVIP: Boolean) {
        binding.textFour.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        binding.textFour.text = item.name
        binding.textFour.isSelected = true
    }

    /**
     * Local toggle state for the current item; it is written in bind and changed by the click
     * listeners below.
     */
    private var favorite = false
    private var liked = false
    private var likeCount: Int = 0

    override fun bind(baseItem: ListItem, onItemClick: (ListItem, View) -> Unit) {
        // Only a DetailPreviewItem wrapping a Purchasable is bound; anything else returns with the
        // views untouched.
        val content =
            ((baseItem as? ListItem.DetailPreviewItem)?.item as? Purchasable)
                ?: return

        // Widget items get 4dp side padding and all others get 16dp; top and bottom padding are
        // kept as they are.
        val dp = if (content is ListItem.WidgetItem2) {
            4
        } else {
            16
        }

        binding.root.setPadding(
            dpToPx(dp, itemView.context),
            binding.root.paddingTop,
            dpToPx(dp, itemView.context),
            binding.root.paddingBottom
        )

        binding.textFour.text = content.name
        bindTitle(content, content.isPremium())
        bindFavoriteState(content)
        updateLikeCount(content.isLiked(), content.likeCount())
        // These child visibilities still apply inside the credit container below, so for a premium
        // user the container can be visible while its text and icon are GONE.
        binding.creditText.visibility =
            if (!RemoteClient.isPremiumThemeUser() && content.credit > 0) View.VISIBLE else View.GONE
        binding.creditIcon.visibility =
            if (!RemoteClient.isPremiumThemeUser() && content.credit > 0) View.VISIBLE else View.GONE
        liked = content.isLiked()
        likeCount = content.likeCount()
        // With likeCount 10 and not liked, a tap sets liked to true and shows 11; a second tap
        // sets it back and shows 10.
        binding.likeNumber.setThrottledClickListener {
            liked = liked.not()
            onItemClick(baseItem, binding.likeNumber)
            updateLikeCount(liked, (if (liked) ++likeCount else --likeCount))
        }
        favorite = content.isFavorite()
        binding.addToFavorite.setThrottledClickListener {
            favorite = favorite.not()
            onItemClick(baseItem, binding.addToFavorite)
            updateFavoriteIcon(favorite)
        }
        binding.addToShare.setThrottledClickListener {
            onItemClick(baseItem, binding.addToShare)
        }

        val description = content.description
        binding.description.text = if (description.isNullOrEmpty()) {
            itemView.context.getString(R.string.no_description)
        } else {
            description
        }
        binding.description.visibility =
            if (content is ListItem.WidgetItem2 || content is ListItem.IconPackItem) View.GONE else View.VISIBLE

        // For non-theme items, the credit badge takes precedence over a price. With neither, the
        // container goes INVISIBLE so its space is kept.
        if (content is ListItem.ThemeItem2) {
            binding.creditContainer.hide()
        } else {
            if (content.hasCreditBadge()) {
                binding.creditContainer.visibility = View.VISIBLE
                binding.creditText.setTextColor(getViewHolderContext().getColor(R.color.credit_badge_text))
                binding.creditText.setText(R.string.credit_badge)
                binding.creditIcon.setImageResource(R.drawable.ic_credit_badge)

            } else if (content.price() > 0 && !content.isPremium()) {
                binding.creditIcon.setImageResource(R.drawable.ic_credit)
                binding.creditText.setTextColor(getViewHolderContext().getColor(R.color.credit_text))
                binding.creditText.text = content.credit.toString()
                binding.creditContainer.visibility = View.VISIBLE
            } else {
                binding.creditContainer.visibility = View.INVISIBLE
            }
        }
    }
}
