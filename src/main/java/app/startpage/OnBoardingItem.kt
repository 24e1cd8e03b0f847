/*
 * Describes one onboarding page, whose content comes either from resource ids (where -1 means
 * unset) or from remote text and an image URL, and can pass through a Parcel. The primary
 * constructor builds an optional diagonal three-stop gradient once from hex color strings. create
 * builds a remote item from an OnBoardInfo. writeToParcel and createFromParcel use one fixed field
 * order, so any field change must be made identically in both.
 */
package app.startpage

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Parcel
import android.os.Parcelable
import app.startpage.OnBoardRepository.OnBoardInfo

/**
 * Data class đại diện cho một item trong onboarding pager
 */
data class OnBoardingItem(
     val imageRes: Int = -1,
     val labelRes: Int = -1,
     val descRes: Int = -1,
     val backgroundRes: Int = -1,
     val backgroundRes2: Int = -1,
     val imageUrl: String? = null,
     val labelText: String? = null,
     val descText: String? = null,
     val layoutType: Int = 1,
     val enableNativeAds: Boolean = false,
     val cacheAdsKey: String? = null,
     val isRemote: Boolean = false,
    private val backgroundStartColor: String? = null,
    private val backgroundCenterColor: String? = null,
    private val backgroundEndColor: String? = null,
) : Parcelable{
    /**
     * Declared in the class body rather than the constructor, so it is left out of equals,
     * hashCode and copy, and it is never parceled; an unparceled item rebuilds it from the three
     * color strings.
     */
    val gradientDrawable : GradientDrawable?

    init {
        // One non-empty string is enough to get a gradient; e.g. start "#FF0000" with center and
        // end null gives colors [red, 0, 0], fading to transparent.
        val hasColors = (!backgroundStartColor.isNullOrEmpty() || !backgroundCenterColor.isNullOrEmpty() || !backgroundEndColor.isNullOrEmpty())
        gradientDrawable = if (hasColors) GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            colors = intArrayOf(
                backgroundStartColor.toColorOrZero(),
                backgroundCenterColor.toColorOrZero(),
                backgroundEndColor.toColorOrZero(),
            )
            orientation = GradientDrawable.Orientation.TL_BR
        } else null
    }
    /**
     * Null or unparsable strings map to 0 because Color.parseColor throws on bad input, so one bad
     * color never stops item construction.
     */
    private fun String?.toColorOrZero(): Int {
        return try {
            if (this != null) Color.parseColor(this) else 0
        } catch (e: Exception) {
            0
        }
    }
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OnBoardingItem> {
            // Reads in exactly the order writeToParcel writes; booleans come back as any non-zero
            // int meaning true.
            override fun createFromParcel(parcel: Parcel): OnBoardingItem {
                return OnBoardingItem(
                    imageRes = parcel.readInt(),
                    labelRes = parcel.readInt(),
                    descRes = parcel.readInt(),
                    backgroundRes = parcel.readInt(),
                    backgroundRes2 = parcel.readInt(),
                    imageUrl = parcel.readString(),
                    labelText = parcel.readString(),
                    descText = parcel.readString(),
                    layoutType = parcel.readInt(),
                    enableNativeAds = parcel.readInt() != 0,
                    cacheAdsKey = parcel.readString(),
                    isRemote = parcel.readInt() != 0,
                    backgroundStartColor = parcel.readString(),
                    backgroundCenterColor = parcel.readString(),
                    backgroundEndColor = parcel.readString(),
                )
            }

            override fun newArray(size: Int): Array<OnBoardingItem?> {
                return arrayOfNulls(size)
            }
        }

         /**
          * Items from this factory always have isRemote = true, keep descRes at -1, and default
          * labelText and descText to empty strings rather than null.
          */
         fun create(info: OnBoardInfo,
                   imageRes: Int = -1,
                   layoutType: Int = 1,
                   backgroundRes: Int = -1,
                   backgroundRes2: Int = -1,
                   enableNativeAds: Boolean = false,
                   cacheAdsKey: String? = null,
                   labelRes: Int = -1,
                   descText: String = "",
                   labelText: String = ""): OnBoardingItem {
             return OnBoardingItem(
                 imageRes = imageRes,
                 labelRes = labelRes,
                 backgroundRes = backgroundRes,
                 backgroundRes2 = backgroundRes2,
                 imageUrl = info.urlPager,
                 labelText = labelText,
                 descText = descText,
                 layoutType = layoutType,
                 enableNativeAds = enableNativeAds,
                 cacheAdsKey = cacheAdsKey,
                 isRemote = true,
                 backgroundStartColor = info.backgroundStartColor,
                 backgroundCenterColor = info.backgroundCenterColor,
                 backgroundEndColor = info.backgroundEndColor,
             )
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Booleans are written as 1 or 0 to match the non-zero check on read; gradientDrawable is
     * skipped because it is derived from the color strings.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(imageRes)
        parcel.writeInt(labelRes)
        parcel.writeInt(descRes)
        parcel.writeInt(backgroundRes)
        parcel.writeInt(backgroundRes2)
        parcel.writeString(imageUrl)
        parcel.writeString(labelText)
        parcel.writeString(descText)
        parcel.writeInt(layoutType)
        parcel.writeInt(if (enableNativeAds) 1 else 0)
        parcel.writeString(cacheAdsKey)
        parcel.writeInt(if (isRemote) 1 else 0)
        parcel.writeString(backgroundStartColor)
        parcel.writeString(backgroundCenterColor)
        parcel.writeString(backgroundEndColor)
    }
}
