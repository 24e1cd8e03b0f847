package com.quaravex.eventlog.lib.data

import android.content.Context
import android.util.Log
import app.analytics.flow.AppSettings
import com.quaravex.eventlog.lib.common.EventConfig
import com.quaravex.eventlog.lib.common.RevenueEvent

/**
 * An ad life-cycle event ("ad_start_load", "ad_show", "ad_paid", ...) for one placement and ad
 * unit. It uses the same parameter names as AdImpressionEvent. A positive revenue is also handed
 * to the revenue pushers in EventConfig.
 */
class AdsEvent : BaseEvent() {

    private var placement: String = ""
    private var adType: String = ""
    private var adUnitId: String = ""
    private var revenue: Double = 0.0
    private var currency: String = ""

    fun place(place: String?): AdsEvent {
        placement = place.orEmpty()
        bundle.putString("placement", placement)
        return this
    }

    fun event(event: String?): AdsEvent {
        eventName = event.orEmpty()
        return this
    }

    fun unitId(unitId: String?): AdsEvent {
        adUnitId = unitId.orEmpty()
        bundle.putString("ad_unit_id", adUnitId)
        return this
    }

    fun type(type: String?): AdsEvent {
        adType = type.orEmpty()
        bundle.putString("ad_format", adType)
        return this
    }

    fun adRevenue(revenue: Double): AdsEvent {
        this.revenue = revenue
        bundle.putDouble("value", revenue)
        return this
    }

    fun adCurrency(currency: String?): AdsEvent {
        this.currency = currency.orEmpty()
        bundle.putString("currency", this.currency)
        return this
    }

    /**
     * Load events (names containing "load") are dropped while load tracking is disabled in
     * EventConfig.
     */
    override fun push(context: Context?) {
        if (eventName.isEmpty()) return
        val config = EventConfig.getInstance()
        if (config.isDisableLoadAdTracking && eventName.contains("load")) return
        if (AppSettings.getInstance().isDebug()) {
            Log.d(TAG, "push $eventName: $bundle")
        }
        super.push(context)
        if (context != null && revenue > 0.0) {
            config.customPushRevenue(
                context.applicationContext ?: context,
                RevenueEvent(
                    value = revenue,
                    currency = currency,
                    adId = adUnitId,
                    adType = adType,
                    placement = placement,
                )
            )
        }
    }

    private companion object {
        const val TAG = "AdsEvent"
    }
}
