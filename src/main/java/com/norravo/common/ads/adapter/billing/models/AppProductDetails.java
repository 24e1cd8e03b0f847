/*
 * Carries the store-side facts for one product and turns them into display strings. These facts
 * are the price as text and in micros, the currency, and the subscription, trial and follow-on
 * price fields. The price helpers convert micros to a float once, then either print it with the
 * currency or split it into a per-day figure. getPriceTag joins the price to a unit label from
 * getUnitText, which prefers the parsed subscription period through parsePeriodToString and falls
 * back to keywords in the name. Gson and Parcelable share the same fields, and the parcel pair
 * must keep one order across all fourteen.
 */
package com.norravo.common.ads.adapter.billing.models;

import com.google.gson.annotations.SerializedName;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.norravo.common.ads.adapter.R;
import com.google.gson.Gson;

import app.ads.Period;
import app.ads.TextFormatKt;

public class AppProductDetails implements Parcelable {
    public static final Creator<AppProductDetails> CREATOR = new Parcelable.Creator<AppProductDetails>() {
        @Override
        public AppProductDetails createFromParcel(Parcel parcel) {
            return new AppProductDetails(parcel);
        }

        @Override
        public AppProductDetails[] newArray(int size) {
            return new AppProductDetails[size];
        }
    };

    @SerializedName("product_id")
    private String productId;

    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    @SerializedName("name")
    private String name;

    @SerializedName("price")
    private String price;

    /**
     * Price in millionths of the currency unit; getPriceFloat divides by one million.
     */
    @SerializedName("priceAmountMicros")
    private long priceAmountMicros;

    @SerializedName("priceCurrencyCode")
    private String priceCurrencyCode;

    @SerializedName("productType")
    private String productType;

    @SerializedName("subscriptionPeriod")
    private String subscriptionPeriod;

    @SerializedName("recurrentCount")
    private int recurrentCount;

    @SerializedName("nextPrice")
    private String nextPrice;

    @SerializedName("nextPriceAmountMicros")
    private long nextPriceAmountMicros;

    @SerializedName("nextPriceCurrencyCode")
    private String nextPriceCurrencyCode;

    @SerializedName("trialPeriod")
    private String trialPeriod;

    /**
     * Must mirror writeToParcel field for field, including the long and int slots.
     */
    protected AppProductDetails(Parcel parcel) {
        this.productId = parcel.readString();
        this.title = parcel.readString();
        this.description = parcel.readString();
        this.name = parcel.readString();
        this.price = parcel.readString();
        this.priceAmountMicros = parcel.readLong();
        this.priceCurrencyCode = parcel.readString();
        this.productType = parcel.readString();
        this.subscriptionPeriod = parcel.readString();
        this.recurrentCount = parcel.readInt();
        this.nextPrice = parcel.readString();
        this.nextPriceAmountMicros = parcel.readLong();
        this.nextPriceCurrencyCode = parcel.readString();
        this.trialPeriod = parcel.readString();
    }

