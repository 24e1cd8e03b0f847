/*
 * Reports the revenue of paid ad impressions to Firebase Analytics and to Adjust. logEventWithAds
 * converts a micro value to whole units, and the private overload builds a Firebase bundle. That
 * bundle includes how many days have passed since a timestamp kept in shared preferences. The
 * Bundle overload posts it only outside debug mode. logAdjustEvent sends the revenue and ad source
 * name to Adjust on its own path. The getNetworkName overloads read the mediation adapter class
 * name from each ad type's response info.
 */
package com.norravo.common.launcher.ads.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.quaravex.eventlog.lib.common.EventConfig;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.jetbrains.annotations.Nullable;

public class AdsLogEvent {
    private static final String TAG = "AdsLogEvent";
    private static final String FIRST_INSTALL_TIME = "first_install_time";
    /**
     * 86,400,000 ms, computed in int arithmetic; it stays below the int limit, so no overflow
     * occurs before widening to long.
     */
    public static final long DAY_IN_MILLIS = 24 * 60 * 60 * 1000;
    public static final String ACTIVE_DAY_PARAM = "active_day";

    /**
     * Returns the time of the first call to this method on the device, not the package install
     * time. Later calls read the stored value back. The -1 default marks a missing entry.
     */
    public static long getFirstInstallTime(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ads-log", Context.MODE_PRIVATE);
        long firstInstallTime = sharedPreferences.getLong(FIRST_INSTALL_TIME, -1);
        if (firstInstallTime == -1) {
            firstInstallTime = System.currentTimeMillis();
            // apply() writes asynchronously, so the in-memory value is returned rather than
            // re-read.
            sharedPreferences.edit().putLong(FIRST_INSTALL_TIME, firstInstallTime).apply();
        }
        return firstInstallTime;
    }

    public static void logEventWithAds(Context context, double valueMicros, int precision, String adUnitId, String currencyCode, String format, String screen) {
        // Only debug builds reject a missing screen name. The throw sits outside the try, so it
        // reaches the caller; release builds log with an empty or null ad_place.
        if (TextUtils.isEmpty(screen) && EventConfig.getInstance().isDebug()) {
            throw new IllegalArgumentException("Screen name cannot be null or empty");
        }
        try {
            if (EventConfig.getInstance().isDebug()) {
                Log.d(TAG, String.format("Paid event of value %.0f microcents in currency USD of precision %s%n " +
                                "occurred for ad unit %s from ad network %s." +
                                "mediation provider: %s, format: %s, screen: %s", valueMicros, precision, adUnitId,
                        currencyCode, "", format, screen));
            }
            // Converts micros to whole units, e.g. 1,500,000 becomes 1.5, before the value is
            // stored.
            logPaidAdImpressionValue(context, valueMicros / 1000000, precision, adUnitId, currencyCode, format, screen);
        } catch (Exception e) {
            Log.e(TAG, "logEventWithAds: ", e);
        }
    }

    private static void logPaidAdImpressionValue(Context context,
                                                 double mValueMicros,
                                                 int mPrecision,
                                                 String mAdUnitId,
                                                 String mCurrencyCode,
                                                 String mAdFormat,
                                                 String screen) {
        Bundle bundle = new Bundle();
        bundle.putDouble("value", mValueMicros);
        bundle.putString("currency", "USD");
        bundle.putInt("precision", mPrecision);
        bundle.putString("adunitid", mAdUnitId);
        bundle.putString("network", mCurrencyCode);
        bundle.putString("ad_format", mAdFormat);
        // The same converted value goes under both value and ad_revenue.
        bundle.putDouble("ad_revenue", mValueMicros);
        bundle.putString("ad_place", screen);

        long firstInstallTime = getFirstInstallTime(context);
        // Integer division truncates to whole days: 36 hours after the first call gives
        // 129,600,000 / 86,400,000 = 1, and the first day is 0.
        int activeDay = (int) ((System.currentTimeMillis() - firstInstallTime) / DAY_IN_MILLIS);
        bundle.putString(ACTIVE_DAY_PARAM, activeDay + "");
        logPaidAdImpressionValue(context, bundle);
    }

    /**
     * info may be null; the revenue is then sent without an ad network name.
     */
    public static void logAdjustEvent(AdValue adValue, @Nullable ResponseInfo info) {
        AdapterResponseInfo loadedAdapterResponseInfo = null;
        if (info != null) {
            loadedAdapterResponseInfo = info.getLoadedAdapterResponseInfo();
        }

        long valueMicros = adValue.getValueMicros();
        AdjustAdRevenue adjustAdRevenue = new AdjustAdRevenue("admob_sdk");
        // Dividing by a double keeps fractions, e.g. 250 micros becomes 0.00025 instead of 0.
        adjustAdRevenue.setRevenue(valueMicros / 1000000.0, adValue.getCurrencyCode());//Pass in the ad value and its currency.
        if (loadedAdapterResponseInfo != null) {
            adjustAdRevenue.setAdRevenueNetwork(loadedAdapterResponseInfo.getAdSourceName());//Send the network value into adjust impressions of this ad type.
        }
        Adjust.trackAdRevenue(adjustAdRevenue);//Send the impressions to Adjust
    }

    private static void logPaidAdImpressionValue(Context context, Bundle bundle) {
        // Debug builds send nothing to Firebase, so only the debug log line records the event.
        if (EventConfig.getInstance().isDebug()) {
            return;
        }
        FirebaseAnalytics.getInstance(context).logEvent("admob_ad_revenue_3_8_3", bundle);
    }

    /**
     * Any exception, including a null response info, yields the placeholder "Unknow" instead of
     * propagating.
     */
    public static String getNetworkName(InterstitialAd interstitialAd) {
        try {
            return interstitialAd.getResponseInfo().getMediationAdapterClassName();
        } catch (Exception e) {
            return "Unknow";
        }
    }

    public static String getNetworkName(AppOpenAd appOpenAd) {
        try {
            return appOpenAd.getResponseInfo().getMediationAdapterClassName();
        } catch (Exception e) {
            return "Unknow";
        }
    }

    public static String getNetworkName(AdView bannerAdView) {
        try {
            return bannerAdView.getResponseInfo().getMediationAdapterClassName();
        } catch (Exception e) {
            return "Unknow";
        }
    }

    public static String getNetworkName(RewardedAd rewardedAd) {
        try {
            return rewardedAd.getResponseInfo().getMediationAdapterClassName();
        } catch (Exception e) {
            return "Unknow";
        }
    }

    public static String getNetworkName(NativeAd nativeAd) {
        try {
            return nativeAd.getResponseInfo().getMediationAdapterClassName();
        } catch (Exception e) {
            return "Unknow";
        }
    }
}
