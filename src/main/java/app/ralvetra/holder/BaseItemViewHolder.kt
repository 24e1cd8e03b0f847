/*
 * Shared binding for grid or list cells that show one widget: thumbnail, name, credit badge and
 * "new" tag. Subclasses supply the concrete views as abstract properties and a resizeWidget hook.
 * bind fills the common views first and then calls resizeWidget.
 */
package app.ralvetra.holder

import android.view.View
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import app.iconpack.withCrossFadeTransition
import com.norravo.common.ads.adapter.remote.RemoteClient
import app.briritro.hide
import app.briritro.setDebouncedTouchListener
import app.briritro.show
import com.norravo.common.viewlib.TextViewCustomFont
import com.norravo.ralvetra.R
import com.bumptech.glide.Glide
import theme.item.ListItem

abstract class BaseItemViewHolder(protected val binding: ViewBinding) : BaseViewHolder(binding.root) {
    protected abstract val imageView: ImageView
    protected abstract val nameText: TextViewCustomFont
    protected abstract val creditText: TextViewCustomFont
    protected abstract val tagNewView: View

    override fun onRecycled() {
        super.onRecycled()
    }

    protected abstract fun resizeWidget(widgetItem: ListItem.WidgetItem2)
    override fun bind(item: ListItem, onItemClick: (ListItem, View) -> Unit) {
        // Accepts a widget directly or wrapped in a TopItem. Anything else, including a TopItem
        // that holds a non-widget, ends the bind with no changes.
        val typedItem = when (item) {
            is ListItem.WidgetItem2 -> item
            is ListItem.TopItem -> item.item as? ListItem.WidgetItem2
            else -> null
        } ?: return

        Glide.with(imageView).load(typedItem.widget.thumb)
            .placeholder(R.drawable.t0)
            .withCrossFadeTransition()
            .into(imageView)
        nameText.text = typedItem.widget.name
        val credit = typedItem.widget.notNullCredit
        // The credit badge appears only for a positive price and a non-premium user. For example,
        // credit 5 shows "5", while credit 0 or a premium user hides it.
        if (credit > 0 && !RemoteClient.isPremiumThemeUser()) {
            creditText.show()
            creditText.text = credit.toString()
        } else {
            creditText.hide()
        }
        // A null isNew counts as not new.
        tagNewView.visibility = if (typedItem.widget.isNew == true) View.VISIBLE else View.GONE
        binding.root.setDebouncedTouchListener{
            // The callback gets the original item, which may be the TopItem wrapper, not the
            // unwrapped widget.
            onItemClick(item, binding.root)
        }
        resizeWidget(typedItem)
    }
}
