/*
 * Reports ad revenue in two ways. onPaidEvent turns an AdMob AdValue into AdsRevenueData and hands
 * it to AdsEventLogProvider. logPaidEvent takes a micro value with its placement details, builds a
 * Firebase bundle and forwards the raw value to AdEventTracker. Both paths swallow null inputs or
 * exceptions rather than failing the ad flow. The only shared state is a timestamp in the
 * "ads-log" preferences, written on first use and read for each bundle's active_day. The
 * getAdapterClassName overloads are standalone lookups.
 */
package com.norravo.common.launcher.ads.common;

import app.analytics.flow.AppSettings;

import app.ads.event.AdMediationType;
import app.ads.event.AdsEventLogProvider;
import app.ads.event.AdsRevenueData;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Optional;

import sg.bigo.ads.common.view.oak.oyLIfNMznWVMWI;

public abstract class AdRevenueLogger {
    public static long getFirstInstallTime(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("ads-log", Context.MODE_PRIVATE);
        // -1 marks "never stored". The first call records the current time, so the value is the
        // time of the first call rather than the package install time.
        long firstInstallTime = prefs.getLong("first_install_time", -1);
        if (firstInstallTime == -1) {
            firstInstallTime = System.currentTimeMillis();
            prefs.edit().putLong("first_install_time", firstInstallTime).apply();
        }
        return firstInstallTime;
    }


    /**
     * Returns "Unknow" when any step throws, for example a NullPointerException from a null
     * response info. The four overloads below follow the same pattern for the other ad types.
     */
    public static String getAdapterClassName(AdView adView) {
        try {
            return adView.getResponseInfo().getMediationAdapterClassName();
        } catch (Exception e) {
            return "Unknow";
        }
    }

    public static String getAdapterClassName(AppOpenAd appOpenAd) {
        try {
            return appOpenAd.getResponseInfo().getMediationAdapterClassName();
        } catch (Exception e) {
            return "Unknow";
        }
    }


    public static String getAdapterClassName(InterstitialAd interstitial) {
        try {
            return interstitial.getResponseInfo().getMediationAdapterClassName();
        } catch (Exception e) {
            return "Unknow";
        }
    }

    public static String getAdapterClassName(NativeAd nativeAd) {
        try {
            return nativeAd.getResponseInfo().getMediationAdapterClassName();
        } catch (Exception e) {
            return "Unknow";
        }
    }

    public static String getAdapterClassName(RewardedAd rewardedAd) {
        try {
            return rewardedAd.getResponseInfo().getMediationAdapterClassName();
        } catch (Exception e) {
            return "Unknow";
        }
    }

    private static void reportAdValue(ResponseInfo loadedAdResponseInfo, AdValue adValue) {
        String currencyCode = adValue.getCurrencyCode();
        // Falls back to a fixed constant when the response info or its loaded adapter info is
        // null.
        String adSourceName = Optional.ofNullable(loadedAdResponseInfo)
                .map(ResponseInfo::getLoadedAdapterResponseInfo)
                .map(AdapterResponseInfo::getAdSourceName)
                .orElse(oyLIfNMznWVMWI.XHamSHPGLd);
        // AdValue reports micro units, so 2,500,000 micros becomes 2.5 in the currency code the ad
        // reported.
        AdsRevenueData data = new AdsRevenueData(((double) adValue.getValueMicros()) / 1e6, currencyCode, adSourceName, AdMediationType.GOOGLE_ADMOB);
        AdsEventLogProvider.INSTANCE.logRevenue(data);
    }


    /**
     * 上报广告收益
     *
     * @param context    上下文
     * @param valueMicro 广告收益原始值
     * @param precision  收益精度
     * @param adUnitId   广告单元ID 非必填
     * @param network    广告源 非必填
     * @param adFormat   广告格式 非必填
     * @param adPlace    广告位置 必填！！！
     */
    public static void logPaidEvent(Context context, double valueMicro, int precision, String adUnitId, String network, String adFormat, String adPlace) {
        // Runs outside the try, so in debug builds an empty placement throws to the caller. In
        // release builds it passes through unchecked.
        if (TextUtils.isEmpty(adPlace) && AppSettings.getInstance().isDebugMode()) {
            throw new IllegalArgumentException("Screen name cannot be null or empty");
        }
        try {
            if (AppSettings.getInstance().isDebugMode()) {
                String tag = "AdsLogEvent";
                Log.d(tag, String.format("Paid event of value %.0f microcents in currency USD of precision %s%n occurred for ad unit %s from ad network %s."
                                + "mediation provider: %s, format: %s, screen: %s",
                        valueMicro,
                        precision,
                        adUnitId,
                        network,
                        "",
                        adFormat,
                        adPlace));
            }

            // The bundle gets whole units (1,500,000 micros becomes 1.5), while the tracker on the
            // next line receives the undivided micro value.
            buildRevenueBundle(context, valueMicro / 1e6, precision, adUnitId, network, adFormat, adPlace);
            AdEventTracker.INSTANCE.logAdRevenue(adFormat, network, adUnitId, adPlace, valueMicro, context);
        } catch (Exception e) {
            if (AppSettings.getInstance().isDebugMode()) {
                Log.e("AdsLogEvent", "logEventWithAds: exception ", e);
            }
        }
    }


    /**
     * The parameter named valueMicro already holds the divided value here. It is stored under both
     * "value" and "ad_revenue", and the currency is always USD.
     */
    private static void buildRevenueBundle(Context context, double valueMicro, int precision, String adUnitId, String network, String adFormat, String adPlace) {
        Bundle bundle = new Bundle();
        bundle.putDouble("value", valueMicro);
        bundle.putString("currency", "USD");
        bundle.putInt("precision", precision);
        bundle.putString("adunitid", adUnitId);
        bundle.putString("network", network);
        bundle.putString("ad_format", adFormat);
        bundle.putDouble("ad_revenue", valueMicro);
        bundle.putString("ad_place", adPlace);
        long firstInstallTime = getFirstInstallTime(context);
        // Counts whole days since the stored first-call time; integer division truncates, so 36
        // hours gives 1 and 23 hours gives 0. The divisor, 86,400,000, fits in an int.
        int activeDay = (int) ((System.currentTimeMillis() - firstInstallTime) / (24 * 60 * 60 * 1000));
        bundle.putString("active_day", activeDay + "");
        logFirebaseEvent(context, bundle);
    }


    private static void logFirebaseEvent(Context context, Bundle bundle) {
        // Debug builds never send the event to Firebase; they still build the bundle and reach
        // AdEventTracker.
        if (AppSettings.getInstance().isDebugMode()) {
            return;
        }
        FirebaseAnalytics.getInstance(context).logEvent("admob_ad_revenue_3_8_3", bundle);
    }

    public static void onPaidEvent(AdValue adValue, ResponseInfo loadedAdResponseInfo) {
        // A null AdValue reports nothing. A null ResponseInfo is allowed and falls through to the
        // default source name.
        Optional.ofNullable(adValue).ifPresent(value -> reportAdValue(loadedAdResponseInfo, value));
    }
}
