/*
 * Lists every EmojiCategory as one item of a RecyclerView, laying each category's emoji labels out
 * as a row of vertical columns holding up to five TextViews each. EmojiDialog pairs it with a
 * horizontal LinearLayoutManager, so categories sit side by side and scroll horizontally. A tap on
 * any emoji passes that emoji's label string to the emojiClicked callback, and nothing here keeps
 * any selection state.
 */
package emoji.ui

import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norravo.common.settings.R
import app.wallpaper2.EmojiCategory

/**
 * emojiClicked receives the exact label text of the tapped TextView.
 */
class EmojiCategoryAdapter(
    private val emojiClicked: (String) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Adapter positions follow enum declaration order, so position n is the nth category;
     * EmojiDialog relies on this when it scrolls to a tab index.
     */
    private val categories = EmojiCategory.values()

    override fun getItemCount(): Int = categories.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only ever creates CategoryViewHolder, so this check always passes.
        if (holder is CategoryViewHolder) {
            holder.bind(categories[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_emoji_category, parent,
            false
        )
        return CategoryViewHolder(view)
    }

    private inner class CategoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val categoryRow: LinearLayout = itemView.findViewById(R.id.container)

        fun bind(category: EmojiCategory) {
            // A recycled holder still holds the previous category's columns, so they must be
            // removed before new ones are added or columns would pile up.
            categoryRow.removeAllViews()
            // Emojis are laid out in vertical columns of five
            val pages = category.labels(itemView.context).toList().chunked(5)

            // For example, 12 labels give columns of 5, 5 and 2, and the last column is the
            // shorter one.
            for (page in pages) {
                val llColumn = LinearLayout(itemView.context).apply {
                    orientation = LinearLayout.VERTICAL
                }
                for ((index, text) in page.withIndex()) {
                    val tvEmoji = TextView(itemView.context).apply {
                        gravity = Gravity.CENTER
                        val margin = itemView.context.resources.getDimensionPixelSize(R.dimen.emoji_padding)
                        // The first label in a column gets no start padding and the last gets no
                        // end padding; a column with a single label gets zero on both sides.
                        setPaddingRelative(
                            if (index == 0) 0 else margin,
                            margin,
                            if (index == page.size - 1) 0 else margin,
                            margin
                        )
                        // The size is given in raw pixels from a dimension resource, so it is not
                        // scaled a second time as sp.
                        setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            itemView.context.resources.getDimensionPixelSize(R.dimen.emoji_text_size)
                                .toFloat()
                        )
                        setTextColor(Color.BLACK)
                        this.text = text
                        // Each listener captures its own label, so a tap reports the emoji drawn
                        // in that view.
                        setOnClickListener { emojiClicked.invoke(text) }
                    }
                    llColumn.addView(tvEmoji)
                }
                categoryRow.addView(llColumn)
            }
        }
    }
}
