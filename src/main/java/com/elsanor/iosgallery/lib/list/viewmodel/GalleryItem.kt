/*
 * Models every row a gallery list can show as one sealed hierarchy, where each subclass hands a
 * fixed type code and an id to the base. The base folds these into stableId, and each subclass
 * implements isSameContentTo to say whether another item carries the same displayed data. Media
 * rows reuse the GalleryModel id, date rows use their time or year, and singleton rows use id 0,
 * so their stableId is just the type code.
 */
package com.elsanor.iosgallery.lib.list.viewmodel

import com.elsanor.iosgallery.lib.data.model.AlbumModel
import com.elsanor.iosgallery.lib.data.model.GalleryModel
import java.io.File

/**
 * type is a code from 1 to 18, one per subclass, and id need only be unique within one type; e.g.
 * a Photo with id 7 gets stableId 7 * 20 + 1 = 141, while a Video with the same id gets 142.
 */
sealed class GalleryItem(
    val type: Int,
    val id: Long
) {

    // Distinct per item type, since every type is below 20
    val stableId = id * 20 + type

    /**
     * Photo and Video compare the whole GalleryModel through its equals, so any field change in
     * the model counts as new content.
     */
    data class Photo(
        val model: GalleryModel
    ) : GalleryItem(1, model.id) {
        override fun isSameContentTo(item: GalleryItem): Boolean {
            return if (item is Photo) this.model == item.model
            else false
        }
    }

    data class Video(
        val model: GalleryModel
    ) : GalleryItem(2, model.id) {
        override fun isSameContentTo(item: GalleryItem): Boolean {
            return if (item is Video) this.model == item.model
            else false
        }
    }

    /**
     * The id is the time value itself, so two Month items with the same time share a stableId.
     */
    data class Month(
        val uri: String,
        val time: Long,
    ) : GalleryItem(3, time) {
        override fun isSameContentTo(item: GalleryItem): Boolean {
            return if (item is Month) this.uri == item.uri && this.time == item.time
            else false
        }
    }

    /**
     * The year number becomes the id, so a year value Y gives stableId Y * 20 + 4.
     */
    data class Year(
        val uri: String, val year: Int
    ) : GalleryItem(4, year.toLong()) {
        override fun isSameContentTo(item: GalleryItem): Boolean {
            return if (item is Year) this.uri == item.uri && this.year == item.year
            else false
        }
    }

    /**
     * The id is fixed at 0, so every Albums item shares stableId 5.
     */
    data class Albums(val albums: List<AlbumModel>) : GalleryItem(TYPE, 0) {
        override fun isSameContentTo(item: GalleryItem): Boolean {
            // List equality compares the AlbumModel entries pairwise and in order.
            return if (item is Albums) this.albums == item.albums
            else false
        }

        companion object {
            const val TYPE = 5
        }
    }

    object Empty : GalleryItem(6, 0) {
        /**
         * Kotlin objects without an equals override compare by reference, so this is true only
         * when item is Empty itself.
         */
        override fun isSameContentTo(item: GalleryItem): Boolean {
            return item == this
        }
    }

    /**
     * Not a data class, so equals is by reference, and the id is supplied by the caller rather
     * than derived from month and year.
     */
    class HeaderMonth(
        val month: Int,
        val year: Int,
        id: Long
    ) : GalleryItem(7, id) {
        /**
         * The id is ignored here: two headers for the same month and year count as the same
         * content even when their ids differ.
         */
        override fun isSameContentTo(item: GalleryItem): Boolean {
            return if (item is HeaderMonth) month == item.month && year == item.year
            else false
        }
    }

    data class DayBig(
        val model: GalleryModel,
        val showTitle: Boolean,
        val extraCount: Int
    ) : GalleryItem(8, model.id) {
        override fun isSameContentTo(item: GalleryItem): Boolean {
            // extraCount is compared too, so a change to it alone counts as different content.
            return if (item is DayBig) this.model == item.model && this.showTitle == item.showTitle && this.extraCount == item.extraCount
            else
                false
        }
    }

    data class DaySmall(
        val model: GalleryModel,
        val extraCount: Int
    ) : GalleryItem(9, model.id) {
        override fun isSameContentTo(item: GalleryItem): Boolean {
            return if (item is DaySmall) this.model == item.model && this.extraCount == item.extraCount
            else
                false
        }
    }

    data class DayMedium(
        val model: GalleryModel,
        val isBigger: Boolean,
    ) : GalleryItem(10, model.id) {
        override fun isSameContentTo(item: GalleryItem): Boolean {
            return if (item is DayMedium) this.model == item.model && this.isBigger == item.isBigger
            else
                false
        }
    }

    /**
     * The string resource id doubles as the item id, so stableId is titleRes * 20 + 11.
     */
    data class TitleHeader(
        val titleRes: Int,
        val showSeeAll: Boolean,
        val isBigHeader: Boolean = false
    ) : GalleryItem(TYPE, titleRes.toLong()) {
        override fun isSameContentTo(item: GalleryItem): Boolean {
            return if (item is TitleHeader) item.titleRes == titleRes && item.showSeeAll == showSeeAll && item.isBigHeader == isBigHeader
            else
                false
        }

        companion object {
            const val TYPE = 11
        }
    }

    data class GalleryGroup(
        val titleRes: Int,
        val iconRes: Int,
        val items: List<GalleryModel>,
        val showDivider: Boolean = true,
    ) : GalleryItem(TYPE, titleRes.toLong()) {
        /**
         * Only the item count and showDivider are compared; titleRes, iconRes and the models
         * themselves are not, so swapping one model for another while keeping the count reads as
         * unchanged content.
         */
        override fun isSameContentTo(item: GalleryItem): Boolean {
            return if (item is GalleryGroup) items.size == item.items.size && this.showDivider == item.showDivider
            else false
        }

        companion object {
            const val TYPE = 12
        }
    }

    /**
     * The id is fixed at 0, so every Divider shares stableId 13 whatever its margins.
     */
    data class Divider(
        val marginStart: Boolean = false,
        val marginEnd: Boolean = false,
    ) : GalleryItem(TYPE, 0) {
        override fun isSameContentTo(item: GalleryItem): Boolean {
            return if (item is Divider) this.marginEnd == item.marginEnd && this.marginStart == item.marginStart
            else false
        }

        companion object {
            const val TYPE = 13
        }
    }

    /**
     * Reuses model.id, so a Favorite and a Photo of the same model still differ in stableId (id *
     * 20 + 14 versus id * 20 + 1).
     */
    data class Favorite(val model: GalleryModel) : GalleryItem(TYPE, model.id) {
        override fun isSameContentTo(item: GalleryItem): Boolean {
            return if (item is Favorite) item.model == model
            else false
        }

        companion object {
            const val TYPE = 14
        }
    }

    data class TrashGroup(
        val titleRes: Int,
        val iconRes: Int,
        val items: List<File>,
        val showDivider: Boolean = true,
    ) : GalleryItem(TYPE, titleRes.toLong()) {
        /**
         * Same rule as GalleryGroup, applied to the File list: only its size and showDivider
         * count.
         */
        override fun isSameContentTo(item: GalleryItem): Boolean {
            return if (item is TrashGroup) items.size == item.items.size && this.showDivider == item.showDivider
            else false
        }

        companion object {
            const val TYPE = 15
        }
    }

    /**
     * stableId is 16, and content matches only this same singleton.
     */
    object EmptyFavorite : GalleryItem(16, 0) {
        override fun isSameContentTo(item: GalleryItem): Boolean = item == this
    }

    /**
     * stableId is 17, and content matches only this same singleton.
     */
    object NativeAds : GalleryItem(17, 0) {
        override fun isSameContentTo(item: GalleryItem): Boolean {
            return item == this
        }
    }

    /**
     * Packs both counts into the id as photoCount + videoCount * 1000000; e.g. 3 photos and 2
     * videos give id 2000003 and stableId 40000078. The Long literal makes the product a Long, so
     * large video counts do not overflow Int.
     */
    data class ItemCount(
        val photoCount: Int,
        val videoCount: Int
    ) : GalleryItem(TYPE, photoCount + videoCount * 1000000L) {
        override fun isSameContentTo(item: GalleryItem): Boolean {
            return item is ItemCount && item.photoCount == photoCount && item.videoCount == videoCount
        }

        companion object {
            const val TYPE = 18
        }
    }

    /**
     * Every implementation returns false when item is of another subclass, and otherwise compares
     * the fields that subclass treats as its content.
     */
    abstract fun isSameContentTo(item: GalleryItem): Boolean

}
