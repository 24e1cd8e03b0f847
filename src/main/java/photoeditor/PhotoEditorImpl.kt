package photoeditor

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.elsanor.iosgallery.lib.R
import com.elsanor.iosgallery.lib.edit.editor.PhotoEditorView
import editor.EditorState
import shape.AlphaSettings

/**
 * Adds brush strokes, text, emoji and stickers over the photo of a [PhotoEditorView], with an
 * undo/redo history of one step per item (or per group merged by [mergeHistory]).
 */
class PhotoEditorImpl(private val context: Context, private val view: PhotoEditorView) : PhotoEditor {

    /** An item on the photo; [getRootView] is the view added to the editor. */
    class Graphic(val type: PanelType, private val root: View) {
        fun getRootView(): View = root
    }

    private class Step(val type: PanelType, val undo: () -> Unit, val redo: () -> Unit)

    private val history = ArrayList<Step>()
    private val redoStack = ArrayList<Step>()
    private var listener: EditorListener? = null
    private var alphaConfig = AlphaSettings()
    private var selected: Graphic? = null
    private var brushColor = Color.BLACK

    init {
        val layer = view.drawing
        layer.onStrokeStart = {
            layer.widthPx = alphaConfig.value.coerceAtLeast(1f) * context.resources.displayMetrics.density
            layer.alphaValue = alphaConfig.alpha
            listener?.onPanelOpened(PanelType.BRUSH_DRAWING)
        }
        layer.onStroke = { stroke ->
            push(Step(PanelType.BRUSH_DRAWING, { layer.strokes.remove(stroke); layer.invalidate() },
                { layer.strokes.add(stroke); layer.invalidate() }))
            listener?.onPanelClosed(PanelType.BRUSH_DRAWING)
        }
    }

    fun setAlphaConfig(config: AlphaSettings) {
        alphaConfig = config
    }

    fun setFilters(filters: List<EditorFilter>) {
        view.applyFilters(filters)
    }

    fun setEditorListener(listener: EditorListener) {
        this.listener = listener
    }

    fun setBrushColor(color: Int) {
        brushColor = color
        view.drawing.color = color
    }

    fun getBrushColor(): Int = brushColor

    /** The item added or touched last, or null. */
    fun getSelectedGraphic(): Graphic? = selected

    fun setBrushDrawingMode(on: Boolean) {
        view.drawing.drawingOn = on
        view.drawing.eraser = false
    }

    /** Turns drawing on with strokes that clear what was drawn. */
    fun brushEraser() {
        view.drawing.drawingOn = true
        view.drawing.eraser = true
    }

    fun addText(text: String, style: EditorState?) {
        view.drawing.drawingOn = false
        val textView = TextView(context).apply {
            id = R.id.text_content
            this.text = text
            setTextColor(brushColor)
            style?.applyStyle(this)
        }
        val root = FrameLayout(context).apply { id = R.id.text_root; addView(textView) }
        addGraphic(PanelType.TEXT, root) {
            listener?.onTextEdit(root, textView.text.toString(), textView.currentTextColor)
        }
    }

    /** Replaces the text of a text item made by [addText]; undo puts the old text back. */
    fun editText(root: View, text: String, style: EditorState?) {
        val textView = root.findViewById<TextView>(R.id.text_content) ?: return
        val old = textView.text
        val apply = { t: CharSequence -> textView.text = t; style?.applyStyle(textView) }
        apply(text)
        push(Step(PanelType.TEXT, { textView.text = old }, { apply(text) }))
    }

    fun addEmoji(emoji: String) {
        view.drawing.drawingOn = false
        addGraphic(PanelType.EMOJI, TextView(context).apply { text = emoji; textSize = 56f }, null)
    }

    fun addSticker(bitmap: Bitmap) {
        view.drawing.drawingOn = false
        addGraphic(PanelType.IMAGE, ImageView(context).apply { setImageBitmap(bitmap) }, null)
    }

    fun getHistorySize(): Int = history.size

    /**
     * Folds the last [count] steps into one, so a single undo takes them all back (newest first).
     * [value] is the adjust value the caller held when the group started; it is not used here.
     */
    fun mergeHistory(count: Int, value: Int) {
        if (count < 2 || count > history.size) return
        val group = history.subList(history.size - count, history.size).toList()
        repeat(count) { history.removeAt(history.size - 1) }
        history.add(Step(group.last().type, { group.asReversed().forEach { it.undo() } },
            { group.forEach { it.redo() } }))
    }

    fun isUndoAvailable(): Boolean = history.isNotEmpty()

    fun isRedoAvailable(): Boolean = redoStack.isNotEmpty()

    override fun undo(): Boolean {
        val step = history.removeLastOrNull() ?: return false
        step.undo()
        redoStack.add(step)
        listener?.onPanelItemRemoved(step.type, history.size)
        return true
    }

    override fun redo(): Boolean {
        val step = redoStack.removeLastOrNull() ?: return false
        step.redo()
        history.add(step)
        listener?.onPanelValueChanged(step.type, history.size)
        return true
    }

    /** A new step clears what could be redone. */
    private fun push(step: Step) {
        history.add(step)
        redoStack.clear()
        listener?.onPanelValueChanged(step.type, history.size)
    }

    /** Centres [root] on the photo; it can be dragged, and a tap without a drag runs [onTap]. */
    @SuppressLint("ClickableViewAccessibility")
    private fun addGraphic(type: PanelType, root: View, onTap: (() -> Unit)?) {
        val graphic = Graphic(type, root)
        val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
        var lastX = 0f
        var lastY = 0f
        var moved = false
        root.setOnTouchListener { v, e ->
            when (e.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    lastX = e.rawX; lastY = e.rawY; moved = false
                    selected = graphic
                    listener?.onPanelOpened(type)
                }
                MotionEvent.ACTION_MOVE -> {
                    v.translationX += e.rawX - lastX
                    v.translationY += e.rawY - lastY
                    moved = moved || e.rawX != lastX || e.rawY != lastY
                    lastX = e.rawX; lastY = e.rawY
                }
                MotionEvent.ACTION_UP -> {
                    listener?.onPanelClosed(type)
                    if (!moved) onTap?.invoke()
                }
            }
            true
        }
        view.addView(root, params)
        selected = graphic
        push(Step(type, {
            view.removeView(root)
            if (selected === graphic) selected = null
        }, { view.addView(root, params) }))
    }
}
