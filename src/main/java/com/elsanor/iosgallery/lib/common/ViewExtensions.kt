/*
 * Provides small helpers for gallery screens: suspendable fade-out and fade-in of views, day and
 * hour labels for media timestamps, a video duration label, a permission check, a wallpaper intent
 * and a MediaStore write request. The fade helpers suspend the caller until the view animation
 * ends or is cancelled, and report whether it ran to its end. The date helpers compare day numbers
 * from getJulianDay with today and yesterday to choose a word before falling back to a formatted
 * date. No function keeps state between calls.
 */
package com.elsanor.iosgallery.lib.common

import android.animation.Animator
import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.icu.text.SimpleDateFormat
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.view.View
import androidx.activity.result.IntentSenderRequest
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import com.norravo.common.ads.adapter.common.showInter
import com.norravo.common.ads.adapter.config.AdManagerProvider
import com.norravo.common.viewlib.R
import com.norravo.common.viewlib.getJulianDay
import com.norravo.common.viewlib.getYesterday
import com.elsanor.iosgallery.lib.data.model.GalleryModel
import com.elsanor.iosgallery.lib.data.model.GalleryType
import java.util.Calendar
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Suspends until the fade to alpha 0 finishes, then resumes true on a normal end and false on
 * cancel; a view that is not VISIBLE is not animated and resumes false at once.
 */
suspend fun View.animateHide() = suspendCoroutine<Boolean> {
    if (this.visibility == View.VISIBLE) {
        // A cancelled animation also reports its end; resume only once
        var resumed = false
        this.animate().alpha(0f).setListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // GONE removes the view from layout after the fade, but its alpha stays at 0,
                // which animateShow resets before fading back in.
                this@animateHide.visibility = View.GONE
                if (!resumed) {
                    resumed = true
                    it.resume(true)
                }
            }

            override fun onAnimationCancel(animation: Animator) {
                this@animateHide.visibility = View.GONE
                if (!resumed) {
                    resumed = true
                    it.resume(false)
                }
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })
    } else {
        it.resume(false)
    }
}

/**
 * Mirrors animateHide: it resumes false at once when the view is already VISIBLE, and otherwise
 * fades in and resumes true on end or false on cancel.
 */
suspend fun View.animateShow() = suspendCoroutine<Boolean> {
    if (this.visibility == View.VISIBLE) {
        it.resume(false)
    } else {
        this.visibility = View.VISIBLE
        // Starting from alpha 0 keeps the fade visible even if the view still holds an older alpha
        // such as 1.
        this.alpha = 0f
        // A cancelled animation also reports its end; resume only once
        var resumed = false
        this.animate().alpha(1f).setListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                if (!resumed) {
                    resumed = true
                    it.resume(true)
                }
            }

            override fun onAnimationCancel(animation: Animator) {
                if (!resumed) {
                    resumed = true
                    it.resume(false)
                }
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })
    }
}

/**
 * The yesterday branch is tested first. Other days show day and month, and the year is added only
 * when it differs from the current one, e.g. "05 Mar" versus "05 Mar 2021".
 */
fun Context.getDayDisplayTime(timeMillis: Long): String {
    val calendarNow = Calendar.getInstance()
    val calendarDay = Calendar.getInstance()
    calendarDay.timeInMillis = timeMillis
    val yesterday = calendarNow.getYesterday().getJulianDay()
    val day = calendarDay.getJulianDay()
    return when (day) {
        yesterday -> {
            getString(R.string.yesterday)
        }
        calendarNow.getJulianDay() -> {
            getString(com.elsanor.iosgallery.lib.R.string.today)
        }
        else -> {
            val sdf = if (calendarNow.get(Calendar.YEAR) == calendarDay.get(Calendar.YEAR)) {
                SimpleDateFormat("dd MMM")
            } else {
                SimpleDateFormat("dd MMM yyyy")
            }
            sdf.format(java.util.Date(timeMillis))
        }
    }
}

/**
 * Uses a 24-hour clock in the default time zone, so 9:05 pm gives "21:05".
 */
fun getDisplayHour(timeMillis: Long): String {
    val sdf = SimpleDateFormat("HH:mm")
    return sdf.format(java.util.Date(timeMillis))
}

/**
 * Gives the getJulianDay number of the default-time-zone calendar for these epoch milliseconds,
 * matching the numbers compared in the day labels.
 */
