package com.norravo.ralvetra.phase2.fragment.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.norravo.ralvetra.R
import com.norravo.ralvetra.view.setDebouncedClickListener
import theme.item.ListItem as BaseItem

/** A store widget in a list (item_my_widget_storewidgets): its preview and name; a click hands on the row. */
class WidgetItemViewHolder(view: View) : BaseViewHolder(view) {
    override fun bind(item: BaseItem, onItemClick: (BaseItem, View) -> Unit) {
        val widget = ((item as? BaseItem.TopItem)?.item ?: item) as? BaseItem.WidgetItem2 ?: return
        itemView.findViewById<TextView>(R.id.my_widget_name).text = widget.name
        val thumb = itemView.findViewById<ImageView>(R.id.my_widget_thumb)
        if (!widget.widget.thumb.isNullOrEmpty()) Glide.with(thumb).load(widget.widget.thumb).into(thumb)
        else Glide.with(thumb).clear(thumb)
        itemView.setDebouncedClickListener { onItemClick(widget, it) }
    }
}
