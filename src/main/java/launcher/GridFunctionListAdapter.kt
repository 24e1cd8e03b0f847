/*
 * Shows app functions as cards, each with a center-cropped rounded icon, a title from a string
 * resource and a description. ListAdapter diffs each submitted list with GridFunctionDiffCallback,
 * which is keyed on appName. onBindViewHolder passes each item to its holder's bind. A tap starts
 * the activity named by the item's className through Context.launch, and unlike the list adapter
 * no click event is logged.
 */
package launcher

import android.graphics.Outline
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.norravo.common.settings.settingios.model.ItemAppFunction

import app.imagepicker.dipIntToPx
import app.settings.binding.ImageTitleRowBinding

class GridFunctionListAdapter :
    ListAdapter<ItemAppFunction, GridFunctionListAdapter.GridFunctionViewHolder>(GridFunctionDiffCallback()) {

    inner class GridFunctionViewHolder(private val binding: ImageTitleRowBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Rounding is set up once per holder. The outline takes the icon's current width and
         * height each time it is computed, or 0 when the view is null.
         */
        init {
            binding.iconImage.apply {
                clipToOutline = true
                outlineProvider = object : ViewOutlineProvider() {
                    override fun getOutline(view: View?, outline: Outline?) {
                        outline?.setRoundRect(
                            0,
                            0,
                            view?.width ?: 0,
                            view?.height ?: 0,
                            16.dipIntToPx(context).toFloat() // bo góc 16dp
                        )
                    }
                }
            }
        }

        fun bind(item: ItemAppFunction) {

            binding.iconImage.let {
                // scaleType is set before the image on every bind, so the drawable fills the icon
                // and the outline clips the overflow to the rounded corners.
                it.scaleType = ImageView.ScaleType.CENTER_CROP
                it.setImageResource(item.appIcon)
            }
            // appName is a string resource id, so the title text is resolved from the row's
            // context.
            binding.titleText.text = binding.root.context.getString(item.appName)
            binding.subtitleText.text = item.description
            // Setting the listener on each bind ties a recycled card to the item it now shows.
            binding.root.setOnClickListener { onItemClick(this@GridFunctionViewHolder, item, it) }
        }

        private fun onItemClick(
            viewHolder: GridFunctionViewHolder,
            item: ItemAppFunction,
            view: View
        ) {
            // launch already reports a missing class with a toast. Any other exception is
            // written to the log here.
            try {
                binding.root.context.launch(item.className)
            } catch (e: Exception) {
                Log.e("GridFunctionListAdapter", "Cannot launch ${item.className}", e)
            }
        }
    }

    /**
     * The card is inflated with the parent to get layout params but is not attached, because
     * RecyclerView attaches it itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GridFunctionViewHolder {
        val binding = ImageTitleRowBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return GridFunctionViewHolder(binding)
    }

    override fun onBindViewHolder(holder: GridFunctionViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }
}
