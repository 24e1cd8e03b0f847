/*
 * Calls Stopwatch.lap() directly, with no view, and checks lap ids, their order and what reset
 * clears.
 */
package com.elsanor.clockios.lib.stop_watch

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Stopwatch laps are numbered from 1, kept newest first, and cleared by reset.
 */
@RunWith(RobolectricTestRunner::class)
class StopwatchTest {

    @Test
    fun lapsAreNewestFirstAndResetClearsThem() {
        Stopwatch.reset()
        Stopwatch.lap()
        Stopwatch.lap()
        Stopwatch.lap()
        assertEquals(listOf(3, 2, 1), Stopwatch.laps.map { it.id })
        // Sorting a shuffled copy gives 3, 2, 1 again, so the laps' natural order is newest first.
        val shuffled = ArrayList(Stopwatch.laps.shuffled())
        shuffled.sort()
        assertEquals(listOf(3, 2, 1), shuffled.map { it.id })

        Stopwatch.reset()
        assertTrue(Stopwatch.laps.isEmpty())
        assertEquals(Stopwatch.State.STOPPED, Stopwatch.state)
    }
}
