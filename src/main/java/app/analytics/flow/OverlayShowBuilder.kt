/*
 * Collects the fields of an overlay_show event through chained setters, each returning the same
 * builder. build then turns them into a UserFlowEvent, logs it with the given context and returns
 * it. Fields are not cleared after build, so calling build again on one builder logs the same
 * values a second time.
 */
package app.analytics.flow

import android.content.Context
import com.quaravex.eventlog.lib.data.UserFlowEvent

/**
 * Builder để log sự kiện overlay được hiển thị.
 */
class OverlayShowBuilder {

    /** Tên màn hình hiện tại */
    private var screenName: String? = null

    /** Loại overlay */
    private var overlayType: String? = null

    /** Tên overlay cụ thể */
    private var overlayName: String? = null

    /** Tên button liên quan (nếu có) */
    private var buttonName: String? = null

    /**
     * In debug mode, a missing overlay type, overlay name or screen name throws
     * IllegalArgumentException before anything is logged. In other modes the event is still
     * logged, with those fields left unset.
     */
    fun build(context: Context): UserFlowEvent {
        if (AppSettings.getInstance().isDebugMode()) {
            if (overlayType == null) {
                throw IllegalArgumentException("overlay_type is required for OverlayShow")
            }
            if (overlayName == null) {
                throw IllegalArgumentException("overlay_name is required for OverlayShow")
            }
            if (screenName == null) {
                throw IllegalArgumentException("screen_name is required for OverlayShow")
            }
        }
        val event = UserFlowEvent("overlay_show")
        screenName?.let { event.setScreenName(it) }
        overlayType?.let { event.setOverlayType(it) }
        overlayName?.let { event.setOverlayName(it) }
        // The button name is always set, unlike the three fields above: when none was given it is
        // the text "null", not a null value.
        event.setButtonName(buttonName ?: "null")
        event.log(context)
        return event
    }

    fun setButtonName(buttonName: String): OverlayShowBuilder {
        this.buttonName = buttonName
        return this
    }

    fun setOverlayName(overlayName: String): OverlayShowBuilder {
        this.overlayName = overlayName
        return this
    }

    fun setOverlayType(overlayType: String): OverlayShowBuilder {
        this.overlayType = overlayType
        return this
    }

    fun setScreenName(screenName: String): OverlayShowBuilder {
        this.screenName = screenName
        return this
    }
}
