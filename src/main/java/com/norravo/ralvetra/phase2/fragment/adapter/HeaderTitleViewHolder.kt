/*
 * Shows a header item's title in one text view whose look is fixed when the holder is created. The
 * font is set, the text is aligned to the start and colored with the primary theme text color, and
 * the size and padding are dp values converted to pixels for the current display.
 */
package com.norravo.ralvetra.phase2.fragment.adapter

import android.util.TypedValue
import android.view.View
import com.norravo.common.viewlib.TextViewCustomFont
import com.norravo.ralvetra.R
import theme.item.ListItem as BaseItem
import com.norravo.ralvetra.util.dpToPx

class HeaderTitleViewHolder(val textView: TextViewCustomFont) : BaseViewHolder(textView) {
    init {
        textView.setFont(2)

        val px16 = 16.dpToPx(itemView.context)
        val px4 = 4.dpToPx(itemView.context)

        textView.setPadding(px16, px4, px16, px4)
        textView.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
        // The size is converted to pixels first because it is applied with COMPLEX_UNIT_PX.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16.75f.dpToPx(itemView.context).toFloat())
        textView.setTextColor(itemView.context.getColor(R.color.theme_text_primary))
    }

    override fun bind(item: BaseItem, onItemClick: (BaseItem, View) -> Unit) {
        if (item !is BaseItem.HeaderItem) {
            return
        }
        textView.text = item.title
    }

}
