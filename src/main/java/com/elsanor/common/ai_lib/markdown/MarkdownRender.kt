/*
 * Builds a configured Markwon instance that turns markdown into styled text for a TextView. create
 * chains core, HTML, image, strikethrough, linkify, movement, task-list and table plugins,
 * optionally adds plain-text table rendering and soft-break handling, then syntax-highlight,
 * link-callback and theme plugins. The private factories each return one anonymous
 * AbstractMarkwonPlugin or an ImageLoader and hold no state beyond values captured from create's
 * arguments. visitRow puts each table row on its own line, while TableCellVisitor separates the
 * cells with spaces.
 */
package com.elsanor.common.ai_lib.markdown

import android.content.Context
import android.os.Build
import android.text.Spanned
import android.widget.TextView
import coil.ComponentRegistry
import coil.ImageLoader
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import com.elsanor.common.ai_lib.markdown.plugins.core.MardownCorePlugin
import com.elsanor.common.ai_lib.markdown.plugins.image.ImagesPlugin
import com.elsanor.common.ai_lib.markdown.plugins.syntaxhighlight.CustomSyntaxHighlightPlugin
import com.elsanor.common.ai_lib.markdown.plugins.syntaxhighlight.SyntaxHighlightPlugin
import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.Markwon
import io.noties.markwon.MarkwonConfiguration
import io.noties.markwon.MarkwonVisitor
import io.noties.markwon.SoftBreakAddsNewLinePlugin
import io.noties.markwon.core.MarkwonTheme
import io.noties.markwon.ext.strikethrough.StrikethroughPlugin
import io.noties.markwon.ext.tables.TableAwareMovementMethod
import io.noties.markwon.ext.tables.TablePlugin
import io.noties.markwon.ext.tasklist.TaskListPlugin
import io.noties.markwon.html.HtmlPlugin
import io.noties.markwon.linkify.LinkifyPlugin
import io.noties.markwon.movement.MovementMethodPlugin
import org.commonmark.ext.gfm.tables.TableCell
import org.commonmark.ext.gfm.tables.TableHead
import org.commonmark.ext.gfm.tables.TableRow
import org.commonmark.ext.gfm.tables.TablesExtension
import org.commonmark.node.CustomNode
import org.commonmark.parser.Parser
import java.util.Collections

object MarkdownRender {
    /**
     * Every call builds a new Markwon, and without an imageLoader also a new Coil loader;
     * linkifyMask goes straight to LinkifyPlugin, and the two syntax colors and the underline flag
     * go to MardownCorePlugin.
     */
    fun create(
        context: Context,
        imageLoader: ImageLoader? = null,
        linkifyMask: Int,
        enableSoftBreakAddsNewLine: Boolean = false,
        enableTexToTable: Boolean = false,
        syntaxHighlightColor: Int,
        syntaxHighlightTextColor: Int,
        headingBreakColor: Int,
        enableUnderlineForLink: Boolean = false,
        beforeSetMarkdown: ((TextView, Spanned) -> Unit)? = null,
        afterSetMarkdown: ((TextView) -> Unit)? = null,
        onLinkClicked: ((String) -> Unit)? = null,
    ): Markwon {

        val builder = Markwon.builder(context)
            .usePlugin(MardownCorePlugin(
                syntaxHighlightColor,
                syntaxHighlightTextColor,
                enableUnderlineForLink)
            )
            .usePlugin(
                HtmlPlugin.create()
            )
            .usePlugin(
                ImagesPlugin.create(
                    context,
                    imageLoader ?: createDefaultImageLoader(context)
                )
            )
            .usePlugin(StrikethroughPlugin.create())
            .usePlugin(LinkifyPlugin.create(linkifyMask))
            .usePlugin(MovementMethodPlugin.create(TableAwareMovementMethod.create()))
            .usePlugin(TaskListPlugin.create(context))
            .usePlugin(TablePlugin.create(context))
            .apply {
                // Only when enabled does the parser get the tables extension and the plain-text
                // row and cell visitors, and these are registered after TablePlugin.
                if (enableTexToTable) {
                    usePlugin(createTexToTablePlugin())
                }

                // Without this plugin Markwon renders a single line break inside a paragraph as a
                // space.
                if (enableSoftBreakAddsNewLine) {
                    usePlugin(SoftBreakAddsNewLinePlugin.create())
                }
            }
            .usePlugin(CustomSyntaxHighlightPlugin.create())
            .usePlugin(SyntaxHighlightPlugin())
            .usePlugin(createMarkdownLinkResolverPlugin(beforeSetMarkdown, afterSetMarkdown, onLinkClicked))
            .usePlugin(createCustomThemePlugin(headingBreakColor))
        return builder.build()
    }

