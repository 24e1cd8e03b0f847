/*
 * Builds ad lifecycle analytics events by chaining setters. Each setter writes a value into the
 * inherited `bundle` under a fixed key and returns the same instance. Some setters also keep the
 * value in a private field so that `push` can check, in debug mode, that the fields required by
 * the current event name were filled. After those checks, `push` hands off to `BaseEvent.push`;
 * when ad impressions are disabled in `AppSettings`, nothing is sent at all.
 */
package com.quaravex.eventlog.lib.data

import app.analytics.flow.AppSettings
import android.content.Context
import android.util.Log

class AdImpressionEvent(eventNameCustom: String) : BaseEvent() {

    private var TAG = "AdImpressionEvent"
    private var placement : String = ""
    private var adUnitId : String = ""
    /**
     * The -1 defaults in these three fields mean "not set", and the debug checks in `push` compare
     * against exactly these values.
     */
    private var revenue : Double = -1.0
    private var adDuration : Int = -1
    private var loadTime : Int = -1
    private var endType : String = ""
    private var adFormat : String = ""

    init {
        this.eventName = eventNameCustom
    }

    override fun push(context: Context?) {
        // When this flag is off, the event is dropped silently and no validation runs.
        if (AppSettings.getInstance().isAdImpressionEnabled()) {
            // Validation runs only in debug builds and fails by throwing
            // `IllegalArgumentException`. Outside debug mode, an event with missing fields is
            // still pushed.
            if (AppSettings.getInstance().isDebug()) {
                Log.d(TAG, "push: debug = ${AppSettings.getInstance().isDebug()}")
                // `ad_request` is the only event name allowed to have no placement, but every
                // event name needs an ad unit id.
                if (placement.isEmpty() && eventName != "ad_request")
                    throw IllegalArgumentException("Invalid placement empty adImpression").also { Log.d(TAG, "push: Invalid placement empty adImpression ") }
                if (adUnitId.isEmpty())
                    throw IllegalArgumentException("Invalid adUnitId empty adImpression").also { Log.d(TAG, "push: Invalid adUnitId empty adImpression ") }
                if (eventName == "ad_impression_db" && revenue == -1.0)
                    throw IllegalArgumentException("Invalid value empty adImpression").also { Log.d(TAG, "Invalid value revenue empty adImpression") }
                if (eventName == "ad_request" && loadTime == -1)
                    throw IllegalArgumentException("Invalid loadTime when event ad_request").also { Log.d(TAG, "Invalid loadTime when event AdRequest") }
                if (eventName == "ad_click_db" && adDuration == -1)
                    throw IllegalArgumentException("Invalid adDuration when event ad_click").also { Log.d(TAG, "Invalid adDuration when event ad_click") }
                if (eventName == "ad_complete" && adDuration == -1)
                    throw IllegalArgumentException("Invalid adDuration when event ad_complete").also { Log.d(TAG, "Invalid adDuration when event ad_complete") }
                // This check applies only when `setAdFormat("rewarded")` was called before `push`;
                // if the format was never set, it stays "" and the end type is not required.
                if (eventName == "ad_complete" && adFormat == "rewarded" && endType.isEmpty())
                    throw IllegalArgumentException("Invalid endType when event ad_complete").also { Log.d(TAG, "Invalid endType when event ad_complete") }
            }
            Log.d(TAG, "push $eventName: ${bundle}")
            super.push(context)
        }
    }

    fun setAdDuration(adDuration: Long): AdImpressionEvent {
        // `toInt` keeps only the low 32 bits, so a duration above `Int.MAX_VALUE` wraps around;
        // for example, 3_000_000_000L becomes a negative number.
        this.adDuration = adDuration.toInt()
        bundle.putInt("ad_duration", this.adDuration)
        return this
    }

    fun setAdFormat(adFormat : String): AdImpressionEvent {
        this.adFormat = adFormat
        bundle.putString("ad_format", adFormat)
        return this
    }

    fun setLoadTime(timeLoad: Long) : AdImpressionEvent {
        this.loadTime = timeLoad.toInt()
        bundle.putInt("load_time", this.loadTime)
        return this
    }

    fun setAdNetwork(adNetwork: String): AdImpressionEvent {
        // The value goes only into the bundle and is not kept in a field, so `push` cannot
        // validate it; the same holds for `setPlatform`, `setLoad` and `setShow`.
        bundle.putString("ad_network", adNetwork)
        return this
    }

    fun setPlatform(platform: String): AdImpressionEvent {
        bundle.putString("ad_platform", platform)
        return this
    }

    fun setRevenue(revenue: Double): AdImpressionEvent {
        // The incoming amount is scaled down by one million before it is stored. For example,
        // 2_500_000.0 becomes 2.5 under the key `value`, and this scaled number is the one `push`
        // checks against -1.0.
        this.revenue = revenue / 1E06
        bundle.putDouble("value", this.revenue)
        return this
    }

    fun setAdUnitId(adUnitId: String): AdImpressionEvent {
        this.adUnitId = adUnitId
        bundle.putString("ad_unit_id", adUnitId)
        return this
    }

    fun setEndType(endType: String): AdImpressionEvent {
        this.endType = endType
        bundle.putString("end_type", endType)
        return this
    }

    fun setLoad(isLoad: Boolean): AdImpressionEvent {
        // The flag is stored as the number 1 or 0, not as a boolean.
        bundle.putInt("is_load", if (isLoad) 1 else 0)
        return this
    }

    fun setShow(isShow: Boolean): AdImpressionEvent {
        bundle.putInt("is_show", if (isShow) 1 else 0)
        return this
    }

    fun setPlacement(placement: String): AdImpressionEvent {
        this.placement = placement
        bundle.putString("placement", placement)
        return this
    }


}
