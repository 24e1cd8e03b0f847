/*
 * Carries the settings of one start-page entry: resource ids for images, text and background, a
 * layout type, a layout resource, an ads cache key and two flags. A constructor sets every value
 * once and all fields are final. The Parcel constructor and writeToParcel let instances travel
 * inside a Bundle or Intent, and the two must read and write the fields in the same order.
 */
package com.norravo.common.startpage.startpage;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class StartPageItem implements Parcelable {

    /**
     * Three named int values, 1 to 3; nothing in this class compares layoutType against them.
     */
    public static final int CENTER = 1;
    public static final int BOTTOM_SMALL = 2;
    public static final int BOTTOM_EXPAND = 3;


    public final int imageRes;
    public final int imageFullRes;
    public final int labelRes;
    public final int descRes;
    public final int backgroundRes;
    public final int layoutType;
    public final String cacheAdsKey;
    public final int layoutRes;
    public final boolean isNativeFull;
    public final boolean showSwipe;

    public StartPageItem(int imageRes, int imageFullRes, int labelRes, int descRes, int backgroundRes, int layoutType, String cacheAdsKey, int layoutRes) {
        this.imageRes = imageRes;
        this.imageFullRes = imageFullRes;
        this.labelRes = labelRes;
        this.descRes = descRes;
        this.backgroundRes = backgroundRes;
        this.layoutType = layoutType;
        this.cacheAdsKey = cacheAdsKey;
        this.layoutRes = layoutRes;
        // This constructor never makes a native-full item; isNativeFull is set only by the boolean
        // constructor or read back from a Parcel.
        isNativeFull = false;
        showSwipe = false;
    }

    public StartPageItem(int imageRes, int imageFullRes, int labelRes, int descRes, int backgroundRes, int layoutType, String cacheAdsKey, int layoutRes, boolean showSwipe) {
        this.imageRes = imageRes;
        this.imageFullRes = imageFullRes;
        this.labelRes = labelRes;
        this.descRes = descRes;
        this.backgroundRes = backgroundRes;
        this.layoutType = layoutType;
        this.cacheAdsKey = cacheAdsKey;
        this.layoutRes = layoutRes;
        this.isNativeFull = false;
        this.showSwipe = showSwipe;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Booleans come back from ints,
     * with any non-zero value read as true, matching the 1 or 0 that is written.
     */
    protected StartPageItem(Parcel in) {
        imageRes = in.readInt();
        imageFullRes = in.readInt();
        labelRes = in.readInt();
        descRes = in.readInt();
        backgroundRes = in.readInt();
        layoutType = in.readInt();
        cacheAdsKey = in.readString();
        layoutRes = in.readInt();
        isNativeFull = (in.readInt() != 0);
        showSwipe = in.readInt() != 0;
    }

    /**
     * Builds an item whose resource ids and layoutType are all -1 and whose showSwipe is false, so
     * only isNativeFull carries the caller's choice.
     */
    public StartPageItem(boolean isNativeFull) {
        imageRes = -1;
        imageFullRes = -1;
        labelRes = -1;
        descRes = -1;
        backgroundRes = -1;
        layoutType = -1;
        cacheAdsKey = "";
        layoutRes = -1;
        this.isNativeFull = isNativeFull;
        showSwipe = false;
    }

    /**
     * Android finds this public static field by name to rebuild items from a Parcel; newArray only
     * allocates an array of nulls of the requested size.
     */
    public static final Creator<StartPageItem> CREATOR = new Creator<StartPageItem>() {
        @Override
        public StartPageItem createFromParcel(Parcel in) {
            return new StartPageItem(in);
        }

        @Override
        public StartPageItem[] newArray(int size) {
            return new StartPageItem[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeInt(imageRes);
        dest.writeInt(imageFullRes);
        dest.writeInt(labelRes);
        dest.writeInt(descRes);
        dest.writeInt(backgroundRes);
        dest.writeInt(layoutType);
        dest.writeString(cacheAdsKey);
        dest.writeInt(layoutRes);
        // Booleans are encoded as the ints 1 or 0. For example, showSwipe true writes 1 and reads
        // back as true, since 1 != 0.
        dest.writeInt(isNativeFull ? 1 : 0);
        dest.writeInt(showSwipe ? 1 : 0);
    }
}
