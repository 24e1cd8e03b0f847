/*
 * Presents subscription products as a carousel. With two or more products it reports 500 rows and
 * maps each position back to a product by modulo, so the products repeat. Setting selectedProduct
 * to a new value sends a payload-only change across all rows. The payload bind then updates just
 * the card stroke's selected state instead of rebinding the row. Tapping an unselected card
 * reports the product and its layout position through onProductSelected. The adapter never assigns
 * selectedProduct itself, so the caller must set it to move the highlight.
 */
package app.subscription

import app.subscription.ProductCardBinding as StrokedCardBinding
import com.norravo.common.ads.adapter.R
import com.norravo.common.ads.adapter.billing.models.SubscProduct
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.recyclerview.widget.RecyclerView

class ProductCarouselAdapter : RecyclerView.Adapter<ProductCarouselAdapter.ProductViewHolder>() {

    companion object {
        private const val PAYLOAD_SELECTION_CHANGED = "selection_changed"
    }

    private val products = mutableListOf<SubscProduct>()

    /**
     * Read-only view over the backing list, so it reflects later submitList calls.
     */
    val items: List<SubscProduct>
        get() = products

    var selectedProduct: SubscProduct? = null
        set(value) {
            // Assigning the value already held sends no notification; assigning null clears the
            // highlight on every card.
            if (field == value) return
            field = value
            notifyItemRangeChanged(0, itemCount, PAYLOAD_SELECTION_CHANGED)
        }

    var onProductSelected: ((product: SubscProduct, position: Int) -> Unit)? = null

    init {
        setHasStableIds(true)
    }

    /**
     * With 3 products, position 7 maps to 1. An empty list returns 0, so callers use getOrNull
     * instead of indexing directly.
     */
    private fun getRealPosition(position: Int): Int =
        if (products.isEmpty()) 0 else position % products.size

    /**
     * Replaces the backing list and tells observers the whole data set changed.
     */
    fun submitList(values: List<SubscProduct>) {
        products.clear()
        products.addAll(values)
        notifyDataSetChanged()
    }

    // With more than one product the list is repeated to scroll like an endless carousel
    override fun getItemCount(): Int =
        when (products.size) {
            0 -> 0
            // A single product is not repeated, so the carousel has one row.
            1 -> 1
            else -> 500
        }

    override fun getItemId(position: Int): Long {
        val realPosition = getRealPosition(position)
        // Positions that map to the same product return the same id; with 3 products, positions 0
        // and 3 share one. A product with a null id gets NO_ID.
        return products.getOrNull(realPosition)?.id?.hashCode()?.toLong() ?: RecyclerView.NO_ID
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        val binding = StrokedCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ProductViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        val realPosition = getRealPosition(position)
        products.getOrNull(realPosition)?.let { holder.bind(it) }
    }

    override fun onBindViewHolder(
        holder: ProductViewHolder,
        position: Int,
        payloads: MutableList<Any>,
    ) {
        if (payloads.isEmpty()) {
            // Empty payloads fall through to the base implementation, which calls the two-argument
            // onBindViewHolder for a full bind.
            super.onBindViewHolder(holder, position, payloads)
        } else {
            val realPosition = getRealPosition(position)
            val product = products.getOrNull(realPosition)
            // Payloads other than the selection marker cause no change to the view.
            if (product != null && payloads.contains(PAYLOAD_SELECTION_CHANGED)) {
                holder.updateSelection(product)
            }
        }
    }

    inner class ProductViewHolder(
        private val binding: StrokedCardBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: SubscProduct) {
            binding.subtitleText.text = item.title
            binding.priceText.text = item.details?.priceNotTag
            binding.titleText.text = String.format(
                binding.root.context.getString(R.string.subsc_plan_title),
                item.description
            )
            // Compared against selectedProduct at bind time, so rows bound later still show the
            // current selection.
            binding.gradientStroke.isSelected = item == selectedProduct
            binding.customView.isInvisible = !item.isHot
            // The holder is passed along so that onItemClick reads layoutPosition when the tap
            // happens. That value is a raw carousel position between 0 and 499, not a product
            // index.
            binding.content.setOnClickListener { onItemClick(item, this, it) }
        }

        private fun onItemClick(
            item: SubscProduct,
            holder: ProductViewHolder,
            view: View
        ) {
            // Tapping the already selected product does nothing and fires no callback.
            if (item == selectedProduct) return
            onProductSelected?.invoke(item, holder.layoutPosition)
        }

        fun updateSelection(
            item: SubscProduct,
        ) {
            binding.gradientStroke.isSelected = item == selectedProduct
        }
    }
}
