/*
 * Runs a callback repeatedly on the Choreographer of the creating thread. start posts a frame
 * callback that calls onUpdate and, while still running, reposts itself after delay milliseconds;
 * stop clears the flag and removes any pending callback.
 */
package com.android.launcher3.widget.clock

import android.view.Choreographer

class Looper(
    val updateCallback: UpdateCallback,
    val delay: Long = 100L
) {

    private val handler = Choreographer.getInstance()
    private var isRunning = false

    private val updateRunnable = object : Choreographer.FrameCallback {
        override fun doFrame(frameTimeNanos: Long) {
            updateCallback.onUpdate()

            if (isRunning) {
                handler.postFrameCallbackDelayed(this, delay)
            }
        }
    }

    fun start() {
        if (!isRunning) {
            isRunning = true
            handler.postFrameCallback(updateRunnable)
        }
    }

    fun stop() {
        if (isRunning) {
            isRunning = false
            handler.removeFrameCallback(updateRunnable)
        }
    }
}
