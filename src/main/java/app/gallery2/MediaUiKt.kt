/*
 * Shared UI helpers for a media gallery: coroutine-friendly fade animations, runtime permission
 * checks, localized labels for selections, dates and durations, color blending, an overlay
 * analytics event, a wallpaper launch that waits on an ad, and MediaStore write requests. Each
 * function stands alone and holds no state; the date functions compare calendar day numbers
 * against the current clock, and the permission helpers feed each other through hasPermission.
 * Callers of the fade functions must be in a coroutine, and the returned Boolean tells whether the
 * animation actually ran to its end.
 */
package app.gallery2

import ads3.AdManagerProvider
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
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.view.isVisible
import app.ads.showAdOrContinue
import app.util.getPreviousDay
import app.util.toDayNumber
import com.elsanor.iosgallery.lib.R
import com.quaravex.eventlog.lib.data.EventFactory
import constants.permission.PermissionStrings
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import media.MediaItem
import media.MediaType
import request.SenderRequest
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Suspends until the view has faded to transparent; returns true on a normal end, false if the
 * view was already hidden or the animation was cancelled, and hides the view in both animated
 * cases.
 */
suspend fun fadeOut(targetView: View): Boolean = suspendCoroutine { cont ->
    if (targetView.isVisible) {
        // A cancelled animator also reports onAnimationEnd, so resume only once.
        var resumed = false
        targetView.animate().alpha(0f).setListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) = Unit

            override fun onAnimationEnd(animation: Animator) {
                targetView.isVisible = false
                if (!resumed) {
                    resumed = true
                    cont.resume(true)
                }
            }

            override fun onAnimationCancel(animation: Animator) {
                targetView.isVisible = false
                if (!resumed) {
                    resumed = true
                    cont.resume(false)
                }
            }

            override fun onAnimationStart(animation: Animator) = Unit
        })
    } else {
        cont.resume(false)
    }
}

/**
 * Mirror of fadeOut: the view is made visible at alpha 0 before animating so it does not flash at
 * full opacity; returns false immediately if it was already visible.
 */
suspend fun fadeIn(targetView: View): Boolean = suspendCoroutine { cont ->
    if (targetView.isVisible) {
        cont.resume(false)
    } else {
        // A cancelled animator also reports onAnimationEnd, so resume only once.
        var resumed = false
        targetView.apply {
            isVisible = true
            alpha = 0f
        }.animate().alpha(1f).setListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) = Unit

            override fun onAnimationEnd(animation: Animator) {
                if (!resumed) {
                    resumed = true
                    cont.resume(true)
                }
            }

            override fun onAnimationCancel(animation: Animator) {
                if (!resumed) {
                    resumed = true
                    cont.resume(false)
                }
            }

            override fun onAnimationStart(animation: Animator) = Unit
        })
    }
}

/**
 * With a null receiver every `== false` check is false, so the result is an empty list rather than
 * all permissions.
 */
fun Activity?.getMissingPermissions(): ArrayList<String> = ArrayList<String>().apply {
    // From API 33 media access is split into per-type permissions, so video and the media
    // permission constant are checked separately; older versions need only storage read access.
    if (Build.VERSION.SDK_INT >= 33) {
        if (this@getMissingPermissions?.hasPermission("android.permission.READ_MEDIA_VIDEO") == false) {
            add("android.permission.READ_MEDIA_VIDEO")
        }
        if (this@getMissingPermissions?.hasPermission(PermissionStrings.MEDIA_PERMISSION) == false) {
            add(PermissionStrings.MEDIA_PERMISSION)
        }
    } else if (this@getMissingPermissions?.hasPermission("android.permission.READ_EXTERNAL_STORAGE") == false) {
        add("android.permission.READ_EXTERNAL_STORAGE")
    }
}

/**
 * A null type means the selection mixes photos and videos; a count of 0 falls through to the
 * plural branch.
 */
