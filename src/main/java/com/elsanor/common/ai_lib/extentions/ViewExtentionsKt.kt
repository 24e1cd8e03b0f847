/*
 * Extension helpers for Android views and contexts: copying to the clipboard, saving or sharing
 * remote images, sharing text, mapping a descendant view's position into an ancestor's
 * coordinates, debouncing clicks, filling a top bar, suspending until a view posts, and scrolling
 * reversed RecyclerView lists. The two download helpers run on their own IO coroutine, so callers
 * return at once and get no result. shareImageFromUrl decodes the image on IO and then hands the
 * bitmap to shareBitmapImage on the main thread. getDescendantRectRelativeToSelf and
 * isEventOverView both resolve positions through the three-argument
 * getDescendantCoordRelativeToSelf. The one shared state is lastClickTime, which every debounced
 * listener reads and writes.
 */
package com.elsanor.common.ai_lib.extentions

import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.View
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import com.norravo.common.ads.adapter.config.AdManagerProvider
import com.android.launcher3.Utilities
import com.elsanor.common.ai_lib.R
import com.elsanor.common.ai_lib.databinding.AiPageTopBarBinding
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.net.URL
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Shared by every listener that setDebouncedClickListener installs, so a click on one view also
 * blocks clicks on any other view inside the interval; starting at 0 lets the first click through.
 */
var lastClickTime: Long = 0

/**
 * Unlike copyToClipboard, this has no try/catch, so any exception from the clipboard service
 * reaches the caller.
 */
fun Context.copyImageUrlToClipboard(imageUrl: String) {
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    val clip = ClipData.newPlainText(this.getString(R.string.share), imageUrl)
    clipboard.setPrimaryClip(clip)
}

fun Context.copyToClipboard(data: String) {
    // Any failure is swallowed, so the caller cannot tell whether the copy happened.
    try {
        val clipboard = getSystemService(ClipboardManager::class.java)
        clipboard.setPrimaryClip(ClipData.newPlainText("text", data))

    } catch (e: Exception) {

    }
}

fun Context.downloadImageToGallery(imageUrl: String) {
    // A new scope with no owner, so the job is not cancelled with any screen; every exception ends
    // at the printStackTrace below.
    CoroutineScope(Dispatchers.IO).launch {
        try {
            val inputStream = URL(imageUrl).openStream()
            val bitmap = BitmapFactory.decodeStream(inputStream)
            inputStream.close()

            // Names use the current epoch milliseconds, so two saves in the same millisecond would
            // get the same name.
            val fileName = "image_${System.currentTimeMillis()}.jpg"
            val resolver = contentResolver
            val contentValues = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
            }

            // Below Android 10 the JPEG is written straight into public Pictures/Ai_Launcher and
            // then registered through the DATA column; from Android 10 MediaStore owns the file
            // through RELATIVE_PATH.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                val directory =
                    "${Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)}/Ai_Launcher"
                val directoryFile = File(directory)
                if (!directoryFile.exists()) directoryFile.mkdirs()

                val imageFile = File(directoryFile, fileName)
                try {
                    FileOutputStream(imageFile).use { outputStream ->
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                    }
                } catch (e: Exception) {
                    // Removes the partly written file before rethrowing, so no broken image is
                    // left in the folder.
                    imageFile.delete()
                    throw e
                }

                contentValues.put(MediaStore.MediaColumns.DATA, imageFile.absolutePath)
                resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
            } else {
                val relativeLocation =
                    "${Environment.DIRECTORY_PICTURES}/Ai_Launcher"
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, relativeLocation)
                // IS_PENDING 1 keeps the new entry hidden from other apps while its bytes are
                // written; it is reset to 0 further down.
                contentValues.put(MediaStore.MediaColumns.IS_PENDING, 1)

                val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
                // If insert returns null, nothing is written and no error is raised.
                uri?.let {
                    try {
                        resolver.openOutputStream(it)?.use { outputStream ->
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                        }
                    } catch (e: Exception) {
                        // Drops the pending row on failure, so no empty entry is left.
                        resolver.delete(it, null, null)
                        throw e
                    }
                    // Cleared so the update below changes only IS_PENDING and does not resend the
                    // name, type and path.
                    contentValues.clear()
                    contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0)
                    resolver.update(it, contentValues, null, null)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}


