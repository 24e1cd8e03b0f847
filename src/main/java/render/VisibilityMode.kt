package render

import android.text.Spanned
import android.widget.TextView

/** A markdown renderer as MarkdownTextView uses it: text to spans off the main thread, spans onto the view on it. */
interface VisibilityMode {
    fun render(markdown: String): Spanned

    fun setRendered(textView: TextView, spanned: Spanned)
}
