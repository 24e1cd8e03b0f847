/*
 * Extension functions that log launcher events through the event factory, tagging each with the
 * screen name "launcher" and doing nothing when the overlay name or context is null.
 */
@file:JvmName("EventLogHelper")

package launcher.events

import com.quaravex.eventlog.lib.common.EventScreen
import com.quaravex.eventlog.lib.data.EventFactory

/**
 * Extension helpers for logging launcher events from an [EventScreen].
 */
fun EventScreen.sendLauncherEvent(action: String, screenName: String? = screen) {
    val eventScreen = screenName ?: return
    val eventContext = context ?: return
    // The action becomes the button name, and the overlay name defaults to this screen.
    EventFactory.buttonClick()
        .setOverlayName(eventScreen)
        .setScreenName("launcher")
        .setButtonName(action)
        .build(eventContext)
}

fun EventScreen.sendOverlayEvent(overlayType: String = "dialog") {
    val eventScreen = screen ?: return
    val eventContext = context ?: return
    EventFactory.overlayShow()
        .setOverlayType(overlayType)
        .setOverlayName(eventScreen)
        .setScreenName("launcher")
        .build(eventContext)
}
