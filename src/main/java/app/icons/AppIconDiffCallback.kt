package app.icons

import androidx.recyclerview.widget.DiffUtil
import app.icon2.AppIcon

/**
 * A row is the same icon when its app and its icon in the pack are; its content changed when any field did.
 */
class AppIconDiffCallback : DiffUtil.ItemCallback<AppIcon>() {
    override fun areItemsTheSame(oldItem: AppIcon, newItem: AppIcon): Boolean =
        oldItem.pkg == newItem.pkg && oldItem.icon == newItem.icon

    override fun areContentsTheSame(oldItem: AppIcon, newItem: AppIcon): Boolean =
        oldItem == newItem
}