    /**
     * Leaves subscriptionPeriod, recurrentCount, the next-price fields and trialPeriod at null or
     * 0, so until the setters run getUnitText can only use the name fallback.
     */
    public AppProductDetails(String productId, String title, String description, String name, String price, long priceAmountMicros, String priceCurrencyCode, String productType) {
        this.productId = productId;
        this.title = title;
        this.description = description;
        this.name = name;
        this.price = price;
        this.priceAmountMicros = priceAmountMicros;
        this.priceCurrencyCode = priceCurrencyCode;
        this.productType = productType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDescription() {
        return this.description;
    }

    public String getName() {
        return this.name;
    }

    public String getNextPrice() {
        return this.nextPrice;
    }

    public long getNextPriceAmountMicros() {
        return this.nextPriceAmountMicros;
    }

    public String getNextPriceCurrencyCode() {
        return this.nextPriceCurrencyCode;
    }

    public String getPrice() {
        return this.price;
    }

    public long getPriceAmountMicros() {
        return this.priceAmountMicros;
    }

    public String getPriceCurrencyCode() {
        return this.priceCurrencyCode;
    }

    /**
     * Spreads the full price over 30 days and truncates toward zero before formatting. For
     * example, 99.0 gives 3.3 and prints as 3 with the currency code, and any price under 30
     * prints as 0.
     */
    public String getPriceDayByMonth() {
        return TextFormatKt.formatInt((int) (getPriceFloat() / 30.0f)) + " " + this.priceCurrencyCode;
    }

    /**
     * Works like the monthly split but over 7 days, so 6.99 becomes 0.
     */
    public String getPriceDayByWeek() {
        return TextFormatKt.formatInt((int) (getPriceFloat() / 7.0f)) + " " + this.priceCurrencyCode;
    }

    /**
     * Divides by 360, so 720.0 yields 2.
     */
    public String getPriceDayByYear() {
        return TextFormatKt.formatInt((int) (getPriceFloat() / 360.0f)) + " " + this.priceCurrencyCode;
    }

    /**
     * For example, 4,990,000 micros becomes 4.99.
     */
    public float getPriceFloat() {
        return this.priceAmountMicros / 1000000.0f;
    }

    /**
     * Gives the same amount as getPriceTag but without the unit suffix.
     */
    public String getPriceNotTag() {
        return TextFormatKt.formatFloat(this.priceAmountMicros / 1000000.0f) + " " + this.priceCurrencyCode;
    }

    /**
     * The result ends with a bare slash when getUnitText returns an empty string.
     */
    public String getPriceTag(Context context) {
        return TextFormatKt.formatFloat(this.priceAmountMicros / 1000000.0f) + " " + this.priceCurrencyCode + "/" + getUnitText(context);
    }

    public String getProductId() {
        return this.productId;
    }

    public String getProductType() {
        return this.productType;
    }

    public int getRecurrentCount() {
        return this.recurrentCount;
    }

    public String getSubscriptionPeriod() {
        return this.subscriptionPeriod;
    }

    public String getTitle() {
        return this.title;
    }

    public String getTrialPeriod() {
        return this.trialPeriod;
    }

    public String getUnitText(Context context) {
        // A null period becomes an empty string so the name fallback below can apply; a non-null
        // one is parsed and rendered.
        String subscriptionPeriod = this.subscriptionPeriod;
        if (subscriptionPeriod == null) {
            subscriptionPeriod = "";
            
        }
        else {
            subscriptionPeriod = parsePeriodToString(context, Period.parse(subscriptionPeriod));
        }

        // Fall back to guessing the unit from the product name
        if (subscriptionPeriod.isEmpty() && this.name != null) {
            // Keywords are checked in the order week, month, year and the first hit wins, so a
            // name holding both week and year yields the week label; a name with none of them
            // leaves the empty string.
            String lowerCase = this.name.toLowerCase();
            if (lowerCase.contains("week")) {
                return context.getString(R.string.week);
            }
            if (lowerCase.contains("month")) {
                return context.getString(R.string.month);
            }
            if (lowerCase.contains("year")) {
                return context.getString(R.string.year);
            }
        }
        // Returns either the rendered period, or an empty string when there is no period and no
        // matching name.
        return subscriptionPeriod;
    }

    /**
     * Returns an empty string for a null period and for one whose days, months and years are all
     * zero or negative.
     */
    public String parsePeriodToString(Context context, Period period) {
        if (period != null) {
            StringBuilder sb = new StringBuilder();
            int days = period.getDays();
            int months = period.getMonths();
            int years = period.getYears();
            
            // Days that are an exact multiple of 7 are shown as weeks. So 7 gives the singular
            // week label, 14 gives 2 followed by the plural, and 10 stays as 10 days.
            if (days > 0) {
                if (days == 1) {
                    sb.append(context.getString(R.string.day));
                } else {
                    if (days % 7 == 0) {
                        int weeks = days / 7;
                        if (weeks == 1) {
                            sb.append(context.getString(R.string.week));
                        } else {
                            sb.append(weeks).append(" ").append(context.getString(R.string.weeks));
                        }
                    } else {
                        sb.append(days).append(" ").append(context.getString(R.string.days));
                    }
                }
            }
            
            // The separator depends on whether a day part was written, so 3 days and 1 month join
            // as 3 days, month.
            if (months > 0) {
                if (days > 0) {
                    sb.append(", ");
                }
                if (months == 1) {
                    sb.append(context.getString(R.string.month));
                } else {
                    sb.append(months).append(" ").append(context.getString(R.string.months));
                }
            }
            
            if (years > 0) {
                // A comma goes in only after an earlier part, so no leading separator appears.
                if (days > 0 || months > 0) {
                    sb.append(", ");
                }
                if (years == 1) {
                    sb.append(context.getString(R.string.year));
                } else {
                    sb.append(years).append(" ").append(context.getString(R.string.years));
                }
            }
            
            return sb.toString();
        }
        return "";
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNextPrice(String nextPrice) {
        this.nextPrice = nextPrice;
    }

    public void setNextPriceAmountMicros(long nextPriceAmountMicros) {
        this.nextPriceAmountMicros = nextPriceAmountMicros;
    }

    public void setNextPriceCurrencyCode(String nextPriceCurrencyCode) {
        this.nextPriceCurrencyCode = nextPriceCurrencyCode;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPriceAmountMicros(long priceAmountMicros) {
        this.priceAmountMicros = priceAmountMicros;
    }

    public void setPriceCurrencyCode(String priceCurrencyCode) {
        this.priceCurrencyCode = priceCurrencyCode;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setRecurrentCount(int recurrentCount) {
        this.recurrentCount = recurrentCount;
    }

    public void setSubscriptionPeriod(String subscriptionPeriod) {
        this.subscriptionPeriod = subscriptionPeriod;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTrialPeriod(String trialPeriod) {
        this.trialPeriod = trialPeriod;
    }

    @Override
    public String toString() {
        // Builds a new Gson on each call, with keys following the SerializedName values.
        return new Gson().toJson(this);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Parcel contract: any new field must be added here and in the parcel constructor at the
        // same position.
        parcel.writeString(this.productId);
        parcel.writeString(this.title);
        parcel.writeString(this.description);
        parcel.writeString(this.name);
        parcel.writeString(this.price);
        parcel.writeLong(this.priceAmountMicros);
        parcel.writeString(this.priceCurrencyCode);
        parcel.writeString(this.productType);
        parcel.writeString(this.subscriptionPeriod);
        parcel.writeInt(this.recurrentCount);
        parcel.writeString(this.nextPrice);
        parcel.writeLong(this.nextPriceAmountMicros);
        parcel.writeString(this.nextPriceCurrencyCode);
        parcel.writeString(this.trialPeriod);
    }
}
