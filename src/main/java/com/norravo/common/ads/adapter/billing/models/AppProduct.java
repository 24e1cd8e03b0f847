/*
 * Holds one purchasable product as the app describes it: an id, text fields, two integer type
 * codes and optional store details. Gson fills and prints it through the SerializedName keys, and
 * the Parcelable half lets it travel between Android components. Writing and reading a parcel must
 * walk the same six fields in the same order. Details is left out of that path, so a copy rebuilt
 * from a parcel has null details. The constructors cover callers that know more or fewer fields,
 * and unset strings stay null while unset ints stay 0.
 */
package com.norravo.common.ads.adapter.billing.models;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

public class AppProduct implements Parcelable {
    /**
     * Android uses this to rebuild instances from a parcel and to allocate typed arrays for
     * parcelled lists.
     */
    public static final Creator<AppProduct> CREATOR = new Parcelable.Creator<AppProduct>() {
        @Override
        public AppProduct createFromParcel(Parcel parcel) {
            return new AppProduct(parcel);
        }

        @Override
        public AppProduct[] newArray(int size) {
            return new AppProduct[size];
        }
    };

    @SerializedName("type_consume")
    private int typeConsume;

    @SerializedName("product_id")
    private String productId;

    @SerializedName("title")
    private String title;

    @SerializedName("name")
    private String name;

    @SerializedName("description")
    private String description;

    @SerializedName("product_type")
    private int productType;

    /**
     * Has no SerializedName, so Gson uses the field name as the JSON key; it is never parcelled.
     */
    private AppProductDetails details;

    /**
     * Reads in exactly the order writeToParcel writes; swapping two reads of the same type would
     * silently move values between fields.
     */
    protected AppProduct(Parcel parcel) {
        this.typeConsume = 3;
        this.productId = parcel.readString();
        this.title = parcel.readString();
        this.name = parcel.readString();
        this.description = parcel.readString();
        this.productType = parcel.readInt();
        this.typeConsume = parcel.readInt();
    }

    /**
     * Leaves title, name, description and details null.
     */
    public AppProduct(String productId, int productType, int typeConsume) {
        this.productId = productId;
        this.productType = productType;
        this.typeConsume = typeConsume;
    }

    // The last argument is ignored; typeConsume is always 3 here.
    public AppProduct(String productId, String title, int productType, int typeConsume) {
        this.typeConsume = 3;
        this.productId = productId;
        this.title = title;
        this.productType = productType;
    }

    public AppProduct(String productId, String title, String name, String description, int productType, int typeConsume) {
        this.productId = productId;
        this.title = title;
        this.name = name;
        this.description = description;
        this.productType = productType;
        this.typeConsume = typeConsume;
    }

    /**
     * The only constructor that sets details, which it stores as given.
     */
    public AppProduct(String productId, String title, String name, String description, int productType, int typeConsume, AppProductDetails details) {
        this.productId = productId;
        this.title = title;
        this.name = name;
        this.description = description;
        this.productType = productType;
        this.typeConsume = typeConsume;
        this.details = details;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDescription() {
        return this.description;
    }

    public AppProductDetails getDetails() {
        return this.details;
    }

    public String getName() {
        return this.name;
    }

    public String getProductId() {
        return this.productId;
    }

    public int getProductType() {
        return this.productType;
    }

    public String getTitle() {
        return this.title;
    }

    public int getTypeConsume() {
        return this.typeConsume;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDetails(AppProductDetails details) {
        this.details = details;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTypeConsume(int typeConsume) {
        this.typeConsume = typeConsume;
    }

    @Override
    public String toString() {
        // Builds a new Gson on each call. The output uses the SerializedName keys and, with Gson
        // defaults, omits null fields.
        return new Gson().toJson(this);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // This order is the parcel contract shared with the parcel constructor, and details is not
        // part of it.
        parcel.writeString(this.productId);
        parcel.writeString(this.title);
        parcel.writeString(this.name);
        parcel.writeString(this.description);
        parcel.writeInt(this.productType);
        parcel.writeInt(this.typeConsume);
    }
}
