/*
 * Extension helpers for views, contexts and lists: clipboard copies, saving a downloaded image or
 * a drawn view into the Pictures/Ai_Launcher gallery folder, sharing an image or text through a
 * chooser, mapping a descendant view into this view's coordinates, throttled clicks, and scrolling
 * a RecyclerView so an item's bottom edge meets the list's padded bottom. The two save helpers
 * start their own IO coroutine and return at once, reporting failures only through
 * printStackTrace. The share helpers suspend, do network and file work on IO, then start the
 * chooser back in the caller's context. getRelativeScale feeds getDescendantBounds, which feeds
 * isPointInDescendant. The only shared state is the click timestamp below.
 */
package app.ai

import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.core.content.FileProvider
import androidx.core.graphics.createBitmap
import androidx.recyclerview.widget.RecyclerView

import com.elsanor.common.ai_lib.R
import com.quaravex.eventlog.lib.data.EventFactory

import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.net.URL

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import app.ui.dialog.AppUtils
import ads3.AdManagerProvider
import event.OverlayType

/**
 * One timestamp shared by every view that uses setThrottledClickListener, so a click on one
 * throttled view also blocks clicks on any other throttled view within the threshold.
 */
private var lastClickTime: Long = 0

/**
 * Copies the given URL as plain text, labelled with the share_image string; the cast throws if the
 * service is not a ClipboardManager, and nothing here catches it.
 */
fun Context.copyToClipboard(imageUrl: String) {
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    val clip = ClipData.newPlainText(getString(R.string.share_image), imageUrl)
    clipboard.setPrimaryClip(clip)
}

/**
 * Unlike copyToClipboard, a missing service is skipped through the safe call and any exception is
 * swallowed, so the copy can fail without a sign.
 */
fun Context.copyText(data: String) {
    try {
        this.getSystemService(ClipboardManager::class.java)
            ?.setPrimaryClip((ClipData.newPlainText("text", data)))

    } catch (_: Exception) {
    }
}

fun Context.saveImageFromUrl(imageUrl: String) {
    // The job belongs to a new scope with no lifecycle owner, so it keeps running after the caller
    // is gone and the caller gets no result.
    CoroutineScope(Dispatchers.IO).launch {
        try {
            // Tải ảnh về dưới dạng Bitmap
            val inputStream = URL(imageUrl).openStream()
            // decodeStream returns null for data it cannot decode; the later compress call on that
            // null throws, which the catches below handle.
            val bitmap = BitmapFactory.decodeStream(inputStream)
            inputStream.close()

            // Đặt tên file lưu
            val fileName = "image_${System.currentTimeMillis()}.jpg"
            val resolver = contentResolver
            val contentValues = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
                put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            }

            // Với Android 10 trở lên
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                contentValues.put(
                    MediaStore.Images.Media.RELATIVE_PATH,
                    Environment.DIRECTORY_PICTURES + "/Ai_Launcher"
                )
                // While IS_PENDING is 1 the new gallery row is hidden from other apps, until the
                // update below sets it to 0.
                contentValues.put(MediaStore.Images.Media.IS_PENDING, 1) // đánh dấu đang ghi
                val imageUri =
                    resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)

                imageUri?.let {
                    try {
                        resolver.openOutputStream(it)?.use { outputStream: OutputStream? ->
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                        }
                    } catch (e: Exception) {
                        // Removes the half-written gallery row before the error goes on to the
                        // outer catch, so no empty entry remains.
                        resolver.delete(it, null, null)
                        throw e
                    }

                    // Clearing the values first makes the update change only IS_PENDING and not
                    // rewrite the name, type or path.
                    contentValues.clear()
                    contentValues.put(MediaStore.Images.Media.IS_PENDING, 0)
                    resolver.update(it, contentValues, null, null)
                }
            } else {
                // Với Android 9 trở xuống, dùng đường dẫn file
                @Suppress("DEPRECATION")
                val imagesDir = File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                        .toString() + "/Ai_Launcher"
                )
                // mkdirs also creates missing parents; its result is not checked, so a failure
                // shows up as an exception when the file is opened.
                if (!imagesDir.exists()) {
                    imagesDir.mkdirs()
                }

                val imageFile = File(imagesDir, fileName)
                try {
                    java.io.FileOutputStream(imageFile).use { outputStream ->
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                    }
                } catch (e: Exception) {
                    // Drops the partial file so a failed write leaves nothing in the Pictures
                    // folder.
                    imageFile.delete()
                    throw e
                }

                // Thêm vào thư viện
                contentValues.put(MediaStore.Images.Media.DATA, imageFile.absolutePath)
                // Older releases need the absolute path in DATA to register the written file with
                // the gallery.
                resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

