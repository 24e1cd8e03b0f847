/*
 * Lists the strings of a string-array resource as tappable text items and passes the tapped string
 * to onEmojiSelect. The array is loaded once when the adapter is built. Each bind sets the
 * holder's text and a fresh click listener for the string at that position.
 */
package app.pickers

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.bindings.TextOnlyBinding
import com.elsanor.iosgallery.lib.R

class EmojiAdapter(
    private val context: Context,
    val onEmojiSelect: (String) -> Unit
) : RecyclerView.Adapter<EmojiAdapter.EmojiViewHolder>() {

    /**
     * Read once at construction, so the item count and positions stay fixed for the adapter's
     * lifetime.
     */
    private val emojis = context.resources.getStringArray(R.array.emojis)

    inner class EmojiViewHolder(private val binding: TextOnlyBinding) : RecyclerView.ViewHolder(binding.root) {
        fun setEmoji(emoji: String) {
            binding.root.setText(emoji)
            binding.root.setOnClickListener { onEmojiClicked(emoji) }
        }

        private fun onEmojiClicked(emoji: String) {
            onEmojiSelect(emoji)
        }
    }

    fun bindEmoji(holder: EmojiViewHolder, position: Int) {
        val emoji = emojis[position]
        holder.setEmoji(emoji)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmojiViewHolder {
        val view = TextOnlyBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return EmojiViewHolder(view)
    }

    override fun getItemCount(): Int = emojis.size

    override fun onBindViewHolder(holder: EmojiViewHolder, position: Int) {
        bindEmoji(holder, position)
    }
}