val Long.julianDay: Int
    get() {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = this
        return calendar.getJulianDay()
    }

/**
 * Reads the Int as milliseconds: 125000 gives "2:05". Minutes are neither padded nor split into
 * hours, so 3725000 gives "62:05", and leftover milliseconds are dropped.
 */
val Int.videoDurationText: String
    get() {
        val min = this / 60000
        val sec = (this % 60000) / 1000
        val minText = min.toString()
        val secText = if (sec >= 10) sec.toString() else "0$sec"
        return "${minText}:${secText}"
    }

fun Context.hasPermission(permission: String) =
    ContextCompat.checkSelfPermission(
        this, permission
    ) == PackageManager.PERMISSION_GRANTED

/**
 * Uses the same today and yesterday check as getDayDisplayTime, but other days use dd/MM/yyyy, and
 * every result gets " - " plus the hour, e.g. "Today - 14:30".
 */
fun Context.infoDisplayTime(timeMillis: Long): String {
    val calendarNow = Calendar.getInstance()
    val calendarDay = Calendar.getInstance()
    calendarDay.timeInMillis = timeMillis
    val date = java.util.Date(timeMillis)
    val yesterday = calendarNow.getYesterday().getJulianDay()
    val day = calendarDay.getJulianDay()
    return when (day) {
        yesterday -> {
            getString(R.string.yesterday)
        }
        calendarNow.getJulianDay() -> {
            getString(com.elsanor.iosgallery.lib.R.string.today)
        }
        else -> {
            SimpleDateFormat("dd/MM/yyyy").format(date)
        }
    } + " - " + getDisplayHour(timeMillis)
}

/**
 * The intent is built and started only inside the callback given to showInter.
 */
fun Activity.openSetAsWallpaper(model: GalleryModel) {
    AdManagerProvider.getInstance().interLoadManager
        .showInter(this, "disable_gallery_inter_wallpaper", true, "gallery") {
            try {
                val intent = Intent(Intent.ACTION_ATTACH_DATA).apply {
                    this.addCategory(Intent.CATEGORY_DEFAULT)
                    setDataAndType(Uri.parse(model.uri), "image/*")
                    putExtra("mimeType", "image/*")
                    // Targets a fixed class name inside the app's own package. If starting it
                    // throws, the exception is printed and swallowed, so the caller gets no
                    // signal.
                    setClassName(
                        applicationContext.packageName,
                        "com.android.launcher3.settings.wallpaper.WallpaperSettingsActivity"
                    )
                }
                startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
}

/**
 * Builds a request that asks the user for write access to the media items of the given models
 */
@RequiresApi(Build.VERSION_CODES.R)
fun ContentResolver.writeAlbumRequest(models: kotlin.collections.List<GalleryModel>): IntentSenderRequest {
    // Each model id is appended to the images URI for PHOTO and to the video URI for any other
    // type, giving one URI per model in input order.
    val uriList: MutableCollection<Uri> = java.util.ArrayList(models.size)
    models.forEach {
        uriList.add(
            Uri.withAppendedPath(
                if (it.type == GalleryType.PHOTO) MediaStore.Images.Media.EXTERNAL_CONTENT_URI else MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                it.id.toString()
            )
        )
    }
    // createWriteRequest exists from API 30, hence RequiresApi; its PendingIntent is wrapped for
    // an activity result launcher.
    val editPendingIntent = MediaStore.createWriteRequest(this, uriList)
    return IntentSenderRequest.Builder(editPendingIntent).build()
}

fun getColorProgress(start: Int, end: Int, progress: Float): Int {
    // Each channel is interpolated linearly: progress 0 gives start, 1 gives end, and 0.5 between
    // 0 and 255 gives 127.
    val startAlpha = Color.alpha(start)
    val startRed = Color.red(start)
    val startGreen = Color.green(start)
    val startBlue = Color.blue(start)

    val endAlpha = Color.alpha(end)
    val endRed = Color.red(end)
    val endGreen = Color.green(end)
    val endBlue = Color.blue(end)

    return Color.argb(
        (startAlpha + (endAlpha - startAlpha) * progress).toInt(),
        (startRed + (endRed - startRed) * progress).toInt(),
        (startGreen + (endGreen - startGreen) * progress).toInt(),
        (startBlue + (endBlue - startBlue) * progress).toInt(),
    )
}