fun Context.getItemsLabel(selectedType: MediaType?, selectedCount: Int): String = when {
    selectedType == null -> getString(R.string.items_label_mixed)
    selectedCount == 1 -> {
        val typeText = if (selectedType == MediaType.PHOTO) getString(R.string.media_photo) else getString(R.string.media_video)
        getString(R.string.items_label_one, typeText)
    }
    else -> {
        val typeText = if (selectedType == MediaType.PHOTO) getString(R.string.media_photos) else getString(R.string.media_videos)
        getString(R.string.items_label_many, typeText)
    }
}

/**
 * Only exactly 1 uses the singular string, so 0 reads as plural with the count formatted in.
 */
fun Context.getCountLabel(count: Int): String =
    if (count == 1) {
        getString(R.string.count_label_one)
    } else {
        getString(R.string.count_label_many, count)
    }

fun Context.logOverlayEvent(
    screenName: String,
    overlayName: String,
    overlayType: EventLocation,
    eventDetail: String? = null
) {
    // A null eventDetail is sent as an empty button name.
    EventFactory.overlayShow()
        .setScreenName(screenName)
        .setOverlayName(overlayName)
        .setOverlayType(overlayType.value)
        .setButtonName(eventDetail.orEmpty())
        .build(this)
}

/**
 * Linear interpolation per ARGB channel, truncated toward zero: from 0 to 255 at fraction 0.5
 * gives 127.5, stored as 127; fraction 0 returns fromColor's channels and 1 returns toColor's.
 */
fun blendColors(fromColor: Int, toColor: Int, fraction: Float): Int {
    val fromA = Color.alpha(fromColor)
    val fromR = Color.red(fromColor)
    val fromG = Color.green(fromColor)
    val fromB = Color.blue(fromColor)
    val toA = Color.alpha(toColor)
    val toR = Color.red(toColor)
    val toG = Color.green(toColor)
    val toB = Color.blue(toColor)

    return Color.argb(
        (fromA + (toA - fromA) * fraction).toInt(),
        (fromR + (toR - fromR) * fraction).toInt(),
        (fromG + (toG - fromG) * fraction).toInt(),
        (fromB + (toB - fromB) * fraction).toInt()
    )
}

fun Context.getDateLabel(timestampMillis: Long): String {
    val today = Calendar.getInstance()
    val date = Calendar.getInstance().apply { timeInMillis = timestampMillis }
    val previousDayOfToday = getPreviousDay(today)
    // Yesterday is tested before today; anything else shows day and month, adding the year only
    // when it differs from the current year.
    return when {
        previousDayOfToday.toDayNumber() == date.toDayNumber() -> getString(com.norravo.common.viewlib.R.string.yesterday)
        today.toDayNumber() == date.toDayNumber() -> getString(R.string.today)
        else -> {
            val dateFormat = if (today.get(Calendar.YEAR) == date.get(Calendar.YEAR)) {
                SimpleDateFormat("dd MMM")
            } else {
                SimpleDateFormat("dd MMM yyyy")
            }
            dateFormat.format(Date(timestampMillis))
        }
    }
}

/**
 * Same as getDateLabel except older dates always include the year.
 */
fun Context.getDayLabel(timestampMillis: Long): String {
    val today = Calendar.getInstance()
    val date = Calendar.getInstance().apply { timeInMillis = timestampMillis }
    val previousDayOfToday = getPreviousDay(today)
    return when {
        previousDayOfToday.toDayNumber() == date.toDayNumber() -> getString(com.norravo.common.viewlib.R.string.yesterday)
        today.toDayNumber() == date.toDayNumber() -> getString(R.string.today)
        else -> SimpleDateFormat("dd MMM yyyy").format(Date(timestampMillis))
    }
}

/**
 * 24-hour clock, so 2:07 PM renders as 14:07.
 */
fun formatTime(timestampMillis: Long): String =
    SimpleDateFormat("HH:mm").format(Date(timestampMillis))

