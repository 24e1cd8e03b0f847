/*
 * Shows plain prompt texts and calls onClickItem with the tapped item. setItems replaces the whole
 * list and redraws every row without diffing, and getItemCount and onBindViewHolder both read that
 * list.
 */
package app.chat

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.quanotor.PromptTextItem
import app.ui.binding3.ImageTextBinding

class PromptListAdapter(
  private val onClickItem: (PromptTextItem) -> Unit,
) : RecyclerView.Adapter<PromptListAdapter.PromptTextHolder>() {

  private var items: List<PromptTextItem> = listOf()

  @SuppressLint("NotifyDataSetChanged")
  fun setItems(value: List<PromptTextItem>) {
    items = value
    notifyDataSetChanged()
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PromptTextHolder {
    val binding = ImageTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    return PromptTextHolder(binding)
  }

  override fun onBindViewHolder(holder: PromptTextHolder, position: Int) {
    holder.bind(items[position])
  }

  override fun getItemCount() = items.size

  inner class PromptTextHolder(
    private val binding: ImageTextBinding,
  ) : RecyclerView.ViewHolder(binding.root) {
    fun bind(item: PromptTextItem) {
      binding.textView.text = item.text
      // Each bind replaces the listener, so a recycled row reports its current item.
      itemView.setOnClickListener {
        onClickItem(item)
      }
      // Asks for a new layout pass after the text changes, so the row can resize to fit it.
      binding.textView.requestLayout()
    }
  }

}
