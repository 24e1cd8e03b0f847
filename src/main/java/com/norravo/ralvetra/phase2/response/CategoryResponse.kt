/*
 * Holds one category read from JSON by Gson through its SerializedName keys, and made Parcelable
 * so it can be passed in intents. Derived properties parse the comma-separated gradient colors and
 * pick a display name that prefers the localized one. The class converts itself into a list item
 * and into two older category types. Its parcel format is written by hand, so writeToParcel and
 * createFromParcel must keep the same field order.
 */
package com.norravo.ralvetra.phase2.response

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import com.norravo.ralvetra.icon_studio.data.dto.IconPackCategoryDto
import com.norravo.ralvetra.theme_pack.data.model.ThemeCategoryResponse
import com.google.gson.annotations.SerializedName
import theme.item.ListItem

data class CategoryResponse(
    @SerializedName("id") val id: Int?,
    @SerializedName("name") val originalName: String?,
    @SerializedName("localize_name") val localizeName: String?,
    @SerializedName("weight") val weight: Int?,
    @SerializedName("is_new") val isNew: Boolean?,
    @SerializedName("preview_image") val thumb: String? = "",
    @SerializedName("gradient_colors") val colors: String? = "",
    @SerializedName("landscape_image") val landscapeImage: String? = "",
) : Parcelable, ResponseToItem<ListItem.CategoryItem> {

    /**
     * Each comma-separated piece goes through Color.parseColor, and pieces that fail are dropped.
     * For example, "#FF0000,bad,#00FF00" gives two colors. Pieces are not trimmed, so " #00FF00"
     * with a leading space fails and is dropped. Null colors give an empty list.
     */
    val gradientColors: List<Int>
        get() {
            return try {
                colors?.split(",")?.mapNotNull {
                    try {
                        Color.parseColor(it)
                    } catch (e: Exception) {
                        null
                    }
                } ?: emptyList()
            } catch (e: Exception) {
                emptyList()
            }
        }

    /**
     * Uses the localized name only when it is non-null and non-empty. For example, localizeName ""
     * with originalName "Cats" gives "Cats", and both null gives "".
     */
    override val name: String
        get() = localizeName?.takeIf { it.isNotEmpty() } ?: originalName ?: ""

    override fun describeContents(): Int {
        return 0
    }

    override fun toItem(): ListItem.CategoryItem {
        return ListItem.CategoryItem(category = this)
    }

    /**
     * A null id becomes 0 and a null isNew becomes false. The name passed is the resolved display
     * name, not originalName, and weight stays nullable.
     */
    fun toOldResponse(): ThemeCategoryResponse {
        return ThemeCategoryResponse(
            id ?: 0,
            name,
            localizeName,
            weight,
            isNew == true
        )
    }

    /**
     * The argument order differs from toOldResponse: isNew comes before weight here.
     */
    fun toOldIconResponse(): IconPackCategoryDto {
        return IconPackCategoryDto(
            id ?: 0,
            name,
            localizeName,
            isNew == true,
            weight
        )
    }

    /**
     * Each nullable Int or Boolean is written as a 0/1 presence flag, followed by its value only
     * when present; a Boolean value is stored as 1 or 0. Strings are written directly because
     * writeString accepts null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        parcel.writeString(originalName)
        parcel.writeString(localizeName)
        if (weight == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(weight)
        }
        if (isNew == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isNew) 1 else 0)
        }
        parcel.writeString(thumb)
        parcel.writeString(colors)
        parcel.writeString(landscapeImage)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CategoryResponse> {
            // Reads follow writeToParcel's exact order. Each readInt() == 0 check consumes the
            // presence flag, and the value is read only when the flag is 1, so any change in order
            // on either side misaligns every later field.
            override fun createFromParcel(parcel: Parcel): CategoryResponse {
                return CategoryResponse(
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            // Returns an array of nulls of the requested size, as Parcelable.Creator requires.
            override fun newArray(size: Int): Array<CategoryResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
