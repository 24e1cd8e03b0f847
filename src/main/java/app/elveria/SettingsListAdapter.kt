/*
 * Shows folder library items as settings-style rows. It marks the row whose itemId matches the
 * selected item and passes taps to onClickItem. onCreateViewHolder makes a bare full-width row,
 * and each bind sets every visual property of that row from its item and its position in data.
 */
package app.elveria

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.settings.view.SettingItemView2
import com.norravo.common.settings.R

class SettingsListAdapter(val data: List<FolderLibraryItem>, private var selectedItem: FolderLibraryItem?, private val onClickItem: (item: FolderLibraryItem) -> Unit):  RecyclerView.Adapter<SettingsListAdapter.SettingItemHolder>() {
    override fun getItemCount(): Int = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SettingItemHolder {
        val view = SettingItemView2(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }

        return SettingItemHolder(view)
    }

    override fun onBindViewHolder(holder: SettingItemHolder, position: Int) {
        // Every bind resets all row properties, because a recycled holder still carries whatever
        // an earlier item set on it.
        holder.bind(data[position], position)
        holder.osSettingItemView.setOnClickListener {
            // The position is read when the tap happens, not captured at bind time, so the
            // callback gets the item at the holder's current place in data.
            onClickItem(data[holder.absoluteAdapterPosition])
        }
    }

    inner class SettingItemHolder(val osSettingItemView: SettingItemView2) : RecyclerView.ViewHolder(osSettingItemView) {
        fun bind(item: FolderLibraryItem, position: Int) {
            osSettingItemView.label = item.category

            // Handle rail icon visibility
            val isSelected = item.itemId == selectedItem?.itemId
            osSettingItemView.showRailIcon = isSelected

            // Handle divider visibility
            val isLastItem = position == (data.size - 1)
            // Only the last row hides its divider. With 3 items, rows 0 and 1 show one and row 2
            // does not.
            osSettingItemView.showDivider = !isLastItem

            // Disable other features
            osSettingItemView.showNextIcon = false
            osSettingItemView.mainIcon = -1
            osSettingItemView.showRailText = false
            osSettingItemView.showSwitchView = false

            osSettingItemView.updateRailVisibility()

            // Set text color
            osSettingItemView.labelColor = osSettingItemView.context.getColor(R.color.h)

            // Set background color
            osSettingItemView.itemBackgroundColor = osSettingItemView.context.getColor(R.color.m)

            // Handle corner rounding
            if (data.size == 1) {
                osSettingItemView.setRoundedCorners(true, true)
            } else if (position == 0) {
                osSettingItemView.setRoundedCorners(true, false)
            } else if (isLastItem) {
                osSettingItemView.setRoundedCorners(false, true)
            } else {
                osSettingItemView.setRoundedCorners(false, false)
            }

            osSettingItemView.drawBackground = true
        }
    }
}
