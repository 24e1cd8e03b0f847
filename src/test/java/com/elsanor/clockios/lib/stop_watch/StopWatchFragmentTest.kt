package com.elsanor.clockios.lib.stop_watch

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.elsanor.clockios.lib.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * J76 stopwatch: start, lap, stop and reset through the stopwatch screen's buttons (the clock's
 * Stopwatch tab shows this fragment).
 */
@RunWith(RobolectricTestRunner::class)
class StopWatchFragmentTest {

    @Test
    fun startLapStopAndReset() {
        Stopwatch.reset()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = StopWatchFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val root = fragment.requireView()

        root.findViewById<android.view.View>(R.id.btn_start).performClick()
        assertEquals(Stopwatch.State.RUNNING, Stopwatch.state)
        assertEquals(1, Stopwatch.laps.size)

        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        root.findViewById<android.view.View>(R.id.btn_lap).performClick()
        assertEquals(listOf(2, 1), Stopwatch.laps.map { it.id })
        assertTrue(Stopwatch.laps[1].lapTime > 0)

        root.findViewById<android.view.View>(R.id.btn_stop).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Stopwatch.State.PAUSED, Stopwatch.state)
        val counter = root.findViewById<android.widget.TextView>(R.id.txt_counter)
        assertNotEquals("00:00,00", counter.text.toString())

        root.findViewById<android.view.View>(R.id.btn_reset).performClick()
        assertEquals(Stopwatch.State.STOPPED, Stopwatch.state)
        assertTrue(Stopwatch.laps.isEmpty())
        assertEquals("00:00,00", counter.text.toString())
    }
}
