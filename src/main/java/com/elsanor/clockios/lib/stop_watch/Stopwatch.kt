package com.elsanor.clockios.lib.stop_watch

/**
 * File-private: top-level private declarations are visible only inside Stopwatch.kt.
 */
private const val UPDATE_INTERVAL = 9L
