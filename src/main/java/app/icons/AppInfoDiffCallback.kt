/*
 * Compares AppIconItem entries for DiffUtil: the same component name means the same item, and an
 * equal drawable means unchanged content.
 */
package app.icons

import androidx.recyclerview.widget.DiffUtil
import app.icon2.AppIconItem

private class AppInfoDiffCallback : DiffUtil.ItemCallback<AppIconItem>() {
    override fun areItemsTheSame(oldItem: AppIconItem, newItem: AppIconItem): Boolean {
        return oldItem.appInfo.componentName == newItem.appInfo.componentName
    }

    override fun areContentsTheSame(oldItem: AppIconItem, newItem: AppIconItem): Boolean {
        return oldItem.drawable == newItem.drawable
    }
}
