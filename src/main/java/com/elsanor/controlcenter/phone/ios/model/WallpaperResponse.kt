/*
 * Parcelable written by hand: writeToParcel and the Parcel constructor must handle id, name,
 * image_url and image_thumb in this same order, or values land in the wrong fields.
 */
package com.elsanor.controlcenter.phone.ios.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One control-center background from the wallpaper API, passed to the preview screen in its
 * "data_bundle" (key "key_background", suggestions under "list_suggest").
 */
data class WallpaperResponse(
    @SerializedName("id")
    val id: Long,

    @SerializedName("name")
    val name: String?,

    @SerializedName("image_url")
    val image_url: String?,

    @SerializedName("image_thumb")
    val image_thumb: String?,
) : Parcelable {
    /**
     * readString gives null back for a string written as null, which matches the nullable fields.
     */
    constructor(parcel: Parcel) : this(parcel.readLong(), parcel.readString(), parcel.readString(), parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeString(image_url)
        parcel.writeString(image_thumb)
    }

    override fun describeContents(): Int = 0

    /**
     * Android looks up CREATOR by name to rebuild the object from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<WallpaperResponse> {
        override fun createFromParcel(parcel: Parcel) = WallpaperResponse(parcel)
        override fun newArray(size: Int): Array<WallpaperResponse?> = arrayOfNulls(size)
    }
}
