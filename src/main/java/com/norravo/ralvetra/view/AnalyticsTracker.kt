package com.norravo.ralvetra.view

import android.content.Context
import com.quaravex.eventlog.lib.data.EventFactory

/**
 * The theme store's event-log calls: user actions on a screen, clicks on a store item and where
 * the store was opened from. Each call pushes one event through EventFactory.
 */
object AnalyticsTracker {

    /**
     * A user action on a screen, for example type "click", name "back" on "my_theme".
     */
    fun logEvent(context: Context, type: String, name: String, screen: String) {
        EventFactory.newActionEvent().type(type).name(name).screen(screen).push(context)
    }

    /**
     * A click on a store item: kind ("theme", "icon", "wallpaper", "widget"), its category, id and
     * price ("free" or the credit), logged as "<kind>_item_click" with those values as message.
     */
    fun logItemClick(
        context: Context,
        kind: String,
        category: String,
        id: String,
        credit: String,
        screen: String
    ) {
        EventFactory.newActionEvent().type("click").name("${kind}_item").screen(screen).push(context)
        EventFactory.newEvent().eventName("${kind}_item_click")
            .message("$category|$id|$credit|$screen").build(context)
    }

    /**
     * Where the theme store was opened from ("icon_app", "deeplink" or the caller's from_screen).
     */
    fun trackOpenSource(context: Context, source: String) {
        EventFactory.newEvent().eventName("theme_pack_open").message(source).build(context)
    }
}
