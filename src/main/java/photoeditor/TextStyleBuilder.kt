package photoeditor

import android.util.TypedValue
import android.widget.TextView

/** Style of a text item: the values set so far, keyed by [TextStyle], applied to a TextView. */
open class TextStyleBuilder {
    private val values = LinkedHashMap<TextStyle, Any>()

    enum class TextStyle { SIZE, COLOR }

    fun getValues(): Map<TextStyle, Any> = values

    fun withTextSize(size: Float) {
        values[TextStyle.SIZE] = size
    }

    fun withTextColor(color: Int) {
        values[TextStyle.COLOR] = color
    }

    /** Sets on [textView] only what was set here; the size is in sp. */
    fun applyStyle(textView: TextView) {
        (values[TextStyle.SIZE] as? Float)?.let { textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, it) }
        (values[TextStyle.COLOR] as? Int)?.let { textView.setTextColor(it) }
    }
}
