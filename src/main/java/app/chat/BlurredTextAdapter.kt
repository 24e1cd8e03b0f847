/*
 * Shows prompt texts in a list and blurs pro prompts for users who are neither premium AI users
 * nor have the item unlocked. Submitted lists are diffed by PromptDiffCallback, each row inflates
 * a BlurTextBinding, and BlurTextHolder.bind sets the text and the blur.
 */
package app.chat

import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.quanotor.PromptItem
import com.norravo.common.ads.adapter.remote.RemoteClient
import app.ui.binding3.BlurTextBinding

/** Adapter for rendering blurred text prompts. */
class BlurredTextAdapter :
  ListAdapter<PromptItem, BlurredTextAdapter.BlurTextHolder>(PromptDiffCallback) {

  /**
   * Inflate the layout for each list item.
   */
  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int,
  ): BlurTextHolder {
    val binding = BlurTextBinding.inflate(
      LayoutInflater.from(parent.context),
      parent,
      false,
    )
    return BlurTextHolder(binding)
  }

  override fun onBindViewHolder(holder: BlurTextHolder, position: Int) {
    getItem(position)?.let { holder.bind(it) }
  }

  /** ViewHolder representing a single blurred text prompt. */
  inner class BlurTextHolder(
    private val binding: BlurTextBinding,
  ) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Rewritten with the item shown on every bind.
     */
    private var currentItem: PromptItem? = null

    fun bind(item: PromptItem) {
      currentItem = item
      with(binding.textView) {
        movementMethod = ScrollingMovementMethod()
        text = item.suggestedPrompt
        // Blur needs all three conditions: the item is pro, the remote client reports no premium
        // AI user, and the item is not unlocked. Premium status is read only at bind time.
        if (item.isPro && !RemoteClient.instance.isPremiumAiUser() && !item.isUnlock) {
          setBlurEnabled(true)
          setBlurRadius(10f)
          setStartBlurLine(13)
        } else {
          // Blur is switched off explicitly because a recycled holder may still carry it from an
          // earlier pro item.
          setBlurEnabled(false)
        }
      }
    }
  }

  companion object {
    private val PromptDiffCallback = object : DiffUtil.ItemCallback<PromptItem>() {
      // Identity also includes the text and the pro flag, so a change to either makes DiffUtil
      // treat the row as removed and inserted, not changed.
      override fun areItemsTheSame(
        oldItem: PromptItem,
        newItem: PromptItem,
      ): Boolean = oldItem.id == newItem.id &&
          oldItem.suggestedPrompt == newItem.suggestedPrompt &&
          oldItem.isPro == newItem.isPro

      override fun areContentsTheSame(
        oldItem: PromptItem,
        newItem: PromptItem,
      ): Boolean = oldItem == newItem
    }
  }
}
