/*
 * Pages model items into selectable rows that show an icon, a name and a pro badge, and passes the
 * tapped model to onItemClick. When only isSelect changes, the diff sends a "selection_changed"
 * payload, and the three-argument onBindViewHolder repaints the background instead of rebinding
 * the whole row.
 */
package app.chat

import androidx.paging.PagingDataAdapter
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.quanotor.ModelItem
import app.media.ViewUtils
import com.norravo.common.ads.adapter.remote.RemoteClient
import app.ui.binding3.IconPairTextBinding
import com.elsanor.common.ai_lib.R
import com.bumptech.glide.Glide

class PromptItemAdapter(
  private val onItemClick: (ModelItem) -> Unit,
) : PagingDataAdapter<ModelItem, PromptItemAdapter.PromptCardHolder>(DiffCallback) {

  companion object {
    private object DiffCallback : DiffUtil.ItemCallback<ModelItem>() {
      override fun areItemsTheSame(oldItem: ModelItem, newItem: ModelItem) =
        oldItem.id == newItem.id
      /**
       * Only id and isSelect are compared, so a change to the name, icon or other fields under the
       * same id triggers no rebind.
       */
      override fun areContentsTheSame(oldItem: ModelItem, newItem: ModelItem) =
        oldItem.id == newItem.id && oldItem.isSelect == newItem.isSelect
      override fun getChangePayload(oldItem: ModelItem, newItem: ModelItem): Any? {
        // For example, the same id going from isSelect false to true yields the payload. The same
        // id with an unchanged isSelect yields null.
        return if (oldItem.id == newItem.id && oldItem.isSelect != newItem.isSelect) "selection_changed" else null
      }
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PromptCardHolder {
    val binding = IconPairTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    return PromptCardHolder(binding)
  }

  override fun onBindViewHolder(holder: PromptCardHolder, position: Int) {
    // With placeholders enabled, getItem returns null for rows not yet loaded, and such rows are
    // left unbound.
    getItem(position)?.let { holder.bind(it) }
  }

  override fun onBindViewHolder(
    holder: PromptCardHolder,
    position: Int,
    payloads: MutableList<Any>
  ) {
    if (payloads.isEmpty()) {
      // The base class handles an empty payload list by calling the two-argument full bind.
      super.onBindViewHolder(holder, position, payloads)
      return
    }
    val item = getItem(position) ?: return
    // The payload's value is not inspected: any non-empty payload list takes this selection-only
    // path.
    holder.applySelection(item.isSelect)
  }

  inner class PromptCardHolder(
    private val binding: IconPairTextBinding
  ) : RecyclerView.ViewHolder(binding.root) {

    fun bind(model: ModelItem) {
      // A non-public model still takes a row, but its root view is hidden.
      binding.root.isVisible = model.isPublicModel
      val request = Glide.with(binding.leftIcon).load(model.icon)
      ViewUtils.applyOptions(request).into(binding.leftIcon)
      binding.label.text = model.name
      // The pro badge appears only on pro models, and only while the user is not a premium AI
      // user.
      binding.ivPro.isVisible = model.isPro && !RemoteClient.instance.isPremiumAiUser()
      applySelection(model.isSelect)

      binding.root.setOnClickListener {
        onItemClick(model)
      }
    }

    fun applySelection(isSelect: Boolean) {
      binding.root.setBackgroundResource(
        if (isSelect) R.drawable.bg_item_selected else R.drawable.bg_item_unselected)
    }
  }

}
