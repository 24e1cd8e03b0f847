package app.analytics.flow

import android.content.Context
import com.quaravex.eventlog.lib.data.UserFlowEvent

/**
 * Tracker cho sự kiện người dùng nhấn nút trên màn hình hoặc overlay.
 */
class ButtonClickBuilder {
    /** Tên màn hình hiện tại */
    private var screenName: String? = null

    /** Tên overlay (nếu nút nằm trong overlay) */
    private var overlayName: String? = null

    /** Tên của nút được click */
    private var buttonName: String? = null

    /**
     * Missing screen or button names throw only in debug mode. In release the event is still
     * logged without those fields.
     */
    fun build(context: Context): UserFlowEvent {
        if (AppSettings.getInstance().isDebugMode()) {
            // Validate screen_name
            if (screenName == null) {
                throw IllegalArgumentException("screen_name is required for ButtonClick")
            }
            // Validate button_name
            if (buttonName == null) {
                throw IllegalArgumentException("button_name is required for ButtonClick")
            }
        }
        val event = UserFlowEvent("button_click")
        screenName?.let { event.setScreenName(it) }
        buttonName?.let { event.setButtonName(it) }
        // The overlay name is always sent. When no overlay is set, the literal string "null" is
        // sent.
        event.setOverlayName(overlayName ?: "null")
        // Logging happens inside build, so every call to build logs again.
        event.log(context)
        return event
    }

    fun setButtonName(buttonName: String): ButtonClickBuilder {
        this.buttonName = buttonName
        return this
    }

    fun setOverlayName(overlayName: String): ButtonClickBuilder {
        this.overlayName = overlayName
        return this
    }

    fun setScreenName(screenName: String): ButtonClickBuilder {
        this.screenName = screenName
        return this
    }
}
