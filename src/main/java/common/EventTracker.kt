package common

import android.content.Context
import com.quaravex.eventlog.lib.data.EventFactory
import event.OverlayType

object EventTracker {
    /** Logs that [screen] showed the overlay [overlayName] (a dialog, sheet or popup). */
    fun logScreenEvent(context: Context, screen: String, overlayName: String, overlayType: OverlayType) {
        EventFactory.overlayShow()
            .setScreenName(screen)
            .setOverlayName(overlayName)
            .setOverlayType(overlayType.value)
            .setButtonName("")
            .build(context)
    }
}
