/*
 * Models the rows of an icon list as one sealed hierarchy so a paged list adapter can diff them.
 * Each row carries a view type number and an id. The shared diffCallback treats two rows as the
 * same row when both numbers match, and as unchanged when the row's own isSame says so. Icon rows
 * compare a chosen set of fields, while the other rows rely on data class equality.
 */
package app.jalrovik.list

import androidx.recyclerview.widget.DiffUtil

import com.norravo.ralvetra.base.model.BaseItem

import com.norravo.ralvetra.icon_studio.model.IconModel
import app.jalrovik.model.anyConditionMatches

sealed class IconItem(
    override val type: Int,
    override val id: Int
) : BaseItem {

    data class Icon(
        val iconModel: IconModel,
        val selected: Boolean = false,
        val credit: Int = 0,
        val discount: Int = 0,
        val isNew: Boolean = false,
        val isPremium: Boolean = false,
    ) : IconItem(
        type = 1,
        id = iconModel.id
    ) {
        /**
         * Compares only the icon's name, config and version rather than the whole iconModel, along
         * with every display field, so other changes to the model do not mark the row as changed.
         * Any non-Icon row is never equal.
         */
        override fun isSame(other: BaseItem): Boolean {
            if (other is Icon) {
                return iconModel.name == other.iconModel.name &&
                        selected == other.selected &&
                        iconModel.config == other.iconModel.config &&
                        credit == other.credit &&
                        discount == other.discount &&
                        isNew == other.isNew &&
                        isPremium == other.isPremium &&
                        iconModel.version == other.iconModel.version
            }
            return false
        }
    }

    data class PreviewItem(
        val iconModel: IconModel,
        var likeCount: Int,
        var isLiked: Boolean,
        var isFavorited: Boolean,
        val isOwned: Boolean,
        val credit: Int,
        val isPremium: Boolean
    ) : IconItem(
        type = 6,
        id = iconModel.id
    ) {
        override fun isSame(other: BaseItem): Boolean = this == other
    }

    /**
     * Single rows use fixed ids (-1, -2, -7); because the type is also compared, each such row
     * matches only itself across list updates.
     */
    data class DefaultIcon(
        val selected: Boolean,
        val iconBitmaps: List<*>
    ) : IconItem(3, -1) {
        override fun isSame(other: BaseItem): Boolean = this == other
    }

    data object NewIcon : IconItem(2, -2) {
        override fun isSame(other: BaseItem): Boolean = this == other
    }

    data object SuggestionTitle : IconItem(7, -7) {
        override fun isSame(other: BaseItem): Boolean = this == other
    }

    val Icon.hasValidIcon: Boolean
        get() = iconModel.anyConditionMatches()

    companion object {
        val diffCallback = object : DiffUtil.ItemCallback<IconItem>() {
            override fun areItemsTheSame(oldItem: IconItem, newItem: IconItem): Boolean {
                return oldItem.type == newItem.type && oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: IconItem, newItem: IconItem): Boolean {
                return oldItem.isSame(newItem)
            }
        }
    }
}
