/*
 * Displays markdown in a text view, either rendered in one pass or revealed step by step as a
 * typewriter effect. setMarkdown pushes text into a StateFlow that observeMarkdown collects. Each
 * value is rendered off the main thread by the renderer that applyConfig builds, then applied back
 * on the main thread. With animation on, startTyping renders growing prefixes in its own job,
 * tracks progress in revealCount, and shows everything from the first markdown table onward at
 * once. Unless the text is selectable, touches on clickable spans are dispatched by hand.
 */
package com.elsanor.common.ai_lib.markdown

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.IdRes
import com.norravo.common.viewlib.TextViewCustomFont
import factory.RendererFactory
import coil.ImageLoader
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import render.VisibilityMode
import app.media.ViewUtils

class MarkdownTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : TextViewCustomFont(context, attrs, defStyle) {
    private var textSelectable = false;
    private var collectJob: Job? = null
    private var typewriterCompleteListener: (() -> Unit)? = null
    /**
     * Index where typing resumes and the length getCurrentAnimatedMarkdown reads; setMarkdown,
     * reset and a completed typing run set it to 0.
     */
    private var revealCount = 0
    /**
     * Launched in scope rather than inside the collector, so collectLatest does not cancel it;
     * only the next startTyping or finishTyping does.
     */
    private var typingJob: Job? = null
    private var animationEnabled = false

    /**
     * As a StateFlow it holds only the latest value, and assigning a value equal to the current
     * one emits nothing.
     */
    private val markdownFlow = MutableStateFlow("")
    /**
     * With Main.immediate, collection and typing steps start without a dispatch when already on
     * the main thread.
     */
    private val scope = CoroutineScope(Dispatchers.Main.immediate)
    private var renderer: VisibilityMode? = null

    init {
        // Runs with defaults first so a renderer exists before the collector starts; clearing
        // movementMethod afterwards overrides the LinkMovementMethod that applyConfig installs by
        // default.
        applyConfig()
        movementMethod = null
        observeMarkdown()
    }

    private fun startTyping(
        t: String,
        renderer: VisibilityMode
    ) {
        typingJob?.cancel()
        typingJob = scope.launch {
            // Starts from revealCount, so typing resumes where an earlier run stopped unless
            // setMarkdown or reset zeroed the count.
            var q = revealCount

            while (q < t.length) {
                // Check if we're starting a table
                val isTableStart = try {
                    // The check works on the whole line, so it still matches when a two-character
                    // step lands in the middle of the header line.
                    isTableStartAt(t, q)
                } catch (e: Exception) {
                    false
                }
                if (isTableStart) {
                    // At a table, render the rest of the text in one chunk
                    val tableEnd = try {
                        findTableEnd(t, q)
                    } catch (e: Exception) {
                        q
                    }
                    // The two substrings join back into the whole of t, so everything from the
                    // table onward appears in one render and the loop ends.
                    val revealText = t.substring(0, min(tableEnd + 1, t.length)) +
                            if (tableEnd + 1 < t.length)
                                t.substring(tableEnd + 1)
                            else ""
                    // Render the table instantly
                    val spanned = withContext(Dispatchers.Default) {
                        renderer.render(revealText)
                    }
                    withContext(Dispatchers.Main) {
                        renderer.setRendered(this@MarkdownTextView, spanned)
                    }
                    break // exits typewriter, user gets whole table at once
                } else {
                    // Normal gradual reveal
                    val s = t.substring(0, q + 1)
                    val spanned = withContext(Dispatchers.Default) {
                        renderer.render(s)
                    }
                    withContext(Dispatchers.Main) {
                        renderer.setRendered(this@MarkdownTextView, spanned)
                        // The pause comes from ViewUtils.typingDelay given the full text length,
                        // not the length of the prefix.
                        delay(ViewUtils.typingDelay(t.length))
                    }
                    // From 300 characters up, two characters are added per step: with length 301
                    // and q at 299, 301 is not below 301, so q becomes 300 and the next step
                    // renders all 301 characters.
                    q = if (t.length >= 300 && q + 2 < t.length) q + 2 else q + 1
                    revealCount = q
                }
            }
            // Reached only when the loop finishes or breaks at a table; cancellation skips this
            // and leaves revealCount at the last step.
            revealCount = 0
            typewriterCompleteListener?.invoke()
        }
    }

