package converters

import com.elsanor.clockios.lib.common.data.Converters
import com.elsanor.clockios.lib.timer.models.TimerState

/**
 * The state column converter that app.timer.data.TimerDaoImpl uses: the same JSON as the clock's
 * Room Converters; a null column reads as Idle.
 */
class TimerStateConverter {
    private val converters = Converters()

    fun toStoredString(state: TimerState): String = converters.timerStateToJson(state)

    fun fromString(value: String?): TimerState =
        if (value == null) TimerState.Idle else converters.jsonToTimerState(value)
}
