/*
 * Holds the outcome of one purchase: order id, product ids, package name, time, state code, token,
 * quantity and signature. Equality is narrower than the data, because two results match when their
 * order id, token and signature match, whatever the other fields hold. Gson maps the fields
 * through the SerializedName keys. The Parcelable pair copies all eight fields in a fixed order
 * that differs from the constructor's parameter order.
 */
package com.norravo.common.ads.adapter.billing.models;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.List;

public class PurchaseResult implements Parcelable {
    public static final Creator<PurchaseResult> CREATOR = new Creator<PurchaseResult>() {
        @Override
        public PurchaseResult createFromParcel(Parcel parcel) {
            return new PurchaseResult(parcel);
        }

        @Override
        public PurchaseResult[] newArray(int size) {
            return new PurchaseResult[size];
        }
    };

    @SerializedName("order_id")
    private String orderId;

    /**
     * A list because one purchase can cover several product ids.
     */
    @SerializedName("product_id")
    private List<String> productId;

    @SerializedName("package_name")
    private String packageName;

    @SerializedName("purchase_time")
    private long purchaseTime;

    @SerializedName("purchase_state")
    private int purchaseState;

    @SerializedName("purchase_token")
    private String purchaseToken;

    @SerializedName("quantity")
    private int quantity;

    @SerializedName("signature")
    private String signature;

    /**
     * The parcel order puts productId before packageName, unlike the public constructor, so keep
     * this in step with writeToParcel rather than with the constructor.
     */
    protected PurchaseResult(Parcel parcel) {
        this.orderId = parcel.readString();
        this.productId = parcel.createStringArrayList();
        this.packageName = parcel.readString();
        this.purchaseTime = parcel.readLong();
        this.purchaseState = parcel.readInt();
        this.purchaseToken = parcel.readString();
        this.quantity = parcel.readInt();
        this.signature = parcel.readString();
    }

    /**
     * Takes packageName before productId, and stores the list by reference.
     */
    public PurchaseResult(String orderId, String packageName, List<String> productId, long purchaseTime, int purchaseState, String purchaseToken, int quantity, String signature) {
        this.orderId = orderId;
        this.packageName = packageName;
        this.productId = productId;
        this.purchaseTime = purchaseTime;
        this.purchaseState = purchaseState;
        this.purchaseToken = purchaseToken;
        this.quantity = quantity;
        this.signature = signature;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Rejects null and other types, and accepts subclasses.
        if (!(obj instanceof PurchaseResult)) {
            return false;
        }
        PurchaseResult purchaseResult = (PurchaseResult) obj;
        // TextUtils.equals treats two nulls as equal, so two results with all three keys null
        // compare equal. The product ids, package name, time, state and quantity are ignored.
        return TextUtils.equals(this.orderId, purchaseResult.getOrderId()) && TextUtils.equals(this.purchaseToken, purchaseResult.getPurchaseToken()) && TextUtils.equals(this.signature, purchaseResult.getSignature());
    }

    public String getOrderId() {
        return this.orderId;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public List<String> getProductId() {
        return this.productId;
    }

    /**
     * The raw integer state code, stored and returned as given.
     */
    public int getPurchaseState() {
        return this.purchaseState;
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

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setProductId(List<String> productId) {
        this.productId = productId;
    }

    public void setPurchaseState(int purchaseState) {
        this.purchaseState = purchaseState;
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
        // Builds a new Gson on each call, keyed by the SerializedName values.
        return new Gson().toJson(this);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // This fixed order is shared with the parcel constructor, and productId is written as a
        // string list.
        parcel.writeString(this.orderId);
        parcel.writeStringList(this.productId);
        parcel.writeString(this.packageName);
        parcel.writeLong(this.purchaseTime);
        parcel.writeInt(this.purchaseState);
        parcel.writeString(this.purchaseToken);
        parcel.writeInt(this.quantity);
        parcel.writeString(this.signature);
    }
}
