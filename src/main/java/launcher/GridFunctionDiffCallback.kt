package launcher

import androidx.recyclerview.widget.DiffUtil

import com.norravo.common.settings.settingios.model.ItemAppFunction

class GridFunctionDiffCallback : DiffUtil.ItemCallback<ItemAppFunction>() {
    override fun areItemsTheSame(
        oldItem: ItemAppFunction,
        newItem: ItemAppFunction
    ): Boolean {
        // Identity depends on appName alone, so two items with the same appName count as one.
        return oldItem.appName == newItem.appName

    }

    override fun areContentsTheSame(
        oldItem: ItemAppFunction,
        newItem: ItemAppFunction
    ): Boolean {
        // The whole item is compared, so a change to icon, description or className is
        // rebound.
        return oldItem == newItem
    }
}
