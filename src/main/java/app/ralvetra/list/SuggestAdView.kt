package app.ralvetra.list

import android.content.Context
import android.graphics.Paint
import android.view.View
import androidx.core.view.isVisible
import app.ralvetra.binding.ThemeItemBinding2
import com.bumptech.glide.Glide
import com.norravo.ralvetra.R
import com.norravo.ralvetra.theme_pack.common.beGone
import com.norravo.ralvetra.theme_pack.common.beVisible
import com.norravo.ralvetra.theme_pack.data.model.ThemeItem
import com.norravo.ralvetra.util.handleMemory
import com.norravo.ralvetra.view.setDebouncedClickListener

/**
 * A theme card of the preview's suggestion grid, bound like the theme lists' cards: preview image,
 * name, price (with the sale price struck through) or "free", the new and sale badges. A click
 * hands the theme id to onClick. The card's views by kind: images coin, new badge, sale badge,
 * preview, sale coin, sale lightning; texts credit, sale credit, sale percent, name, free.
 */
class SuggestAdView(
    private val binding: ThemeItemBinding2,
    private val showPrice: Boolean,
    private val onClick: (Context, Int) -> Unit,
) {
    private val context: Context get() = binding.root.context

    init {
        // Set once: the strike-through flag stays on the view across rebinds.
        binding.secondTextView.paintFlags = binding.secondTextView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    }

    fun bind(item: ThemeItem.MyTheme) {
        val theme = item.theme ?: return
        Glide.with(context).load(theme.preview).placeholder(R.drawable.theme_default_thumb).handleMemory()
            .into(binding.fourthImageView)
        binding.fourthTextView.text = theme.name
        val credit = theme.notNullCredit
        val salePercent = theme.discountPercent
        val sale = listOf(binding.secondTextView, binding.fifthImageView, binding.sixthImageView, binding.thirdTextView, binding.thirdImageView)
        if (credit > 0 && !item.isPremium && showPrice) {
            binding.fifthTextView.visibility = View.INVISIBLE
            binding.firstTextView.text = credit.toString()
            binding.firstTextView.isVisible = true
            binding.firstImageView.isVisible = true
            if (salePercent != null && salePercent > 0 && salePercent < 100) {
                sale.forEach { it.beVisible() }
                // Price before the discount
                binding.secondTextView.text = (credit * 100 / (100 - salePercent)).toString()
                binding.thirdTextView.text = "-$salePercent%"
                binding.firstTextView.setTextColor(context.getColor(R.color.theme_color_red))
                binding.secondImageView.beGone()
            } else {
                sale.forEach { it.beGone() }
                binding.firstTextView.setTextColor(context.getColor(R.color.theme_color_orange))
                binding.secondImageView.isVisible = theme.isNew()
            }
        } else {
            binding.fifthTextView.isVisible = !item.isPremium && showPrice
            binding.firstTextView.isVisible = false
            binding.firstImageView.isVisible = false
            sale.forEach { it.beGone() }
            binding.secondImageView.isVisible = theme.isNew()
        }
        binding.root.setDebouncedClickListener { onClick(context, theme.id) }
    }

    /** The card holds no running work: nothing to start or stop with the window. */
    fun onAttached() {}

    fun onDetached() {}
}
