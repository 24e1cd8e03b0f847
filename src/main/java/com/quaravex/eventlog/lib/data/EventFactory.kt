package com.quaravex.eventlog.lib.data

import app.analytics.flow.ButtonClickBuilder
import app.analytics.flow.OverlayShowBuilder
import app.analytics.flow.ScreenExitBuilder

/**
 * Entry points for every event type. Each call returns a new event (or builder) to fill and push.
 */
object EventFactory {

    @JvmStatic
    fun newImpressionEvent(): ImpressionEvent = ImpressionEvent()

    @JvmStatic
    fun newActionEvent(): ActionEvent = ActionEvent()

    @JvmStatic
    fun newAdsEvent(): AdsEvent = AdsEvent()

    @JvmStatic
    fun createPaymentEvent(paymentEvent: String): PaymentEvent = PaymentEvent(paymentEvent)

    /**
     * A named event with a message, such as "theme_error".
     */
    @JvmStatic
    fun newEvent(): MessageEvent = MessageEvent()

    /**
     * "button_click" user-flow event.
     */
    @JvmStatic
    fun buttonClick(): ButtonClickBuilder = ButtonClickBuilder()

    /**
     * "overlay_show" user-flow event.
     */
    @JvmStatic
    fun overlayShow(): OverlayShowBuilder = OverlayShowBuilder()

    /**
     * "screen_exit" user-flow event.
     */
    @JvmStatic
    fun screenExit(): ScreenExitBuilder = ScreenExitBuilder()
}
