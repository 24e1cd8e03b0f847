/*
 * Opens ClockActivity's Timer tab (TAB_EXTRA 3), taps "+" on TimerFragment's top bar and works the
 * new-timer sheet, found by its TAG in the fragment's child manager. Starting a timer in the sheet
 * sends an "action_start_timer" intent to TimerService with the stored timer's id under
 * "extra_timer_id". The tests read that intent from the shadow activity and look the timer up in
 * TimerRepository to check its length in seconds.
 */
package com.elsanor.clockios.lib.timer

import android.content.Intent
import com.elsanor.clockios.lib.ClockActivity
import com.elsanor.clockios.lib.R
import com.elsanor.clockios.lib.TAB_EXTRA
import com.elsanor.clockios.lib.timer.data.TimerRepository
import com.elsanor.clockios.lib.timer.fragment.NewTimerBottomSheetFragment
import com.elsanor.clockios.lib.timer.fragment.TimerFragment
import com.elsanor.resetSingletons
import com.norravo.common.viewlib.view.wheel.WheelView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testenv.scrollIntoViewAndTap
import testenv.tapThroughWindow
import testenv.waitFor

/** A timer set in the sheet behind the Timer tab's "+" is stored and started in TimerService. */
@RunWith(RobolectricTestRunner::class)
class NewTimerBottomSheetTest {
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun freshStart() = resetSingletons()

    /** Opens the Timer tab with a paused timer and the new-timer sheet behind its "+". */
    private fun openSheet(): Pair<ClockActivity, NewTimerBottomSheetFragment> {
        // "+" is offered while a timer is running or paused.
        runBlocking {
            TimerRepository.getInstance(context).insertOrUpdateTimer(com.elsanor.clockios.lib.timer.models.Timer(seconds = 60,
                state = com.elsanor.clockios.lib.timer.models.TimerState.Paused(60_000, 30_000), vibrate = true,
                soundUri = "", soundTitle = "", label = "Tea", createdAt = 1L))
        }
        val activity = Robolectric.buildActivity(
            ClockActivity::class.java, Intent(context, ClockActivity::class.java).putExtra(TAB_EXTRA, 3)
        ).setup().get()
        val timers = activity.supportFragmentManager.findFragmentById(R.id.main_frame) as TimerFragment
        waitFor("+ shown") { timers.binding.topBar.addButtoon.visibility == android.view.View.VISIBLE }
        timers.binding.topBar.addButtoon.tapThroughWindow()
        waitFor("new timer sheet") {
            (timers.childFragmentManager.findFragmentByTag(NewTimerBottomSheetFragment.TAG) as? NewTimerBottomSheetFragment)
                ?.view != null
        }
        // The sheet is looked up again by TAG, now known to be present, and returned with the
        // activity whose started services the tests read.
        return activity to timers.childFragmentManager.findFragmentByTag(NewTimerBottomSheetFragment.TAG) as NewTimerBottomSheetFragment
    }

    @Test
    fun timerFromTheNewTimerSheetIsStoredAndStarted() {
        val (activity, sheet) = openSheet()
        // Row 0 of the sheet's list holds the hour, minute and second wheels.
        waitFor("setup row") { sheet.binding.list.findViewHolderForAdapterPosition(0) != null }
        val setup = sheet.binding.list.findViewHolderForAdapterPosition(0)!!.itemView
        // Indexes 0, 2 and 5 stand for 0 h 2 min 5 s if each index equals its value: 0 * 3600 + 2
        // * 60 + 5 = 125 seconds, the length checked below.
        setup.findViewById<WheelView>(R.id.wv_hour).setCurrentIndex(0)
        setup.findViewById<WheelView>(R.id.wv_min).setCurrentIndex(2)
        setup.findViewById<WheelView>(R.id.wv_sec).setCurrentIndex(5)
        sheet.binding.startButton.tapThroughWindow()

        // The service is asked for asynchronously, so the test polls with peekNextStartedService,
        // which leaves the intent in place for nextStartedService to take.
        waitFor("timer service asked") { shadowOf(activity).peekNextStartedService() != null }
        val start = shadowOf(activity).nextStartedService
        assertEquals(TimerService::class.java.name, start.component!!.className)
        assertEquals("action_start_timer", start.action)
        // getIntExtra returns -1 when the intent has no id extra.
        val stored = runBlocking { TimerRepository.getInstance(context).getTimer(start.getIntExtra("extra_timer_id", -1)) }
        assertEquals(125, stored!!.seconds)
    }

    /** The sheet's presets lie in one row under its title: the 10-minute one, scrolled to and tapped, starts a 10-minute timer. */
    @Test
    fun presetTappedInTheNewTimerSheetStartsItsTimer() {
        val (activity, sheet) = openSheet()
        assertEquals("New Timer", sheet.binding.title.text.toString())
        // Scrolling to position 2 lets the list bind the presets row, which may start off screen.
        sheet.binding.list.scrollToPosition(2)
        waitFor("presets") { sheet.binding.list.findViewHolderForAdapterPosition(2) != null }
        // The presets are the children of scroll_view in row 2; the one whose preset_value reads
        // "10" is scrolled into view and tapped, since it may lie beyond the row's visible width.
        val presets = sheet.binding.list.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<android.view.ViewGroup>(R.id.scroll_view)
        (0 until presets.childCount).map { presets.getChildAt(it) }
            .first { it.findViewById<android.widget.TextView>(R.id.preset_value).text == "10" }.scrollIntoViewAndTap()

        waitFor("timer service asked") { shadowOf(activity).peekNextStartedService() != null }
        val stored = runBlocking { TimerRepository.getInstance(context).getTimer(shadowOf(activity).nextStartedService.getIntExtra("extra_timer_id", -1)) }
        // The ten-minute preset stores 10 * 60 = 600 seconds.
        assertEquals(600, stored!!.seconds)
    }
}
