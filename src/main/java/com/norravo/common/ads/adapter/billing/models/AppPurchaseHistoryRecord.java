/*
 * Records one past purchase: the product ids it covered, the purchase time, token, quantity and
 * signature. Gson maps it through the SerializedName keys, and the Parcelable pair copies the same
 * five fields in one fixed order.
 */
package com.norravo.common.ads.adapter.billing.models;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.List;

public class AppPurchaseHistoryRecord implements Parcelable {
    public static final Creator<AppPurchaseHistoryRecord> CREATOR = new Creator<AppPurchaseHistoryRecord>() {
        @Override
        public AppPurchaseHistoryRecord createFromParcel(Parcel parcel) {
            return new AppPurchaseHistoryRecord(parcel);
        }

        @Override
        public AppPurchaseHistoryRecord[] newArray(int size) {
            return new AppPurchaseHistoryRecord[size];
        }
    };

    /**
     * A list because one purchase may name several product ids, and the parcel methods use the
     * string-list form for it.
     */
    @SerializedName("product_id")
    private List<String> productId;

    @SerializedName("purchase_time")
    private long purchaseTime;

    @SerializedName("purchase_token")
    private String purchaseToken;

    @SerializedName("quantity")
    private int quantity;

    @SerializedName("signature")
    private String signature;

    /**
     * createStringArrayList builds a new list, so the rebuilt record does not share its list with
     * the source. The reads must follow the write order.
     */
    protected AppPurchaseHistoryRecord(Parcel parcel) {
        this.productId = parcel.createStringArrayList();
        this.purchaseTime = parcel.readLong();
        this.purchaseToken = parcel.readString();
        this.quantity = parcel.readInt();
        this.signature = parcel.readString();
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through getProductId.
     */
    public AppPurchaseHistoryRecord(List<String> productId, long purchaseTime, String purchaseToken, int quantity, String signature) {
        this.productId = productId;
        this.purchaseTime = purchaseTime;
        this.purchaseToken = purchaseToken;
        this.quantity = quantity;
        this.signature = signature;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<String> getProductId() {
        return this.productId;
    }

    public long getPurchaseTime() {
        return this.purchaseTime;
    }

    public String getPurchaseToken() {
        return this.purchaseToken;
    }

    public int getQuantity() {
        return this.quantity;
    }

    public String getSignature() {
        return this.signature;
    }

    public void setProductId(List<String> productId) {
        this.productId = productId;
    }

    public void setPurchaseTime(long purchaseTime) {
        this.purchaseTime = purchaseTime;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    @Override
    public String toString() {
        // The Gson output uses the SerializedName keys.
        return new Gson().toJson(this);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Paired with createStringArrayList in the parcel constructor; a null list round-trips as
        // null.
        parcel.writeStringList(this.productId);
        parcel.writeLong(this.purchaseTime);
        parcel.writeString(this.purchaseToken);
        parcel.writeInt(this.quantity);
        parcel.writeString(this.signature);
    }
}
