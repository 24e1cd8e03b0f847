package helper

import android.content.Context
import com.quaravex.eventlog.lib.data.EventFactory
import event.OverlayType

/** Logs that [overlayName] (a dialog, bottom sheet or popup) was shown on [screenName]. */
fun logOverlayEvent(context: Context, screenName: String, overlayName: String, overlayType: OverlayType) {
    EventFactory.overlayShow()
        .setScreenName(screenName)
        .setOverlayName(overlayName)
        .setOverlayType(overlayType.value)
        .setButtonName("")
        .build(context)
}
