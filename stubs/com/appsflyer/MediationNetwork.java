/*
 * Stand-in for com.appsflyer.MediationNetwork of the AppsFlyer SDK 6.15+ (the build has 6.13.0,
 * which lacks it). Only the constants the app names.
 */
package com.appsflyer;

public enum MediationNetwork {
    IRONSOURCE, APPLOVIN_MAX, GOOGLE_ADMOB, FYBER, APPODEAL, ADMOST, TOPON, TRADPLUS, YANDEX,
    CHARTBOOST, UNITY, TOPON_PTE, CUSTOM_MEDIATION, DIRECT_MONETIZATION_NETWORK
}
