/*
 * Robolectric tests that drive PhotoEditorImpl through a real PhotoEditorView and check its
 * effects from the outside. Each added item becomes one more child of the view and one more
 * history entry, and undo and redo take those children away and put them back. The second test
 * registers an EditorListener, taps a text item's root view, and expects onTextEdit to receive
 * that root. It then edits the text and undoes the edit.
 */
package photoeditor

import android.graphics.Bitmap
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.elsanor.iosgallery.lib.R
import com.elsanor.iosgallery.lib.edit.editor.PhotoEditorView
import editor.EditorState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The editor EditPhotoActivity builds: items go on the photo view, one undo step each; Done in
 * the markup bar merges the steps of a session into one; a tapped text item asks for new text.
 */
@RunWith(RobolectricTestRunner::class)
class PhotoEditorImplTest {
    private val context = RuntimeEnvironment.getApplication()
    private val view = PhotoEditorView(context)
    private val editor = PhotoEditor.Builder(context, view).build() as PhotoEditorImpl
    /**
     * This is read before any item is added, so every child count below is relative to the view's
     * starting layers.
     */
    private val base = view.childCount   // the photo and the drawing layer

    @Test
    fun itemsUndoRedoAndMerge() {
        editor.addEmoji("\uD83D\uDE00")
        editor.addSticker(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888))
        assertEquals(base + 2, view.childCount)
        assertEquals(2, editor.getHistorySize())

        // Undo takes off the last item added, the sticker, which leaves one extra child and a step
        // to redo.
        assertTrue(editor.undo())
        assertEquals(base + 1, view.childCount)
        assertTrue(editor.isRedoAvailable())
        assertTrue(editor.redo())
        assertEquals(base + 2, view.childCount)

        editor.mergeHistory(2, 0)
        assertEquals(1, editor.getHistorySize())
        // With the two steps merged into one, a single undo removes both items, returning to base
        // with nothing left to undo.
        editor.undo()
        assertEquals(base, view.childCount)
        assertFalse(editor.isUndoAvailable())
        assertFalse(editor.undo())
    }

    @Test
    fun tappedTextIsEditedWithStyle() {
        var edited: View? = null
        editor.setEditorListener(object : EditorListener {
            override fun onPanelValueChanged(viewType: PanelType, progress: Int) {}
            override fun onPanelItemRemoved(viewType: PanelType, count: Int) {}
            override fun onPanelOpened(viewType: PanelType) {}
            override fun onPanelClosed(viewType: PanelType) {}
            override fun onTextEdit(rootView: View, text: String, colorCode: Int) { edited = rootView }
            override fun onEditorTouch(event: MotionEvent) {}
        })
        val style = EditorState().apply { withTextSize(18f); withTextColor(0xFFFF0000.toInt()) }
        editor.addText("Hello", style)
        val root = editor.getSelectedGraphic()!!.getRootView()
        assertEquals(R.id.text_root, root.id)

        // A down and an up at the same point, one millisecond apart, make a tap, which should
        // reach onTextEdit with this root.
        root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        root.dispatchTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_UP, 1f, 1f, 0))
        assertEquals(root, edited)

        editor.editText(root, "Bye", style)
        val text = root.findViewById<TextView>(R.id.text_content)
        assertEquals("Bye", text.text.toString())
        assertEquals(0xFFFF0000.toInt(), text.currentTextColor)
        // The edit is its own history step, so undo brings back the original text on the same
        // TextView.
        editor.undo()
        assertEquals("Hello", text.text.toString())
    }
}
