/*
 * Shows a replaceable list of bitmaps as tappable images and passes the tapped bitmap to
 * onStickerSelect. The list starts empty, so nothing is shown until setStickers is called. Each
 * bind sets the image and a click listener for the bitmap at that position.
 */
package app.pickers

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.bindings.ImageOnlyBinding

class StickerAdapter(
    val onStickerSelect: (Bitmap) -> Unit
) : RecyclerView.Adapter<StickerAdapter.StickerViewHolder>() {

    private var stickers: List<Bitmap> = emptyList()

    inner class StickerViewHolder(private val binding: ImageOnlyBinding) : RecyclerView.ViewHolder(binding.root) {
        fun setSticker(sticker: Bitmap) {
            binding.root.setImageBitmap(sticker)
            binding.root.setOnClickListener { onStickerClicked(sticker) }
        }

        private fun onStickerClicked(sticker: Bitmap) {
            onStickerSelect(sticker)
        }
    }

    fun bindSticker(holder: StickerViewHolder, position: Int) {
        val sticker = stickers[position]
        holder.setSticker(sticker)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StickerViewHolder {
        val view = ImageOnlyBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return StickerViewHolder(view)
    }

    override fun getItemCount(): Int = stickers.size

    fun setStickers(value: List<Bitmap>) {
        this.stickers = value
        // The list is swapped as a whole, so every visible item is rebound; without this call the
        // view would keep showing rows from the old list.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: StickerViewHolder, position: Int) {
        bindSticker(holder, position)
    }
}