    /**
     * Registered last in create, so its bullet width and heading break color are set after the
     * plugins above have configured the theme.
     */
    private fun createCustomThemePlugin(headingBreakColor: Int): AbstractMarkwonPlugin {
        return object : AbstractMarkwonPlugin() {
            override fun configureTheme(builder: MarkwonTheme.Builder) {
                // 0 would fall back to the theme default, so it is replaced by 1
                builder.headingBreakColor(if (headingBreakColor == 0) 1 else headingBreakColor)
                // MarkwonTheme takes this width in pixels, so it does not scale with screen
                // density.
                builder.bulletWidth(16)
            }
        }
    }

    private fun createDefaultImageLoader(context: Context): ImageLoader {
        return ImageLoader.Builder(context).components(
            ComponentRegistry.Builder().apply {
                // Coil's ImageDecoderDecoder relies on the platform ImageDecoder added in API 28,
                // so older devices get GifDecoder instead; either way animated GIFs can be
                // decoded.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    add(ImageDecoderDecoder.Factory())
                } else {
                    add(GifDecoder.Factory())
                }
            }.build()
        ).build()
    }

    private fun createMarkdownLinkResolverPlugin(
        beforeSetMarkdown: ((TextView, Spanned) -> Unit)?,
        afterSetMarkdown: ((TextView) -> Unit)?,
        onLinkClicked: ((String) -> Unit)?
    ): AbstractMarkwonPlugin {
        return object : AbstractMarkwonPlugin() {
            /**
             * Both hooks are optional, and a null lambda makes the hook do nothing.
             */
            override fun afterSetText(textView: TextView) {
                afterSetMarkdown?.invoke(textView)
            }

            override fun beforeSetText(textView: TextView, markdown: Spanned) {
                beforeSetMarkdown?.invoke(textView, markdown)
            }

            override fun configureConfiguration(builder: MarkwonConfiguration.Builder) {
                // When onLinkClicked is null the configuration's own link resolver is left in
                // place.
                if (onLinkClicked != null) {
                    // The clicked View is ignored, and only the link string is passed on.
                    builder.linkResolver { _, link ->
                        onLinkClicked(link)
                    }
                }
            }
        }
    }

    private fun createTexToTablePlugin(): AbstractMarkwonPlugin {
        return object : AbstractMarkwonPlugin() {

            override fun configureParser(builder: Parser.Builder) {
                // Parses pipe tables into TableHead, TableRow and TableCell nodes for the visitors
                // registered below.
                builder.extensions(Collections.singleton(TablesExtension.create()))
            }

            override fun configureVisitor(builder: MarkwonVisitor.Builder) {
                // Header and body rows both go through visitRow, so a header prints as an ordinary
                // text line.
                builder.on(TableRow::class.java, object : MarkwonVisitor.NodeVisitor<TableRow> {
                    override fun visit(visitor: MarkwonVisitor, node: TableRow) {
                        visitRow(visitor, node)
                    }
                })
                    .on(TableHead::class.java, object : MarkwonVisitor.NodeVisitor<TableHead> {
                        override fun visit(visitor: MarkwonVisitor, node: TableHead) {
                            visitRow(visitor, node)
                        }
                    })
                    .on(TableCell::class.java, TableCellVisitor)
            }
        }
    }

    /**
     * Example: a header row "a | b" and two body rows "1 | 2" and "3 | 4" give three lines, "a b",
     * "1 2" and "3 4". No line break is forced after the last row, so no blank line trails the
     * table.
     */
    internal fun visitRow(visitor: MarkwonVisitor, node: CustomNode) {
        // each row starts on its own line
        visitor.ensureNewLine()

        visitor.visitChildren(node)
        // break the line only when another row follows
        if (visitor.hasNext(node)) {
            visitor.forceNewLine()
        }
    }
}
