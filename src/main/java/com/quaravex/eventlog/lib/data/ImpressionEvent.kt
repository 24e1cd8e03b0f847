package com.quaravex.eventlog.lib.data

import android.content.Context
import android.util.Log
import app.analytics.flow.AppSettings
import com.quaravex.eventlog.lib.common.EventConfig

/**
 * "screen_impression": a screen, dialog or page was shown. The screen name is stored in the
 * screen column of the tracking event.
 */
class ImpressionEvent : BaseEvent() {

    private var screen: String = ""

    init {
        eventName = "screen_impression"
    }

    fun screen(screen: String?): ImpressionEvent {
        this.screen = screen.orEmpty()
        bundle.putString("screen", this.screen)
        return this
    }

    /**
     * Dropped when impression events are disabled in EventConfig or no screen was set.
     */
    override fun push(context: Context?) {
        if (EventConfig.getInstance().isDisableImpressionEvent) return
        if (screen.isEmpty()) {
            Log.w(TAG, "impression without a screen dropped")
            return
        }
        if (AppSettings.getInstance().isDebug()) {
            Log.d(TAG, "push: $screen")
        }
        super.push(context)
    }

    private companion object {
        const val TAG = "ImpressionEvent"
    }
}
