/*
 * Repeats a callback on the UI frame clock. start posts a Choreographer frame callback, and each
 * frame calls onUpdate and then reposts itself after intervalMillis while running. stop clears the
 * flag and removes the pending callback.
 */
package com.android.launcher3.widget.clock

import android.view.Choreographer

class FrameLoop(
    val updateCallback: ClockUpdateListener,
    val intervalMillis: Long,
) {
    private var choreographer: Choreographer = Choreographer.getInstance()
    private var isRunning = false
    private val frameCallback =
        object : Choreographer.FrameCallback {
            override fun doFrame(frameTimeNanos: Long) {
                updateCallback.onUpdate()
                // This is checked after onUpdate, so a stop() inside the callback prevents
                // reposting.
                if (isRunning) {
                    choreographer.postFrameCallbackDelayed(this, intervalMillis)
                }
            }
        }

    fun start() {
        if (!isRunning) {
            isRunning = true
            choreographer.postFrameCallback(frameCallback)
        }
    }

    fun stop() {
        if (isRunning) {
            isRunning = false
            choreographer.removeFrameCallback(frameCallback)
        }
    }
}
