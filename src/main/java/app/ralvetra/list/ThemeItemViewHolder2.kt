/*
 * Turns widget list entries into on-screen rows. The companion `create` maps a view type to one of
 * four holder classes, inflates the matching binding, and gives every widget holder the same
 * credit flag and click listener. The three widget holders each fill a name, an optional credit
 * count, a thumbnail and a "new" badge from a `WidgetItem.MyWidget`, and forward taps to
 * `ClickListener.onWidgetClick`. The fourth holder is a blank `FrameLayout` that sets nothing.
 * Every `bind` casts its argument to `WidgetItem` first, so the adapter must only pass
 * `WidgetItem` values.
 */
package app.ralvetra.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.iconpack.withCrossFadeTransition
import app.ralvetra.binding.ItemFontPreviewBinding
import app.ralvetra.binding.PreviewItemBinding2
import app.ralvetra.binding.PreviewPanelBinding
import app.briritro.hide
import app.briritro.show
import com.norravo.ralvetra.R
import com.norravo.ralvetra.base.model.BaseItem
import com.norravo.ralvetra.theme_pack.data.model.WidgetItem
import com.bumptech.glide.Glide
import recycler.BaseItemViewHolder

/**
 * Because the class is sealed, a `when` over a holder's type can cover all four subclasses without
 * an `else`.
 */
sealed class ThemeItemViewHolder2(view: View) : BaseItemViewHolder(view) {

    class WidgetViewHolder(
        private val binding: PreviewItemBinding2,
        private val showCredits: Boolean,
        private val listener: ClickListener,
    ) : ThemeItemViewHolder2(binding.root) {
        /**
         * The `as` cast throws `ClassCastException` for a `BaseItem` that is not a `WidgetItem`,
         * rather than skipping it.
         */
        override fun bind(item: BaseItem) {
            bindWidget(item as WidgetItem)
        }

        fun bindWidget(item: WidgetItem) {
            // Any other `WidgetItem` returns before anything is set, so a recycled holder keeps
            // the text, image and click listener of the item it showed last.
            if (item !is WidgetItem.MyWidget) return
            // The listener is replaced on every bind, so a recycled row reports the item it shows
            // now. It is only reached after the `MyWidget` check, so callbacks always carry a
            // `MyWidget`.
            binding.root.setOnClickListener {
                notifyClick(
                    item,
                    it,
                )
            }
            binding.priceText.text =
                (item as WidgetItem.MyWidget).widget?.name
            // All three conditions must hold, and a null widget or null credit counts as 0. For
            // example, `showCredits` true, not premium and credit 5 shows "5", while credit 0 or a
            // premium item hides it.
            if (showCredits && !(item as WidgetItem.MyWidget).isPremium && ((item as WidgetItem.MyWidget).widget?.notNullCredit ?: 0) > 0) {
                binding.creditText.show()
                binding.creditText.text = (item as WidgetItem.MyWidget).widget?.notNullCredit.toString()
            } else {
                // Hiding here matters for recycling: without it, a row that once showed credits
                // would keep showing the old count.
                binding.creditText.hide()
            }
            // Glide's `into` cancels any earlier request on the same view. A scrolled-away row's
            // image therefore can't land on the new item, and `P1` is shown while the thumbnail
            // loads.
            withCrossFadeTransition(Glide.with(binding.rightImage)
                .load((item as WidgetItem.MyWidget).widget?.thumb)
                .placeholder(R.drawable.P1)
            ).into(binding.rightImage)
            // The badge shows only when `isNew` is exactly true; a null widget or a null flag
            // hides it.
            binding.tagNew.visibility =
                if ((item as WidgetItem.MyWidget).widget?.isNew == true) View.VISIBLE else View.GONE
        }

        private fun notifyClick(
            myWidget: WidgetItem,
            view: View,
        ) {
            // Only the item reaches the listener; the tapped view is dropped here.
            return listener.onWidgetClick(myWidget)
        }
    }

