/*
 * Tells DiffUtil how IconPackEvent rows match: packs by id, app entries by component name, Empty
 * and Dismissed rows by subtype alone; rows of different subtypes never match.
 */
package app.icons

import androidx.recyclerview.widget.DiffUtil
import app.icon2.IconPackEvent

internal class ChangeIconDiffCallback : DiffUtil.ItemCallback<IconPackEvent>() {
    override fun areItemsTheSame(oldItem: IconPackEvent, newItem: IconPackEvent): Boolean {
        return when {
            oldItem is IconPackEvent.IconPackItem && newItem is IconPackEvent.IconPackItem ->
                oldItem.iconPack.id == newItem.iconPack.id

            // Any two Empty rows count as one item, as do any two Dismissed rows, so only the
            // content check decides whether they rebind.
            oldItem is IconPackEvent.Empty && newItem is IconPackEvent.Empty -> true

            oldItem is IconPackEvent.IconChangePackItem && newItem is IconPackEvent.IconChangePackItem ->
                oldItem.appIconItem.appInfo.componentName == newItem.appIconItem.appInfo.componentName
            oldItem is IconPackEvent.Dismissed && newItem is IconPackEvent.Dismissed -> true

            else -> false
        }
    }

    override fun areContentsTheSame(oldItem: IconPackEvent, newItem: IconPackEvent): Boolean {
        return if (oldItem is IconPackEvent.IconChangePackItem && newItem is IconPackEvent.IconChangePackItem) {
            // Reference identity rather than equality, so a new AppIconItem instance counts as
            // changed even when its fields are equal.
            oldItem.appIconItem === newItem.appIconItem
        } else {
            oldItem == newItem
        }
    }
}