fun Context.logOverlayEvent(
    screenName: String,
    overlayName: String,
    overlayType: OverlayType,
    value: String? = null,
) {
    // A null value is sent as an empty button name; the event is built with this context.
    EventFactory
        .overlayShow()
        .setScreenName(screenName)
        .setOverlayName(overlayName)
        .setOverlayType(overlayType.value)
        .setButtonName(value ?: "")
        .build(this)
}

fun View.captureViewBitmap(): Bitmap {
    // createBitmap uses ARGB_8888 by default and throws when width or height is 0, for example
    // before the view has been laid out.
    val bitmap = createBitmap(width, height)
    val canvas = Canvas(bitmap)

    // View.draw below also draws the background, if it exists

    // Draw the view's content on the canvas
    draw(canvas)
    return bitmap
}

/**
 * The context of the holder's item view, as a shortcut for adapters.
 */
val RecyclerView.ViewHolder.itemContext: Context
    get() {
        return itemView.context
    }

fun View.getRelativeScale(
    descendant: View?,
    location: IntArray?,
    outToLocation: Boolean = false
): Float {
    // The descendant goes first and this view second; the helper's returned scale is passed back
    // unchanged.
    return AppUtils.mapPointAndGetScale(
        descendant,
        this,
        location, // mảng [x, y] sẽ bị ghi đè với tọa độ trong `this`
        outToLocation
    )
}

/**
 * Fills r with the descendant's box in this view's coordinates and returns the scale. Example: a
 * mapped location of (10, 20), a measured size of 100×50 and a scale of 0.5 give r = (10, 20, 60,
 * 45).
 */
fun View.getDescendantBounds(descendant: View, r: Rect): Float {
    val location = intArrayOf(0, 0)
    val scale = getRelativeScale(descendant, location)
    r.set(
        location[0],
        location[1],
        (location[0] + descendant.measuredWidth * scale).toInt(),
        (location[1] + descendant.measuredHeight * scale).toInt()
    )
    return scale
}

/**
 * x and y must be in this view's coordinates; Rect.contains treats the right and bottom edges as
 * outside the box.
 */
fun View.isPointInDescendant(view: View, x: Int, y: Int): Boolean {
    val bound = Rect()
    getDescendantBounds(view, bound)
    return bound.contains(x, y)
}

