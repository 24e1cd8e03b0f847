/*
 * View holder that shows a horizontal row of top featured items and, when mode is 3, a button that
 * opens a popup for choosing FeatureType.FEATURE_VALUE or STYLE_VALUE. bind fills the nested
 * adapter and reads the current choice from valueProvider. showPopup builds a new popup that marks
 * that choice. A group click stores the new choice, reports it through onSelectionChanged and
 * closes the popup. The popup's dismiss listener removes the button tint.
 */
package app.popup3

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import app.iconpack.dpToPx
import app.ralvetra.binding.FrameImageBinding
import app.ralvetra.binding.ImageRecyclerBinding
import app.ralvetra.holder.BaseViewHolder
import app.util.getViewHolderContext
import app.briritro.setThrottledClickListener
import com.norravo.ralvetra.R
import theme.item.FeatureType
import theme.item.ListItem

class FilterOptionHolder(private val binding: ImageRecyclerBinding, private val mode: Int, onItemClick: (Any, Any) -> Unit, private val onSelectionChanged: ((FeatureType) -> Unit)?,
                         private val valueProvider: (() -> FeatureType)?,
): BaseViewHolder(binding.root) {

    private var popupWindow: PopupWindow? = null
    private var selectedValue: FeatureType = FeatureType.FEATURE_VALUE
    /**
     * The nested adapter is given only mode and onItemClick, so any FilterOptionHolder it creates
     * has no selection callback or value provider.
     */
    private val adapter = FilterItemAdapter(mode = mode, onItemClick = onItemClick)

    init {
        binding.recyclerView.layoutManager = LinearLayoutManager(getViewHolderContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerView.adapter = adapter

    }

    override fun bind(item: theme.item.ListItem, onItemClick: (Any, Any) -> Unit) {
        // Any other item type returns early and keeps the previous list and listener.
        val groupItem = item as? ListItem.TopFeaturedItemList ?: return
        adapter.submitList(groupItem.topFeaturedItems)

        // Lấy giá trị hiện tại; fallback FEATURE
        selectedValue = valueProvider?.invoke() ?: FeatureType.FEATURE_VALUE

        binding.imgGroupWidget.isVisible = mode == 3

        // Each bind replaces the previous click listener. The tint set here stays until the popup
        // is dismissed.
        binding.imgGroupWidget.setThrottledClickListener {
            binding.imgGroupWidget.setColorFilter(getViewHolderContext().resources.getColor(R.color.b, null))
            showPopup()
        }
    }

    private fun showPopup() {
        try {
            // An earlier popup is closed before the reference is replaced, so only one is open;
            // errors from dismiss are ignored.
            popupWindow?.dismiss()
        } catch (e: Throwable) {
        }

        popupWindow = PopupWindow(getViewHolderContext()).apply {
            val inflater = LayoutInflater.from(getViewHolderContext())
            val bd = FrameImageBinding.inflate(inflater, null, false)

            // text color
            val selTextColor = getViewHolderContext().resources.getColorStateList(R.color.A, null)
            bd.textTwo.setTextColor(selTextColor)
            bd.textOne.setTextColor(selTextColor)

            // reset icon theo selection (đưa tất cả về unselected trước)
            bd.textTwo.isSelected = false
            bd.textOne.isSelected = false
            bd.iconTwo.setImageResource(R.drawable.m0)
            bd.iconOne.setImageResource(R.drawable.m0)

            // apply state theo enum
            when (selectedValue) {
                FeatureType.FEATURE_VALUE -> {
                    bd.textTwo.isSelected = true
                    bd.iconTwo.setImageResource(R.drawable.j0)
                }
                FeatureType.STYLE_VALUE -> {
                    bd.textOne.isSelected = true
                    bd.iconOne.setImageResource(R.drawable.j0)
                }
            }

            // click 2 nhóm
            bd.layoutTypeGroup.setThrottledClickListener { onFeatureGroupClick(it) }
            bd.layoutStyleGroup.setThrottledClickListener { onStyleGroupClick(it) }

            // popup config
            isFocusable = true
            width = ViewGroup.LayoutParams.WRAP_CONTENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            contentView = bd.root
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            isOutsideTouchable = true
            setOnDismissListener { clearImageFilter() }
        }

        // showAsDropDown places the popup below the button's bottom-left corner; the negative
        // offsets shift it 10 dp left and 10 dp up.
        val popupOffset = -dpToPx(10, getViewHolderContext())
        popupWindow?.showAsDropDown(binding.imgGroupWidget, popupOffset, popupOffset)
    }

    private fun onFeatureGroupClick(view: View) {
        // The choice is stored before the callback runs, so the next popup opened before a rebind
        // marks the new choice.
        selectedValue = FeatureType.FEATURE_VALUE
        onSelectionChanged?.invoke(selectedValue)
        try { popupWindow?.dismiss() } catch (e: Throwable) {}
    }

    private fun onStyleGroupClick(view: View) {
        selectedValue = FeatureType.STYLE_VALUE
        onSelectionChanged?.invoke(selectedValue)
        try { popupWindow?.dismiss() } catch (e: Throwable) {}
    }

    private fun clearImageFilter() {
        binding.imgGroupWidget.clearColorFilter()
    }

    override fun onReset() {
        super.onReset()
        // Dismissing here also runs the dismiss listener and clears the tint; dropping the
        // reference stops a reset holder from keeping the old popup.
        try {
            popupWindow?.dismiss()   // Tắt popup
            popupWindow = null
        } catch (e: Throwable) {

        }
    }
}
