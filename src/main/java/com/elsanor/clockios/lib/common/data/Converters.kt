/*
 * Lets Room store a TimerState as a JSON text column: the state is wrapped in StateWrapper and
 * serialized with Gson, and reading unwraps it again.
 */
package com.elsanor.clockios.lib.common.data

import androidx.room.TypeConverter
import com.elsanor.clockios.lib.common.gson.getGson
import com.elsanor.clockios.lib.timer.models.StateWrapper
import com.elsanor.clockios.lib.timer.models.TimerState

class Converters {
    @TypeConverter
    fun jsonToTimerState(value: String): TimerState {
        return try {
            getGson().fromJson(value, StateWrapper::class.java).state
        } catch (e: Exception) {
            TimerState.Idle
        }
    }

    @TypeConverter
    fun timerStateToJson(state: TimerState): String {
        return getGson().toJson(StateWrapper(state))
    }
}
