package com.example.controlcenter.util

import android.content.Context
import android.content.res.Resources
import android.widget.ImageView

/** The panel's background: 1 a picture (see [getWallpaperMode]), 2 none (the live blur only). */
fun Context.getWallpaperType(): Int = ControlCenterPrefs.getBackgroundType(this)

/** Where the picture comes from: 3 one downloaded from the wallpaper API, 4 one from the gallery. */
fun Context.getWallpaperMode(): Int = ControlCenterPrefs.getWallpaperSource(this)

/** Path of the downloaded API wallpaper, or "". */
fun Context.getWallpaperAPI(): String = ControlCenterPrefs.getSavedWallpaperPath(this)

/** Path of the picture saved from the gallery, or "". */
fun Context.getWallpaperGallery(): String = ControlCenterPrefs.getCustomWallpaperPath(this)

fun setBackgroundRes(resId: Int, view: ImageView) = view.setImageResource(resId)

fun clearBackground(view: ImageView) = view.setImageDrawable(null)

fun loadBackground(view: ImageView, path: String) = WallpaperUtils.loadImage(path, view)

val Int.dp: Int get() = (this * Resources.getSystem().displayMetrics.density).toInt()