    /**
     * Runs the same steps as `WidgetViewHolder`, but writes the name to `subtitleText` and the
     * thumbnail to `secondImage`.
     */
    class AltWidgetViewHolder(
        private val binding: ItemFontPreviewBinding,
        private val showCredits: Boolean,
        private val listener: ClickListener,
    ) : ThemeItemViewHolder2(binding.root) {
        override fun bind(item: BaseItem) {
            bindWidget(item as WidgetItem)
        }

        fun bindWidget(item: WidgetItem) {
            if (item !is WidgetItem.MyWidget) return
            binding.root.setOnClickListener {
                notifyClick(
                    item,
                    it,
                )
            }
            binding.subtitleText.text =
                (item as WidgetItem.MyWidget).widget?.name
            if (showCredits && !(item as WidgetItem.MyWidget).isPremium && ((item as WidgetItem.MyWidget).widget?.notNullCredit ?: 0) > 0) {
                binding.creditText.show()
                binding.creditText.text = (item as WidgetItem.MyWidget).widget?.notNullCredit.toString()
            } else {
                binding.creditText.hide()
            }
            withCrossFadeTransition(Glide.with(binding.secondImage)
                .load((item as WidgetItem.MyWidget).widget?.thumb)
                .placeholder(R.drawable.P1)
            ).into(binding.secondImage)
            binding.tagNew.visibility =
                if ((item as WidgetItem.MyWidget).widget?.isNew == true) View.VISIBLE else View.GONE
        }

        private fun notifyClick(
            myWidget: WidgetItem,
            view: View,
        ) {
            return listener.onWidgetClick(myWidget)
        }
    }

    /**
     * Runs the same steps and uses the same field names as `WidgetViewHolder`, on a
     * `PreviewPanelBinding` layout.
     */
    class CompactWidgetViewHolder(
        private val binding: PreviewPanelBinding,
        private val showCredits: Boolean,
        private val listener: ClickListener,
    ) : ThemeItemViewHolder2(binding.root) {
        override fun bind(item: BaseItem) {
            bindWidget(item as WidgetItem)
        }

        fun bindWidget(item: WidgetItem) {
            if (item !is WidgetItem.MyWidget) return
            binding.root.setOnClickListener {
                notifyClick(
                    item,
                    it,
                )
            }
            binding.priceText.text =
                (item as WidgetItem.MyWidget).widget?.name
            if (showCredits && !(item as WidgetItem.MyWidget).isPremium && ((item as WidgetItem.MyWidget).widget?.notNullCredit ?: 0) > 0) {
                binding.creditText.show()
                binding.creditText.text = (item as WidgetItem.MyWidget).widget?.notNullCredit.toString()
            } else {
                binding.creditText.hide()
            }
            withCrossFadeTransition(Glide.with(binding.rightImage)
                .load((item as WidgetItem.MyWidget).widget?.thumb)
                .placeholder(R.drawable.P1)
            ).into(binding.rightImage)
            binding.tagNew.visibility =
                if ((item as WidgetItem.MyWidget).widget?.isNew == true) View.VISIBLE else View.GONE
        }

        private fun notifyClick(
            myWidget: WidgetItem,
            view: View,
        ) {
            return listener.onWidgetClick(myWidget)
        }
    }

    class EmptyViewHolder(view: FrameLayout) : ThemeItemViewHolder2(view) {
        /**
         * Still casts, so a non-`WidgetItem` throws here even though `bindEmpty` does nothing with
         * it.
         */
        override fun bind(item: BaseItem) {
            bindEmpty(item as WidgetItem)
        }

        fun bindEmpty(emptyItem: WidgetItem) {}
    }

    /**
     * Implemented by the screen that owns the list; it receives the tapped item.
     */
    interface ClickListener {
        fun onWidgetClick(area: WidgetItem)
    }

    companion object {
        // View types -29, -28 and -27 are the widget layouts, 1 is an empty placeholder.
        fun create(
            parent: ViewGroup,
            viewType: Int,
            showCredits: Boolean,
            listener: ClickListener,
        ): ThemeItemViewHolder2 {
            // Inflating with `attachToRoot` false lets `RecyclerView` attach the view itself,
            // while `parent` still supplies layout params.
            val layoutInflater = LayoutInflater.from(parent.context)
            return when (viewType) {
                -28 -> AltWidgetViewHolder(
                    binding = ItemFontPreviewBinding.inflate(layoutInflater, parent, false),
                    showCredits = showCredits,
                    listener = listener,
                )
                -29 -> CompactWidgetViewHolder(
                    binding = PreviewPanelBinding.inflate(layoutInflater, parent, false),
                    showCredits = showCredits,
                    listener = listener,
                )
                -27 -> WidgetViewHolder(
                    binding = PreviewItemBinding2.inflate(layoutInflater, parent, false),
                    showCredits = showCredits,
                    listener = listener,
                )
                // A bare `FrameLayout` with default size. Any view type other than these four
                // throws, so the adapter's view types must stay within them.
                1 -> EmptyViewHolder(FrameLayout(parent.context))
                else -> throw IllegalArgumentException("Invalid view type $viewType")
            }
        }
    }
}
