/*
 * Models one theme as parsed by Gson from the JSON keys in the annotations, with nearly every
 * field nullable. Computed properties and toOldResponse turn those nullable values into defaults
 * for callers. writeToParcel and CREATOR.createFromParcel carry the same data through an Android
 * Parcel. The two methods must read and write the fields in exactly the same order, and each
 * nullable primitive or object is preceded by a 0/1 presence flag.
 */
package com.norravo.ralvetra.phase2.response

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import theme.item.ListItem
import kotlinx.parcelize.parcelableCreator

data class ThemeResponse(
    @SerializedName("id")
    val id: Int?,
    @SerializedName("name")
    val originalName: String?,
    @SerializedName("localize_name")
    val localizeName: String?,
    @SerializedName("weight")
    val weight: Int?,
    @SerializedName("is_new")
    val isNew: Boolean?,
    @SerializedName("is_hidden")
    val isHidden: Boolean?,
    @SerializedName("is_liked")
    val isLiked: Boolean?,
    @SerializedName("is_favorited")
    val isFavorited: Boolean?,
    @SerializedName("is_owned")
    val isOwned: Boolean?,
    @SerializedName("like_number")
    val likeNumber: Int?,
    @SerializedName("credit")
    val credit: Int?,
    @SerializedName("discount")
    val discount: Int?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("thumbs")
    val oldThumbs: List<String>?,
    @SerializedName("images")
    val images: List<String>?,
    @SerializedName("preview")
    val preview: String?,
    @SerializedName("category")
    val category: List<CategoryResponse>?,
    @SerializedName("icon_pack")
    val iconPack: IconResponse?,
    @SerializedName("wallpaper")
    val wallpaper: WallpaperResponse?,
    @SerializedName("widgets")
    val widgets: List<WidgetResponse>?,
    @SerializedName("widget_group_id")
    val widgetGroupId: Int? = null,
    @SerializedName("video_preview")
    val videoPreview: String?,
    @SerializedName("is_owned_new")
    val isOwnedNew: Boolean?
) : ResponseToItem<ListItem.ThemeItem2>, Parcelable {

    // Prefers the localized name, falling back to the original name when it is missing or empty.
    override val name: String
        get() {
            // If localizeName is "" and originalName is null, ifEmpty yields null, so the chain
            // falls through to the final "" rather than returning null.
            return localizeName?.let {
                it.ifEmpty { originalName }
            } ?: originalName ?: ""
        }

    // A missing credit is treated as 0, so price arithmetic never has to handle null.
    val notNullCredit: Int
        get() {
            return credit ?: 0
        }

    // A missing discount reads as 0 in the same way, so callers cannot tell an absent discount
    // from an explicit 0.
    val notNullDiscount: Int
        get() {
            return discount ?: 0
        }

    // A non-empty images list wins; otherwise oldThumbs is returned, which may itself be null. For
    // example, images = [] with oldThumbs = ["a"] gives ["a"].
    val thumbs: List<String>?
        get() {
            return if (images.isNullOrEmpty()) oldThumbs else images
        }

    override fun toItem(): ListItem.ThemeItem2 {
        // Wraps this response in a list item, passing false as the item's second argument.
        return ListItem.ThemeItem2(this, false)
    }

    // Every nullable flag collapses to false and id to 0. The thumbs and images lists are copied
    // into new lists, or become empty when null. Only the first category survives, so extra
    // categories are dropped. name receives the resolved display name rather than originalName.
    // Nested icon pack and wallpaper are converted by their own toOldResponse.
    fun toOldResponse(): com.norravo.ralvetra.theme_pack.data.model.ThemeResponse {
        return com.norravo.ralvetra.theme_pack.data.model.ThemeResponse(
            id = id ?: 0,
            name = name,
            localizeName = localizeName,
            iconPack = iconPack?.toOldResponse(),
            wallpaper = wallpaper?.toOldResponse(),
            widgets = widgets,
            credit = credit,
            isHidden = isHidden ?: false,
            isLiked = isLiked ?: false,
            isFavorited = isFavorited ?: false,
            likeNumber = likeNumber,
            weight = weight,
            thumbs = oldThumbs?.toList() ?: emptyList(),
            images = images?.toList() ?: emptyList(),
            preview = preview,
            isOwned = isOwned ?: false,
            isNew = isNew ?: false,
            category = category?.firstOrNull()?.toOldResponse(),
            description = description,
            discount = discount,
            widgetGroupId = widgetGroupId,
            videoPreview = videoPreview,
            isOwnedNew = isOwnedNew ?: false
        )
    }

    // Returning 0 declares that no file descriptors are written into the parcel.
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Nullable Int pattern: a null writes just 0, while a value writes 1 then the value. For
        // example, id = 42 writes 1, 42.
        if (id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(id)
        }
        // writeString records null by itself, so strings need no separate presence flag.
        dest.writeString(originalName)
        dest.writeString(localizeName)
        if (weight == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(weight)
        }
        // Booleans take two ints when present, so isNew = false writes 1, 0 and a null isNew
        // writes only 0.
        if (isNew == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isNew) 1 else 0)
        }
        if (isHidden == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isHidden) 1 else 0)
        }
        if (isLiked == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isLiked) 1 else 0)
        }
        if (isFavorited == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isFavorited) 1 else 0)
        }
        if (isOwned == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isOwned) 1 else 0)
        }
        if (likeNumber == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(likeNumber)
        }
        if (credit == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(credit)
        }
        if (discount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(discount)
        }
        dest.writeString(description)
        // writeStringList encodes a null list as length -1, which createStringArrayList reads back
        // as null, so a null oldThumbs stays null after a round trip.
        dest.writeStringList(oldThumbs)
        dest.writeStringList(images)
        dest.writeString(preview)
        // Lists write a presence flag, then the size, then a flag and a nested parcel per element.
        // Two categories write 1, 2, 1, <category>, 1, <category>.
        if (category == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(category.size)
            category.forEach {
                if (it == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    it.writeToParcel(dest, flags)
                }
            }

        }
        // Nested objects serialize themselves; the reader must call the matching creator so the
        // same number of values is consumed.
        if (iconPack == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            iconPack.writeToParcel(dest, flags)
        }
        if (wallpaper == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            wallpaper.writeToParcel(dest, flags)
        }
        // Uses the same flag, size and per-element layout as category, matching the widgets branch
        // in createFromParcel.
        if (widgets == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(widgets.size)
            widgets.forEach {
                if (it == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    it.writeToParcel(dest, flags)
                }
            }
        }
        if (widgetGroupId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(widgetGroupId)
        }
        dest.writeString(videoPreview)
        // This is the last field written, so a new field has to be appended here and read last in
        // createFromParcel.
        if (isOwnedNew == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isOwnedNew) 1 else 0)
        }
    }

    // Android locates the creator through a static field named CREATOR, which this named companion
    // object provides.
    companion object CREATOR : Parcelable.Creator<ThemeResponse> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): ThemeResponse {
            // Kotlin evaluates named arguments in the order they are written, so these reads run
            // top to bottom. Reordering the arguments would shift every later read against the
            // writer's layout.
            return ThemeResponse(
                id = if (parcel.readInt() == 0) null else parcel.readInt(),
                originalName = parcel.readString(),
                localizeName = parcel.readString(),
                weight = if (parcel.readInt() == 0) null else parcel.readInt(),
                isNew = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                isHidden = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                isLiked = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                isFavorited = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                isOwned = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                likeNumber = if (parcel.readInt() == 0) null else parcel.readInt(),
                credit = if (parcel.readInt() == 0) null else parcel.readInt(),
                discount = if (parcel.readInt() == 0) null else parcel.readInt(),
                description = parcel.readString(),
                oldThumbs = parcel.createStringArrayList(),
                images = parcel.createStringArrayList(),
                preview = parcel.readString(),
                category = if (parcel.readInt() == 0) null else {
                    // The element count comes before the elements and pre-sizes the list. Each
                    // element then reads its own presence flag.
                    val count = parcel.readInt()
                    ArrayList<CategoryResponse?>(count)
                        .apply {
                            repeat(count) {
                                add(if (parcel.readInt() == 0) null else CategoryResponse.CREATOR.createFromParcel(parcel))
                            }
                        } as List<CategoryResponse>
                },
                iconPack = if (parcel.readInt() == 0) null else parcelableCreator<IconResponse>().createFromParcel(parcel),
                wallpaper = if (parcel.readInt() == 0) null else WallpaperResponse.CREATOR.createFromParcel(parcel),
                widgets = if (parcel.readInt() == 0) null else {
                    // The widgets list mirrors the category read: a count, then a flag and an
                    // optional WidgetResponse for each slot.
                    val count = parcel.readInt()
                    ArrayList<WidgetResponse?>(count)
                        .apply {
                            repeat(count) {
                                add(if (parcel.readInt() == 0) null else WidgetResponse.CREATOR.createFromParcel(parcel))
                            }
                        } as List<WidgetResponse>
                },
                widgetGroupId = if (parcel.readInt() == 0) null else parcel.readInt(),
                videoPreview = parcel.readString(),
                isOwnedNew = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        /**
         * Allocates an array of nulls of the requested size; the framework fills it with
         * createFromParcel.
         */
        override fun newArray(size: Int): Array<ThemeResponse?> {
            return arrayOfNulls(size)
        }
    }

}
