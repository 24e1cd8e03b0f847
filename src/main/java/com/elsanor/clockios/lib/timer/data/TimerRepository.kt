/*
 * Forwards every timer read and write to the DAO taken from the context's timerDb, adding no logic
 * of its own. Each call is a suspend function, so callers must run it in a coroutine. One shared
 * instance is kept in the companion object and handed out through getInstance.
 */
package com.elsanor.clockios.lib.timer.data

import android.content.Context
import com.elsanor.clockios.lib.common.timerDb
import com.elsanor.clockios.lib.timer.models.Timer
import com.elsanor.clockios.lib.timer.models.TimerState

class TimerRepository(val context: Context) {

    private val timerDao = context.timerDb

    suspend fun getTimers() = timerDao.getTimers()

    suspend fun getTimer(timerId: Int) = timerDao.getTimer(timerId)

    suspend fun deleteTimer(id: Int) = timerDao.deleteTimer(id)

    suspend fun deleteTimers(timers: List<Timer>) = timerDao.deleteTimers(timers)

    suspend fun findTimers(seconds: Int, label: String) = timerDao.findTimers(seconds, label)

    suspend fun insertOrUpdateTimer(timer: Timer) = timerDao.insertOrUpdateTimer(timer)

    suspend fun updateTimerState(id: Int, state: TimerState) = timerDao.updateTimerState(id, state)

    companion object {
        private var _instance: TimerRepository? = null

        fun getInstance(context: Context) : TimerRepository {
            if (_instance == null) {
                // Uses applicationContext so the shared instance holds no Activity. Later calls
                // reuse the first instance and ignore the context they pass in.
                _instance = TimerRepository(context.applicationContext)
            }
            return _instance!!
        }
    }
}