fun Context.saveViewAsImage(view: View) {
    CoroutineScope(Dispatchers.IO).launch {
        try {
            // Chụp bitmap từ View
            val bitmap = withContext(Dispatchers.Main) { view.captureViewBitmap() }

            // Đặt tên file lưu
            val fileName = "image_view_${System.currentTimeMillis()}.png"
            val resolver = contentResolver

            // Với Android 9 trở xuống, lưu vào thư mục công cộng
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                @Suppress("DEPRECATION")
                val imagesDir = File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                        .toString() + "/Ai_Launcher"
                )
                if (!imagesDir.exists()) {
                    imagesDir.mkdirs()
                }

                val imageFile = File(imagesDir, fileName)
                // The stream is closed only when compress returns; an exception skips the close
                // and goes to the outer catch.
                val outputStream = java.io.FileOutputStream(imageFile)
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
                outputStream.close()

                // Thêm vào thư viện
                val contentValues = ContentValues().apply {
                    put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
                    put(MediaStore.Images.Media.MIME_TYPE, "image/png")
                    put(MediaStore.Images.Media.DATA, imageFile.absolutePath)
                }
                resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
            } else {
                // Với Android 10 trở lên
                val contentValues = ContentValues().apply {
                    put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
                    put(MediaStore.Images.Media.MIME_TYPE, "image/png")
                    put(
                        MediaStore.Images.Media.RELATIVE_PATH,
                        Environment.DIRECTORY_PICTURES + "/Ai_Launcher"
                    )
                    put(MediaStore.Images.Media.IS_PENDING, 1) // đánh dấu đang ghi
                }

                // On Android 10 and later the row is inserted first and its URI gets the bytes; a
                // null URI or a null stream means nothing is written.
                val imageUri =
                    resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)

                imageUri?.let {
                    resolver.openOutputStream(it)?.use { outputStream: OutputStream ->
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
                    }

                    contentValues.clear()
                    contentValues.put(MediaStore.Images.Media.IS_PENDING, 0)
                    resolver.update(it, contentValues, null, null)
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

/**
 * Every click through this listener reads and updates the shared lastClickTime, not a value per
 * view.
 */
fun View.setThrottledClickListener(
    thresholdMillis: Long = 500L,
    onClick: (View) -> Unit
) {
    setOnClickListener { view ->
        val now = System.currentTimeMillis()
        // Runs the click when more than the threshold has passed, or when the clock has moved back
        // behind the stored time. Example with 500 ms: last 1000, now 1400 is ignored; now 1600
        // runs.
        if ((now - lastClickTime) > thresholdMillis || now < lastClickTime) {
            onClick(view)
            // The time is stored only after onClick returns, so a click that throws does not start
            // a new throttle window.
            lastClickTime = now
        }
    }
}

suspend fun shareImageFile(context: Context, file: File?) {
    // getUriForFile throws when no provider with this authority serves the file's path, and a null
    // file fails at the !! check; both lead to null, and then nothing is shared.
    val contentUri = withContext(Dispatchers.IO) {
        try {
            FileProvider.getUriForFile(
                context,
                context.packageName + ".fileprovider",
                file!!
            )
        } catch (e: Exception) {
            Log.e(
                "ViewExtentions",
                "shareBitmapImage: ",
                e
            )
            null
        }
    }
    if (contentUri != null) {
        val shareIntent = Intent()
        shareIntent.setAction(Intent.ACTION_SEND)
        shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri)
        shareIntent.setType("image/*")
        // Grants the receiving app read access to the content URI carried in EXTRA_STREAM.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.share_image)))
    }
}

suspend fun shareImageFromUrl(
    context: Context,
    imageUrl: String
) {
    // Returns the downloaded cache file, or null on any failure so the caller shows the download
    // error toast.
    val file = withContext(Dispatchers.IO) {
        try {
            val url = URL(imageUrl)
            val connection = url.openConnection()
            // The connection fails after 10 s without a connection and after 30 s without data on
            // a read.
            connection.connectTimeout = 10000
            connection.readTimeout = 30000

            val timestamp = System.currentTimeMillis()
            // For a URL ending in "a.PNG" this gives "png". A URL whose last path segment has no
            // '.' falls back to "jpg".
            val extension = url.path.substringAfterLast('/').substringAfterLast('.', "jpg").lowercase()
            val fileName = "shared_image_$timestamp.$extension"

            // Files go under cache/images; each call writes a new timestamped file, and nothing
            // here deletes older ones.
            val cacheDir = File(context.cacheDir, "images")
            cacheDir.mkdirs()
            val file = File(cacheDir, fileName)

            // The output file is created before the input is opened, so a failed download can
            // leave an empty or partial file in the cache.
            FileOutputStream(file).use { output ->
                connection.getInputStream().use { input ->
                    input.copyTo(output)
                }
            }

            return@withContext file
        } catch (e: Exception) {
            Log.e(
                "ViewExtentions",
                "shareImageFromUrl: ",
                e
            )
            return@withContext null
        }
    }
    if (file != null) {
        shareImageFile(context, file)
    } else {
        Toast.makeText(
            context,
            com.norravo.common.viewlib.R.string.error_download,
            Toast.LENGTH_SHORT
        ).show()
    }
}

fun Context.shareText(text: String) {
    try {
        val shareIntent = Intent()
        shareIntent.setAction(Intent.ACTION_SEND)
        shareIntent.putExtra(Intent.EXTRA_TEXT, text)
        shareIntent.setType("text/plain")
        // Called before the chooser starts, and any exception from it or from startActivity is
        // swallowed, so sharing can fail without a sign.
        AdManagerProvider.getInstance().resumeAdsManager.disableOneTime()
        startActivity(Intent.createChooser(shareIntent, getString(R.string.share_text)))
    } catch (_: Exception) {
    }
}

/**
 * suspendCoroutine cannot be cancelled, so the caller stays suspended until the view's message
 * queue runs the posted runnable, which then resumes it.
 */
suspend fun View.awaitViewDelay(time: Long): Unit = suspendCoroutine { cont ->
    if (time <= 0) {
        // Nếu thời gian <= 0, gọi `post` ngay lập tức
        this.post {
            cont.resume(Unit) // Tiếp tục ngay
        }
    } else {
        // Nếu thời gian > 0, gọi `postDelayed`
        this.postDelayed({
            cont.resume(Unit) // Tiếp tục sau delay
        }, time)
    }
}

/**
 * Returns true only when a pixel scroll was issued to bring position 0's bottom edge to the padded
 * bottom. Example: height 1000, paddingBottom 40, item bottom 1100 gives a delta of 140 and
 * scrollBy(0, 140). An item bottom of 900 gives -60, and the list scrolls to position 0 instead.
 */
fun RecyclerView.scrollToBottomReversely(smooth: Boolean): Boolean {
    val tag = "ExtRecycler"
    // Null when position 0 has no laid-out view holder, for example when it is off screen, so the
    // pixel distance cannot be measured.
    val targetViewHolder = this.findViewHolderForAdapterPosition(0)
    if (targetViewHolder != null) {
        val scrollDel = targetViewHolder.itemView.bottom - (this.height - this.paddingBottom)
        Log.d(
            tag,
            "tryScrollToBottomReversely: try scroll delta ${scrollDel} ${targetViewHolder.itemView.bottom} ${this.height} ${this.paddingBottom}"
        )
        if (scrollDel > 0) {
            if (smooth)
                this.smoothScrollBy(0, scrollDel) else
                this.scrollBy(0, scrollDel)
            return true
        } else {
            if (smooth)
                this.smoothScrollToPosition(0) else
                this.scrollToPosition(0)
            return false
        }
    } else {
        Log.d(tag, "tryScrollToBottomReversely: try scroll delta null")
        if (smooth)
            this.smoothScrollToPosition(0) else
            this.scrollToPosition(0)
        return false
    }
}

/**
 * Does the same as scrollToBottomReversely for any adapter position: a positive delta scrolls by
 * pixels and returns true, otherwise it falls back to a position scroll and returns false.
 */
fun RecyclerView.scrollToPositionReversely(position: Int, smooth: Boolean): Boolean {
    val tag = "ExtRecycler"
    val vh = this.findViewHolderForAdapterPosition(position)
    if (vh != null) {
        val scrollDel = vh.itemView.bottom - (this.height - this.paddingBottom)
        Log.d(
            tag,
            "tryScrollToPositionReversely: try scroll delta $scrollDel, itemBottom=${vh.itemView.bottom}, height=${this.height}, paddingBottom=${this.paddingBottom}"
        )

        if (scrollDel > 0) {
            if (smooth)
                this.smoothScrollBy(0, scrollDel) else
                this.scrollBy(0, scrollDel)
            return true
        } else {
            if (smooth)
                this.smoothScrollToPosition(position) else
                this.scrollToPosition(position)
            return false
        }
    } else {
        Log.d(tag, "tryScrollToPositionReversely: viewHolder null, fallback scroll to position")
        if (smooth)
            this.smoothScrollToPosition(position) else
            this.scrollToPosition(position)
        return false
    }
}
