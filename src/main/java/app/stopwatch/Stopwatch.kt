/*
 * Keeps one process-wide stopwatch driven by a java.util.Timer firing every 9 ms and reports times
 * as tick counts multiplied by 9. toggle starts a new timer or pauses, reset clears all counters
 * and laps, and addLap records laps newest first. Listeners get ticks from the timer thread.
 */
package app.stopwatch

import app.lap.Lap
import android.os.SystemClock
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.CopyOnWriteArraySet

object Stopwatch {

    enum class State {
        RUNNING, PAUSED, STOPPED
    }

    interface Listener {
        fun onTick(timeSum: Long, lapTime: Long)
        fun onStateChanged(newState: State)
    }

    private class TickTask : TimerTask() {
        override fun run() {
            if (state == State.RUNNING) {
                // Listeners hear only every tenth tick, so callbacks report 0, 90, 180 ms and so
                // on.
                if (tickCount % 10 == 0) {
                    listeners.forEach {
                        it.onTick(tickCount * 9L, lapTime * 9L)
                    }
                }
                tickCount++
                pausedTicks++
                lapTime++
            }
        }
    }

    private var tmStart: Long = 0
    private var timer: Timer = Timer()
    // counts 9ms ticks
    private var tickCount = 0
    private var pausedTicks = 0
    private var lapNum = 1
    private var lapTime = 0 // register last lap time
    val laps = ArrayList<Lap>()
    var state: State = State.STOPPED
        private set

    /**
     * Copy-on-write set lets the timer thread iterate while listeners are added or removed
     * elsewhere.
     */
    private val listeners = CopyOnWriteArraySet<Listener>()

    private fun updateState(newState: State) {
        state = newState
        listeners.forEach { it.onStateChanged(newState) }
    }

    fun addListener(updateListener: Listener) {
        listeners.add(updateListener)
        updateListener.onTick(tickCount * 9L, lapTime * 9L)
        updateListener.onStateChanged(state)
    }

    private fun createTimer(): Timer {
        val res = Timer()
        res.scheduleAtFixedRate(TickTask(), 0, 9L)
        return res
    }

    fun removeListener(updateListener: Listener) {
        listeners.remove(updateListener)
    }

    fun reset() {
        timer.cancel()
        updateState(State.STOPPED)
        pausedTicks = 0
        tickCount = 0
        lapNum = 1
        lapTime = 0
        laps.clear()
    }

    fun toggle(realTime: Boolean) {
        if (state != State.RUNNING) {
            updateState(State.RUNNING)
            // A cancelled java.util.Timer cannot be scheduled again, so each resume builds a new
            // one.
            timer = createTimer()
            tmStart = SystemClock.uptimeMillis()
        } else {
            updateState(State.PAUSED)
            // Example: 100 ticks before resuming and 50 since gives (150 - 50) * 9 = 900 ms plus
            // uptime elapsed since tmStart; lapTime -1 marks no lap value.
            val measuredTime = (tickCount - pausedTicks) * 9L + SystemClock.uptimeMillis() - tmStart
            timer.cancel()
            pausedTicks = 0
            tickCount--
            listeners.forEach { it.onTick(measuredTime, -1L) }
        }
    }

    fun addLap() {
        // The head lap at index 0 is overwritten with the current lap and total times before the
        // new lap is inserted in front of it.
        if (laps.isNotEmpty()) {
            laps.first().let { lap ->
                lap.lapTime = lapTime * 9L
                lap.totalTime = tickCount * 9L
            }
        }
        laps.add(0, Lap(lapNum++, lapTime * 9L, tickCount * 9L))
        lapTime = 0
    }
}
