/*
 * Drives ClockActivity under Robolectric the way a user would. Each test opens the activity on a
 * tab number (0 World Clock, 1 Alarm, 2 Stopwatch, 3 Timer, as the assertions below show). It taps
 * views through their windows and then checks the outcome where it lands: the preferences, the
 * Alarm, World Clock and Timer repositories, the shadow AlarmManager, started activities and
 * services, and posted notifications. Work that finishes later is awaited with waitFor on a named
 * condition rather than asserted at once. The helpers share the main looper: open sets the
 * activity up, current reads the shown fragment, row scrolls a list until a holder matches, and
 * settle runs pending animations.
 */
package com.elsanor.clockios.lib

import android.Manifest
import android.app.Activity
import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Looper
import android.view.View
import com.elsanor.clockios.lib.alarm.AlarmsFragment
import com.elsanor.clockios.lib.alarm.data.AlarmRepository
import com.elsanor.clockios.lib.alarm.model.Alarm
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elsanor.clockios.lib.city.CityBottomSheetDialogFragment
import com.elsanor.clockios.lib.world_clock.data.WorldClockRepository
import com.elsanor.clockios.lib.stop_watch.StopWatchFragment
import com.elsanor.clockios.lib.timer.TimerService
import com.elsanor.clockios.lib.timer.data.TimerRepository
import com.elsanor.clockios.lib.timer.models.TimerState
import com.elsanor.clockios.lib.timer.fragment.TimerFragment
import com.elsanor.clockios.lib.world_clock.WorldClockFragment
import com.norravo.common.viewlib.dialog.ConfirmDialogFragment
import com.norravo.common.viewlib.view.wheel.WheelView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import com.elsanor.resetSingletons
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testenv.scrollIntoViewAndTap
import testenv.tapThroughLatestDialog
import testenv.tapThroughWindow
import testenv.waitFor
import testenv.wordsReadOverPage

/**
 * The clock opened by its intent: the tab extra picks World Clock, Alarm, Stopwatch or Timer, the
 * bottom bar switches them, and an alarm added on the Alarm tab (with a sound from the picker) is
 * stored and set with AlarmManager; a city picked on the World Clock tab is kept; a timer set on the Timer
 * tab is stored and counts down in TimerService.
 */
@RunWith(RobolectricTestRunner::class)
class ClockActivityTest {
    /**
     * The Robolectric application, used for every intent, preference file and repository lookup in
     * these tests.
     */
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Runs before each test, so repositories fetched with getInstance inside a test come after
     * resetSingletons has run.
     */
    @Before
    fun freshStart() {
        resetSingletons()
        // The shadow AlarmManager reports exact alarms as allowed, for code that checks this
        // before it schedules.
        org.robolectric.shadows.ShadowAlarmManager.setCanScheduleExactAlarms(true)
    }

    /**
     * setup() takes the activity through create, start and resume, so the fragment for the tab
     * extra is already in main_frame when this returns.
     */
    private fun open(tab: Int) = Robolectric.buildActivity(
        ClockActivity::class.java, Intent(context, ClockActivity::class.java).putExtra(TAB_EXTRA, tab)
    ).setup().get()

    /**
     * The fragment now in main_frame; tests cast it to the tab's fragment type and fail with a
     * ClassCastException if the wrong tab is shown.
     */
    private fun ClockActivity.current() = supportFragmentManager.findFragmentById(R.id.main_frame)

