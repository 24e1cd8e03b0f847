/*
 * Defines the row models of a gallery list as one sealed hierarchy. Each subtype passes a fixed
 * view type number and an id to the base class, and the id comes from a resource id, a time, a
 * media item or a fixed zero. Each subtype's isSameItem returns false for any other subtype and
 * then compares only its own chosen fields, which are often fewer than all of them.
 */
package app.gallery.list

import com.norravo.common.ads.adapter.nativead.NativeType as NativeAdType
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import com.elsanor.iosgallery.lib.R
import media.MediaItem

/**
 * The id alone is not unique across subtypes, because Photo and Video can share a media id and
 * several rows use 0, so viewType tells them apart; sortKey for a Photo with id 5 is 5 * 20 + 1 =
 * 105.
 */
sealed class ListItem(val viewType: Int, val id: Long) {
    // Combines the item id with its view type
    private val sortKey: Long = id * 20 + viewType
    /**
     * Implementations check the subtype first and then compare a subset of fields, so a change to
     * any other field does not make two items differ here.
     */
    abstract fun isSameItem(item: ListItem): Boolean

    data class TitleHeader(
        val titleRes: Int,
        val showSeeAll: Boolean,
        val isBigHeader: Boolean = false,
        @ColorRes val textColor: Int=R.color.title_text,
        @StyleRes val font: Int? = null,
        val showButtonAdd: Boolean = false
    ) : ListItem(11, titleRes.toLong()) {
        companion object
        override fun isSameItem(item: ListItem): Boolean {
            return if (item is TitleHeader) {
                // textColor, font and showButtonAdd are left out, so two headers that differ only
                // in those count as the same.
                item.titleRes == titleRes && item.showSeeAll == showSeeAll && item.isBigHeader == isBigHeader
            } else {
                false
            }
        }
    }

    /**
     * The time value doubles as the id, so two months with equal time share an id.
     */
    data class Month(val uri: String, val time: Long) : ListItem(3, time) {
        override fun isSameItem(item: ListItem): Boolean {
            return item is Month && uri == item.uri && time == item.time
        }
    }

    data class Year(val uri: String, val year: Int) : ListItem(4, year.toLong()) {
        override fun isSameItem(item: ListItem): Boolean {
            return item is Year && uri == item.uri && year == item.year
        }
    }

    /**
     * Its id is the same 0 used by Divider, Footer, NativeAds and ItemAdd; only viewType separates
     * these rows.
     */
    data class Albums(val albums: List<Any>) : ListItem(5, 0L) {
        companion object
        override fun isSameItem(item: ListItem): Boolean {
            return item is Albums && albums == item.albums
        }
    }

    object Divider : ListItem(6, 0L) {
        /**
         * Divider is a singleton object, so this holds only for that one instance.
         */
        override fun isSameItem(item: ListItem): Boolean = item == Divider
    }

    /**
     * As a plain class, its equals is identity, while isSameItem compares only width and height
     * and ignores the time used as its id.
     */
    class ItemSize(val width: Int, val height: Int, time: Long) : ListItem(7, time) {
        override fun isSameItem(item: ListItem): Boolean {
            return if (item is ItemSize) {
                width == item.width && height == item.height
            } else {
                false
            }
        }
    }

    /**
     * Photo and Video built from the same media item get the same id but view types 1 and 2.
     */
    data class Photo(val model: MediaItem) : ListItem(1, model.id) {
        override fun isSameItem(item: ListItem): Boolean {
            return if (item is Photo) {
                model == item.model
            } else {
                false
            }
        }
    }

    data class Video(val model: MediaItem) : ListItem(2, model.id) {
        override fun isSameItem(item: ListItem): Boolean {
            return if (item is Video) {
                model == item.model
            } else {
                false
            }
        }
    }

    data class DayBig(
        val model: MediaItem, val showTitle: Boolean, val extraCount: Int
    ) : ListItem(8, model.id) {
        override fun isSameItem(item: ListItem): Boolean {
            // extraCount is not compared, so a change in it alone does not mark the row as
            // different.
            return item is DayBig && model == item.model && showTitle == item.showTitle
        }
    }

    data class DayMedium(
        val model: MediaItem, val isBigger: Boolean,
    ) : ListItem(10, model.id){
        override fun isSameItem(item: ListItem): Boolean {
            return item is DayMedium && model == item.model && isBigger == item.isBigger
        }
    }

