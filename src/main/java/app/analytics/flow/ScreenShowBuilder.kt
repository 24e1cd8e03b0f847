package app.analytics.flow

import android.content.Context
import com.quaravex.eventlog.lib.data.UserFlowEvent
import kotlin.math.max

/**
 * Builder dùng để log sự kiện hiển thị màn hình (screen show).
 * Sử dụng để đo thời gian người dùng thực sự tương tác với một màn hình.
 */
class ScreenShowBuilder {

    /** Tên màn hình hiện tại (bắt buộc) */
    private var screenName: String? = null

    /** Thời điểm bắt đầu hiển thị màn hình (milliseconds) */
    private var startTime: Long = 0L

    /** Thời điểm màn hình bị tạm dừng lần gần nhất (nếu có) */
    private var pausedAt: Long = 0L

    /** Tên màn hình trước đó (dùng để phân tích flow người dùng) */
    private var preScreenName: String? = null

    /** Thời gian thực tế người dùng ở lại màn hình (tính toán khi build) */
    private var duration: Long = 0L

    fun build(context: Context): UserFlowEvent { // Tính toán thời gian thực sự người dùng ở lại màn hình
        if (AppSettings.getInstance().isDebugMode()) {
            // Validate screen_name
            if (screenName == null) {
                throw IllegalArgumentException("screen_name is required for ScreenShow")
            }
            // Validate start_time
            if (startTime <= -1) {
                throw IllegalArgumentException("timeStartScreen is required >0 for ScreenShow")
            }
        }
        val now = System.currentTimeMillis()
        // A pausedAt of 0 means not paused. Example: start 1000, paused 4000, now 6000 gives
        // pausedDuration 2000.
        val pausedDuration = if (pausedAt > 0) now - pausedAt else 0L
        // Continuing the example: 6000 - 1000 - 2000 = 3000. The result is clamped to 0 if the
        // timestamps would make it negative.
        duration = max(now - startTime - pausedDuration, 0L)
        val event = UserFlowEvent("screen_show")
        screenName?.let { event.setScreenName(it) }
        event.setPrevScreenDuration(duration)
        // When no previous screen is set, the literal string "null" is sent.
        event.setPreScreenName(preScreenName ?: "null")
        event.log(context)
        return event
    }

    fun setPreScreenName(preScreenName: String): ScreenShowBuilder {
        this.preScreenName = preScreenName
        return this
    }

    fun setScreenName(screenName: String): ScreenShowBuilder {
        this.screenName = screenName
        return this
    }

    fun setPausedAt(paused: Long): ScreenShowBuilder {
        this.pausedAt = paused
        return this
    }

    fun setStartTime(start: Long): ScreenShowBuilder {
        this.startTime = start
        return this
    }
}
