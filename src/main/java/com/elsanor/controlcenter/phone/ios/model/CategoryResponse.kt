package com.elsanor.controlcenter.phone.ios.model

import Og.c_2

import android.os.Parcel
import android.os.Parcelable

data class CategoryResponse(
    @c_2("id")
    val id: Long,

    @c_2("name")
    val name: String,

    @c_2("description")
    val description: String?,

    @c_2("image_url")
    val imageUrl: String?,

    @c_2("image_thumb")
    val imageThumb: String?,

    @c_2("weight")
    val weight: Int?,

    @c_2("version")
    val version: Int?,

    @c_2("type")
    val type: String?,

    @c_2("is_new")
    val is_new: Boolean,

    @c_2("price")
    val price: Int?,

    ) : Parcelable {
    /**
     * Reads must follow writeToParcel's order exactly. Each nullable Int is preceded by a 0/1
     * presence flag. name must be non-null or !! throws.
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
        // weight 5 writes 1 then 5; null writes only 0, which the reader maps back to null.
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
        // Stored as 1/0 because the reader treats any non-zero value as true.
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
     * Parcelable needs a CREATOR; naming the companion CREATOR exposes that static field.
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
