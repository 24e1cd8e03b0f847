/*
 * Shows each LockScreenItem as one page with two thumbnails, the home wallpaper and the normal
 * lock wallpaper, and passes taps on either back to the caller. setItems swaps the whole list and
 * rebinds every row. At tap time the holder looks up its item by adapter position and hands that
 * item's lockId to onUpdateHome or onUpdateLock.
 */
package com.android.launcher3.settings.wallpaper.view

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.android.launcher3.settings.wallpaper.model.LockScreenItem
import com.alretra.dortanix.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

class PreviewAdapter(private val onUpdateHome: (Long) -> Unit, private val onUpdateLock: (Long) -> Unit) :
  RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  private var items = listOf<LockScreenItem>()

  /**
   * Returns null instead of throwing for any position outside the list. This includes NO_POSITION
   * (-1), which a holder reports once it is no longer bound.
   */
  fun getItem(pos: Int) = if (pos in 0 until items.size) {
    items[pos]
  } else {
    null
  }

  override fun getItemCount(): Int {
    return items.size
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    if (holder is PreviewViewHolder) {
      val item = items[position]
      // Thumbnails are sized to 30% of the screen width and twice that in height, so a
      // 1080-pixel-wide screen gets 324 by 648 pixels. Glide's memory cache is skipped for both
      // images.
      val w = holder.itemView.context.resources.displayMetrics.widthPixels * 0.3f
      Glide.with(holder.itemView.context).load(item.wallpaperHome).apply(RequestOptions().override(w.toInt(), (2 * w).toInt())).skipMemoryCache(true).into(holder.homeBackground)
      Glide.with(holder.itemView.context).load(item.pathWallpaperNormal).apply(RequestOptions().override(w.toInt(), (2 * w).toInt())).skipMemoryCache(true).into(holder.lockBackground)
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val view = LayoutInflater.from(parent.context)
      .inflate(R.layout.item_preview_pager, parent, false)
    return PreviewViewHolder(view)
  }

  @SuppressLint("NotifyDataSetChanged")
  fun setItems(items: List<LockScreenItem>) {
    this.items = items
    notifyDataSetChanged()
  }

  private inner class PreviewViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val lockBackground = view.findViewById<ImageView>(R.id.bg_lock)
    val homeBackground = view.findViewById<ImageView>(R.id.bg_home)

    init {
      homeBackground.setOnClickListener {
        notifyHomeUpdate()
      }
      lockBackground.setOnClickListener {
        notifyLockUpdate()
      }
    }

    private fun notifyHomeUpdate() {
      // After the row is removed, absoluteAdapterPosition can be NO_POSITION. getItem then returns
      // null and the tap is dropped.
      val item = getItem(absoluteAdapterPosition) ?: return
      onUpdateHome(item.lockId)
    }

    private fun notifyLockUpdate() {
      val item = getItem(absoluteAdapterPosition) ?: return
      onUpdateLock(item.lockId)
    }
  }
}
