package com.quaravex.eventlog.lib.data

import android.content.Context
import android.util.Log
import app.analytics.flow.AppSettings
import com.quaravex.eventlog.lib.common.EventConfig

/**
 * "user_action": the user did something on a screen. The type defaults to "click"; for example
 * screen("settings").name("pro_button") logs a click on pro_button in settings.
 */
class ActionEvent : BaseEvent() {

    private var screen: String = ""
    private var type: String = "click"
    private var name: String = ""

    init {
        eventName = "user_action"
        bundle.putString("action_type", type)
    }

    fun screen(screen: String?): ActionEvent {
        this.screen = screen.orEmpty()
        bundle.putString("action_screen", this.screen)
        return this
    }

    fun type(type: String?): ActionEvent {
        this.type = type.orEmpty()
        bundle.putString("action_type", this.type)
        return this
    }

    fun name(name: String?): ActionEvent {
        this.name = name.orEmpty()
        bundle.putString("action_name", this.name)
        return this
    }

    /**
     * Dropped when user action events are disabled in EventConfig, or when the screen or the
     * action name is missing.
     */
    override fun push(context: Context?) {
        if (EventConfig.getInstance().isDisableUserActionEvent) return
        if (screen.isEmpty() || name.isEmpty()) {
            Log.w(TAG, "action without screen or name dropped: '$screen' '$name'")
            return
        }
        if (AppSettings.getInstance().isDebug()) {
            Log.d(TAG, "push: $screen $type $name")
        }
        super.push(context)
    }

    private companion object {
        const val TAG = "ActionEvent"
    }
}
