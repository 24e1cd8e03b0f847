/*
 * Lists ModelAiImageItem rows with a name, a Glide-loaded icon, a pro badge, and a selected
 * background for the item whose id equals selectedId. A row click here moves the selection itself:
 * it rebinds the old and clicked rows before calling onItemSelected. updateSelection moves the
 * selection from outside without the callback. notifyPremiumChanged rebinds every row with a
 * payload, so only the badge is refreshed and the icon and selection are left alone.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.quanotor.ModelAiImageItem
import com.norravo.common.ads.adapter.remote.RemoteClient
import app.ui.binding3.SettingsRowBinding
import com.elsanor.common.ai_lib.R
import com.bumptech.glide.Glide

class SelectableItemAdapter(
    private val onItemSelected: (ModelAiImageItem) -> Unit
) : ListAdapter<ModelAiImageItem, SelectableItemAdapter.ViewHolder>(ItemDiffCallback) {

    /**
     * Starts at 1; rows are highlighted by matching id, not by position.
     */
    private var selectedId = 1

    inner class ViewHolder(private val binding: SettingsRowBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: ModelAiImageItem) {
            binding.titleText.text = item.name
            Glide.with(binding.root).load(item.icon).into(binding.iconImage)

            updatePremiumBadge(item)
            setHighlighted(item.id == selectedId)

            binding.root.setOnClickListener {
                if (selectedId != item.id) {
                    val oldId = selectedId
                    selectedId = item.id
                    notifyRowOf(oldId)
                    // bindingAdapterPosition is read at click time, so it reflects the row's
                    // current place in the list.
                    notifyItemChanged(bindingAdapterPosition)
                    onItemSelected(item)
                }
            }
        }

        fun updatePremiumBadge(item: ModelAiImageItem) {
            // The badge shows only for pro items, and only while RemoteClient reports that the
            // user is not a premium AI user.
            binding.tvPro.visibility = if (item.isPro && !RemoteClient.instance.isPremiumAiUser()) View.VISIBLE else View.GONE
        }

        fun setHighlighted(selected: Boolean) {
            binding.root.setBackgroundResource(if (selected) R.drawable.bg_item_selected else R.drawable.bg_item_unselected)
        }
    }

    companion object {
        private object ItemDiffCallback : DiffUtil.ItemCallback<ModelAiImageItem>() {
            override fun areItemsTheSame(oldItem: ModelAiImageItem, newItem: ModelAiImageItem): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: ModelAiImageItem, newItem: ModelAiImageItem): Boolean {
                return oldItem == newItem
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = SettingsRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        // An empty payload list falls through to the full bind; a payload other than the premium
        // marker is ignored, leaving the row as it was.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else if (payloads.contains("PAYLOAD_UPDATE_PREMIUM")) {
            holder.updatePremiumBadge(getItem(position))
        }
    }

    fun updateSelection(id: Int) {
        val oldId = selectedId
        if (selectedId != id) {
            selectedId = id
            notifyRowOf(oldId)
            notifyRowOf(selectedId)
        }
    }

    /** Rebinds the row holding [id]; an id no longer in the list has no row to rebind. */
    private fun notifyRowOf(id: Int) {
        currentList.indexOfFirst { it.id == id }.takeIf { it >= 0 }?.let { notifyItemChanged(it) }
    }

    fun notifyPremiumChanged() {
        // Sends the premium payload to every row, which routes each one to the partial bind above.
        notifyItemRangeChanged(0, itemCount, "PAYLOAD_UPDATE_PREMIUM")
    }
}
