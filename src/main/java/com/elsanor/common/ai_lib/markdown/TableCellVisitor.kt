package com.elsanor.common.ai_lib.markdown

import io.noties.markwon.MarkwonVisitor
import org.commonmark.ext.gfm.tables.TableCell

internal object TableCellVisitor : MarkwonVisitor.NodeVisitor<TableCell> {
    override fun visit(visitor: MarkwonVisitor, node: TableCell) {
        visitCell(visitor, node)
    }

    /**
     * Children are emitted first, then the separator, so no space follows the last cell of a row.
     */
    private fun visitCell(visitor: MarkwonVisitor, node: TableCell) {
        visitor.visitChildren(node)
        if (visitor.hasNext(node)) {
            // cells are separated by a space, none after the last one
            visitor.builder().append(' ')
        }
    }
}
