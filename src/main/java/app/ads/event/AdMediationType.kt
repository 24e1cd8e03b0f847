package app.ads.event

/**
 * The mediation platform that served an ad, as reported with its revenue (AdsRevenueData).
 */
enum class AdMediationType {
    IRONSOURCE, APPLOVIN_MAX, GOOGLE_ADMOB, FYBER, APPODEAL, ADMOST, TOPON, TRADPLUS, YANDEX,
    CHARTBOOST, UNITY, TOPON_PTE, CUSTOM_MEDIATION, DIRECT_MONETIZATION_NETWORK
}
