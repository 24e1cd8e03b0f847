/*
 * Runs the Stopwatch singleton through the buttons of StopWatchFragment on ClockActivity's tab 2,
 * checking its state, its laps and what the fragment shows. Stopwatch keeps its state between
 * tests, so each test resets it first. Laps are newest first: starting makes lap 1, and each lap
 * tap puts a new lap in front. Real sleeps between taps give laps measurable, distinct times, and
 * the second test draws the window into a bitmap under native graphics to read the colours of the
 * lap names.
 */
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
import org.robolectric.annotation.GraphicsMode
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import androidx.core.graphics.ColorUtils
import testenv.rowAt
import testenv.layoutWindow
import testenv.tapThroughWindow

/**
 * The stopwatch: start, lap, stop and reset tapped on the clock's Stopwatch tab; the laps show as rows.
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
        // Start already opens lap 1, which is why one lap exists before any lap tap.
        assertEquals(Stopwatch.State.RUNNING, Stopwatch.state)
        assertEquals(1, Stopwatch.laps.size)

        // The real 300 ms sleep gives lap 1 a time above zero once lap 2 starts.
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
        // After stopping, the counter keeps the elapsed time rather than the zero reading that
        // reset brings back.
        assertNotEquals("00:00,00", counter.text.toString())

        root.findViewById<android.view.View>(R.id.btn_reset).tapThroughWindow()
        assertEquals(Stopwatch.State.STOPPED, Stopwatch.state)
        assertTrue(Stopwatch.laps.isEmpty())
        assertEquals("00:00,00", counter.text.toString())
    }

    /** Three laps taken and the stopwatch stopped: each lap's name reads on the page, and the fastest and slowest are drawn in two colours. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun eachLapReadsAndTheFastestAndSlowestDiffer() {
        Stopwatch.reset()
        val context = org.robolectric.RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(com.elsanor.clockios.lib.ClockActivity::class.java,
            android.content.Intent(context, com.elsanor.clockios.lib.ClockActivity::class.java).putExtra(com.elsanor.clockios.lib.TAB_EXTRA, 2)).setup().get()
        val root = (activity.supportFragmentManager.findFragmentById(R.id.main_frame) as StopWatchFragment).requireView()
        root.findViewById<android.view.View>(R.id.btn_start).tapThroughWindow()
        // Sleeps of 600, 100 and 300 ms give laps 1 to 3 distinct times, so lap 2 is the fastest
        // and lap 1 the slowest.
        for (millis in listOf(600L, 100L, 300L)) {
            Thread.sleep(millis)
            shadowOf(Looper.getMainLooper()).idle()
            root.findViewById<android.view.View>(R.id.btn_lap).tapThroughWindow()
        }
        root.findViewById<android.view.View>(R.id.btn_stop).tapThroughWindow()

        val list = root.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rcv_time_lap)
        val laps = (list.adapter as TimeLapAdapter).laps
        /** The colour a lap's name is drawn in (its pixel farthest from the row's background beside it), with that background. */
        fun drawn(position: Int): Pair<Int, Int> {
            val name = list.rowAt(position).findViewById<android.widget.TextView>(R.id.lap_label)
            val window = activity.window.decorView
            val page = Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888).also { window.draw(Canvas(it)) }
            val at = IntArray(2).also { name.getLocationInWindow(it) }
            // The background is sampled 2 px left of the label's left edge at its vertical middle;
            // apart is the summed difference of the red, green and blue channels.
            val back = page.getPixel(at[0] - 2, at[1] + name.height / 2)
            fun apart(color: Int) = Math.abs(Color.red(color) - Color.red(back)) + Math.abs(Color.green(color) - Color.green(back)) + Math.abs(Color.blue(color) - Color.blue(back))
            // ink is the pixel inside the label's bounds farthest from that background, taken as
            // the text colour.
            val ink = (at[0] until at[0] + name.width).flatMap { x -> (at[1] until at[1] + name.height).map { y -> page.getPixel(x, y) } }.maxBy(::apart)
            return ink to back
        }
        laps.indices.forEach { position ->
            val (ink, back) = drawn(position)
            // Every row must show a contrast ratio of at least 3 between ink and background.
            assertTrue("Lap ${laps[position].id}: #${Integer.toHexString(ink)} on #${Integer.toHexString(back)}", ColorUtils.calculateContrast(ink, back) >= 3)
        }
        // drop(1) leaves out laps[0], the newest lap still open when stopped, so only the three
        // finished laps compete for fastest and slowest.
        val fastest = drawn(laps.indexOf(laps.drop(1).minBy { it.lapTime })).first
        val slowest = drawn(laps.indexOf(laps.drop(1).maxBy { it.lapTime })).first
        assertTrue("#${Integer.toHexString(fastest)} and #${Integer.toHexString(slowest)}",
            Math.abs(Color.red(fastest) - Color.red(slowest)) + Math.abs(Color.green(fastest) - Color.green(slowest)) + Math.abs(Color.blue(fastest) - Color.blue(slowest)) > 100)
        // Resetting again leaves no laps behind for a test that runs next in the same process.
        Stopwatch.reset()
    }
}