    /**
     * Returns the index of the newline that ends the last table row, or s.length - 1 when the
     * table runs to the end or the text is too short. For "a|b\n---|---\n1|2\n\nx" from 0, the
     * header ends at 3, the separator ends at 11, row "1|2" passes, and the empty line at 16
     * returns 15.
     */
    private fun findTableEnd(s: String, i: Int): Int {
        if (i < 0 || i >= s.length) return s.length - 1
        var linesStart = s.lastIndexOf('\n', i).let { if (it == -1) 0 else it }
        if (linesStart >= s.length) return s.length - 1
        // Skips the header line and then the separator line without checking their content.
        var pos = s.indexOf('\n', i)
        if (pos == -1 || pos + 1 >= s.length) return s.length - 1
        pos = s.indexOf('\n', pos + 1)
        if (pos == -1 || pos + 1 >= s.length) return s.length - 1
        var nextLineStart = pos + 1
        while (nextLineStart < s.length) {
            val nextLineEnd = s.indexOf('\n', nextLineStart).let { if (it == -1) s.length else it }
            // An empty line ends the table, returning the newline just before it.
            if (nextLineStart >= nextLineEnd || nextLineEnd > s.length) return nextLineStart - 1
            val rowStr = s.substring(nextLineStart, nextLineEnd).trim()
            if (!rowStr.contains("|") || rowStr.isEmpty()) {
                return nextLineStart - 1
            }
            nextLineStart = nextLineEnd + 1
        }
        return s.length - 1
    }


    /**
     * Stops the typewriter without rendering the rest, notifies the listener, and returns the
     * first revealCount characters; it returns null if anything throws.
     */
    fun finishTyping() = try {
        typingJob?.cancel()
        typingJob = null
        typewriterCompleteListener?.invoke()
        getCurrentAnimatedMarkdown()
    } catch (e: Exception) {
        null
    }

    fun getCurrentAnimatedMarkdown(): String {
        val translation = markdownFlow.value
        val chars = translation.length
        val revealed = revealCount
        // Empty when revealCount is 0, meaning nothing was typed or typing completed, or when it
        // exceeds the current text.
        return if (revealed in 1..chars) translation.substring(0, revealed) else ""
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // When not selectable, super is never called, so the movement method plays no part in
        // touch handling.
        if (textSelectable) {
            return super.onTouchEvent(event)
        }
        // Every ACTION_DOWN runs the click listener set in applyConfig, even when the touch lands
        // on a link.
        if (event.action == MotionEvent.ACTION_DOWN) performClick()
        if ((event.action == MotionEvent.ACTION_UP) || (event.action == MotionEvent.ACTION_DOWN)) {
            val links = getClickableSpansAt(event)
            if (links.isNotEmpty()) {
                if (event.action == MotionEvent.ACTION_UP) {
                    links.first().onClick(this)
                }
                // A DOWN on a link returns true so that the following UP is delivered; any other
                // touch returns false.
                return true
            }
        }
        return false
    }

    override fun performClick(): Boolean = super.performClick()

    /**
     * True when i lies on a line containing a pipe and the next line, trimmed, consists only of
     * groups of three or more dashes with optional pipes and spaces, such as "|---|---|". A colon
     * marker like ":---" does not match. If s[i] is itself a newline, the line start passes the
     * line end and the result is false.
     */
    private fun isTableStartAt(s: String, i: Int): Boolean {
        if (i < 0 || i >= s.length) return false
        // On a line with a pipe and a separator line below with dashes
        val thisLineStart = s.lastIndexOf('\n', i).let { if (it == -1) 0 else it + 1 }
        val thisLineEnd = s.indexOf('\n', i).let { if (it == -1) s.length else it }
        if (thisLineStart >= s.length || thisLineEnd > s.length || thisLineStart >= thisLineEnd) return false
        val lineStr = s.substring(thisLineStart, thisLineEnd)
        if (!lineStr.contains("|")) return false
        // Look at next line for separator
        if (thisLineEnd + 1 >= s.length) return false
        val nextLineStart = thisLineEnd + 1
        val nextLineEnd = s.indexOf('\n', nextLineStart).let { if (it == -1) s.length else it }
        if (nextLineStart >= s.length || nextLineStart >= nextLineEnd) return false
        val nextLineStr = s.substring(nextLineStart, nextLineEnd)
        return nextLineStr.trim().matches("(?:\\|?\\s*-{3,}\\s*\\|?)+".toRegex())
    }

