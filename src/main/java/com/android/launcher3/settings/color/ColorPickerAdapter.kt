/*
 * Supplies a grid adapter of preset hex colors and draws each one as a circle. The selected entry
 * gets a blue outer ring. Setting selectedColor redraws every cell. Each swatch is shown as a
 * lighter tint of its color, made by blending it over white, not as the raw color. Positions map
 * directly to the shared preset list.
 */
package com.android.launcher3.settings.color

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.alretra.dortanix.R

class ColorPickerAdapter(
    private val context: Context
) : BaseAdapter() {

    /**
     * Matched against the presets by exact string equality, so "#079ECB" would not mark the first
     * cell as selected. Every change redraws the whole grid.
     */
    var selectedColor: String = "#079ecb"
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Blends the color at alpha 177 over opaque white. Each channel becomes c·177/255 +
     * 255·78/255, so black #000000 becomes about #4e4e4e.
     */
    private fun getInsideColor(color: Int): Int {
        return ColorUtils.compositeColors(
            ColorUtils.setAlphaComponent(
                color,
                177
            ),
            Color.WHITE
        )
    }

    /**
     * Uses a higher alpha of 215 than the fill, so the ring is darker. Black becomes about #282828
     * (255·40/255 = 40).
     */
    private fun getStrokeColor(color: Int): Int {
        return ColorUtils.compositeColors(
            ColorUtils.setAlphaComponent(
                color,
                215
            ),
            Color.WHITE
        )
    }

    override fun getCount(): Int {
        return colors.size
    }

    override fun getItem(position: Int): Any {
        return colors[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // Reuses the recycled view only if it is an ImageView, and otherwise creates a new one.
        val view = convertView as? ImageView ?: ImageView(context)
        val size = context.resources.getDimensionPixelSize(R.dimen.emoji_category_icon_size)
        val color = Color.parseColor(colors[position])
        val strokeSize = context.resources.getDimensionPixelSize(R.dimen.color_select_stroke)
        val isSelected = selectedColor == colors[position]
        view.layoutParams = LinearLayout.LayoutParams(size, size)
        // Padding insets only the image drawable, not the background. A selected swatch therefore
        // sits inside its blue ring, separated by a stroke-width gap.
        view.setPadding(
            strokeSize * 2,
            strokeSize * 2,
            strokeSize * 2,
            strokeSize * 2
        )

        // Selected: the background is only a blue ring, and the tinted circle is the padded image.
        // Unselected: the tinted circle is the full-size background and the image is cleared, so a
        // reused view keeps no old inner circle.
        if (isSelected) {
            view.background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setStroke(
                    strokeSize,
                    ContextCompat.getColor(
                        context,
                        com.calranix.banner.R.color.blue_color
                    )
                )
            }

            view.setImageDrawable(GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(getInsideColor(color))
                setStroke(strokeSize, getStrokeColor(color))
            })
        } else {
            view.background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(getInsideColor(color))
                setStroke(strokeSize, getStrokeColor(color))
            }
            view.setImageDrawable(null)
        }

        return view
    }

    companion object {
        /**
         * Preset palette in grid order. The first entry equals the default selectedColor, so with
         * no color passed in the first cell starts selected.
         */
        private val colors: List<String> = listOf(
            "#079ecb", "#7295DF", "#9A7FDE", "#B055DD", "#C76C8D", "#D88578", "#DA9877", "#DDB476",
            "#DFC478", "#E4E090", "#D3D98B", "#A7C585", "#A2AE9B", "#92A4A9", "#A397A4", "#A5A097",
            "#E5E5E5", "#fefffe", "#ebebeb", "#d6d6d6", "#c2c2c2", "#adadad", "#999999", "#858585",
            "#707070", "#5c5c5c", "#474747", "#333333", "#000000", "#00374a", "#011d57", "#11053b",
            "#2e063d", "#3c071b", "#5c0701", "#5a1c00", "#583300", "#563d00", "#666100", "#4f5504",
            "#263e0f", "#004d65", "#012f7b", "#1a0a52", "#450d59", "#551029", "#831100", "#7b2900",
            "#7a4a00", "#785800", "#8d8602", "#6f760a", "#38571a", "#016e8f", "#0042a9", "#2c0977",
            "#61187c", "#791a3d", "#b51a00", "#ad3e00", "#a96800", "#a67b01", "#c4bc00", "#9ba50e",
            "#4e7a27", "#008cb4", "#0056d6", "#371a94", "#7a219e", "#99244f", "#e22400", "#da5100",
            "#d38301", "#d19d01", "#f5ec00", "#c3d117", "#669d34", "#00a1d8", "#0061fd", "#4d22b2",
            "#982abc", "#b92d5d", "#ff4015", "#ff6a00", "#ffab01", "#fcc700", "#fefb41", "#d9ec37",
            "#76bb40", "#01c7fc", "#3a87fd", "#5e30eb", "#be38f3", "#e63b7a", "#fe6250", "#fe8648",
            "#feb43f", "#fecb3e", "#fff76b", "#e4ef65", "#96d35f", "#52d6fc", "#74a7ff", "#864ffd",
            "#d357fe", "#ee719e", "#ff8c82", "#fea57d", "#fec777", "#fed977", "#fff994", "#eaf28f",
            "#b1dd8b", "#93e3fc", "#a7c6ff", "#b18cfe", "#e292fe", "#f4a4c0", "#ffb5af", "#ffc5ab",
            "#fed9a8", "#fde4a8", "#fffbb9", "#f1f7b7", "#cde8b5", "#cbf0ff", "#d2e2fe", "#d8c9fe",
            "#efcafe", "#f9d3e0", "#ffdad8", "#ffe2d6", "#feecd4", "#fef1d5", "#fdfbdd", "#f6fadb",
            "#deeed4", )
    }
}
