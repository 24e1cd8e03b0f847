/*
 * Lists wallpaper categories and builds its list once, in init, from the given groups. A tap on a
 * row goes to categoryClick if one is set. Only groups that have wallpaper items or are the
 * "image" category are kept, and they are ordered by categoryPriority. The list always contains at
 * least one "image" group.
 */
package com.android.launcher3.settings.wallpaper.view

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.android.launcher3.settings.wallpaper.model.WallpaperGroup
import com.alretra.dortanix.R

class WallpaperCategoryAdapter(
  data: ArrayList<WallpaperGroup>?,
  context: Context
) : RecyclerView.Adapter<WallpaperCategoryAdapter.WallpaperCategoryHolder>() {
  private val wallpaperGroups = ArrayList<WallpaperGroup>()

  init {
    // A null data list gives an empty list, which then holds only the added image group. sortedBy
    // is stable, so groups with equal priority keep their input order.
    val arrayList = data?.filter {
      it.wallpaperItems.isNotEmpty() || it.category == "image"
    }?.sortedBy {
      it.categoryPriority
    } ?: listOf()
    wallpaperGroups.addAll(arrayList)
    val imageGroup = wallpaperGroups.count {
      it.category == "image"
    }
    // An image group is inserted at the front only when none survived filtering. An existing image
    // group stays where sorting placed it.
    if (imageGroup <= 0) {
      wallpaperGroups.add(
        0, WallpaperGroup(
          category = "image",
          name = context.getString(R.string.image)
        )
      )
    }
  }

  override fun getItemCount(): Int {
    return wallpaperGroups.size
  }

  override fun onBindViewHolder(holder: WallpaperCategoryHolder, position: Int) {
    val categoryItem = wallpaperGroups[position]
    holder.binData(categoryItem)
    // The listener captures the group bound right now and is replaced on every rebind, so a
    // recycled row reports its current group.
    holder.itemView.setOnClickListener {
      categoryClick?.onCategoryClick(categoryItem)
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WallpaperCategoryHolder {
    val viewCategory = LayoutInflater.from(parent.context)
      .inflate(R.layout.wallpaper_category_layout, parent, false)
    return WallpaperCategoryHolder(viewCategory)
  }

  class WallpaperCategoryHolder(viewCategory: View) : RecyclerView.ViewHolder(viewCategory) {
    var title: TextView = viewCategory.findViewById(R.id.title)
    var icon: ImageView = viewCategory.findViewById(R.id.icon)

    fun binData(item: WallpaperGroup) {
      icon.setImageBitmap(item.icon)
      icon.backgroundTintList = ColorStateList.valueOf(item.backgroundColor)
      title.text = item.name
    }
  }

  interface OnCategoryClick {
    fun onCategoryClick(item: WallpaperGroup?)
  }

  /**
   * Stays null until the caller sets it; taps before then do nothing.
   */
  var categoryClick: OnCategoryClick? = null
}