    /** Lets the rows' slide animations (edit mode, delete shown) run to their end. */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))

    /** The on-screen row whose [textId] text starts with [text], scrolled into view. */
    private fun RecyclerView.row(textId: Int, text: String): View {
        // Holds the match outside waitFor's lambda, which can only answer true or false.
        var found: View? = null
        waitFor("row $text") {
            // Positions off the screen have no view holder until scrolled to, so each position is
            // scrolled to in turn and the looper idled to bind and lay it out;
            // firstNotNullOfOrNull stops at the first row whose TextView text starts with the
            // given text and gives null when none does, which lets waitFor try again.
            found = (0 until adapter!!.itemCount).firstNotNullOfOrNull { position ->
                scrollToPosition(position)
                shadowOf(Looper.getMainLooper()).idle()
                findViewHolderForAdapterPosition(position)?.itemView
                    ?.takeIf { it.findViewById<TextView?>(textId)?.text?.startsWith(text) == true }
            }
            found != null
        }
        // Reached only after the condition above has seen a match, so the non-null assertion
        // holds.
        return found!!
    }

    @Test
    fun tabsFollowTheIntentAndTheBottomBar() {
        val activity = open(3)
        assertTrue(activity.current() is TimerFragment)
        // The bar's children stand in tab order, so child 0 is World Clock and child 2 is
        // Stopwatch, as the next assertions check.
        val bar = activity.findViewById<android.view.ViewGroup>(R.id.bottom_nav)
        bar.getChildAt(0).tapThroughWindow()
        assertTrue(activity.current() is WorldClockFragment)
        bar.getChildAt(2).tapThroughWindow()
        assertTrue(activity.current() is StopWatchFragment)
        // The last tab is kept for the next start without a tab extra.
        val prefs = context.getSharedPreferences("clock-preference", Context.MODE_PRIVATE)
        // 2 is the Stopwatch tab tapped last, not the Timer tab from the intent; the default of -1
        // would mean nothing was stored.
        assertEquals(2, prefs.getInt(com.elsanor.clockios.lib.common.ClockConstants.PREFERENCE_CURRENT_NAV, -1))
    }

    @Test
    fun alarmAddedOnTheAlarmTabIsStoredAndSet() {
        // With notifications already allowed, turning the new alarm on does not stop at the
        // permission question that alarmRowsToggleDeleteAndOpen meets.
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val activity = open(1)
        val alarms = activity.current() as AlarmsFragment
        alarms.binding.topBar.addButtoon.tapThroughWindow()
        waitFor("details sheet") { alarms.childFragmentManager.findFragmentByTag("AlarmDetailsBottomSheet")?.view != null }
        val sheet = alarms.childFragmentManager.findFragmentByTag("AlarmDetailsBottomSheet")!!.requireView()
        // Indices 7 and 30 give 07:30, which the repository check below expects as 7 * 60 + 30 =
        // 450 minutes.
        sheet.findViewById<WheelView>(R.id.wv_hour).setCurrentIndex(7)
        sheet.findViewById<WheelView>(R.id.wv_min).setCurrentIndex(30)
        // Sound: the system picker answers the clock, and the picked sound goes with the alarm.
        sheet.findViewById<View>(R.id.option_sound).tapThroughWindow()
        // The sound option starts the system ringtone picker for a result; this takes that request
        // off the activity's queue.
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.intent.action)
        val sound = Uri.parse("content://media/internal/audio/media/7")
        // Answers the picker as the system would, with RESULT_OK and the chosen URI in
        // EXTRA_RINGTONE_PICKED_URI.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, sound))
        // Delivers the result before Save is tapped, so the sheet already holds the sound when it
        // saves.
        shadowOf(Looper.getMainLooper()).idle()
        sheet.findViewById<View>(R.id.save_button).tapThroughWindow()

        val repository = AlarmRepository.getInstance(context)
        // The stored alarm must match all three choices: 450 minutes, enabled, and the picked URI
        // as a string.
        waitFor("alarm stored") { runBlocking { repository.getAll() }.any { it.timeInMinutes == 7 * 60 + 30 && it.isEnabled && it.soundUri == sound.toString() } }
        val alarmManager = context.getSystemService(AlarmManager::class.java)
        // getNextAlarmClock is non-null only once an alarm clock has been set with setAlarmClock.
        waitFor("alarm set") { alarmManager.nextAlarmClock != null }
        assertNotNull(shadowOf(alarmManager).nextScheduledAlarm)
    }

    @Test
    fun cityPickedOnTheWorldClockTabIsKept() {
        val activity = open(0)
        val worldClock = activity.current() as WorldClockFragment
        worldClock.binding.topBar.addButtoon.tapThroughWindow()
        waitFor("city sheet") { (worldClock.childFragmentManager.findFragmentByTag("CityBottomSheetDialogFragment") as? CityBottomSheetDialogFragment)?.view != null }
        val sheet = worldClock.childFragmentManager.findFragmentByTag("CityBottomSheetDialogFragment") as CityBottomSheetDialogFragment
        // Typing fills the sheet's search; the wait below needs exactly one bound result, so a
        // search that also matched other cities would time out.
        sheet.binding.edtSearch.setText("Tokyo")
        val cities = sheet.binding.rvCity
        waitFor("Tokyo found") { cities.adapter!!.itemCount == 1 && cities.findViewHolderForAdapterPosition(0) != null }
        cities.findViewHolderForAdapterPosition(0)!!.itemView.tapThroughWindow()

        val repository = WorldClockRepository.getInstance(context)
        // Keeping the city means a World Clock row with Tokyo's zone id is stored.
        waitFor("Tokyo kept") { runBlocking { repository.getAll() }.any { it.timezoneId == "Asia/Tokyo" } }
    }

    /** The city sheet says what it is for, and a search with no city says so; Cancel closes it. */
    @Test
    fun citySheetReadsItsTitleAndAnEmptySearch() {
        val activity = open(0)
        val worldClock = activity.current() as WorldClockFragment
        worldClock.binding.topBar.addButtoon.tapThroughWindow()
        waitFor("city sheet") { (worldClock.childFragmentManager.findFragmentByTag("CityBottomSheetDialogFragment") as? CityBottomSheetDialogFragment)?.view != null }
        val sheet = worldClock.childFragmentManager.findFragmentByTag("CityBottomSheetDialogFragment") as CityBottomSheetDialogFragment
        assertEquals("Choose a City", sheet.binding.tvChooseCity.text.toString())
        // The title ends at or before the Choose a City label begins, so the two do not overlap on
        // the sheet's top line.
        assertTrue(sheet.binding.tvTitle.right <= sheet.binding.tvChooseCity.left)
        // The sheet is its own dialog window, so taps on its views go through the latest dialog
        // rather than the activity's window.
        sheet.binding.edtSearch.tapThroughLatestDialog()
        assertTrue(sheet.binding.edtSearch.isFocused)
        // A query that matches no city, so the empty-result text must appear.
        sheet.binding.edtSearch.setText("Qqqq")
        waitFor("no city") { sheet.binding.tvResultEmpty.isShown }
        assertEquals("No Results", sheet.binding.tvResultEmpty.text.toString())
        sheet.binding.tvCancel.tapThroughLatestDialog()
        // Cancel dismisses the sheet, which removes its fragment under that tag.
        waitFor("sheet closed") { worldClock.childFragmentManager.findFragmentByTag("CityBottomSheetDialogFragment") == null }
    }

    /** The Timer tab's picker names its units and its card its rows; a label typed in the card goes with the timer. */
    @Test
    fun timerLabelledOnTheTimerTabKeepsItsLabel() {
        val activity = open(3)
        val timers = activity.current() as TimerFragment
        // The setup row, with its Start button, sits at adapter position 1; the wait lasts until
        // that holder is bound.
        waitFor("setup row") { timers.binding.list.findViewHolderForAdapterPosition(1)?.itemView?.findViewById<View>(R.id.btn_start) != null }
        val setup = timers.binding.list.findViewHolderForAdapterPosition(1)!!.itemView
        fun text(id: Int) = setup.findViewById<TextView>(id)
        assertEquals(listOf("hours", "min", "Label", "When Timer Ends"),
            listOf(R.id.textView, R.id.textView2, R.id.label, R.id.ringtone_label).map { text(it).text.toString() })
        // The hours caption lies between the hour wheel and the minute wheel, not over either of
        // them.
        assertTrue(text(R.id.textView).left >= setup.findViewById<View>(R.id.wv_hour).right && text(R.id.textView).right <= setup.findViewById<View>(R.id.wv_min).left)
        setup.findViewById<WheelView>(R.id.wv_min).setCurrentIndex(5)
        setup.findViewById<WheelView>(R.id.wv_sec).setCurrentIndex(0)
        val label = setup.findViewById<TextView>(R.id.edt_label)
        label.scrollIntoViewAndTap()
        assertTrue(label.isFocused)
        // Sets the label text directly once the field has focus; the timer saved on Start must
        // carry it.
        label.text = "Tea"
        setup.findViewById<View>(R.id.btn_start).scrollIntoViewAndTap()

        waitFor("timer service asked") { shadowOf(activity).peekNextStartedService() != null }
        // The service intent carries the new timer's id in extra_timer_id, and -1 if it is
        // missing; the non-null assertion fails if no timer is stored under the id.
        val timer = runBlocking { TimerRepository.getInstance(context).getTimer(shadowOf(activity).nextStartedService.getIntExtra("extra_timer_id", -1)) }!!
        assertEquals("Tea", timer.label)
    }

    @Test
    fun timerSetOnTheTimerTabCountsDown() {
        val activity = open(3)
        val timers = activity.current() as TimerFragment
        waitFor("setup row") { timers.binding.list.findViewHolderForAdapterPosition(1)?.itemView?.findViewById<View>(R.id.btn_start) != null }
        val setup = timers.binding.list.findViewHolderForAdapterPosition(1)!!.itemView
        // The wheels read 0 h, 1 min, 30 s, so the stored timer should hold 60 + 30 = 90 seconds.
        setup.findViewById<WheelView>(R.id.wv_hour).setCurrentIndex(0)
        setup.findViewById<WheelView>(R.id.wv_min).setCurrentIndex(1)
        setup.findViewById<WheelView>(R.id.wv_sec).setCurrentIndex(30)
        setup.findViewById<View>(R.id.btn_start).tapThroughWindow()

        waitFor("timer service asked") { shadowOf(activity).peekNextStartedService() != null }
        val start = shadowOf(activity).nextStartedService
        // The fragment asks TimerService to start the timer, and does not count down by itself.
        assertEquals(TimerService::class.java.name, start.component!!.className)
        assertEquals("action_start_timer", start.action)
        val id = start.getIntExtra("extra_timer_id", -1)
        val repository = TimerRepository.getInstance(context)
        assertEquals(90, runBlocking { repository.getTimer(id) }!!.seconds)

        // Builds the service with the exact intent the fragment sent; startCommand(0, 1) delivers
        // it as start id 1.
        val service = Robolectric.buildService(TimerService::class.java, start).create()
        service.startCommand(0, 1)
        waitFor("running") { runBlocking { repository.getTimer(id) }?.state is TimerState.Running }

        // Done, it rings; Repeat in its notification starts it again and the ringing notification goes.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(95))
        // Ringing is seen as a notification posted under the timer's own id.
        val notifications = shadowOf(context.getSystemService(android.app.NotificationManager::class.java))
        waitFor("rang") { notifications.getNotification(id) != null }
        // Action 1 of the ringing notification is Repeat; its PendingIntent's saved intent goes
        // straight to onStartCommand as start id 2, as if it had been tapped.
        service.get().onStartCommand(shadowOf(notifications.getNotification(id).actions[1].actionIntent).savedIntent, 0, 2)
        // Both must hold: the ringing notification is cancelled and the same timer is Running
        // again.
        waitFor("repeated, not ringing") { notifications.getNotification(id) == null && runBlocking { repository.getTimer(id) }?.state is TimerState.Running }
    }

    /** On a phone and a small one; an alarm turned on without notifications allowed asks for them, in words that read over the list. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the words' grounds are drawn
    fun alarmRowsToggleDeleteAndOpen() = listOf("w411dp-h891dp", "w320dp-h470dp").forEach { screen ->
        RuntimeEnvironment.setQualifiers(screen)
        com.elsanor.clockios.lib.common.ClockConstants.lastClickedTime = 0 // the clock takes one tap a second, process-wide, by the real clock
        val repository = AlarmRepository.getInstance(context)
        // Each screen size saves these two alarms afresh; the pass ends only once the repository
        // is empty, so the second size starts with just 06:00 First and 08:00 Second.
        val first = runBlocking { repository.save(Alarm(timeInMinutes = 6 * 60, days = -2, isEnabled = true, label = "First")) }.toInt()
        runBlocking { repository.save(Alarm(timeInMinutes = 8 * 60, days = -2, isEnabled = true, label = "Second")) }
        val activity = open(1)
        val alarms = activity.current() as AlarmsFragment
        val list = alarms.binding.list
        // The battery tip's More info opens the battery help page.
        list.row(R.id.tip_button, "More info").findViewById<View>(R.id.tip_button).tapThroughWindow()
        val link = context.getString(R.string.battery_help_link)
        // Drains every activity started so far, stopping at the first null, and passes if any of
        // them opened the battery help link.
        assertTrue(generateSequence { shadowOf(activity).nextStartedActivity }.any { it.dataString == link })
        list.row(R.id.label_text, "First").findViewById<View>(R.id.enabled_view).tapThroughWindow()
        waitFor("first off") { runBlocking { repository.getOne(first) }?.isEnabled == false }
        // POST_NOTIFICATIONS is not granted in this test, so turning First back on brings up the
        // ConfirmDialogFragment awaited next instead of enabling it at once.
        list.row(R.id.label_text, "First").findViewById<View>(R.id.enabled_view).tapThroughWindow()
        waitFor("notifications question") { alarms.childFragmentManager.fragments.any { it is ConfirmDialogFragment && it.view != null } }
        // single fails if more than one question is open, as could happen if the toggle had fired
        // twice.
        val question = alarms.childFragmentManager.fragments.single { it is ConfirmDialogFragment }.requireView()
        // The screen qualifier is the assertion's message, so a failure says which size broke.
        assertEquals(screen, listOf(context.getString(R.string.title_notification), context.getString(R.string.content_notification), "Later", "Allow"),
            question.wordsReadOverPage(activity))
        // Closes the question through its dialog window so the list can take taps again.
        question.findViewById<View>(com.norravo.common.viewlib.R.id.cancel_button).tapThroughLatestDialog()
        // Edit: the row's delete button shows Delete at its end, which deletes it.
        alarms.binding.topBar.editButton.tapThroughWindow()
        // Edit mode slides the rows; without settling, the row's delete button is not yet where
        // the tap lands.
        settle()
        list.row(R.id.label_text, "First").findViewById<View>(R.id.delete_button).tapThroughWindow()
        settle()
        // Only after delete_button has slid the row does delete_text show, and tapping it removes
        // First.
        list.row(R.id.label_text, "First").findViewById<View>(R.id.delete_text).tapThroughWindow()
        waitFor("first deleted") { runBlocking { repository.getOne(first) } == null }
        list.row(R.id.label_text, "Second").tapThroughWindow()
        waitFor("details sheet") { alarms.childFragmentManager.findFragmentByTag("AlarmDetailsBottomSheet")?.view != null }
        // Its sheet scrolls down to Delete (below a short screen), which deletes it.
        alarms.childFragmentManager.findFragmentByTag("AlarmDetailsBottomSheet")!!.requireView()
            .findViewById<View>(R.id.delete_button).scrollIntoViewAndTap()
        // With both alarms gone the repository is empty, which also readies it for the next screen
        // size.
        waitFor("second deleted") { runBlocking { repository.getAll() }.isEmpty() }
    }
}
