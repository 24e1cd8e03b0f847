/*
 * Shows a category card with its thumbnail and title. The card is tinted with the category's
 * gradient when one exists; otherwise the background drawables captured at construction are
 * restored, so a recycled card does not keep an earlier category's gradient.
 */
package app.ralvetra.holder

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import app.iconpack.withCrossFadeTransition
import app.briritro.setThrottledClickListener
import com.norravo.ralvetra.R
import app.ralvetra.binding.CardFrameBinding
import com.bumptech.glide.Glide
import theme.item.ListItem
import theme.item.ListItem.CategoryItem

class CategoryViewHolder(private val binding: CardFrameBinding) : BaseViewHolder(binding.root) {
    /**
     * Captured before any bind so the layout's original backgrounds can be put back for categories
     * without colors.
     */
    private val defaultFrameBackground = binding.frame.background
    private val defaultImageBackground = binding.image.background

    override fun bind(item: ListItem, onItemClick: (ListItem, View) -> Unit) {
        val typedItem = item as? CategoryItem ?: return

        Glide.with(binding.image)
            .load(typedItem.category.thumb)
            .placeholder(R.drawable.P1)
            .withCrossFadeTransition()
            .into(binding.image)
        binding.title.text = typedItem.category.name
        binding.root.setThrottledClickListener {
            onItemClick(typedItem, it)
        }
        val colors = typedItem.category?.gradientColors
        if (!colors.isNullOrEmpty()) {
            applyGradient(binding.frame, binding.image, colors)
        } else {
            binding.frame.background = defaultFrameBackground
            binding.image.background = defaultImageBackground
        }
    }

    /**
     * Builds a top-to-bottom gradient over all given colors and fills the image's background with
     * the first color. For example, [red, blue] gives a red-to-blue frame behind a red image area.
     */
    private fun applyGradient(view: View, imageView: ImageView, colors: List<Int>) {
        if (colors.isNotEmpty()) {
            val gradient = GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                colors.toIntArray()
            )
            // Puts the gradient's center at 40% of the height, slightly above the middle.
            gradient.setGradientCenter(0.5f, 0.40f)
            view.background = gradient
            imageView.setBackgroundColor(colors.first())
        }
    }
}
