/*
 * Holds one widget entry as returned by a JSON API, with Gson mapping each snake_case key onto a
 * nullable property. The entry converts in two directions: into a list item for display, and into
 * a WidgetConfig whose JSON config string is parsed on the IO dispatcher. It also implements
 * Parcelable by hand. The parcel constructor must read fields in exactly the order writeToParcel
 * writes them. Each nullable primitive goes into the parcel as a 0/1 presence flag followed by its
 * value.
 */
package com.norravo.ralvetra.phase2.response

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import theme.item.ListItem
import theme.item.WidgetSize
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import widget.config.WidgetComponent
import widget.config.WidgetConfig

/**
 * Only isOwned is a var, so it is the one field that can change after parsing, and its new value
 * is carried through parcelling.
 */
data class WidgetResponse(
    @field:SerializedName("id") val id: Int?,
    @field:SerializedName("name") val originalName: String?,
    @field:SerializedName("credit") val credit: Int?,
    @field:SerializedName("is_hidden") val isHidden: Boolean?,
    @field:SerializedName("is_liked") val isLiked: Boolean?,
    @field:SerializedName("is_favorited") val isFavorited: Boolean?,
    @field:SerializedName("is_new") val isNew: Boolean?,
    @field:SerializedName("category") val category: List<CategoryResponse?>?,
    @field:SerializedName("localize_name") val localizeName: String?,
    @field:SerializedName("weight") val weight: Int?,
    @field:SerializedName("like_number") val likeNumber: Int?,
    @field:SerializedName("is_owned") var isOwned: Boolean?,
    @field:SerializedName("discount") val discount: Int?,
    @field:SerializedName("thumb") val thumb: String?,
    @field:SerializedName("widget_type") val widgetType: String?,
    @field:SerializedName("widget_size") val widgetSize: String? = "2x2",
    @field:SerializedName("config") val config: String?,
    @field:SerializedName("is_blur") val isBlur: Boolean?,
    @field:SerializedName("corner_radius") val cornerRadius: Float?
) : ResponseToItem<ListItem.WidgetItem2>, Parcelable {

    /**
     * Falls back to originalName when the localized name is null or empty. Both null gives an
     * empty string. For example, localizeName "" with originalName "Clock" gives "Clock". Also,
     * localizeName "" with originalName null makes ifEmpty return null, and the chain then ends at
     * "".
     */
    override val name: String
        get() = localizeName?.ifEmpty { originalName } ?: originalName ?: ""

    /**
     * Builds the item with false as its second argument. The size code comes from the size label,
     * where a null label is treated as "2x2" and a label that WidgetSize does not recognise gives
     * -22.
     */
    override fun toItem(): ListItem.WidgetItem2 {
        return ListItem.WidgetItem2(
            this,
            false,
            WidgetSize.fromLabel(widgetSize ?: "2x2")?.code ?: -22
        )
    }

    /**
     * Treats a missing credit as 0 for callers doing arithmetic or comparisons.
     */
    val notNullCredit get() = credit ?: 0

    val notNullDiscount get() = discount ?: 0

    // Parses the JSON config off the calling thread; any parse failure yields null.
    suspend fun getWidgetComponent() = withContext(Dispatchers.IO) {
        // A null config returns null, and malformed JSON is also turned into null by runCatching
        // instead of being thrown to the caller.
        runCatching {
            if (this@WidgetResponse.config != null) {
                Gson().fromJson(this@WidgetResponse.config, WidgetComponent::class.java)
            } else {
                null
            }
        }.getOrNull()
    }

    /**
     * Suspends because parsing the config switches to Dispatchers.IO. A missing id becomes 0, a
     * null isBlur becomes false, and a missing cornerRadius becomes 0f.
     */
    suspend fun toWidget() = WidgetConfig(
        id = id ?: 0,
        name = widgetType,
        size = widgetSize,
        config = getWidgetComponent(),
        isBlur = isBlur == true,
        cornerRadius = cornerRadius ?: 0f
    )

    // Nullable values are stored as a presence flag followed by the value.
    constructor(parcel: Parcel) : this(
        parcel.readInt().let {
            // Reads the presence flag first, and only reads the value if the flag is nonzero.
            // Skipping this flag read would shift every later field out of place.
            if (it == 0) null else parcel.readInt()
        },
        parcel.readString(),
        parcel.readInt().let {
            if (it == 0) null else parcel.readInt()
        },
        parcel.readInt().let {
            if (it == 0) null else parcel.readInt() != 0
        },
        parcel.readInt().let {
            if (it == 0) null else parcel.readInt() != 0
        },
        parcel.readInt().let {
            if (it == 0) null else parcel.readInt() != 0
        },
        parcel.readInt().let {
            if (it == 0) null else parcel.readInt() != 0
        },
        parcel.readInt().let {
            // The category list is parcelled as a presence flag, then a count, then a per-element
            // flag. A present element is followed by the data CategoryResponse wrote for itself.
            if (it == 0) null else arrayListOf<CategoryResponse?>().apply {
                repeat(parcel.readInt()) {
                    if (parcel.readInt() == 0) {
                        add(null)
                    } else {
                        // Hands the same parcel to CategoryResponse, which must consume exactly
                        // the bytes that its writeToParcel produced.
                        add(CategoryResponse.CREATOR.createFromParcel(parcel))
                    }
                }
            }
        },
        parcel.readString(),
        parcel.readInt().let {
            if (it == 0) null else parcel.readInt()
        },
        parcel.readInt().let {
            if (it == 0) null else parcel.readInt()
        },
        parcel.readInt().let {
            if (it == 0) null else parcel.readInt() != 0
        },
        parcel.readInt().let {
            if (it == 0) null else parcel.readInt()
        },
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let {
            if (it == 0) null else parcel.readInt() != 0
        },
        parcel.readInt().let {
            if (it == 0) null else parcel.readFloat()
        }
    )

    /**
     * Any field added or reordered here must be mirrored in the parcel constructor, because the
     * two rely only on position. Strings are written directly, since writeString and readString
     * handle null themselves.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        parcel.writeString(originalName)
        if (credit == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(credit)
        }
        if (isHidden == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Booleans are stored as 1 or 0 after the presence flag, and the reader turns a
            // nonzero value back into true.
            parcel.writeInt(if (isHidden) 1 else 0)
        }
        if (isLiked == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isLiked) 1 else 0)
        }
        if (isFavorited == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isFavorited) 1 else 0)
        }
        if (isNew == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isNew) 1 else 0)
        }
        if (category == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The element count is written before the elements so the reader knows how many
            // flag-and-element pairs to expect.
            parcel.writeInt(category.size)
            for (i in category) {
                if (i == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    i.writeToParcel(parcel, flags)
                }
            }
        }
        parcel.writeString(localizeName)
        if (weight == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(weight)
        }
        if (likeNumber == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(likeNumber)
        }
        if (isOwned == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The !! is needed because isOwned is a mutable property, so Kotlin cannot smart-cast
            // it after the null check.
            parcel.writeInt(if (isOwned!!) 1 else 0)
        }
        if (discount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(discount)
        }
        parcel.writeString(thumb)
        parcel.writeString(widgetType)
        parcel.writeString(widgetSize)
        parcel.writeString(config)
        if (isBlur == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isBlur) 1 else 0)
        }
        if (cornerRadius == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The corner radius is written as a float, matching readFloat in the constructor.
            parcel.writeFloat(cornerRadius)
        }
    }

    /**
     * Returns 0, meaning no special object kinds are reported for this parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this companion object by the name CREATOR to rebuild instances from a
     * parcel.
     */
    companion object CREATOR : Parcelable.Creator<WidgetResponse> {
        override fun createFromParcel(parcel: Parcel): WidgetResponse {
            return WidgetResponse(parcel)
        }

        /**
         * Gives back an array of nulls of the requested length, which the caller fills in.
         */
        override fun newArray(size: Int): Array<WidgetResponse?> {
            return arrayOfNulls(size)
        }
    }
}
