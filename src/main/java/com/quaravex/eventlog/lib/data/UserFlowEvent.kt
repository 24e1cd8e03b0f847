/*
 * Builds screen and navigation analytics events through chained setters that only write bundle
 * keys. The event is sent through `BaseEvent.push` when user flow is enabled in `AppSettings`, and
 * debug mode only adds a log line.
 */
package com.quaravex.eventlog.lib.data

import app.analytics.flow.AppSettings
import android.content.Context
import android.util.Log

class UserFlowEvent(screenNameEvent: String) : BaseEvent() {

    init {
        // The constructor argument becomes the event name. It is separate from the `screen_name`
        // key that `setScreenName` writes.
        eventName = screenNameEvent
    }

    override fun push(context: Context?) {
        if (AppSettings.getInstance().isUserFlowEnabled()) {
            if (AppSettings.getInstance().isDebug()) {
                Log.d("UserFlowEvent", "push: $bundle")
            }
            super.push(context)
        }
    }


    fun setButtonName(buttonName: String): UserFlowEvent {
        bundle.putString("button_name", buttonName)
        return this
    }

    fun setOverlayName(overlayName: String): UserFlowEvent {
        bundle.putString("overlay_name", overlayName)
        return this
    }

    fun setOverlayType(overlayType: String): UserFlowEvent {
        bundle.putString("overlay_type", overlayType)
        return this
    }

    fun setPreScreenName(preScreenName: String): UserFlowEvent {
        bundle.putString("pre_screen_name", preScreenName)
        return this
    }

    fun setScreenName(screenName: String): UserFlowEvent {
        bundle.putString("screen_name", screenName)
        return this
    }

    fun setPrevScreenDuration(timeScreenDuration: Long): UserFlowEvent {
        // The duration is stored as a `Long` without conversion, unlike the `Int` durations in
        // `AdImpressionEvent`.
        bundle.putLong("prev_screen_duration", timeScreenDuration)
        return this
    }

}
