/*
 * Shows a list of banners, each drawn with a type-based placeholder, a remote image, a two-colour
 * gradient background and a description and title, and reports taps through the supplied callback.
 * The adapter inflates one DetailRowBinding per holder, and each BannerViewHolder fills it from
 * the ItemBanner at that position.
 */
package ralvetra.adapters

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.iconpack.withCrossFadeTransition
import app.ralvetra.binding.DetailRowBinding
import com.norravo.ralvetra.R
import com.norravo.ralvetra.view.ItemBanner
import com.bumptech.glide.Glide

class BannerAdapter(
    private val categories: List<ItemBanner>,
    private val onClickItem: (ItemBanner) -> Unit
) : RecyclerView.Adapter<BannerAdapter.BannerViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {

        val binding = DetailRowBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return BannerViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
        val category = categories[position]
        holder.bind(category)
    }

    override fun getItemCount(): Int {
        return categories.size
    }

    inner class BannerViewHolder(private val binding: DetailRowBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Captured once when the holder is created, so a recycled holder can restore the layout's
         * own background before a new item's colours are applied.
         */
        private val defaultBackground = binding.firstImageView.background

        fun bind(category: ItemBanner) {
            // Types 0, 1 and 2 each get their own placeholder drawable; any other value, negative
            // ones included, falls back to banner_default.
            val typeDrawable = when (category.type) {
                0 -> R.drawable.banner_type_0
                1 -> R.drawable.banner_type_1
                2 -> R.drawable.banner_type_2
                else -> R.drawable.banner_default
            }
            Glide.with(binding.secondImageView)
                .load(category.image)
                .withCrossFadeTransition()
                .placeholder(typeDrawable)
                .into(binding.secondImageView)


            val bgColor = category.bg
            // A null or empty bg list keeps the default background. With a single entry, first
            // and last are the same, so the gradient is one solid colour.
            binding.firstImageView.background = defaultBackground
            if (!bgColor.isNullOrEmpty()) {
                // Only the first and last entries are used, so for bg = [c1, c2, c3] the gradient
                // runs from c1 to c3 and c2 is ignored. Color.parseColor throws
                // IllegalArgumentException for a string it cannot parse.
                val colors = intArrayOf(
                    Color.parseColor(bgColor.first()),
                    Color.parseColor(bgColor.last())
                )


                val gradientDrawable = GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    colors
                )
                gradientDrawable.setGradientCenter(0f, 0f)

                binding.firstImageView.background = gradientDrawable
            }
            binding.firstTextView.text = category.des
            binding.secondTextView.text = category.title


            // The listener is replaced on every bind, so a recycled row always reports the item it
            // currently shows.
            binding.root.setOnClickListener {
                onClickItem(category)
            }
        }
    }
}
