package com.quaravex.eventlog.lib.data

import android.content.Context

/**
 * A named event with a free-text message, for example eventName("theme_error").message(text).
 */
class MessageEvent : BaseEvent() {

    fun eventName(eventName: String): MessageEvent {
        this.eventName = eventName
        return this
    }

    fun message(message: String): MessageEvent {
        bundle.putString("message", message)
        return this
    }

    fun build(context: Context?) {
        push(context)
    }
}
