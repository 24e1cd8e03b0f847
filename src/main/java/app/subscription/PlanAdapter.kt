/*
 * Shows a fixed list of three feature cards. Each card is an image, a title and a description
 * taken from resource ids in items. Nothing replaces the list, so the adapter has no update
 * method. Binding sets the resources and then applies a gradient to the title.
 */
package app.subscription

import ads.applyGradient
import app.ui.binding.AdImageBinding
import com.norravo.common.ads.adapter.R
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView

class PlanAdapter : RecyclerView.Adapter<PlanAdapter.PlanViewHolder>() {

    /**
     * Array order is display order, and getItemCount returns the array size, which is 3.
     */
    private val items = arrayOf(
        Item(R.drawable.T, R.string.e, R.string.x),
        Item(R.drawable.U, R.string.g, R.string.h),
        Item(R.drawable.V, R.string.a, R.string.b)
    )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlanViewHolder {
        val binding = AdImageBinding.inflate(
            /* inflater = */ LayoutInflater.from(parent.context),
            /* root = */ parent,
            /* attachToRoot = */ false,
        )
        return PlanViewHolder(binding)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: PlanViewHolder, position: Int) {
        holder.bind(items[position])
    }

    class PlanViewHolder(
        private val binding: AdImageBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: Item) {
            binding.iconImage.setImageResource(item.imgRes)
            binding.txtTitle.setText(item.titleRes)
            binding.bodyText.setText(item.descriptionRes)
            // Called after setText, so it runs on the title text just bound.
            binding.txtTitle.applyGradient()
        }
    }

    /**
     * titleRes and descriptionRes are string resource ids passed to TextView.setText.
     */
    data class Item(@DrawableRes val imgRes: Int, val titleRes: Int, val descriptionRes: Int)
}
