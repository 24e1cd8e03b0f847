package com.elsanor

import com.elsanor.clockios.lib.alarm.data.AlarmRepository
import com.elsanor.clockios.lib.common.ClockConstants
import com.elsanor.clockios.lib.common.data.ClockDatabase
import com.elsanor.clockios.lib.timer.data.TimerRepository
import com.elsanor.clockios.lib.world_clock.data.WorldClockRepository
import com.elsanor.iosgallery.lib.common.GalleryConstants
import com.elsanor.iosgallery.lib.data.repository.GalleryRepository

/**
 * Robolectric gives every test a new Application, while the gallery's and clock's singletons keep
 * the first one they were given: each test starts them afresh (and with no recent tap, which the
 * double-tap guards would ignore).
 */
fun resetSingletons() {
    ClockConstants.lastClickedTime = 0
    GalleryConstants.lastClickedTime = 0
    listOf(
        GalleryRepository::class.java to "_instance",
        AlarmRepository::class.java to "_instance",
        TimerRepository::class.java to "_instance",
        WorldClockRepository::class.java to "_instance",
        ClockDatabase::class.java to "instance",
        // Its receivers are handed the first Application (the clock's sound sheets read the prefs through it).
        androidx.localbroadcastmanager.content.LocalBroadcastManager::class.java to "mInstance",
    ).forEach { (holder, field) -> holder.getDeclaredField(field).apply { isAccessible = true }.set(null, null) }
    // FileProvider keeps each authority's roots, i.e. the first test's files and storage folders.
    (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
}
