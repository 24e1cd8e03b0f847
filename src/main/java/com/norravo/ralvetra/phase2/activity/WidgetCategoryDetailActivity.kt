/*
 * Shows one widget category on top of CategoryDetailActivity. start() launches it with the type
 * -21, the category id and the title as intent extras. onCreate sets 12dp of left and right
 * padding on the list. A tap on a widget, either direct or wrapped in a TopItem, is logged and
 * opens WidgetDetailActivity with that widget's id, and every other tap goes to the parent class.
 * Grid columns come from SpanCountUtil, and getSpanSize maps each view type to a column width.
 */
package com.norravo.ralvetra.phase2.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.norravo.ralvetra.view.AnalyticsTracker
import com.norravo.ralvetra.widget_back.view.WidgetDetailActivity
import com.quaravex.eventlog.lib.common.EventScreen
import app.decor.GridItemDecoration
import app.briritro.SpanCountUtil
import app.iconpack.dpToPx
import theme.item.ListItem

class WidgetCategoryDetailActivity : CategoryDetailActivity(), EventScreen {

    companion object {
        fun start(context: Context, categoryId: Int, title: String) {
            val intent = Intent(context, WidgetCategoryDetailActivity::class.java)
            intent.putExtra("type", -21)
            intent.putExtra("category_id", categoryId)
            intent.putExtra("title", title)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The value named padding is the recycler view itself; only its left and right padding
        // change, while top and bottom keep their current values.
        val padding = binding.recyclerView
        val left = dpToPx(12, this)
        val right = dpToPx(12, this)
        padding.setPadding(left, padding.paddingTop, right, padding.paddingBottom)
    }

    override fun onItemClick(item: ListItem, view: View?) {
        // Takes a WidgetItem2 directly or the inner item of a TopItem; any other item, or a
        // TopItem whose inner item is not a widget, leaves this null or non-widget.
        val clickedItem = item as? ListItem.WidgetItem2
            ?: (item as? ListItem.TopItem)?.item

        if (clickedItem is ListItem.WidgetItem2) {
            // Uses the first non-null originalName in the widget's category list; a null list or
            // all-null names fall back to "unknown" below.
            val category = clickedItem.widget.category?.firstNotNullOfOrNull {
                it?.originalName
            }

            // The click is logged before the detail screen starts, with the id and credit sent as
            // strings.
            AnalyticsTracker.logItemClick(
                this,
                "widget",
                category ?: "unknown",
                clickedItem.widget.id.toString(),
                clickedItem.widget.credit.toString(),
                this.screen
            )

            val intent = Intent(this, WidgetDetailActivity::class.java)
            intent.putExtra("extra_widget_id", clickedItem.widget.id)
            startActivity(intent)

        } else {
            // Non-widget items fall through to the parent's click handling.
            super.onItemClick(item, view)
        }
    }

    override fun getScreen(): String {
        return "category_detail_widget"
    }

    /**
     * Despite its name, this returns an item decoration built with the span count current at the
     * time of the call.
     */
    override fun createLayoutManager(): RecyclerView.ItemDecoration {
        return GridItemDecoration(this, spanCount)
    }

    /**
     * Recomputed from SpanCountUtil on every read, so each caller gets the value for the current
     * configuration.
     */
    override val spanCount: Int get() {
        return SpanCountUtil.getSpanCount(this)
    }

    // Span size per view type; other view types and out-of-range positions take the full row.
    override fun getSpanSize(position: Int): Int {
        // For example, with a span count of 12, a -21 item takes 2 of the 12 columns (six per
        // row), and a -28 item takes 4 (three per row).
        return if (position in 0 until adapter.itemCount) {
            val viewType = adapter.getItemViewType(position)
            when (viewType) {
                -21, -27 -> 2
                -28 -> 4
                -29 -> 3
                else -> spanCount
            }
        } else {
            spanCount
        }
    }
}
