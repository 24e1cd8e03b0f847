/*
 * Supplies oval color swatches for an adapter view from a fixed palette of color strings,
 * highlighting the one equal to selectedColor. Setting selectedColor triggers a redraw, and
 * getView builds each swatch from GradientDrawables. A selected swatch gets an outer ring as its
 * background and its color as an inset image, while other swatches draw the color directly as the
 * background. Palette colors are softened by compositing a translucent version over white.
 */
package app.colorpicker2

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
import androidx.swiperefreshlayout.Zsp.qpvObfbYJASCgr
import com.norravo.common.settings.R
import com.bytedance.sdk.component.ML.KZx.pA.pA.rS.AKgeqOsEvJC
import app.constants4.iJrkCpncfUu

class ColorSwatchAdapter(private val context: Context) : BaseAdapter() {

    /**
     * Matched against palette entries by exact string equality, so "#079ECB" would select nothing;
     * the default equals the first palette entry.
     */
    var selectedColor: String = "#079ecb"
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getCount(): Int = palette.size
    override fun getItem(position: Int): Any = palette[position]
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // Reuses the recycled view only when it is already an ImageView; otherwise a new one is
        // made.
        val v = convertView as? ImageView ?: ImageView(context)
        val size = context.resources.getDimensionPixelSize(R.dimen.i)
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so every
        // palette entry must be a valid color string.
        val color = Color.parseColor(palette[position])
        val strokeWidth = context.resources.getDimensionPixelSize(R.dimen.b)
        val isSelected = selectedColor == palette[position]

        v.layoutParams = LinearLayout.LayoutParams(size, size)
        // Two stroke widths of padding inset the image, leaving room for the background ring drawn
        // around it on a selected swatch.
        val padding = strokeWidth * 2
        v.setPadding(padding, padding, padding, padding)

        if (isSelected) {
            // Outer ring marks the selected swatch; the swatch itself is drawn as the image.
            val ringDrawable = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setStroke(strokeWidth, ContextCompat.getColor(context, R.color.a))
            }
            // The ring has a stroke and no fill, so it shows as an outline around the inset image.
            v.background = ringDrawable

            val fillDrawable = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(fillColorVariant(color))
                setStroke(strokeWidth, strokeColorVariant(color))
            }
            v.setImageDrawable(fillDrawable)
        } else {
            val baseDrawable = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(fillColorVariant(color))
                setStroke(strokeWidth, strokeColorVariant(color))
            }
            v.background = baseDrawable
            // Clears any image left from a recycled view that was previously selected.
            v.setImageDrawable(null)
        }

        return v
    }

    // Palette color with reduced alpha, flattened onto white.
    private fun fillColorVariant(color: Int): Int =
        ColorUtils.compositeColors(ColorUtils.setAlphaComponent(color, 177), Color.WHITE)

    /**
     * Same compositing with alpha 215, so the stroke stays closer to the palette color than the
     * fill: for #000000 the fill is #4E4E4E (255 - 177 = 78) and the stroke #282828 (255 - 215 =
     * 40).
     */
    private fun strokeColorVariant(color: Int): Int =
        ColorUtils.compositeColors(ColorUtils.setAlphaComponent(color, 215), Color.WHITE)

    companion object {
        // Position in this list is both the swatch position and its item id; getItem returns the
        // color string itself.
        private val palette: List<String> = listOf(
            "#079ecb", "#7295DF", "#9A7FDE", "#B055DD", "#C76C8D",
            "#D88578", "#DA9877", "#DDB476", "#DFC478", "#E4E090", "#D3D98B", "#A7C585", "#A2AE9B", "#92A4A9",
            "#A397A4", "#A5A097", "#E5E5E5", "#fefffe", "#ebebeb", "#d6d6d6", "#c2c2c2", "#adadad", "#999999",
            "#858585", "#707070", "#5c5c5c", "#474747", "#333333", "#000000", "#00374a", "#011d57", "#11053b",
            "#2e063d", "#3c071b", "#5c0701", "#5a1c00", "#583300", "#563d00", "#666100", "#4f5504", "#263e0f",
            "#004d65", "#012f7b", "#1a0a52", "#450d59", "#551029", "#831100", "#7b2900", "#7a4a00", "#785800",
            "#8d8602", "#6f760a", "#38571a", "#016e8f", AKgeqOsEvJC.nFBC, "#2c0977", "#61187c", "#791a3d", "#b51a00",
            "#ad3e00", "#a96800", "#a67b01", "#c4bc00", "#9ba50e", "#4e7a27", "#008cb4", "#0056d6", "#371a94",
            "#7a219e", "#99244f", "#e22400", "#da5100", "#d38301", "#d19d01", "#f5ec00", "#c3d117", "#669d34",
            "#00a1d8", "#0061fd", "#4d22b2", "#982abc", "#b92d5d", "#ff4015", "#ff6a00", "#ffab01", "#fcc700",
            "#fefb41", "#d9ec37", "#76bb40", "#01c7fc", "#3a87fd", "#5e30eb", "#be38f3", "#e63b7a", "#fe6250",
            "#fe8648", "#feb43f", "#fecb3e", "#fff76b", "#e4ef65", "#96d35f", "#52d6fc", "#74a7ff", "#864ffd",
            "#d357fe", "#ee719e", "#ff8c82", "#fea57d", "#fec777", "#fed977", "#fff994", "#eaf28f", "#b1dd8b",
            "#93e3fc", "#a7c6ff", "#b18cfe", "#e292fe", iJrkCpncfUu.qUxjfXAEVAY, "#ffb5af", "#ffc5ab", "#fed9a8",
            "#fde4a8", "#fffbb9", "#f1f7b7", "#cde8b5", "#cbf0ff", "#d2e2fe", "#d8c9fe", "#efcafe", "#f9d3e0",
            "#ffdad8", "#ffe2d6", "#feecd4", "#fef1d5", qpvObfbYJASCgr.LushQBRZvSMjwm, "#f6fadb", "#deeed4"
        )
    }
}
