package photoeditor

import android.view.MotionEvent
import android.view.View

/** Callbacks from [PhotoEditorImpl] to the screen that hosts it (EditPhotoActivity). */
interface EditorListener {
    /** An item was added or restored; [progress] is the history size after it. */
    fun onPanelValueChanged(viewType: PanelType, progress: Int)

    /** An item was taken off by undo; [count] is the history size after it. */
    fun onPanelItemRemoved(viewType: PanelType, count: Int)

    /** The user started moving an item or drawing a stroke. */
    fun onPanelOpened(viewType: PanelType)

    /** The user let go of an item or finished a stroke. */
    fun onPanelClosed(viewType: PanelType)

    /** A text item was tapped: the host asks for the new text and calls [PhotoEditorImpl.editText]. */
    fun onTextEdit(rootView: View, text: String, colorCode: Int)

    /** Any touch on the photo itself. */
    fun onEditorTouch(event: MotionEvent)
}
