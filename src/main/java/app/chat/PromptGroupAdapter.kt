/*
 * Lists prompt categories as image cards with a name and an icon. A click reports the category
 * paired with its adapter index. Lists are matched by id and compared by equality, so only
 * categories whose data changed are rebound.
 */
package app.chat

import androidx.recyclerview.widget.ListAdapter
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.quanotor.PromptCategoryItem
import app.ui.binding3.ImageCardBinding
import com.elsanor.common.ai_lib.R
import com.bumptech.glide.Glide

class PromptGroupAdapter(
  private val onClickItem: (Pair<PromptCategoryItem, Int>) -> Unit,
) : ListAdapter<PromptCategoryItem, PromptGroupAdapter.PromptGroupHolder>(DIFF_CALLBACK) {

  companion object {
    private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<PromptCategoryItem>() {
      override fun areItemsTheSame(oldItem: PromptCategoryItem, newItem: PromptCategoryItem): Boolean {
        return oldItem.id == newItem.id
      }

      override fun areContentsTheSame(oldItem: PromptCategoryItem, newItem: PromptCategoryItem): Boolean {
        return oldItem == newItem
      }
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PromptGroupHolder {
    val binding = ImageCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    return PromptGroupHolder(binding)
  }

  override fun onBindViewHolder(holder: PromptGroupHolder, position: Int) {
    getItem(position)?.let { holder.bind(it, position) }
  }

  inner class PromptGroupHolder(
    private val binding: ImageCardBinding
  ) : RecyclerView.ViewHolder(binding.root) {
    fun bind(promptGroup: PromptCategoryItem, position: Int) {
      binding.label.text = promptGroup.name
      // If loading the icon fails, Glide shows ic_prompt_group_default. Because Glide ties each
      // request to the target view, a recycled card drops the load from its previous category.
      Glide.with(binding.icon).load(promptGroup.icon)
        .error(R.drawable.ic_prompt_group_default)
        .into(binding.icon)
      // Each bind sets a new listener, replacing the one for the row's previous category.
      itemView.setOnClickListener {
        // The index is read at click time, so a row moved by a diff without a rebind reports its
        // current index.
        val currentPosition = bindingAdapterPosition
        // NO_POSITION means the row was removed or a pending update is not yet laid out, so the
        // click is dropped.
        if (currentPosition == RecyclerView.NO_POSITION) return@setOnClickListener
        onClickItem(promptGroup to currentPosition)
      }
    }
  }

}
