/*
 * Fans each revenue event out to registered loggers while acting as a logger itself; each logger
 * is kept once.
 */
package app.ads.event

import android.util.Log

object AdsEventLogProvider : AdsEventLogger {
    private val eventLoggers = mutableListOf<AdsEventLogger>()

    override fun logRevenue(revenueData: AdsRevenueData) {
        eventLoggers.forEach {
            try {
                it.logRevenue(revenueData)
            } catch (e: Exception) {
                Log.w("AdsEventLogProvider", "logRevenue: ", e)
            }
        }
    }

    fun addEventLogger(eventLogger: AdsEventLogger) {
        if (eventLogger != AdsEventLogProvider) {
            if (!eventLoggers.contains(eventLogger)) {
                eventLoggers.add(eventLogger)
            }
        }
    }
}
