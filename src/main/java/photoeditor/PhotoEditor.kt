package photoeditor

import android.content.Context
import com.elsanor.iosgallery.lib.edit.editor.PhotoEditorView

/** Editing of the photo shown in a [PhotoEditorView]; made by [Builder]. */
interface PhotoEditor {
    fun undo(): Boolean

    fun redo(): Boolean

    class Builder(private val context: Context, private val view: PhotoEditorView) {
        fun build(): PhotoEditor = PhotoEditorImpl(context, view)
    }
}
