package com.example.controlcenter.util

import android.app.WallpaperManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.SystemClock
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide

/** View and wallpaper helpers of the control center screens. */
object WallpaperUtils {
    /** The system wallpaper as a bitmap, or null when it can't be read (no access, not a bitmap). */
    @JvmStatic
    fun getSystemWallpaper(context: Context): Bitmap? = try {
        (WallpaperManager.getInstance(context).drawable as? BitmapDrawable)?.bitmap
    } catch (e: Exception) {
        null
    }

    @JvmStatic
    fun getWallpaper(context: Context): Bitmap? = getSystemWallpaper(context)

    @JvmStatic
    fun hideView(view: View) {
        view.visibility = View.GONE
    }

    @JvmStatic
    fun showView(view: View) {
        view.visibility = View.VISIBLE
    }

    /** Loads a url, path, uri or resource into the view, cropped to fill it. */
    @JvmStatic
    fun loadImage(source: Any?, imageView: ImageView) {
        try {
            Glide.with(imageView).load(source).centerCrop().into(imageView)
        } catch (e: Exception) {
        }
    }

    @JvmStatic
    fun setTextColorRes(view: TextView, colorRes: Int) {
        view.setTextColor(ContextCompat.getColor(view.context, colorRes))
    }

    /** Runs onClick for a click at least debounceTime ms after the last one that ran. */
    @JvmStatic
    @JvmOverloads
    fun setDebouncedClickListener(view: View, debounceTime: Long = 1000L, onClick: (View) -> Unit) {
        var last = 0L
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (last == 0L || now - last > debounceTime) {
                last = now
                onClick(it)
            }
        }
    }

    @JvmStatic
    fun setDebouncedClick(view: View, onClick: (View) -> Unit) = setDebouncedClickListener(view, 1000L, onClick)

    @JvmStatic
    fun setOnSafeClickListener(view: View, handleClick: (View) -> Unit) = setDebouncedClickListener(view, 600L, handleClick)
}
