/*
 * Holds a category record whose JSON keys are mapped through Gson SerializedName names, and makes
 * it Parcelable by hand. writeToParcel writes the ten fields in declaration order, and the Parcel
 * constructor reads them back in the same order, so both sides must change together.
 */
package com.elsanor.controlcenter.phone.ios.model

import com.google.gson.annotations.SerializedName

import android.os.Parcel
import android.os.Parcelable

data class CategoryResponse(
    @SerializedName("id")
    val id: Long,

    @SerializedName("name")
    val name: String,

    @SerializedName("description")
    val description: String?,

    @SerializedName("image_url")
    val imageUrl: String?,

    @SerializedName("image_thumb")
    val imageThumb: String?,

    @SerializedName("weight")
    val weight: Int?,

    @SerializedName("version")
    val version: Int?,

    @SerializedName("type")
    val type: String?,

    @SerializedName("is_new")
    val is_new: Boolean,

    @SerializedName("price")
    val price: Int?,

    ) : Parcelable {
    /**
     * Each nullable Int is read as a flag and then, only when the flag is nonzero, its value;
     * is_new is true for any nonzero int.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeString(description)
        parcel.writeString(imageUrl)
        parcel.writeString(imageThumb)
        // Nullable Ints use a presence flag: weight 5 writes 1 then 5, while null writes just 0,
        // so the reader takes one int.
        if (weight == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(weight)
        }
        if (version == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(version)
        }
        parcel.writeString(type)
        parcel.writeInt(if (is_new) 1 else 0)
        if (price == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(price)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so Android can find it and rebuild instances through the Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<CategoryResponse> {
        override fun createFromParcel(parcel: Parcel): CategoryResponse {
            return CategoryResponse(parcel)
        }

        override fun newArray(size: Int): Array<CategoryResponse?> {
            return arrayOfNulls(size)
        }
    }
}
