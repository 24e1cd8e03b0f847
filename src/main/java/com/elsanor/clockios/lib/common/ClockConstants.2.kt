package com.elsanor.clockios.lib.common

import android.os.Looper
import com.norravo.common.ads.adapter.config.AppConfig

fun enableNativeClock(): Boolean = AppConfig.getInstance().getBoolean("enable_native_clock")

/**
 * Runs the callback on a new thread only when called from the main thread; otherwise it runs
 * inline.
 */
fun ensureBackgroundThread(callback: () -> Unit) {
    if (isOnMainThread()) {
        Thread {
            callback()
        }.start()
    } else {
        callback()
    }
}

fun isOnMainThread() = Looper.myLooper() == Looper.getMainLooper()
