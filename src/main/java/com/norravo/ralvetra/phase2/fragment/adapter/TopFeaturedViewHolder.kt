/*
 * Rebuilds a LinearLayout of shortcut views for a TopFeaturedItemList. Old children are removed,
 * then one view is inflated per ShortcutItem. Each view gets its icon through Glide, a title
 * chosen by the shortcut's type, and a click listener, and is then appended in list order.
 */
package com.norravo.ralvetra.phase2.fragment.adapter

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.norravo.common.viewlib.context
import com.norravo.ralvetra.R
import com.norravo.ralvetra.databinding.TopFeaturedItemViewBinding
import theme.item.ListItem as BaseItem
import com.norravo.ralvetra.view.setDebouncedClickListener
import com.bumptech.glide.Glide

class TopFeaturedViewHolder(val view: LinearLayout) : BaseViewHolder(view) {

    override fun bind(item: BaseItem, onItemClick: (BaseItem, View) -> Unit) {
        if (item !is BaseItem.TopFeaturedItemList) return
        // Clearing first stops a reused holder from stacking views from earlier binds.
        view.removeAllViews()
        LayoutInflater.from(context).run {
            item.topFeaturedItems.filterIsInstance<theme.item.ShortcutItem>().forEach {
                // attachToRoot is false, so the parent supplies layout params while the view is
                // added explicitly further down.
                val viewBinding = TopFeaturedItemViewBinding.inflate(this, view, false)
                Glide.with(viewBinding.icon).load(it.icon).into(viewBinding.icon)
                // Type 1 uses the new_text string and type 2 uses sale_text; any other value shows
                // the shortcut's own title.
                when(it.type){

                    1 -> {
                        // The qualifier selects the holder's context, since inside run the
                        // receiver is the LayoutInflater.
                        viewBinding.title.text = this@TopFeaturedViewHolder.context.getString(R.string.new_text)
                    }
                    2 -> {
                        viewBinding.title.text = this@TopFeaturedViewHolder.context.getString(R.string.sale_text)
                    }
                    else -> {
                        viewBinding.title.setText(it.title)
                    }
                }
                // The callback gets the individual shortcut, not the whole list item. The view
                // parameter is named v because it refers to the shortcut.
                viewBinding.root.setDebouncedClickListener { v -> onItemClick(it, v) }
                view.addView(viewBinding.root)
            }
        }
    }
}
