/*
 * Shows one horizontally scrolling row per EmojiCategory and hands any tapped emoji to the
 * callback given to the constructor. onCreateViewHolder inflates a category item. onBindViewHolder
 * passes the category at that position to EmojiCategoryHolder.bindCategory. That method fills the
 * item with the category name and builds the emojis as columns of up to five, stacked vertically.
 */
package com.android.launcher3.settings.wallpaper.dialog.emoji

import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.android.launcher3.settings.wallpaper.model.EmojiCategory
import com.alretra.dortanix.R

internal class EmojiAdapter(
    private val emojiClicked: (String) -> Unit,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Rows follow EmojiCategory.values() order, so adapter position N is the Nth category. The
     * dialog's category icons scroll by this same index.
     */
    private val emojiCategories = EmojiCategory.values()

    override fun getItemCount(): Int {
        return emojiCategories.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only ever creates EmojiCategoryHolder, so this check passes for every
        // holder this adapter makes.
        if (holder is EmojiCategoryHolder) {
            holder.bindCategory(emojiCategories[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return EmojiCategoryHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_emoji_category, parent, false)
        )
    }

    private inner class EmojiCategoryHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val categoryName: TextView = itemView.findViewById(R.id.category_name)
        private val categoryContainer: LinearLayout = itemView.findViewById(R.id.category_container)

        fun bindCategory(category: EmojiCategory) {
            categoryName.text = category.getName(itemView.context)
            // Holders are recycled, so the columns from a previously bound category must be
            // cleared first; otherwise the new ones would be appended after them.
            categoryContainer.removeAllViews()
            // Splits the emojis into columns of five, e.g. 12 emojis become columns of 5, 5 and 2.
            val chunkedList = category.getList(itemView.context).toList().chunked(5)
            chunkedList.forEach {
                val vertical = LinearLayout(itemView.context)
                vertical.orientation = LinearLayout.VERTICAL
                it.forEachIndexed { index, s ->
                    val emojiText = TextView(itemView.context)
                    emojiText.gravity = Gravity.CENTER
                    val padding =
                        itemView.context.resources.getDimensionPixelSize(R.dimen.emoji_padding)
                    emojiText.setPaddingRelative(
                        if (index == 0) 0 else padding,
                        padding,
                        if (index == it.size - 1) 0 else padding,
                        padding
                    )
                    // The size is read in pixels and set with COMPLEX_UNIT_PX, so it is not scaled
                    // a second time.
                    emojiText.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        itemView.context.resources.getDimensionPixelSize(R.dimen.emoji_text_size)
                            .toFloat()
                    )
                    emojiText.setTextColor(Color.BLACK)
                    emojiText.text = s
                    // Each view captures its own emoji string, and the click forwards it through
                    // onEmojiClick to emojiClicked.
                    emojiText.setOnClickListener { onEmojiClick(s) }
                    vertical.addView(emojiText)
                }
                categoryContainer.addView(vertical)
            }
        }

        private fun onEmojiClick(emoji: String) {
            emojiClicked(emoji)
        }
    }
}
