/*
 * Adapts a list of AppInfo into icon-only BubbleTextView cells, each sized to the device profile's
 * icon size. setItems replaces the whole list and tells attached views to redraw.
 */
package com.android.launcher3.widget.suggestion

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.android.launcher3.AppInfo
import com.android.launcher3.BubbleTextView
import com.android.launcher3.Launcher
import com.alretra.dortanix.R

class SuggestionWidgetAdapter : BaseAdapter() {

    private var _items = emptyList<AppInfo>()
    private val items: List<AppInfo>
        get() = _items

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): Any = items[position]

    /**
     * Uses the AppInfo id as the stable row id.
     */
    override fun getItemId(position: Int) = items[position].id.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val launcher = Launcher.getLauncher(parent.context)
        val iconSizePx = launcher.deviceProfile.iconSizePx
        // Reuses convertView only if it is a BubbleTextView; otherwise it inflates a new icon
        // view.
        val imageView = convertView as? BubbleTextView ?: launcher.layoutInflater.inflate(
            R.layout.app_icon_custom, parent, false
        ) as BubbleTextView
        imageView.setIconSize(iconSizePx)
        imageView.layoutParams.height = iconSizePx
        imageView.layoutParams.width = iconSizePx
        // Clears any state left from a recycled view's earlier app before binding the new one.
        imageView.reset()
        imageView.setTextVisibility(false)
        imageView.setNeverShowText(true)
        imageView.setNeverShowBadge(true)
        imageView.applyFromApplicationInfo(items[position])
        return imageView
    }

    fun setItems(items: List<AppInfo>) {
        _items = items
        notifyDataSetChanged()
    }
}
