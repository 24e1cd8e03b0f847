/*
 * Shows a 2x2 widget preview. It hands the preview layout's image, name, credit and new-tag views
 * to BaseItemViewHolder, and on resize it forces the image into a fixed square with a card of
 * matching width.
 */
package app.ralvetra.holder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.iconpack.dpToPx
import app.ralvetra.binding.PreviewItemBinding2
import app.util.getViewHolderContext
import com.norravo.common.viewlib.TextViewCustomFont
import theme.item.ListItem

class Widget2x2ViewHolder(private val binding: PreviewItemBinding2) :
    BaseItemViewHolder(binding) {
    /**
     * Widget2x2ViewHolder, Widget4x2ViewHolder and the other preview holders share
     * BaseItemViewHolder's binding logic through these accessors.
     */
    override fun getImageView(): ImageView = binding.widget2x2
    override fun getNameText(): TextViewCustomFont = binding.widgetName
    override fun getCreditText(): TextViewCustomFont = binding.creditText


    override fun getTagNewView(): View = binding.tagNew

    /**
     * The image becomes a 104dp square, and the root card gets the same width so it hugs the
     * image, plus 8dp of end margin before the next item.
     */
    override fun resizeWidget(widgetItem: ListItem.WidgetItem2) {
        val widgetWidth = 104.dpToPx(getViewHolderContext(this))
        binding.widget2x2.layoutParams.width = widgetWidth
        binding.widget2x2.layoutParams.height = widgetWidth

        binding.root.apply {
            // Inside apply, this is the root view, so the holder is named explicitly to get its
            // context.
            val marginRight = 8.dpToPx(getViewHolderContext(this@Widget2x2ViewHolder))
            // This cast requires the root's current layout params to be MarginLayoutParams;
            // otherwise it throws ClassCastException.
            val lp = layoutParams as ViewGroup.MarginLayoutParams
            lp.width = widgetWidth
            lp.marginEnd = marginRight
            // Assigning the params back requests a new layout, which applies the width and margin.
            // The image's params above were changed in place without being reassigned.
            this.layoutParams = lp
        }
    }

}
