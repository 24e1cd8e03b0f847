/*
 * Shows a fixed palette of colors as a RecyclerView list and reports the tapped color through
 * onColorSelect. onBindViewHolder hands off to bindColor, which reads the palette entry at the
 * adapter position and passes it to the holder. The holder tints its content view with that color
 * and forwards the same Int to the callback on click.
 */
package app.pickers

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.graphics.toColorInt
import androidx.recyclerview.widget.RecyclerView
import app.bindings.FrameContainerBinding

class ColorAdapter(
    val onColorSelect: (Int) -> Unit
) : RecyclerView.Adapter<ColorAdapter.ColorViewHolder>() {

    /**
     * Every entry is an opaque ARGB Int. Hex Long literals such as 0xFF000000 exceed the Int
     * range, so toInt wraps them to negative values (4278190080 becomes -16777216), while the
     * #RRGGBB strings given to toColorInt get a full alpha byte.
     */
    private val colors = intArrayOf(
        0xFFFFFFFF.toInt(), 0xFF000000.toInt(),
        "#009af6".toColorInt(),
        "#4FC239".toColorInt(),
        "#FFC83F".toColorInt(),
        "#FF8600".toColorInt(),
        "#FF3451".toColorInt(),
        "#E5006A".toColorInt(),
        "#B200BF".toColorInt(),
        0xFFFF0000.toInt(),
        "#FB7F8C".toColorInt(),
        "#FFD0D2".toColorInt(),
        "#FFD9AF".toColorInt(),
        "#FFBF77".toColorInt(),
        "#DC8B34".toColorInt(),
        "#A26130".toColorInt(),
        "#492123".toColorInt(),
        "#004B24".toColorInt(),
        "#262626".toColorInt(),
        "#363636".toColorInt(),
        "#555555".toColorInt(),
        "#737373".toColorInt(),
        "#999999".toColorInt(),
        "#B2B2B2".toColorInt(),
        "#C7C7C7".toColorInt(),
        "#DBDBDB".toColorInt(),
        "#EFEFEF".toColorInt()

    )

    inner class ColorViewHolder(private val binding: FrameContainerBinding) : RecyclerView.ViewHolder(binding.root) {
        fun setColor(color: Int) {
            // The listener is replaced on every bind, so a recycled holder reports the color it
            // shows now, not the one it first showed.
            binding.root.setOnClickListener { onColorClicked(color) }
            binding.content.backgroundTintList = ColorStateList.valueOf(color)
        }

        private fun onColorClicked(color: Int) {
            onColorSelect(color)
        }
    }

    fun bindColor(holder: ColorViewHolder, position: Int) {
        val color = colors[position]
        holder.setColor(color)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorViewHolder {
        val view = FrameContainerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ColorViewHolder(view)
    }

    override fun getItemCount(): Int = colors.size

    override fun onBindViewHolder(holder: ColorViewHolder, position: Int) {
        bindColor(holder, position)
    }
}
