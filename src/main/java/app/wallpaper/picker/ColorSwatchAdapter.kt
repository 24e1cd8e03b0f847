/*
 * Feeds an AdapterView one round color swatch per color string in WallpaperLoader.colors. getView
 * reuses a recycled ImageView when it is given one, sizes it square from a dimension resource and
 * paints an oval filled with the opaque color and ringed by a lighter stroke.
 */
package app.wallpaper.picker

import app.wallpaper2.WallpaperLoader
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.graphics.ColorUtils
import com.norravo.common.settings.R

class ColorSwatchAdapter(private val context: Context) : BaseAdapter() {

    private fun fullAlphaOnWhite(color: Int): Int {
        // Forcing alpha to 255 makes the composite over white return the color itself, so
        // translucent inputs still fill opaquely.
        val base = ColorUtils.setAlphaComponent(color, 255)
        return ColorUtils.compositeColors(base, Color.WHITE)
    }

    private fun strokeColorOnWhite(color: Int): Int {
        // At alpha 215 the stroke is about 84% color and 16% white once composited.
        val stroke = ColorUtils.setAlphaComponent(color, 215)
        return ColorUtils.compositeColors(stroke, Color.WHITE)
    }

    override fun getCount() = WallpaperLoader.colors.size
    override fun getItem(position: Int) = WallpaperLoader.colors[position]

    override fun getItemId(position: Int) = position.toLong()

    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        val imageView = if (convertView is ImageView) convertView else ImageView(context)
        val size = context.resources.getDimensionPixelSize(R.dimen.i)
        val dp = context.resources.getDimensionPixelSize(R.dimen.b)
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        val color = Color.parseColor(WallpaperLoader.colors[position])

        val params = LinearLayout.LayoutParams(size, size)

        imageView.layoutParams = params
        imageView.background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(fullAlphaOnWhite(color))
            setStroke(dp, strokeColorOnWhite(color))
        }

        return imageView
    }
}
