package com.elsanor.clockios.lib.stop_watch

import android.os.Looper
import com.elsanor.clockios.lib.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testenv.layoutWindow
import testenv.tapThroughWindow

/**
 * J76 stopwatch: start, lap, stop and reset tapped on the clock's Stopwatch tab; the laps show as rows.
 */
@RunWith(RobolectricTestRunner::class)
class StopWatchFragmentTest {

    @Test
    fun startLapStopAndReset() {
        Stopwatch.reset()
        val context = org.robolectric.RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(com.elsanor.clockios.lib.ClockActivity::class.java,
            android.content.Intent(context, com.elsanor.clockios.lib.ClockActivity::class.java).putExtra(com.elsanor.clockios.lib.TAB_EXTRA, 2)).setup().get()
        val root = (activity.supportFragmentManager.findFragmentById(R.id.main_frame) as StopWatchFragment).requireView()

        root.findViewById<android.view.View>(R.id.btn_start).tapThroughWindow()
        assertEquals(Stopwatch.State.RUNNING, Stopwatch.state)
        assertEquals(1, Stopwatch.laps.size)

        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        root.findViewById<android.view.View>(R.id.btn_lap).tapThroughWindow()
        assertEquals(listOf(2, 1), Stopwatch.laps.map { it.id })
        assertTrue(Stopwatch.laps[1].lapTime > 0)
        // both laps show as rows of the list
        activity.layoutWindow()
        assertEquals(2, root.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rcv_time_lap).childCount)

        root.findViewById<android.view.View>(R.id.btn_stop).tapThroughWindow()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Stopwatch.State.PAUSED, Stopwatch.state)
        val counter = root.findViewById<android.widget.TextView>(R.id.txt_counter)
        assertNotEquals("00:00,00", counter.text.toString())

        root.findViewById<android.view.View>(R.id.btn_reset).tapThroughWindow()
        assertEquals(Stopwatch.State.STOPPED, Stopwatch.state)
        assertTrue(Stopwatch.laps.isEmpty())
        assertEquals("00:00,00", counter.text.toString())
    }
}
