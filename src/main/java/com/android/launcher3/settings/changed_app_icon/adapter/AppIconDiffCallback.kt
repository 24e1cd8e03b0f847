package com.android.launcher3.settings.changed_app_icon.adapter

import androidx.recyclerview.widget.DiffUtil
import com.android.launcher3.settings.changed_app_icon.model.AppIconItem

/**
 * A row is the same app when its component is; its content changed when the icon did.
 */
class AppIconDiffCallback : DiffUtil.ItemCallback<AppIconItem>() {
    override fun areItemsTheSame(oldItem: AppIconItem, newItem: AppIconItem): Boolean =
        oldItem.appInfo.componentName == newItem.appInfo.componentName

    override fun areContentsTheSame(oldItem: AppIconItem, newItem: AppIconItem): Boolean =
        oldItem == newItem
}
