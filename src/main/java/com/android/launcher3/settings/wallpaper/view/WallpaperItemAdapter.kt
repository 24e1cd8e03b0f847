/*
 * Shows wallpaper thumbnails, each built in code as a CENTER_CROP ImageView inside a rounded
 * CardView. A tap reports the item and its adapter position to the WallpaperItemClickInterface.
 * The list is fixed at construction. Items of the "emoji" and "colors" categories show their
 * bitmap directly, and all others are loaded by Glide from thumb.
 */
package com.android.launcher3.settings.wallpaper.view

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.android.launcher3.settings.wallpaper.model.WallpaperItem
import com.android.launcher3.views.ViewUtils
import com.alretra.dortanix.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

class WallpaperItemAdapter(
  private val wallpaperClick: WallpaperItemClickInterface,
  private val list: List<WallpaperItem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  override fun getItemCount(): Int {
    return list.size
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    if (holder is WallpaperItemHolder) {
      holder.bind(list[position])
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val view = CardView(parent.context)
    val layoutParams = RecyclerView.LayoutParams(
      ViewGroup.LayoutParams.WRAP_CONTENT,
      ViewGroup.LayoutParams.WRAP_CONTENT
    )
    val margin = parent.context.resources.getDimensionPixelSize(R.dimen.margin_16dp)
    // Margins are set on the end, top and bottom only, so neighbouring cards are separated by the
    // end margin alone.
    layoutParams.marginEnd = margin
    layoutParams.topMargin = margin
    layoutParams.bottomMargin = margin
    view.layoutParams = layoutParams
    val isTablet = parent.context.resources.getBoolean(R.bool.is_tablet)
    val isLandscape = parent.context.resources.getBoolean(R.bool.is_landscape)
    // Card width is the screen width divided by 6 in landscape, by 4 on a tablet in portrait, and
    // by 2.5 otherwise. Height is width / 0.6. A 1080-pixel-wide phone in portrait gets 432 by 720
    // pixels.
    val width = (ViewUtils.getScreenWidth(parent.context) / if (isLandscape) {
      6f
    } else {
      if (isTablet) 4f
      else 2.5f
    })
    val height = width / 0.6f
    val image = ImageView(parent.context)
    image.scaleType = ImageView.ScaleType.CENTER_CROP
    image.layoutParams = RecyclerView.LayoutParams(width.toInt(), height.toInt())
    view.addView(image)
    view.radius = parent.context.resources.getDimensionPixelSize(R.dimen.wallpaper_item_radius).toFloat()
    return WallpaperItemHolder(image, view)
  }

  private inner class WallpaperItemHolder(private val image: ImageView, itemView: View) :
    RecyclerView.ViewHolder(itemView) {

    private fun onItemClick(item: WallpaperItem) {
      wallpaperClick.wallpaperClick(item, absoluteAdapterPosition)
    }

    fun bind(item: WallpaperItem) {
      if (item.category == "emoji" || item.category == "colors") {
        image.setImageBitmap(item.bitmap)
      } else {
        // The Glide request skips the memory cache and is sized to the ImageView's current width
        // and height, then centre-cropped.
        Glide.with(image).load(item.thumb).apply(
          RequestOptions().override(image.width, image.height).centerCrop()
        ).skipMemoryCache(true).into(image)
      }
      // The listener is reset on every bind so that it carries the item now shown. The position is
      // read when the tap happens.
      image.setOnClickListener { onItemClick(item) }
    }
  }
}
