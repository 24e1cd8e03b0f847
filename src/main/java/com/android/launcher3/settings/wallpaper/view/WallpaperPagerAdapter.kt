/*
 * Pages through a list of bitmaps, showing one preview image per page from the
 * item_wallpaper_pager layout. setBitmaps only replaces the list and does not notify the
 * RecyclerView. The caller must trigger a refresh for the new bitmaps to appear.
 */
package com.android.launcher3.settings.wallpaper.view

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.alretra.dortanix.R

class WallpaperPagerAdapter :
  RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  private var bitmaps: List<Bitmap> = listOf()

  override fun getItemCount(): Int {
    return bitmaps.size
  }

  class WallpaperViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val previewImage = itemView.findViewById<ImageView>(R.id.preview_image)

    fun bind(bitmap: Bitmap?) {
      previewImage.setImageBitmap(bitmap)
    }
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    // Holders of any other type are left unbound.
    if (holder !is WallpaperViewHolder) return
    holder.bind(bitmaps[position])
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val view = LayoutInflater.from(parent.context).inflate(R.layout.item_wallpaper_pager, parent, false)
    return WallpaperViewHolder(view)
  }

  fun setBitmaps(bitmaps: List<Bitmap>) {
    // The caller's list is stored as given, with no notify call, so counts and binds read it from
    // the next layout pass.
    this.bitmaps = bitmaps
  }

}