    /**
     * Converts view coordinates to layout coordinates by removing padding and adding scroll, then
     * returns the spans covering the character at that point.
     */
    private fun getClickableSpansAt(event: MotionEvent): Array<ClickableSpan> {
        var x = event.x.toInt()
        var y = event.y.toInt()
        x -= totalPaddingLeft
        y -= totalPaddingTop
        x += scrollX
        y += scrollY
        val layout = layout
        val line = layout.getLineForVertical(y)
        val off = layout.getOffsetForHorizontal(line, x.toFloat())
        return (text as Spannable).getSpans(off, off, ClickableSpan::class.java)
    }

    /**
     * Each call builds a new renderer from the code, quote, list and click options. textColor sets
     * only the link colour.
     */
    fun applyConfig(
        @ColorInt textColor: Int? = null,
        ellipsize: Boolean = false,
        maxLines: Int = Int.MAX_VALUE,
        textSelectable: Boolean = false,
        @IdRes id: Int? = null,
        onClick: (() -> Unit)? = null,
        disableLinks: Boolean = false,
        imageLoader: ImageLoader? = null,
        blockIndent: Int = 7,
        inlineCode: Boolean = true,
        @ColorInt codeBackground: Int = Color.LTGRAY,
        @ColorInt codeTextColor: Int = Color.WHITE,
        blockquoteIndent: Int = 0,
        listStyled: Boolean = true,
        importantForAccessibility: Int = View.IMPORTANT_FOR_ACCESSIBILITY_AUTO,
        spanClick: ((Any, Any) -> Unit)? = null,
        spanClickLink: ((Any) -> Unit)? = null,
        spanClickImage: ((Any) -> Unit)? = null,
        hasTextContent: ((Int) -> Unit)? = null,
        enableCodeWrap: Boolean = false,
    ) {
        id?.let { this.id = it }
        this.importantForAccessibility = importantForAccessibility
        setTextIsSelectable(textSelectable)
        this.maxLines = maxLines
        textColor?.let { setLinkTextColor(it) }
        if (ellipsize) {
            this.ellipsize = TextUtils.TruncateAt.END
            // Ellipsizing switches the view to a single line with end truncation.
            setSingleLine(true)
        }
        if (!disableLinks) movementMethod = LinkMovementMethod.getInstance()
        // A click listener is installed even when onClick is null.
        setOnClickListener { onClick?.invoke() }
        this.renderer = RendererFactory.create(
            context,
            imageLoader,
            blockIndent,
            inlineCode,
            enableCodeWrap,
            codeBackground,
            codeTextColor,
            blockquoteIndent,
            listStyled,
            spanClick,
            spanClickLink,
            spanClickImage
        )
        if (hasTextContent != null) {
            // Posted, so lineCount is read later from the message queue rather than during this
            // call.
            post { hasTextContent(lineCount) }
        }
    }

    fun setAnimation(setAnim: Boolean) {
        animationEnabled = setAnim
    }

    fun setOnTypewriterCompleteListener(listener: () -> Unit) {
        typewriterCompleteListener = listener
    }

    /**
     * Records the flag that onTouchEvent uses to defer to TextView.
     */
    override fun setTextIsSelectable(selectable: Boolean) {
        super.setTextIsSelectable(selectable)
        textSelectable = selectable
    }

    /**
     * Does not cancel typingJob; it only clears the listener and the resume point.
     */
    fun reset() {
        typewriterCompleteListener = null
        revealCount = 0
    }

    fun observeMarkdown() {
        collectJob?.cancel()
        collectJob = scope.launch {
            // collectLatest cancels a render still in progress when a new value arrives. Empty
            // text is set directly, and a value is skipped while no renderer exists.
            markdownFlow.collectLatest { markdown ->
                if (markdown.isEmpty()) {
                    this@MarkdownTextView.setText(markdown)
                    return@collectLatest
                }
                val r = renderer ?: return@collectLatest
                if (animationEnabled) {
                    startTyping(markdown, r)
                } else {
                    val spanned = withContext(Dispatchers.Default) {
                        r.render(markdown)
                    }
                    withContext(Dispatchers.Main) {
                        r.setRendered(this@MarkdownTextView, spanned)
                    }
                }
            }
        }
    }

    fun setMarkdown(md: String) {
        // Zeroing revealCount makes typing start from the first character. Assigning "" first
        // makes md a change of value even when it equals the previous text.
        revealCount = 0
        markdownFlow.value = ""
        // Reapplies the current selectable state through the override.
        this.setTextIsSelectable(textSelectable)
        markdownFlow.value = md
    }
}
