package app.ads.event

/** Receives the revenue of each paid ad impression (AdsEventLogProvider hands it to every one). */
interface AdsEventLogger {
    fun logRevenue(revenueData: AdsRevenueData)
}
