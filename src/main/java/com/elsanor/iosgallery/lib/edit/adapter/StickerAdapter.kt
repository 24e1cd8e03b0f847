/*
 * Shows a list of bitmaps as tappable images and passes the chosen bitmap to onStickerSelect. The
 * list starts empty and is filled by assigning stickerList, which redraws every row.
 */
package com.elsanor.iosgallery.lib.edit.adapter

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elsanor.iosgallery.lib.databinding.StickerItemBinding

class StickerAdapter(
    val onStickerSelect: (Bitmap) -> Unit = {}
) : RecyclerView.Adapter<StickerAdapter.StickerHolder>() {

    var stickerList = listOf<Bitmap>()
        set(value) {
            field = value
            // Without this the RecyclerView would keep its old item count and rows; the whole list
            // is refreshed because the new list is not compared with the old one.
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int {
        return stickerList.size
    }

    override fun onBindViewHolder(holder: StickerHolder, position: Int) {
        holder.bind(stickerList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StickerHolder {
        return StickerHolder(
            StickerItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    inner class StickerHolder(val binding: StickerItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(sticker: Bitmap) {
            binding.root.setImageBitmap(sticker)
            // The callback receives the same Bitmap object that is held in stickerList.
            binding.root.setOnClickListener { onStickerSelect(sticker) }
        }

    }

}