val RecyclerView.ViewHolder.context: Context
    get() = itemView.context
fun View.getDescendantCoordRelativeToSelf(descendant: View?, coord: IntArray?): Float {
    return this.getDescendantCoordRelativeToSelf(descendant, coord, false)
}
/**
 * The coordinates start at (0,0), the descendant's top-left, and the size is scaled by the
 * returned factor. For example, a mapped corner of (10,20), scale 2 and a 50x30 measured size give
 * the rect (10,20,110,80).
 */
fun View.getDescendantRectRelativeToSelf(descendant: View, r: Rect): Float {
    val coordinates = IntArray(2)
    val scale = this.getDescendantCoordRelativeToSelf(descendant, coordinates)
    r[coordinates[0], coordinates[1], (coordinates[0] + descendant.measuredWidth * scale).toInt()] =
        (coordinates[1] + descendant.measuredHeight * scale).toInt()
    return scale
}

/**
 * x and y must be in this view's coordinate space, because the rect is mapped into it.
 */
fun View.isEventOverView(view: View, x: Int, y: Int): Boolean {
    val sTempRect = Rect()
    this.getDescendantRectRelativeToSelf(view, sTempRect)
    return sTempRect.contains(x, y)
}

/**
 * The interval is in milliseconds. With 500 and a last click at 1000, a click at 1400 is dropped
 * and one at 1600 fires. A clock that went backwards (current < last) also lets the click through.
 */
fun View.setDebouncedClickListener(debounceInterval: Long = 500, onClick: (View) -> Unit) {
    this.setOnClickListener { v ->
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastClickTime > debounceInterval || currentTime < lastClickTime) {
            onClick(v)
            // Set only after onClick returns, so if onClick throws, the next click is not
            // debounced.
            lastClickTime = currentTime

        }
    }
}

fun AiPageTopBarBinding.setUp(
    title: String,
    back: String? = null,
    onBack: View.OnClickListener? = null
) {
    this.topBarTitle.text = title
    // A null back hides both back views but leaves any earlier listeners attached; a null onBack
    // clears them.
    if (back != null) {
        this.backText.text = back
        this.backText.visibility = View.VISIBLE
        this.backButton.visibility = View.VISIBLE
        this.backText.setOnClickListener(onBack)
        this.backButton.setOnClickListener(onBack)
    } else {
        this.backText.visibility = View.GONE
        this.backButton.visibility = View.GONE
    }
}


/**
 * Does the file IO on the calling thread. The authority must match a FileProvider declared as
 * "<package>.fileprovider", or getUriForFile throws. The cached PNGs are not deleted here.
 */
fun Context.shareBitmapImage(bitmap: Bitmap) {
    val fileName = "shared_image_${System.currentTimeMillis()}.png"
    val cacheDir = File(this.cacheDir, "images")
    cacheDir.mkdirs()
    val imageFile = File(cacheDir, fileName)
    val outputStream = FileOutputStream(imageFile)
    outputStream.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }

    val fileUri = FileProvider.getUriForFile(
        this,
        "${this.packageName}.fileprovider",
        imageFile
    )

    val shareIntent = Intent().apply {
        action = Intent.ACTION_SEND
        putExtra(Intent.EXTRA_STREAM, fileUri)
        type = "image/*"
        // Lets the chosen app read the content URI without holding storage permission.
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }

    startActivity(Intent.createChooser(shareIntent, this.getString(R.string.share)))
}

