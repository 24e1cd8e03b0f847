package com.norravo.ralvetra.icon_studio.viewmodel.icon_list

import android.graphics.Bitmap
import androidx.recyclerview.widget.DiffUtil
import com.norravo.ralvetra.base.model.BaseItem
import com.norravo.ralvetra.icon_studio.model.IconModel
import com.norravo.ralvetra.icon_studio.model.isProIconPack

/**
 * A row of the icon studio's lists (the adapters' view types): 1 a pack, 2 the "new pack" cell,
 * 3 the launcher's own icons, 4 a native ad, 5 "more", 6 a pack's preview header, 7 the
 * suggestions title, 8 the cross-promotion banner. Rows match by type and id.
 */
sealed class IconItem(private val itemType: Int, private val itemId: Int) : BaseItem {
    override fun getType(): Int = itemType

    override fun getId(): Int = itemId

    override fun isSame(other: BaseItem): Boolean = this == other

    /** A pack: its price in coins, percent off, the "new" tag; premium users own every pack. */
    data class Icon(
        val iconModel: IconModel,
        val selected: Boolean = false,
        val credit: Int = 0,
        val discount: Int = 0,
        val isNew: Boolean = false,
        val isPremium: Boolean = false,
    ) : IconItem(1, iconModel.id)

    /** The open pack with the device's like, favourite and owned flags (likes change in place). */
    data class PreviewItem(
        val iconModel: IconModel,
        var likeCount: Int,
        var isLiked: Boolean,
        var isFavorited: Boolean,
        val isOwned: Boolean,
        val credit: Int,
        val isPremium: Boolean,
    ) : IconItem(6, iconModel.id)

    data class DefaultIcon(val selected: Boolean, val iconBitmaps: List<Bitmap>) : IconItem(3, -1)

    data object NewIcon : IconItem(2, -2) {
        /** Whether a local pack uses an effect only premium users may keep. */
        fun isPro(item: Icon): Boolean = item.iconModel.isProIconPack()
    }

    data object NativeAds : IconItem(4, -4)

    data object MoreIcon : IconItem(5, -5)

    data object SuggestionTitle : IconItem(7, -7)

    data object Banner : IconItem(8, -8)

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<IconItem>() {
            override fun areItemsTheSame(oldItem: IconItem, newItem: IconItem): Boolean =
                oldItem.type == newItem.type && oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: IconItem, newItem: IconItem): Boolean = oldItem.isSame(newItem)
        }
    }
}
