/*
 * Renders subscription products as selectable cards with best-value and sale badges, a
 * struck-through original price and billing-period text. selectedPosition marks one card through
 * contentLayout's selected state, which drives its selector background. Changing selectedPosition
 * or colorTheme rebinds all rows. Clicks report position and product through onItemClick, and the
 * caller decides whether to move the selection. Start and end margins depend on whether a card is
 * alone, first, last or in the middle.
 */
package app.subscription.ui

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ads.capitalizeWords
import app.ads.createColorStateList
import app.ads.createSelectorBackground
import app.ads.dpToPxRounded
import app.ads.intDpToPxRounded
import app.ads.strikeThrough
import app.model.GeneralSubscriptionProduct
import app.model.UiConfig
import app.ui.binding.AdLayoutOneBinding
import app.util.getViewHolderContext
import com.norravo.common.ads.adapter.R
import androidx.core.content.ContextCompat

/**
 * Adapter for subscription products.
 */
class SubscriptionProductAdapter(
    val onItemClick: (Int, GeneralSubscriptionProduct) -> Unit
) : ListAdapter<GeneralSubscriptionProduct, SubscriptionProductAdapter.ProductViewHolder>(object : DiffUtil.ItemCallback<GeneralSubscriptionProduct>() {
    override fun areItemsTheSame(
        oldItem: GeneralSubscriptionProduct,
        newItem: GeneralSubscriptionProduct
    ): Boolean {
        // Identity is full equality, so a product with any changed field is treated as a removal
        // plus an insertion rather than an update.
        return oldItem == newItem
    }

    override fun areContentsTheSame(
        oldItem: GeneralSubscriptionProduct,
        newItem: GeneralSubscriptionProduct
    ): Boolean {
        // Reached only for items already found equal, so this always returns true.
        return oldItem == newItem
    }
}) {

    var selectedPosition = 0
        set(value) {
            field = value
            // Both the previously selected card and the newly selected one change their selected
            // state, so every row is rebound rather than just one.
            notifyDataSetChanged()
        }

    var colorTheme: UiConfig? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemId(position: Int): Long {
        // The id follows the item's hashCode, so equal products share an id and the id changes
        // whenever that hash changes.
        return getItem(position).hashCode().toLong()
    }
    
    init {
        // RecyclerView rejects setHasStableIds once the adapter has observers; calling it in init
        // sets it before the adapter can be attached.
        setHasStableIds(true)
    }

    

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        val layoutInfo = AdLayoutOneBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ProductViewHolder(
            layoutInfo
        )
    }

    override fun onBindViewHolder(
        holder: ProductViewHolder, position: Int
    ) {
        val product = getItem(position)
        holder.bind(product, position)
    }

    inner class ProductViewHolder(
        private val binding: AdLayoutOneBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        

        fun bind(subscProduct: GeneralSubscriptionProduct, position : Int) {
            binding.run {
                // Best choice badge
                val popular = subscProduct.isBestChoice
                tagBestValue.isVisible = popular
                val discount = subscProduct.discountPercent
                val hasDiscount = subscProduct.isDiscounted
                tagSale.isVisible = hasDiscount
                // The discount text is set even when the sale tag is hidden, so a reused holder
                // never shows an older value.
                tagSale.text = getViewHolderContext().getString(R.string.l0 , discount.toString())


                val displayPrice = subscProduct.displayPrice
                val displayDefaultPrice = subscProduct.formattedPrice
                val billingPeriod = subscProduct.getDisplayPeriod(getViewHolderContext())
                footerText.text = displayPrice
                originalPrice.text = displayDefaultPrice
                originalPrice.strikeThrough()
                // The struck-through original price appears only for discounted products, next to
                // displayPrice in the footer.
                originalPrice.isVisible = hasDiscount
                titleText.text = "${subscProduct.name} ${billingPeriod}".capitalizeWords()
                primaryText.text = getViewHolderContext().getString(R.string.j0 ,billingPeriod)

                // The selected state here drives the selector background set in applyColors.
                contentLayout.isSelected = position == selectedPosition
                root.run {
                    // The cast holds because inflation with the RecyclerView as parent gives the
                    // root RecyclerView.LayoutParams, a MarginLayoutParams subclass.
                    layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                        // Branch order matters: the single-item case comes first, or a lone item
                        // would take first-card margins. With three items, position 0 gets 16 and
                        // 101 dp, position 1 gets 58.5 on both sides, and position 2 gets 101 and
                        // 16, so every card's start plus end margin is 117 dp.
                        when {
                            // Only 1 item -> center
                            itemCount == 1 -> {
                                setMarginStart(58.5f.dpToPxRounded(getViewHolderContext()))
                                setMarginEnd(58.5f.dpToPxRounded(getViewHolderContext()))
                            }
                            // First position
                            position == 0 -> {
                                setMarginStart(16.intDpToPxRounded(getViewHolderContext()))
                                setMarginEnd(101.intDpToPxRounded(getViewHolderContext()))
                            }
                            // Last position
                            position == itemCount - 1 -> {
                                setMarginStart(101.intDpToPxRounded(getViewHolderContext()))
                                setMarginEnd(16.intDpToPxRounded(getViewHolderContext()))
                            }
                            // Middle positions
                            else -> {
                                setMarginStart(58.5f.dpToPxRounded(getViewHolderContext()))
                                setMarginEnd(58.5f.dpToPxRounded(getViewHolderContext()))
                            }
                        }
                    }
                }
                root.setOnClickListener {
                    // The position reported is the one captured at bind time, not the holder's
                    // current adapter position.
                    onItemClick(position, subscProduct)
                }

                applyColors()
            }
        }

        fun applyColors() {
            // Theme resolvers are used when colorTheme is set and they return non-null; otherwise
            // each color falls back to its resource.
            val titleColor: Int = colorTheme?.resolveColorContent1st(getViewHolderContext()) ?: getViewHolderContext().getColor(R.color.a)
            val primaryColor: Int = colorTheme?.resolveColorContent3rd(getViewHolderContext()) ?: getViewHolderContext().getColor(R.color.c)
            val primaryBtnColor: Int = colorTheme?.resolvePaymentGeneralCta(getViewHolderContext()) ?: getViewHolderContext().getColor(R.color.j)

            val primaryBtnOnColor: Int = colorTheme?.resolvePaymentGeneralOnCta(getViewHolderContext()) ?: getViewHolderContext().getColor(R.color.m)
            val selectedColor: Int = colorTheme?.resolvePaymentGeneralHighLightColor(getViewHolderContext()) ?: getViewHolderContext().getColor(R.color.l)

            binding.apply {
                titleText.setTextColor(titleColor)
                primaryText.setTextColor(primaryColor)

                originalPrice.setTextColor(primaryColor)
                tagBestValue.setBackgroundTintList(ColorStateList.valueOf(primaryBtnColor))
                tagBestValue.setTextColor(primaryBtnOnColor)

                // The footer gets a state list built from the highlight and title colors, so its
                // color follows the card's state.
                val selectedColorState  = createColorStateList(selectedColor,titleColor)
                footerText.setTextColor(selectedColorState)

                // With a theme, the selector background is built from it; without one, drawable
                // resource C is loaded, and a null result leaves contentLayout without a
                // background.
                val selectorBackground: Drawable? = colorTheme?.let { config ->
                    createSelectorBackground(
                        getViewHolderContext(), config, 16f, 1.0f
                    )
                } ?: ContextCompat.getDrawable(
                    getViewHolderContext(),
                    R.drawable.C,
                    )

                contentLayout.setBackground(selectorBackground)
            }
        }
    }
}
