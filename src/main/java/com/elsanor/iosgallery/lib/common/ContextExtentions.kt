/*
 * Context extensions and file helpers for copying to the clipboard, sharing gallery items, listing
 * trashed files, writing bitmaps and requesting the manage-media permission. Most helpers catch
 * exceptions and log them instead of throwing; saveBitmapToInternalStorage is the exception and
 * lets write failures reach the caller. loadTrash collects files recursively from the app's Trash
 * folder on the IO dispatcher. The manage-media flow starts in showRequestManageMediaDialog, which
 * can open system settings through launchMediaManagementIntent or record a refusal and chain into
 * showTipsManageMediaDialog.
 */
package com.elsanor.iosgallery.lib.common

import android.content.BroadcastReceiver
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.provider.MediaStore
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.widget.Toast
import androidx.annotation.ChecksSdkIntAtLeast
import androidx.annotation.RequiresApi
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.norravo.common.ads.adapter.config.AdManagerProvider
import com.norravo.common.viewlib.dialog.ConfirmVerticalDialogFragment
import com.norravo.common.viewlib.dialog.DialogOptionItem
import com.norravo.common.viewlib.safeShow
import com.elsanor.iosgallery.lib.R
import com.elsanor.iosgallery.lib.data.model.GalleryModel
import com.elsanor.iosgallery.lib.data.model.GalleryType
import com.elsanor.iosgallery.lib.data.repository.GalleryRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream

private const val TAG = "ContextExtentions"
/**
 * The isSPlus check comes first so MediaStore.canManageMedia is only called on Android 12 and
 * later.
 */
fun Context.canManageMedia(): Boolean = isSPlus() && MediaStore.canManageMedia(this)

fun Context.copyToClipboard(data: String) {
    try {
        val manager = getSystemService(ClipboardManager::class.java)
        // data is a file path. getUriForFile throws if the path lies outside the provider's
        // configured roots, and the catch below logs it.
        val uri = FileProvider.getUriForFile(
            this, this.applicationContext.packageName + ".fileprovider", File(data)
        )
        // newUri asks the content resolver for the URI's MIME types, so the clip carries the
        // file's real type and not just the label.
        val clipData =
            ClipData.newUri(contentResolver, "image", uri)
        manager.setPrimaryClip(clipData)
    } catch (e: Exception) {
        Log.e(TAG, "copyToClipboard: ", e)
    }
}

/**
 * Missing files are skipped, and any exception is printed and not rethrown.
 */
