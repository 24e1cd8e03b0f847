/*
 * Holds one wallpaper as decoded from JSON by Gson, lets it travel through an Android Parcel, and
 * turns it into a list item or a WallpaperDto. writeToParcel and createFromParcel share one
 * positional layout. Each nullable number or flag is a presence int followed by its value, and
 * strings are written directly. Each category list is a presence int, a size, then a presence int
 * per element followed by that category's own parcel data. Reading relies on Kotlin evaluating
 * constructor arguments left to right, so both sides must keep fields in the same order.
 */
package com.norravo.ralvetra.phase2.response

import com.google.gson.annotations.SerializedName
import text.labels.ToStringLabels
import app.analytics.flow.AppSettings
import theme.item.ListItem
import com.norravo.ralvetra.wallpaper_pack.model.dto.WallpaperDto

import android.os.Parcel
import android.os.Parcelable
import android.util.Log

data class WallpaperResponse(
    @SerializedName("id") val id: Int?,
    @SerializedName("name") val originalName: String?,
    @SerializedName("localize_name") val localizeName: String?,
    @SerializedName("weight") val weight: Int?,
    @SerializedName("is_new") val isNew: Boolean?,
    @SerializedName("is_hidden") val isHidden: Boolean?,
    @SerializedName("is_liked") val isLiked: Boolean?,
    @SerializedName("is_favorited") val isFavorited: Boolean?,
    @SerializedName("is_owned") val isOwned: Boolean?,
    @SerializedName("like_number") val likeNumber: Int?,
    @SerializedName("credit") val credit: Int?,
    @SerializedName("discount") val discount: Int?,
    @SerializedName("description") val description: String?,
    @SerializedName("url") val url: String?,
    @SerializedName("thumb") val thumb: String?,
    @SerializedName("collection") val collection: List<CategoryResponse?>?,
    @SerializedName("feature") val featured: List<CategoryResponse?>?,
) : ResponseToItem<ListItem.WallpaperItem>, Parcelable {
    /**
     * The item wraps this response object itself rather than a set of extracted fields, with its
     * second argument fixed to false.
     */
    override fun toItem(): ListItem.WallpaperItem {
        return ListItem.WallpaperItem(this, false)
    }

    /**
     * Uses the localized name unless it is null or empty, then the original name. With
     * localizeName "" and originalName null, ifEmpty yields null and the elvis turns it into "".
     */
    override val name: String
        get() = localizeName?.let {
            it.ifEmpty { originalName }
        } ?: originalName.orEmpty()

    /**
     * Each null check writes a lone 0, while a present value writes 1 and then the value, so a
     * null Int takes one int and a present one takes two. Booleans follow their marker as 1 or 0.
     * The flags f are passed unchanged to the nested category writes.
     */
    override fun writeToParcel(dest: Parcel, f: Int) {
        id.also {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(it)
            }
        }
        // Strings need no presence marker because Parcel.writeString accepts null and readString
        // returns it.
        dest.writeString(originalName)
        dest.writeString(localizeName)
        weight.also {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(it)
            }
        }
        isNew.also {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(if (it) 1 else 0)
            }
        }
        isHidden.also {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(if (it) 1 else 0)
            }
        }
        isLiked.also {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(if (it) 1 else 0)
            }
        }
        isFavorited.also {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(if (it) 1 else 0)
            }
        }
        isOwned.also {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(if (it) 1 else 0)
            }
        }
        likeNumber.also {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(it)
            }
        }
        credit.also {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(it)
            }
        }
        discount.also {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(it)
            }
        }
        dest.writeString(description)
        dest.writeString(url)
        dest.writeString(thumb)
        // For example, a list of two whose second element is null writes 1, 2, 1, the first
        // category's data, then 0.
        collection.also {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(it.size)
                for (i in it) {
                    if (i == null) {
                        dest.writeInt(0)
                    } else {
                        dest.writeInt(1)
                        i.writeToParcel(dest, f)
                    }
                }
            }
        }
        featured.also {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(it.size)
                for (i in it) {
                    if (i == null) {
                        dest.writeInt(0)
                    } else {
                        dest.writeInt(1)
                        i.writeToParcel(dest, f)
                    }
                }
            }
        }
    }

    /**
     * Zero declares that the parcel carries no special contents such as file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * The companion is named CREATOR because Android looks up a Parcelable's static CREATOR field
     * to rebuild it.
     */
    companion object CREATOR : Parcelable.Creator<WallpaperResponse> {
        /**
         * Each readInt() == 0 test consumes the presence marker, and the value int is read only
         * when the marker is nonzero, matching the write side. Any added field must be written and
         * read at the same position, or every later value shifts.
         */
        override fun createFromParcel(parcel: Parcel): WallpaperResponse = WallpaperResponse(
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
                ArrayList<CategoryResponse?>(size).apply {
                    // The list is pre-sized with the stored count, and each element reads its own
                    // marker before delegating to CategoryResponse.CREATOR.
                    for (i in 0 until size) {
                        if (parcel.readInt() == 0) add(null)
                        else add(CategoryResponse.CREATOR.createFromParcel(parcel))
                    }
                }
            },
            if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
                ArrayList<CategoryResponse?>(size).apply {
                    for (i in 0 until size) {
                        if (parcel.readInt() == 0) add(null)
                        else add(CategoryResponse.CREATOR.createFromParcel(parcel))
                    }
                }
            }
        )

        /**
         * Returns an array of nulls of the requested size for the framework to fill.
         */
        override fun newArray(size: Int): Array<WallpaperResponse?> = arrayOfNulls(size)
    }

    /**
     * Lists every field in declaration order; the label before isNew comes from
     * ToStringLabels.segment rather than a literal.
     */
    override fun toString(): String =
        "WallpaperResponse(id=" + id + ", originalName=" + originalName + ", localizeName=" + localizeName +
            ", weight=" + weight + ToStringLabels.segment + isNew + ", isHidden=" + isHidden + ", isLiked=" +
            isLiked + ", isFavorited=" + isFavorited + ", isOwned=" + isOwned + ", likeNumber=" + likeNumber +
            ", credit=" + credit + ", discount=" + discount + ", description=" + description + ", url=" + url +
            ", thumb=" + thumb + ", collection=" + collection + ", featured=" + featured + ")"

    /**
     * Converts this response to a WallpaperDto.
     */
    fun toOldResponse(): WallpaperDto {
        // Debug details, only when debug logging is on
        if (AppSettings.getInstance().isLoggingEnabled()) {
            // The logged name is the resolved name property, not originalName.
            Log.d("WallpaperResponse", "=== WallpaperResponse Debug ===")
            Log.d("WallpaperResponse", "ID: $id")
            Log.d("WallpaperResponse", "Name: $name")
            Log.d("WallpaperResponse", "Credit: $credit")
            Log.d("WallpaperResponse", "IsOwned: $isOwned")
            Log.d("WallpaperResponse", "URL: $url")
            Log.d("WallpaperResponse", "=============================")
        }

        // A missing id becomes 0 and missing flags become false. The collection id is the first
        // list entry's id, and is null when the list is null, empty or starts with null. credit
        // fills two consecutive constructor arguments.
        return WallpaperDto(
            name,
            id ?: 0,
            localizeName,
            url,
            thumb,
            collection?.firstOrNull()?.id,
            weight,
            credit,
            credit,
            isLiked ?: false,
            isFavorited ?: false,
            isHidden ?: false,
            isOwned ?: false
        )
    }
}
