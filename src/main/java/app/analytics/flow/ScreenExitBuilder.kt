/*
 * Builds a screen_exit event from the previous screen's name and the time spent on it, then logs
 * it. The companion holds switches that can silence logging for every instance or for listed
 * screen names.
 */
package app.analytics.flow

import android.content.Context
import com.quaravex.eventlog.lib.data.UserFlowEvent

class ScreenExitBuilder {
    // config
    companion object Config {
        /**
         * The companion state is shared by all builders, so a change applies to every later build.
         */
        private var disabled = false
        private var skipScreens: List<String?> = emptyList()

        fun setDisabled(disabled: Boolean) {
            this.disabled = disabled
        }

        fun setSkipScreens(skipScreens: List<String?>) {
            this.skipScreens = skipScreens
        }
    }

    private var prevScreenName: String? = null
    private var prevScreenDuration: Long = 0

    fun build(context: Context): UserFlowEvent {
        if (AppSettings.getInstance().isDebugMode()) {
            // Validate prev_screen_name
            if (prevScreenName == null) {
                throw IllegalArgumentException("prev_screen_name is required for ScreenExit")
            }
            // Validate prev_screen_duration
            if (prevScreenDuration <= 0) {
                throw IllegalArgumentException("prev_screen_duration is required for ScreenExit")
            }
        }
        val event = UserFlowEvent("screen_exit")
        prevScreenName?.let { event.setPreScreenName(it) }
        event.setPrevScreenDuration(prevScreenDuration)

        // A skipped event is still built and returned; only the log call is left out. contains
        // compares by equals, so a null entry in skipScreens matches an unset name.
        if (!disabled && !skipScreens.contains(prevScreenName)) {
            event.log(context)
        }
        return event
    }

    fun setPrevScreenDuration(duration: Long): ScreenExitBuilder {
        this.prevScreenDuration = duration
        return this
    }

    fun setPrevScreenName(prevScreenName: String): ScreenExitBuilder {
        this.prevScreenName = prevScreenName
        return this
    }
}
