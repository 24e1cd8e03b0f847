/*
 * Shows a plain, non-paged list of SubPromptCategoryItem names and passes the tapped item to
 * onClickItem, which does nothing by default. The whole list is swapped through listPrompt, whose
 * setter redraws every row rather than diffing.
 */
package com.elsanor.common.ai_lib.ui.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elsanor.common.ai_lib.databinding.PromptItemBinding
import com.elsanor.common.ai_lib.domain.model.SubPromptCategoryItem

class PromptAdapter(
    private val onClickItem: (SubPromptCategoryItem) -> Unit = {},
) : RecyclerView.Adapter<PromptAdapter.PromptViewHolder>() {

    var listPrompt: List<SubPromptCategoryItem> = listOf()
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = listPrompt.size


    override fun onBindViewHolder(holder: PromptViewHolder, position: Int) {
        holder.bind(listPrompt[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PromptViewHolder {
        return PromptViewHolder(
            PromptItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }


    inner class PromptViewHolder(private val binding: PromptItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(prompt: SubPromptCategoryItem) {
            binding.name.text = prompt.name
            // Set on each bind so that a recycled holder reports the prompt it now shows.
            itemView.setOnClickListener {
                onClickItem.invoke(prompt)
            }
            binding.name.requestLayout()
        }
    }
}
