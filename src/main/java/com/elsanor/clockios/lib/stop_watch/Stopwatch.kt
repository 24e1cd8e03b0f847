package com.elsanor.clockios.lib.stop_watch

/**
 * File-private: top-level private declarations are visible only inside Stopwatch.kt.
 */
private const val UPDATE_INTERVAL = 9L

/**
 * The one stopwatch of the clock: counts UPDATE_INTERVAL-ms ticks on a java.util.Timer while
 * RUNNING and tells the listeners every 10th tick (total time and current lap time, in ms).
 * Laps are kept newest first.
 */
object Stopwatch {

    enum class State {
        RUNNING, PAUSED, STOPPED
    }

    interface UpdateListener {
        fun onUpdate(totalTime: Long, lapTime: Long)
        fun onStateChanged(state: State)
    }

    private class TickTask : java.util.TimerTask() {
        override fun run() {
            synchronized(Stopwatch) {
                if (state == State.RUNNING) {
                    if (tickCount % 10 == 0) {
                        listeners.forEach { it.onUpdate(tickCount * UPDATE_INTERVAL, lapTicks * UPDATE_INTERVAL) }
                    }
                    tickCount++
                    pausedTicks++
                    lapTicks++
                }
            }
        }
    }

    private var tmStart: Long = 0
    private var timer = java.util.Timer()
    private var tickCount = 0
    private var pausedTicks = 0
    private var lapNum = 1
    private var lapTicks = 0
    val laps = ArrayList<com.elsanor.clockios.lib.stop_watch.models.Lap>()
    var state: State = State.STOPPED
        private set

    private val listeners = java.util.concurrent.CopyOnWriteArraySet<UpdateListener>()

    private fun updateState(newState: State) {
        state = newState
        listeners.forEach { it.onStateChanged(newState) }
    }

    @Synchronized
    fun addUpdateListener(listener: UpdateListener) {
        listeners.add(listener)
        listener.onUpdate(tickCount * UPDATE_INTERVAL, lapTicks * UPDATE_INTERVAL)
        listener.onStateChanged(state)
    }

    fun removeUpdateListener(listener: UpdateListener) {
        listeners.remove(listener)
    }

    @Synchronized
    fun reset() {
        timer.cancel()
        updateState(State.STOPPED)
        pausedTicks = 0
        tickCount = 0
        lapNum = 1
        lapTicks = 0
        laps.clear()
    }

    /** Starts or resumes when not running (a cancelled Timer can't be reused: a new one each start), else pauses. */
    @Synchronized
    fun toggle(realTime: Boolean) {
        if (state != State.RUNNING) {
            updateState(State.RUNNING)
            timer.cancel()
            timer = java.util.Timer().apply { scheduleAtFixedRate(TickTask(), 0, UPDATE_INTERVAL) }
            tmStart = android.os.SystemClock.uptimeMillis()
        } else {
            updateState(State.PAUSED)
            val measuredTime = (tickCount - pausedTicks) * UPDATE_INTERVAL + android.os.SystemClock.uptimeMillis() - tmStart
            timer.cancel()
            pausedTicks = 0
            tickCount--
            listeners.forEach { it.onUpdate(measuredTime, -1L) }
        }
    }

    /** Closes the running lap (its time and total) and starts the next one at position 0. */
    @Synchronized
    fun lap() {
        laps.firstOrNull()?.let { lap ->
            lap.lapTime = lapTicks * UPDATE_INTERVAL
            lap.totalTime = tickCount * UPDATE_INTERVAL
        }
        laps.add(0, com.elsanor.clockios.lib.stop_watch.models.Lap(lapNum++, lapTicks * UPDATE_INTERVAL, tickCount * UPDATE_INTERVAL))
        lapTicks = 0
    }
}
