/*
 * create builds one Markwon instance per call and returns it behind a VisibilityMode. render
 * parses markdown into a Spanned, and setRendered puts that Spanned into a TextView, so text can
 * be parsed once and shown later. The theme and link handling are fixed when create runs, through
 * one anonymous plugin added after the stock plugins.
 */
package factory

import android.content.Context
import android.text.Spanned
import android.widget.TextView
import coil.ImageLoader
import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.LinkResolverDef
import io.noties.markwon.Markwon
import io.noties.markwon.MarkwonConfiguration
import io.noties.markwon.core.MarkwonTheme
import io.noties.markwon.ext.strikethrough.StrikethroughPlugin
import io.noties.markwon.ext.tables.TablePlugin
import io.noties.markwon.ext.tasklist.TaskListPlugin
import io.noties.markwon.html.HtmlPlugin
import io.noties.markwon.linkify.LinkifyPlugin
import render.VisibilityMode

/**
 * Builds MarkdownTextView's renderer on Markwon (tables, task lists, strike-through, html, links),
 * themed from its settings: block and quote indents in dp, code colours; a link tap goes to
 * spanClickLink when given. Pictures in markdown are not loaded (no Markwon image plugin is served
 * for Coil 2), so imageLoader, spanClick and spanClickImage have nothing to act on.
 */
object RendererFactory {
    fun create(
        context: Context,
        imageLoader: ImageLoader?,
        blockIndent: Int,
        inlineCode: Boolean,
        enableCodeWrap: Boolean,
        codeBackground: Int,
        codeTextColor: Int,
        blockquoteIndent: Int,
        listStyled: Boolean,
        spanClick: ((Any, Any) -> Unit)?,
        spanClickLink: ((Any) -> Unit)?,
        spanClickImage: ((Any) -> Unit)?
    ): VisibilityMode {
        // Indents arrive in dp and are scaled by the display density. toInt truncates, so
        // blockIndent 3 at density 2.75 gives 8.25 and becomes 8 px.
        val density = context.resources.displayMetrics.density
        val markwon = Markwon.builder(context)
            .usePlugin(HtmlPlugin.create())
            .usePlugin(StrikethroughPlugin.create())
            .usePlugin(TablePlugin.create(context))
            .usePlugin(TaskListPlugin.create(context))
            .usePlugin(LinkifyPlugin.create())
            .usePlugin(object : AbstractMarkwonPlugin() {
                override fun configureTheme(builder: MarkwonTheme.Builder) {
                    builder.blockMargin((blockIndent * density).toInt())
                    // A blockquoteIndent of zero or less leaves Markwon's default quote width.
                    if (blockquoteIndent > 0) builder.blockQuoteWidth((blockquoteIndent * density).toInt())
                    // Inline code takes the given colours only when inlineCode is set, while code
                    // blocks on the next line always take them.
                    if (inlineCode) builder.codeBackgroundColor(codeBackground).codeTextColor(codeTextColor)
                    builder.codeBlockBackgroundColor(codeBackground).codeBlockTextColor(codeTextColor)
                    if (!listStyled) builder.bulletWidth(0)
                }

                override fun configureConfiguration(builder: MarkwonConfiguration.Builder) {
                    // When spanClickLink is given, a tapped link's destination string goes to it
                    // instead of the default resolver. Without it, LinkResolverDef handles the
                    // tap.
                    if (spanClickLink != null) builder.linkResolver { _, link -> spanClickLink(link) }
                    else builder.linkResolver(LinkResolverDef())
                }
            })
            .build()
        return object : VisibilityMode {
            override fun render(markdown: String): Spanned = markwon.toMarkdown(markdown)

            override fun setRendered(textView: TextView, spanned: Spanned) {
                // Turning off horizontal scrolling lets long code lines wrap inside the view's
                // width.
                if (enableCodeWrap) textView.setHorizontallyScrolling(false)
                markwon.setParsedMarkdown(textView, spanned)
            }
        }
    }
}
