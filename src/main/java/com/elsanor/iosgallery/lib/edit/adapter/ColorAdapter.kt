/*
 * Shows a fixed palette of colors as a scrolling list of swatches and reports the tapped color
 * through onColorSelect. RecyclerView calls onCreateViewHolder to inflate a swatch, then
 * onBindViewHolder, which passes the color at that position to ColorHolder.bind to tint the swatch
 * and attach its click handler. The palette is set at construction and never changes, so the
 * adapter sends no change notifications.
 */
package com.elsanor.iosgallery.lib.edit.adapter

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elsanor.iosgallery.lib.databinding.ColorItemBinding

class ColorAdapter(
    val onColorSelect: (color: Int) -> Unit = {}
) : RecyclerView.Adapter<ColorAdapter.ColorHolder>() {

    // Each entry is a packed ARGB int, parsed once when the adapter is built; the order here is
    // the order the swatches appear in the list.
    private val colorList = intArrayOf(
        Color.WHITE, Color.BLACK, Color.parseColor("#009af6"), Color.parseColor("#4FC239"), Color.parseColor("#FFC83F"), Color.parseColor("#FF8600"), Color.parseColor("#FF3451"), Color.parseColor("#E5006A"), Color.parseColor("#B200BF"), Color.RED, Color.parseColor("#FB7F8C"), Color.parseColor("#FFD0D2"), Color.parseColor("#FFD9AF"),
        Color.parseColor("#FFBF77"), Color.parseColor("#DC8B34"), Color.parseColor("#A26130"),
        Color.parseColor("#492123"), Color.parseColor("#004B24"), Color.parseColor("#262626"),
        Color.parseColor("#363636"), Color.parseColor("#555555"), Color.parseColor("#737373"),
        Color.parseColor("#999999"), Color.parseColor("#B2B2B2"), Color.parseColor("#C7C7C7"),
        Color.parseColor("#DBDBDB"), Color.parseColor("#EFEFEF")
    )

    override fun getItemCount(): Int {
        // Returns 27, the number of entries in colorList.
        return colorList.size
    }

    override fun onBindViewHolder(holder: ColorHolder, position: Int) {
        holder.bind(colorList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorHolder {
        return ColorHolder(ColorItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    inner class ColorHolder(val binding: ColorItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(color: Int) {
            // The listener is set again on every bind because holders are reused for other
            // positions; it holds the color value itself rather than the position.
            binding.root.setOnClickListener { onColorSelect.invoke(color) }
            binding.color.backgroundTintList = ColorStateList.valueOf(color)
        }

    }

}
