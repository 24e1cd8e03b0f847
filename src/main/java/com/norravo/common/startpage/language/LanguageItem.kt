/*
 * A language and country pair that can travel inside an Intent as a Parcelable and turns into a
 * Locale for display names and configuration.
 */
package com.norravo.common.startpage.language

import android.os.Parcel
import android.os.Parcelable
import java.util.Locale

data class LanguageItem(
    val language: String = "",
    val country: String = "",
) : Parcelable {
    /**
     * Reads the fields in the order writeToParcel writes them, language then country, and turns a
     * null string into an empty one.
     */
    constructor(parcel: Parcel) : this(parcel.readString() ?: "", parcel.readString() ?: "")

    fun getLocale(): Locale {
        return Locale(language, country)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(language)
        parcel.writeString(country)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LanguageItem> {
        override fun createFromParcel(parcel: Parcel): LanguageItem {
            return LanguageItem(parcel)
        }

        override fun newArray(size: Int): Array<LanguageItem?> {
            return arrayOfNulls(size)
        }
    }
}