    data class DaySmall(
        val model: MediaItem, val extraCount: Int
    ) : ListItem(9, model.id) {
        override fun isSameItem(item: ListItem): Boolean {
            return item is DaySmall && model == item.model && extraCount == item.extraCount
        }
    }

    data class GalleryGroup(
        @StringRes val titleRes : Int,
        @DrawableRes val iconRes : Int,
        val items : List<Any>,
        val showDivider : Boolean,
        val isCanModify : Boolean
    ) : ListItem(12, titleRes.toLong()) {
        companion object
        override fun isSameItem(item: ListItem): Boolean {
            // Only the list size and showDivider are compared, so a list with different contents
            // of the same size, or a new title, icon or isCanModify, still counts as the same.
            return item is GalleryGroup && items.size == item.items.size && showDivider == item.showDivider
        }
    }

    data class Favorite(
        val model: MediaItem,
    ) : ListItem(14, model.id) {
        companion object
        override fun isSameItem(item: ListItem): Boolean {
            return item is Favorite && item.model==model
        }
    }

    data class ItemAdd(val isAdded : Boolean = true) : ListItem(19, 0) {
        companion object

        override fun isSameItem(item: ListItem): Boolean {
            return item is ItemAdd && isAdded == item.isAdded
        }
    }

    /**
     * The id packs both counts into one number: 3 videos and 42 photos give 3 * 1,000,000 + 42 =
     * 3,000,042. It stays distinct while photoCount is between 0 and 999,999.
     */
    data class ItemCount(val photoCount : Int, val videoCount : Int) : ListItem(18, videoCount * 1_000_000L + photoCount) {
        companion object
        override fun isSameItem(item: ListItem): Boolean {
            return item is ItemCount && photoCount == item.photoCount && videoCount == item.videoCount
        }
    }

    object Footer : ListItem(16, 0L) {
        override fun isSameItem(item: ListItem): Boolean = item ==Footer
    }

    data class NativeAds(
        val nativeType: NativeAdType,
    ) : ListItem(17, 0L) {
        companion object

        /**
         * Any two NativeAds rows match whatever their nativeType.
         */
        override fun isSameItem(item: ListItem): Boolean = item is NativeAds
    }

    data class FavoriteGroup(
        @StringRes val titleRes: Int,
        @DrawableRes val iconRes: Int,
        val items: List<Any>,
        val showDivider: Boolean,
    ) : ListItem(25, titleRes.toLong()) {
        companion object

        override fun isSameItem(item: ListItem): Boolean {
            // As in GalleryGroup, only the list size and showDivider decide, and titleRes and
            // iconRes are ignored.
            return item is FavoriteGroup && items.size == item.items.size && showDivider == item.showDivider
        }
    }

    data class GalleryMothIos26ItemOne(val galleryModel : MediaItem, val day :Int) : ListItem(20, galleryModel.id) {
        override fun isSameItem(item: ListItem): Boolean {
            // day is not compared, only the media item.
            return item is GalleryMothIos26ItemOne && galleryModel == item.galleryModel
        }
    }

    /**
     * first() throws on an empty list, so this row must be built with at least one item, and its
     * id comes from that first item.
     */
    data class GalleryMothIos26ItemTwo(val lists : List<MediaItem>) : ListItem(21, lists.first().id) {
        override fun isSameItem(item: ListItem): Boolean {
            return item is GalleryMothIos26ItemTwo && lists == item.lists
        }
    }

    /**
     * The same non-empty list rule and first-item id apply here and in the Four and Five rows.
     */
    data class GalleryMothIos26ItemThree(val lists : List<MediaItem>) : ListItem(22, lists.first().id) {
        override fun isSameItem(item: ListItem): Boolean {
            return item is GalleryMothIos26ItemThree && lists == item.lists
        }
    }
    data class GalleryMothIos26ItemFour(val lists : List<MediaItem>) : ListItem(23, lists.first().id) {
        override fun isSameItem(item: ListItem): Boolean {
            return item is GalleryMothIos26ItemFour && lists == item.lists
        }
    }

    data class GalleryMothIos26ItemFive(val lists : List<MediaItem>) : ListItem(24, lists.first().id) {
        override fun isSameItem(item: ListItem): Boolean {
            return item is GalleryMothIos26ItemFive && lists == item.lists
        }
    }
}
