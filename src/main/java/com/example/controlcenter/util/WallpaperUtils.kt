package com.example.controlcenter.util

import android.Manifest
import android.app.WallpaperManager
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Environment
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.android.launcher3.settings.wallpaper.database.LockScreenDatabase
import com.android.launcher3.settings.wallpaper.model.getDefaultLockId
import com.bumptech.glide.Glide
import com.example.controlcenter.R
import app.ui.dialog.AppUtils
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.load.engine.DiskCacheStrategy
import java.io.File
import kotlin.math.abs

fun View.setGone() {
    this.visibility = View.GONE
}

fun View.setInvisible() {
    this.visibility = View.INVISIBLE
}

fun View.setVisible() {
    this.visibility = View.VISIBLE
}

/**
 * Loads wallpaper from local storage
 */
fun loadLocalWallpaper(launcher: android.content.Context): Bitmap? {
    return try {
        val lockId: Long = launcher.getDefaultLockId()
        // Ids of zero or below have no lock record to look up, so nothing is loaded.
        if (lockId > 0) {
            val wallpaperHomePath = LockScreenDatabase.getDatabase(launcher.applicationContext)
                .lockDao().getLockByIdBlocking(lockId)?.wallpaperHome
        
            // A missing record or a record with no home path gives null without a log entry; only
            // an empty path is logged.
            if (wallpaperHomePath == null) {
                null
            } else if (wallpaperHomePath.isEmpty()) {
                Log.d("fetchLocalWallpaper", "Wallpaper path is null")
                null
            } else {
                // decodeFile returns null for a missing or undecodable file, and the result is
                // then null too.
                val bitmap = BitmapFactory.decodeFile(wallpaperHomePath)
                bitmap?.let { 
                    // Stretches the image to the screen's short side by long side without keeping
                    // its aspect ratio, so a 1920x1080 image on a 1080x2400 screen becomes
                    // 1080x2400; false skips filtering.
                    Bitmap.createScaledBitmap(
                        it, 
                        ControlCenterUtils.getMinScreenSize(launcher), 
                        ControlCenterUtils.getMaxScreenSize(launcher), 
                        false
                    ) 
                }
            }
        } else {
            null
        }
    } catch (e: Exception) {
        null
    }
}

/**
 * Loads system wallpaper
 */
fun loadSystemWallpaper(launcher: android.content.Context): Bitmap? {
    return try {
        // The system wallpaper is read only on API 30 and up and only with storage access;
        // otherwise this returns null so loadWallpaper falls back to the local file.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && launcher.hasStoragePermission()) {
            val systemWallpaper: Drawable? = WallpaperManager.getInstance(launcher).getDrawable()
            (systemWallpaper as? BitmapDrawable)?.bitmap
        } else null
    } catch (e: Exception) {
        Log.e("TAG", "fetchSystemWallpaper: ", e)
        null
    }
}

fun android.content.Context.hasStoragePermission(): Boolean {
    return if (!AppUtils.isApi33Plus) {
        ContextCompat.checkSelfPermission(
            this, 
            Manifest.permission.READ_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED
    } else {
        // When AppUtils.isApi33Plus is true, both READ_MEDIA_IMAGES and all-files access are
        // required; otherwise READ_EXTERNAL_STORAGE alone is enough.
        ContextCompat.checkSelfPermission(
            this, 
            Manifest.permission.READ_MEDIA_IMAGES
        ) == PackageManager.PERMISSION_GRANTED && Environment.isExternalStorageManager()
    }
}

/**
 * Main function to get wallpaper (tries system first, then local)
 */
fun loadWallpaper(launcher: android.content.Context): Bitmap? {
    return try {
        // The system wallpaper wins, and the local lock wallpaper is tried only when it is null.
        loadSystemWallpaper(launcher) ?: loadLocalWallpaper(launcher)
    } catch (e: Exception) {
        null
    }
}

/**
 * Loads an image from a drawable resource into an ImageView
 * @param resId The drawable resource ID
 * @param imageView The ImageView to load the image into
 */
fun loadImageResource(resId: Int, imageView: ImageView) {
    imageView.scaleType = ImageView.ScaleType.CENTER_CROP
    try {
        Glide.with(imageView.context)
            .load(resId)
            .centerCrop()
            .placeholder(R.drawable.default_image)
            .apply(
                RequestOptions().centerCrop()
                    .placeholder(R.drawable.default_image)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
            ).into(imageView)
    } catch (e: Exception) {
    }
}

/**
 * Loads an image from a URL into an ImageView
 * @param url The URL of the image
 * @param imageView The ImageView to load the image into
 */
fun loadImageUrl(url: String?, imageView: ImageView) {
    imageView.scaleType = ImageView.ScaleType.CENTER_CROP
    try {
        Glide.with(imageView.context)
            .load(url)
            .centerCrop()
            .placeholder(R.drawable.default_image)
            .apply(
                RequestOptions().centerCrop()
                    .placeholder(R.drawable.default_image)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
            ).into(imageView)
    } catch (e: Exception) {
    }
}

/**
 * Loads an image from a file path into this ImageView.
 * Handles Glide request options automatically.
 */
fun ImageView.loadImageFile(path: String?) {
    scaleType = ImageView.ScaleType.CENTER_CROP
    try {
        Glide.with(this)
            .load(path?.let { File(it) })
            .placeholder(R.drawable.default_image)
            .centerCrop()
            .apply(
                RequestOptions().centerCrop().placeholder(R.drawable.default_image).diskCacheStrategy(DiskCacheStrategy.DATA)
            )
            .into(this)
    } catch (e: Exception) {
    }
}

/**
 * Extension function to debounce multiple clicks on a View.
 *
 * @param debounceTime The minimum time interval (in milliseconds) between allowed clicks. Default is 1000ms.
 * @param onClick The action to execute when a valid click is detected.
 */
fun View.setDebouncedClickListener(
    debounceTime: Long = 1000L,
    onClick: (View) -> Unit
) {
    // Each call installs a new listener with its own timestamp.
    var lastClickTime = 0L

    setOnClickListener { view ->
        val currentTime = System.currentTimeMillis()

        // abs still lets clicks through if the clock jumps backwards by more than debounceTime.
        // The first click always passes because lastClickTime starts at 0.
        if (abs(currentTime - lastClickTime) > debounceTime) {
            onClick(view)
            // Only accepted clicks move the timestamp. With 1000 ms, clicks at 0, 600 and 1100 ms
            // run, are dropped and run.
            lastClickTime = currentTime
        }
    }
}

fun TextView.setTextColorRes(@ColorRes colorRes: Int) {
    setTextColor(ContextCompat.getColor(context, colorRes))
}
