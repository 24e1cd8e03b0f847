/*
 * Lists emoji strings loaded from the all_emoji string array resource and reports the tapped one
 * through onEmojiSelect. The root view of each row shows the emoji as its text, and bind sets that
 * text and the click listener together.
 */
package com.elsanor.iosgallery.lib.edit.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elsanor.iosgallery.lib.R
import com.elsanor.iosgallery.lib.databinding.EmojiItemBinding

class EmojiAdapter(
    val context: Context,
    val onEmojiSelect: (emoji: String) -> Unit = {}
) : RecyclerView.Adapter<EmojiAdapter.EmojiHolder>() {

    // Read once from the passed context when the adapter is built, so the list stays fixed for the
    // adapter's lifetime.
    private val emojiList: Array<String> = context.resources.getStringArray(R.array.all_emoji)

    override fun getItemCount(): Int {
        return emojiList.size
    }

    override fun onBindViewHolder(holder: EmojiHolder, position: Int) {
        val emoji = emojiList[position]
        holder.bind(emoji)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmojiHolder {
        return EmojiHolder(
            EmojiItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    inner class EmojiHolder(val binding: EmojiItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(emoji: String) {
            binding.root.text = emoji
            // Set again on every bind so a recycled holder reports its new emoji and not the one
            // it showed before.
            binding.root.setOnClickListener { onEmojiSelect.invoke(emoji) }
        }

    }

}
