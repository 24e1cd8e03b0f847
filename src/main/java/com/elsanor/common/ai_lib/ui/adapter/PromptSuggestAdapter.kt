/*
 * Shows suggested prompt texts from lists given to submitList, each one scrollable inside its own
 * view. A prompt is blurred when it is pro, the user is not premium and the prompt is not
 * unlocked.
 */
package com.elsanor.common.ai_lib.ui.adapter

import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.norravo.common.ads.adapter.remote.RemoteClient
import com.elsanor.common.ai_lib.databinding.ItemSuggestPromptBinding
import com.elsanor.common.ai_lib.domain.model.PromptItem

class PromptSuggestAdapter() : ListAdapter<PromptItem, PromptSuggestAdapter.PromptGroupViewHolder>(DIFF_CALLBACK) {

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<PromptItem>() {
            override fun areItemsTheSame(oldItem: PromptItem, newItem: PromptItem): Boolean {
                // A change to the text or to isPro makes the rows count as different items, so the
                // list sees a removal and an insertion rather than an in-place change.
                return oldItem.id == newItem.id && oldItem.suggestedPrompt == newItem.suggestedPrompt&&oldItem.isPro==newItem.isPro
            }

            override fun areContentsTheSame(
                oldItem: PromptItem,
                newItem: PromptItem
            ): Boolean {
                return oldItem == newItem
            }
        }
    }

    override fun onBindViewHolder(holder: PromptGroupViewHolder, position: Int) {
        getItem(position)?.let {
            holder.bind(it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PromptGroupViewHolder {
        return PromptGroupViewHolder(
            ItemSuggestPromptBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    inner class PromptGroupViewHolder(val binding: ItemSuggestPromptBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Holds the last item bound to this holder and is replaced on every bind.
         */
        var promptItem: PromptItem? = null
        fun bind(item: PromptItem) {
            promptItem = item
            binding.tvGetPrompt.apply {
                // Lets a long prompt scroll within the bounds of the text view.
                movementMethod = ScrollingMovementMethod()
                text = item.suggestedPrompt
             if (item.isPro&&!RemoteClient.isPremium&&!item.isUnlock){
                 setBlurEnabled(true)
                 setBlurRadius(10f)
                 setStartBlurLine(13)
              }else{
                 setBlurEnabled(false)
              }
            }
        }
    }

}
