/*
 * Holds one ad revenue amount with its currency, source and mediation type.
 */
package app.ads.event

data class AdsRevenueData(
    val value: Double,
    val currencyCode: String,
    val adSourceName: String,
    val mediationType: AdMediationType,
)
