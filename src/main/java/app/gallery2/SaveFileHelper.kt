package app.gallery2

import android.app.Activity
import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import com.elsanor.iosgallery.lib.edit.editor.PhotoEditorView

/**
 * Saves what the photo editor of [activity] shows (the photo with its filters, drawings, text and
 * stickers) as a PNG in the shared Pictures folder, through MediaStore. The result comes back on
 * the main thread.
 */
class SaveFileHelper(private val activity: Activity) {

    interface OnSaveListener {
        fun onSaved(success: Boolean, path: String, message: String, uri: Uri)
    }

    fun save(fileName: String, listener: OnSaveListener) {
        val bitmap = editorView(activity.window.decorView)?.let { render(it) }
        Thread {
            val result = try {
                if (bitmap == null) throw IllegalStateException("nothing to save")
                write(fileName, bitmap)
            } catch (e: Exception) {
                null to (e.message ?: e.toString())
            }
            Handler(Looper.getMainLooper()).post {
                val uri = result.first
                if (uri != null) listener.onSaved(true, result.second, "", uri)
                else listener.onSaved(false, "", result.second, Uri.EMPTY)
            }
        }.start()
    }

    private fun editorView(view: View): PhotoEditorView? {
        if (view is PhotoEditorView) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) editorView(view.getChildAt(i))?.let { return it }
        return null
    }

    /**
     * The photo at its own size, with what the editor draws over it where the editor shows it (the
     * editor at its size when there is no photo); before it is laid out, the editor takes the photo's size.
     */
    private fun render(view: PhotoEditorView): Bitmap {
        val photo = view.source.drawable
        val width = photo?.intrinsicWidth?.takeIf { it > 0 } ?: view.width.takeIf { it > 0 } ?: 1
        val height = photo?.intrinsicHeight?.takeIf { it > 0 } ?: view.height.takeIf { it > 0 } ?: 1
        if (view.width <= 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
            view.layout(0, 0, width, height)
        }
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        if (photo != null) {
            // The box the photo fills in the editor, stretched over the whole picture.
            val source = view.source
            val box = RectF(0f, 0f, width.toFloat(), height.toFloat())
            source.imageMatrix.mapRect(box)
            box.offset((source.left + source.paddingLeft).toFloat(), (source.top + source.paddingTop).toFloat())
            canvas.concat(Matrix().apply { setRectToRect(box, RectF(0f, 0f, width.toFloat(), height.toFloat()), Matrix.ScaleToFit.FILL) })
        }
        view.draw(canvas)
        return bitmap
    }

    /** Returns the new image's uri and path. */
    private fun write(fileName: String, bitmap: Bitmap): Pair<Uri?, String> {
        val resolver = activity.contentResolver
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
            put(MediaStore.Images.Media.MIME_TYPE, "image/png")
        }
        val path: String
        if (isScopedStorage()) {
            path = Environment.DIRECTORY_PICTURES + "/" + fileName
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
        } else {
            @Suppress("DEPRECATION")
            path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).absolutePath + "/" + fileName
            @Suppress("DEPRECATION")
            values.put(MediaStore.Images.Media.DATA, path)
        }
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            ?: throw IllegalStateException("MediaStore refused $fileName")
        resolver.openOutputStream(uri)!!.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return uri to path
    }

    companion object {
        /** From Android 10 on, the app writes shared pictures without the storage permission. */
        fun isScopedStorage(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
    }
}
