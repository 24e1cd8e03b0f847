/*
 * Supplies round colour swatches to an AdapterView, one for each colour string in
 * WallpaperImageLoader.colors. Each swatch is an ImageView whose background is an oval. The oval
 * is filled with the colour lightened over white and ringed with a stroke that is lightened less.
 */
package com.android.launcher3.settings.wallpaper.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.graphics.ColorUtils

import com.android.launcher3.settings.wallpaper.model.WallpaperImageLoader
import com.alretra.dortanix.R

class RoundColorAdapter(private val context: Context) : BaseAdapter() {

  override fun getCount(): Int {
    return WallpaperImageLoader.colors.size
  }

  override fun getItem(position: Int): Any {
    return WallpaperImageLoader.colors[position]
  }

  override fun getItemId(position: Int): Long {
    return position.toLong()
  }

  override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
    // A recycled view is reused only when it is an ImageView; otherwise a new one is created.
    val bgColor: View = if (convertView is ImageView) convertView else ImageView(context)
    val size = context.resources.getDimensionPixelSize(R.dimen.emoji_category_icon_size)
    // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
    val color = Color.parseColor(
      WallpaperImageLoader.colors[position]
    )
    val strokeWidth = context.resources.getDimensionPixelSize(R.dimen.color_select_stroke)
    bgColor.layoutParams = LinearLayout.LayoutParams(size, size)
    val shape = GradientDrawable()
    shape.shape = GradientDrawable.OVAL
    shape.setColor(getInsideColor(color))
    shape.setStroke(strokeWidth, getStrokeColor(color))
    bgColor.background = shape
    return bgColor
  }

  companion object {
    /**
     * Setting alpha 177 of 255 and compositing over opaque white gives an opaque, lighter tint.
     * For pure red, green and blue become 255 × 78/255 = 78, giving about #FF4E4E.
     */
    private fun getInsideColor(color: Int): Int {
      return ColorUtils.compositeColors(
        ColorUtils.setAlphaComponent(
          color,
          177
        ), Color.WHITE
      )
    }

    /**
     * Alpha 215 lets less white through, so the ring is darker than the fill. Pure red becomes
     * about #FF2828.
     */
    private fun getStrokeColor(color: Int): Int {
      return ColorUtils.compositeColors(
        ColorUtils.setAlphaComponent(
          color,
          215
        ), Color.WHITE
      )
    }
  }
}
