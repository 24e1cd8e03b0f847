/*
 * Builds payment analytics events named by the constructor argument, filling the bundle through
 * chained setters, and sends them through `BaseEvent.push` only when payments are enabled in
 * `AppSettings`. Unlike the ad and custom action events, debug mode only logs the bundle and never
 * throws. Setters that share keys overwrite each other, so the last value written for a key is the
 * one pushed.
 */
package com.quaravex.eventlog.lib.data

import app.analytics.flow.AppSettings
import android.content.Context
import android.util.Log

class PaymentEvent(paymentEvent : String) : BaseEvent() {

    private var TAG = "PaymentEvent"

    init {
        this.eventName = paymentEvent
    }

    override fun push(context: Context?) {
        if (AppSettings.getInstance().isPaymentEnabled()) {
            if (AppSettings.getInstance().isDebug()) {
                Log.d(TAG, "$eventName push: $bundle")
            }
            super.push(context)
        }
    }


    fun setPlacementInfo(placement: String, showType: Boolean, packName: String): PaymentEvent {
        bundle.putString("placement", placement)
        // `true` is recorded as "click" and `false` as "popup"; `setPriceInfo` and `setShowInfo`
        // use the same mapping.
        bundle.putString("show_type", if (showType) "click" else "popup")
        bundle.putString("pack_name", packName)
        return this
    }

    fun setSaleFlag(placement: String, showType: Boolean, packName: String, isSale: Int): PaymentEvent {
        // This reuses `setPlacementInfo` for the three shared keys and then adds `is_sale` on top.
        this.setPlacementInfo(placement, showType, packName)
        bundle.putInt("is_sale", isSale)
        return this
    }

    fun setErrorType(errorType : String, placement: String) : PaymentEvent {
        bundle.putString("error_type", errorType)
        // This writes the same `placement` key as the other setters, so whichever setter runs last
        // decides the value.
        bundle.putString("placement", placement)
        return this
    }

    fun setPriceInfo(
        placement: String,
        showType: Boolean,
        packName: String,
        price: Float,
        currency: String,
        period: Boolean = true
    ): PaymentEvent {
        bundle.putString("placement", placement)
        bundle.putString("show_type", if (showType) "click" else "popup")
        bundle.putString("pack_name", packName)
        bundle.putFloat("price", price)
        bundle.putString("currency", currency)
        // The boolean is stored as 1 or 0. When the parameter is left out, it defaults to `true`,
        // which stores 1.
        if (period) bundle.putInt("period", 1)
        else bundle.putInt("period", 0)
        return this
    }

    /**
     * This writes exactly the same three keys as `setPlacementInfo`.
     */
    fun setShowInfo(placement: String, showType: Boolean, packName: String): PaymentEvent {
        bundle.putString("placement", placement)
        bundle.putString("show_type", if (showType) "click" else "popup")
        bundle.putString("pack_name", packName)
        return this
    }

}
