/*
 * Shows a section title in a plain text view that is styled once at construction. Each bind sets
 * the text and the horizontal padding taken from the item.
 */
package app.ralvetra.holder

import android.util.TypedValue
import android.view.View
import app.util.getViewHolderContext
import app.iconpack.dpToPx
import com.norravo.common.viewlib.TextViewCustomFont
import com.norravo.ralvetra.R
import theme.item.ListItem

class TextViewHolder2(private val textView: TextViewCustomFont) :
    BaseViewHolder(itemView = textView) {
    init {
        textView.setFont(2)
        textView.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
        // The 14dp size is converted to pixels and set in pixel units, so the system font scale is
        // not applied.
        textView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX, dpToPx(
                14f, getViewHolderContext()
            )
        )
        textView.setTextColor(getViewHolderContext().getColor(R.color.title_text))
    }

    override fun bind(item: ListItem, onItemClick: (ListItem, View) -> Unit) {
        val titleItem = item as? ListItem.TitleItem ?: return
        // Vertical padding is fixed at 4dp, and each dp value is converted on every bind.
        textView.setPadding(
            dpToPx(titleItem.horizontalPadding, getViewHolderContext()),
            dpToPx(4, getViewHolderContext()),
            dpToPx(titleItem.horizontalPadding, getViewHolderContext()),
            dpToPx(4, getViewHolderContext()),

            )

        textView.text = titleItem.title
    }
}