fun Context.shareImageFromUrl(imageUrl: String) {
    CoroutineScope(Dispatchers.IO).launch {
        try {
            val url = URL(imageUrl)
            val connection = url.openConnection()
            val inputStream: InputStream = connection.inputStream
            val bitmap = inputStream.use { BitmapFactory.decodeStream(it) }
            // Switches to the main thread only for the share, because shareBitmapImage starts an
            // activity.
            withContext(Dispatchers.Main) {
                this@shareImageFromUrl.shareBitmapImage(bitmap)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

fun Context.sharePlainText(text: String) {
    try {
        val shareIntent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, text)
            type = "text/plain"
        }
        // Called before the chooser starts, so it still runs if startActivity throws; that
        // exception is then swallowed.
        AdManagerProvider.getInstance().resumeAdsManager.disableOneTime()
        startActivity(Intent.createChooser(shareIntent, this.getString(R.string.share_answer_with)))
    } catch (e: Exception) {
    }
}

/**
 * Resumes when the view's message queue runs the posted block. suspendCoroutine does not support
 * cancellation and the runnable is never removed, so a cancelled caller still waits for the post.
 */
suspend fun View.suspendPost(delay: Long) {
    suspendCoroutine { c ->
        if (delay <= 0) {
            post { c.resume(Unit) }
        } else {
            postDelayed(
                {
                    c.resume(Unit)
                },
                delay
            )
        }
    }
}

/**
 * In a reversed layout adapter position 0 sits at the bottom. delta is the item's bottom minus the
 * bottom of the content area. With height 1000, paddingBottom 40 and an item bottom of 1100, delta
 * is 60, the list scrolls by 60 and the method returns true.
 */
fun RecyclerView.tryScrollToBottomReversely(smooth: Boolean = false): Boolean {
    val firstPosition = 0
    val viewHolderPosition = this.findViewHolderForAdapterPosition(firstPosition)
    if (viewHolderPosition != null) {
        val delta = viewHolderPosition.itemView.bottom - (this.height - this.paddingBottom)
        Log.d(
            "ExtRecycler",
            "tryScrollToBottomReversely: try scroll delta $delta ${viewHolderPosition.itemView.bottom} ${this.height} ${this.paddingBottom}"
        )
        if (delta > 0) {
            if (smooth) {
                this.smoothScrollBy(0, delta)
            } else {
                this.scrollBy(0, delta)
            }
            return true
        } else {
            // The item already ends inside the content area, so the method falls back to a
            // position scroll and returns false.
            if (smooth) {
                this.smoothScrollToPosition(firstPosition)
            } else {
                this.scrollToPosition(firstPosition)
            }
        }
    } else {
        Log.d(
            "ExtRecycler",
            "tryScrollToBottomReversely: try scroll delta null"
        )
        // A null holder means the item is not laid out, so only the position scroll can reach it.
        if (smooth) {
            this.smoothScrollToPosition(firstPosition)
        } else {
            this.scrollToPosition(firstPosition)
        }

    }
    return false
}

/**
 * The same delta rule as tryScrollToBottomReversely, applied to any adapter position. It returns
 * true only when it scrolls by pixels.
 */
fun RecyclerView.tryScrollToPositionReversely(position: Int, smooth: Boolean = false): Boolean {
    val viewHolderPosition = this.findViewHolderForAdapterPosition(position)
    if (viewHolderPosition != null) {
        val delta = viewHolderPosition.itemView.bottom - (this.height - this.paddingBottom)
        Log.d(
            "ExtRecycler",
            "tryScrollToPositionReversely: try scroll delta $delta, itemBottom=${viewHolderPosition.itemView.bottom}, height=${this.height}, paddingBottom=${this.paddingBottom}"
        )
        if (delta > 0) {
            if (smooth) {
                this.smoothScrollBy(0, delta)
            } else {
                this.scrollBy(0, delta)
            }
            return true
        } else {
            // item bottom is already inside the visible area, scroll to the position directly
            if (smooth) {
                this.smoothScrollToPosition(position)
            } else {
                this.scrollToPosition(position)
            }
        }
    } else {
        // view holder is null when the item is not laid out
        Log.d(
            "ExtRecycler",
            "tryScrollToPositionReversely: viewHolder null, fallback scroll to position"
        )
        if (smooth) {
            this.smoothScrollToPosition(position)
        } else {
            this.scrollToPosition(position)
        }
    }
    return false
}
/**
 * coord is in and out: it enters as a point in the descendant and leaves mapped into this view. A
 * null coord throws at the !!. The float result is rounded half up, so 12.5 becomes 13.
 */
fun View.getDescendantCoordRelativeToSelf(
    descendant: View?,
    coord: IntArray?,
    includeRootScroll: Boolean
): Float {
    // The launcher's Utilities maps float coordinates; the int ones are mapped through them and
    // rounded back.
    val point = floatArrayOf(coord!![0].toFloat(), coord[1].toFloat())
    val scale = Utilities.getDescendantCoordRelativeToAncestor(
        descendant,
        this,
        point,
        includeRootScroll
    )
    coord[0] = Math.round(point[0])
    coord[1] = Math.round(point[1])
    return scale
}
