/*
 * A cell that shows a wide widget preview. It maps the base holder's abstract views to this
 * binding and sets a fixed cell size after each bind.
 */
package app.ralvetra.holder

import android.view.View
import android.view.ViewGroup
import app.iconpack.dpToPx
import app.util.holderContext
import app.ralvetra.binding.PreviewPanelBinding
import theme.item.ListItem

class Widget4x2ViewHolder(binding: PreviewPanelBinding) : BaseItemViewHolder(binding) {
    override val imageView = binding.widget4x2
    override val nameText = binding.widgetName
    override val creditText = binding.creditText
    override val tagNewView: View = binding.tagNew

    override fun resizeWidget(widgetItem: ListItem.WidgetItem2) {
        // 433/2 gives 216.5 dp of width; the height is 104 dp.
        val newWidth = dpToPx(433F / 2, holderContext())
        val newHeight = dpToPx(104, holderContext())
        (binding as PreviewPanelBinding).widget4x2.layoutParams.width = newWidth
        (binding as PreviewPanelBinding).widget4x2.layoutParams.height = newHeight
        // The root is made as wide as the preview, with an 8 dp end margin that spaces it from the
        // next cell. Assigning the params back to the view makes it lay out again.
        val layoutParams = binding.root.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.width = newWidth
        layoutParams.marginEnd = dpToPx(8, holderContext())
        binding.root.layoutParams = layoutParams
    }
}