fun deleteFromInternalStorage(filePath: String) {
    try {
        val file = File(filePath)
        if (file.exists()) {
            file.delete()
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
/**
 * The annotation lets lint treat a true result as proof that the API 31 calls guarded by it are
 * safe to reach.
 */
@ChecksSdkIntAtLeast(api = Build.VERSION_CODES.S)
fun isSPlus(): Boolean {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
}

@RequiresApi(Build.VERSION_CODES.S)
fun Context.launchMediaManagementIntent() {
    val intent = Intent(Settings.ACTION_REQUEST_MANAGE_MEDIA)
    try {
        // This runs before startActivity, so it takes effect even if starting the settings screen
        // then fails.
        AdManagerProvider.getInstance().resumeAdsManager.disableOneTime()
        startActivity(intent)
    } catch (e: Exception) {
        Log.e(TAG, "launchMediaManagementIntent: ", e)
    }
}


/**
 * With isBestScore true, files modified at 100, 300 and 200 come back as 300, 200, 100 (newest
 * first); with false they come back oldest first. Any failure yields an empty list.
 */
suspend fun loadTrash(
    context: Context,
    isBestScore: Boolean = true
): List<File> = withContext(Dispatchers.IO) {
    try {
        val files = mutableListOf<File>()
        readFileInFolder(File(context.applicationContext.filesDir, "Trash")) {
            files.add(it)
        }
        if (isBestScore) {
            files.sortedByDescending {
                it.lastModified()
            }
        } else {
            files.sortedBy {
                it.lastModified()
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
        listOf()
    }
}

/**
 * The walk recurses depth-first into subfolders and passes only regular files to action. A root
 * that is a plain file is passed on directly, and a missing path produces nothing.
 */
private fun readFileInFolder(folder: File, action: (file: File) -> Unit) {
    if (folder.isDirectory) {
        // listFiles returns null when the folder cannot be read, and such folders are skipped.
        folder.listFiles()?.forEach {
            if (it.isDirectory) {
                readFileInFolder(it, action)
            } else if (it.isFile) {
                action(it)
            }
        }
    } else if (folder.isFile) {
        action(folder)
    }
}

/**
 * The filter matches only this one action, and only broadcasts sent through LocalBroadcastManager
 * in this process. Nothing here unregisters the receiver.
 */
fun Context.registerInternalChangedReceiver(receiver: BroadcastReceiver) {
    LocalBroadcastManager.getInstance(this).registerReceiver(
        receiver,
        IntentFilter().apply {
            addAction("action_trash_data_changed")
        }
    )
}

fun Context.safeStartService(intent: Intent) {
    try {
        // On Android 8 and later, startService can throw IllegalStateException while the app is in
        // the background, and that is logged here.
        startService(intent)
    } catch (e: Exception) {
        Log.e(TAG, "safeStartService: ", e)
    }
}

/**
 * Missing parent directories are created first. Exceptions from opening or writing the stream
 * propagate to the caller.
 */
fun saveBitmapToInternalStorage(path: String, bmp: Bitmap) {
    val file = File(path)
    file.parentFile?.let {
        if (!it.exists()) {
            it.mkdirs()
        }
    }
    val fos = FileOutputStream(file)
    try {
        // PNG is lossless, so the quality value of 100 has no effect.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, fos)
        fos.flush()
    } finally {
        fos.close()
    }
}

fun Context.shareMedias(models: List<GalleryModel>) {
    // An empty list shows a toast and returns before any intent is built.
    if (models.isEmpty()) {
        Toast.makeText(applicationContext, R.string.no_item_to_share, Toast.LENGTH_SHORT).show()
        return
    }
    try {
        val shareIntent = Intent()
        // A single item is shared with ACTION_SEND and its own MIME type. Multiple items are sent
        // as an ArrayList of content URIs.
        if (models.size == 1) {
            shareIntent.action = Intent.ACTION_SEND
            shareIntent.putExtra(
                Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                    applicationContext,
                    "$packageName.fileprovider",
                    File(models.first().uri)
                )
            )
            shareIntent.type = models.first().mineType
        } else {
            shareIntent.action = Intent.ACTION_SEND_MULTIPLE
            val uris = models.map { galleryModel ->
                FileProvider.getUriForFile(
                    applicationContext,
                    "$packageName.fileprovider",
                    File(galleryModel.uri)
                )
            }
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(uris))
            // Only an all-video selection is shared as video
            val type = if (models.any { it.type != GalleryType.VIDEO }) {
                "image/*"
            } else {
                "video/mp4"
            }
            shareIntent.type = type
        }
        // This grants the receiving app read access to the FileProvider content URIs.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        AdManagerProvider.getInstance().resumeAdsManager.disableOneTime()
        startActivity(Intent.createChooser(shareIntent, null))
    } catch (e: Exception) {
        Log.e(TAG, "shareItems: ", e)
    }
}

@RequiresApi(Build.VERSION_CODES.S)
fun Context.showRequestManageMediaDialog(fragmentManager: FragmentManager) {
    // An existing dialog with the same tag is reused, so repeated calls reconfigure one instance
    // instead of stacking new ones.
    val confirmDeleteDialog =
        fragmentManager.findFragmentByTag("confirm_media") as? ConfirmVerticalDialogFragment
            ?: ConfirmVerticalDialogFragment()
    confirmDeleteDialog.title = (getString(R.string.allow_access_to_manage_media_permission))
    confirmDeleteDialog.content = (getString(R.string.required_media_description))
    confirmDeleteDialog.backgroundColor = (Color.parseColor("#FAF7F7F7"))
    confirmDeleteDialog.customView = (
        LayoutInflater.from(this).inflate(R.layout.manage_media_permission_hint, null, false)
    )
    confirmDeleteDialog.optionItems = (
        listOf(
            DialogOptionItem(
                getString(R.string.go_to_settings),
                getColor(R.color.gallery_selected_color), true, false, false, true,
                onClick = {
                    launchMediaManagementIntent()
                }
            ),
            DialogOptionItem(
                getString(R.string.later),
                getColor(R.color.gallery_selected_color),
                isBold = true
            ),
            DialogOptionItem(
                getString(R.string.don_t_show_again),
                getColor(R.color.gallery_selected_color),
                onClick = {
                    GalleryRepository.getInstance(this).doNotRequestMediaAgain()
                    showTipsManageMediaDialog(fragmentManager)
                }
            )
        )
    )
    confirmDeleteDialog.safeShow(fragmentManager, "confirm_media")
}

fun Context.showTipsManageMediaDialog(
    fragmentManager: FragmentManager
) {
    // Uses the same reuse-by-tag pattern as the request dialog, under its own tag
    // "confirm_media_tips".
    val confirmDeleteDialog =
        fragmentManager.findFragmentByTag("confirm_media_tips") as? ConfirmVerticalDialogFragment
            ?: ConfirmVerticalDialogFragment()
    confirmDeleteDialog.title = (getString(R.string.tips))
    confirmDeleteDialog.content = (getString(R.string.media_tips_description))
    confirmDeleteDialog.optionItems = (
        listOf(
            DialogOptionItem(
                getString(R.string.confirm),
                getColor(R.color.gallery_selected_color)
            ),
            DialogOptionItem(),
            DialogOptionItem()
        )
    )
    confirmDeleteDialog.safeShow(fragmentManager, "confirm_media_tips")

}