/**
 * Produces the same day number that getDateLabel and getDayLabel compare to decide whether two
 * timestamps share a day.
 */
fun getDayKey(timestampMillis: Long): Int =
    Calendar.getInstance().apply { timeInMillis = timestampMillis }.toDayNumber()

/**
 * Returns the one type shared by all items, or null when types differ or the list is empty (an
 * empty set has no single element).
 */
fun getCommonMediaType(selectedItems: List<MediaItem>, typeSelector: (MediaItem) -> MediaType): MediaType? {
    val distinctTypes = selectedItems.map(typeSelector).toSet()
    return distinctTypes.singleOrNull()
}

/**
 * Minutes are not wrapped into hours and seconds are zero-padded: 125000 ms gives 2:05, and
 * 3700000 ms gives 61:40.
 */
fun formatDuration(durationMs: Int): String {
    return "${durationMs / 60000}:${
        (durationMs % 60000 / 1000).let {
            if (it < 10) "0$it" else it.toString()
        }
    }"
}

fun Context.hasPermission(permission: String): Boolean =
    ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED

/**
 * Weekday, day-month-year and 24-hour time, each in the default locale, joined by bullets.
 */
fun Context.formatFullDate(timestampMillis: Long): String {
    val date = Date(timestampMillis)
    val dayOfWeek = SimpleDateFormat("EEEE", Locale.getDefault()).format(date)
    val day = SimpleDateFormat("d MMM yyyy", Locale.getDefault()).format(date)
    val time = SimpleDateFormat("HH:mm", Locale.getDefault()).format(date)
    return "$dayOfWeek • $day • $time"
}

fun Activity.showSetWallpaperAd(
    model: MediaItem,
) {
    // The trailing block is the continuation handed to showAdOrContinue, so the wallpaper intent
    // is only started from there.
    AdManagerProvider.getInstance().interLoadManager.showAdOrContinue(
        activity = this,
        remoteKey = "disable_gallery_inter_wallpaper",
        fullScreenContent = true,
        screenTrack = "gallery"
    ) {
        try {
            // ACTION_ATTACH_DATA with an image MIME type asks for the picture to be used
            // elsewhere; the explicit class name keeps the intent inside this app's package.
            val intent = Intent(Intent.ACTION_ATTACH_DATA)
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            intent.setDataAndType(model.uri.toUri(), "image/*")
            intent.putExtra("mimeType", "image/*")
            intent.setClassName(applicationContext.packageName, ResultDispatcher.Companion.targetClassName())
            startActivity(intent)
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
    }
}

/**
 * Same branching as getItemsLabel, but picks the trash confirmation strings.
 */
fun Context.getTrashPrompt(selectedType: MediaType?, selectedCount: Int): String = when {
    selectedType == null -> getString(R.string.trash_prompt_mixed)
    selectedCount == 1 -> {
        val typeText = if (selectedType == MediaType.PHOTO) getString(R.string.media_photo) else getString(R.string.media_video)
        getString(R.string.trash_prompt_one, typeText)
    }
    else -> {
        val typeText = if (selectedType == MediaType.PHOTO) getString(R.string.media_photos) else getString(R.string.media_videos)
        getString(R.string.trash_prompt_many, typeText)
    }
}

/**
 * Every non-PHOTO item is treated as a video, and its URI is the collection URI with the numeric
 * id appended.
 */
fun ContentResolver.createMediaWriteRequest(models: List<MediaItem>): SenderRequest {
    val mediaUris = models.map {
        val collectionUri = if (it.type == MediaType.PHOTO) {
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        } else {
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        }
        Uri.withAppendedPath(collectionUri, it.id.toString())
    }
    return run {
        // MediaStore.createWriteRequest exists only from API 30 and returns a PendingIntent that
        // asks the user to grant write access; it is wrapped here in a SenderRequest.
        SenderRequest.Builder(MediaStore.createWriteRequest(this@createMediaWriteRequest, mediaUris)).build()
    }
}
