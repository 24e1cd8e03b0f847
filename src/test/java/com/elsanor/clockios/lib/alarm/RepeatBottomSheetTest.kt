/*
 * Drives the Alarms tab of ClockActivity under Robolectric: opens a new alarm's details sheet,
 * sets its time on the wheels, opens the Repeat sheet from it and ticks day rows. The first test
 * saves, then checks the row stored in AlarmRepository and the matching entry in the shadow
 * AlarmManager. The second collects AlarmViewModel's repeat list to see a tick reach its
 * observers. Sheets are added and bound asynchronously, so each step polls with waitFor for the
 * view or row it needs, after resetSingletons has cleared shared instances.
 */
package com.elsanor.clockios.lib.alarm

import android.Manifest
import android.app.AlarmManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elsanor.clockios.lib.ClockActivity
import com.elsanor.clockios.lib.R
import com.elsanor.clockios.lib.TAB_EXTRA
import com.elsanor.clockios.lib.alarm.data.AlarmRepository
import com.elsanor.clockios.lib.alarm.viewmodel.AlarmViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import com.elsanor.resetSingletons
import com.norravo.common.viewlib.view.wheel.WheelView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testenv.tapThroughWindow
import org.robolectric.shadows.ShadowAlarmManager
import testenv.waitFor

/** Days ticked in the Repeat sheet of a new alarm are stored with the alarm when it is saved, and it is set for one of those days. */
@RunWith(RobolectricTestRunner::class)
class RepeatBottomSheetTest {
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun freshStart() {
        resetSingletons()
        // Exact alarms are allowed and notifications granted before every test, so both permission
        // states are the same in each run.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    @Test
    fun repeatDaysPickedInTheSheetAreSavedWithTheAlarm() {
        // TAB_EXTRA 1 opens the activity on the tab whose main_frame fragment is AlarmsFragment,
        // which the cast below relies on.
        val activity = Robolectric.buildActivity(
            ClockActivity::class.java, Intent(context, ClockActivity::class.java).putExtra(TAB_EXTRA, 1)
        ).setup().get()
        val alarms = activity.supportFragmentManager.findFragmentById(R.id.main_frame) as AlarmsFragment
        alarms.binding.topBar.addButtoon.tapThroughWindow()
        waitFor("details sheet") { alarms.childFragmentManager.findFragmentByTag("AlarmDetailsBottomSheet")?.view != null }
        val details = alarms.childFragmentManager.findFragmentByTag("AlarmDetailsBottomSheet")!!.requireView()
        // Indexes 6 and 15 are expected to read 06:15, stored as 6 * 60 + 15 = 375 minutes; this
        // holds only while each wheel's index equals its value.
        details.findViewById<WheelView>(R.id.wv_hour).setCurrentIndex(6)
        details.findViewById<WheelView>(R.id.wv_min).setCurrentIndex(15)

        details.findViewById<View>(R.id.option_repeat).tapThroughWindow()
        waitFor("repeat sheet") { alarms.childFragmentManager.findFragmentByTag("RepeatBottomSheet")?.view != null }
        val days = alarms.childFragmentManager.findFragmentByTag("RepeatBottomSheet")!!.requireView()
            .findViewById<RecyclerView>(R.id.rv_repeat_day)
        waitFor("week days listed") { days.findViewHolderForAdapterPosition(2) != null }
        // Both row titles are read before tapping, to be matched below against the weekday the
        // alarm is set for.
        val picked = listOf(0, 2).map { days.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.tv_title).text.toString() }
        days.findViewHolderForAdapterPosition(0)!!.itemView.tapThroughWindow()
        // Idling the main looper lets the first tap's posted work finish before the second row is
        // tapped.
        shadowOf(Looper.getMainLooper()).idle()
        days.findViewHolderForAdapterPosition(2)!!.itemView.tapThroughWindow()
        shadowOf(Looper.getMainLooper()).idle()

        details.findViewById<View>(R.id.save_button).tapThroughWindow()
        val repository = AlarmRepository.getInstance(context)
        // Rows 0 and 2 are expected as bits 1 and 4, so days must equal 5; the alarm is picked out
        // by its time.
        waitFor("alarm stored with days 1 and 4") {
            runBlocking { repository.getAll() }.any { it.timeInMinutes == 6 * 60 + 15 && it.days == (1 or 4) }
        }
        // The alarm is set for one of the days whose rows were ticked.
        val id = runBlocking { repository.getAll() }.first { it.timeInMinutes == 6 * 60 + 15 }.id
        val alarmManager = context.getSystemService(AlarmManager::class.java)
        // Finds the scheduled alarm whose PendingIntent carries this alarm's id under "alarm_id";
        // getIntExtra returns -1 for an intent without that extra.
        fun set() = shadowOf(alarmManager).scheduledAlarms.firstOrNull { it.operation?.let { op -> shadowOf(op).savedIntent.getIntExtra("alarm_id", -1) } == id }
        waitFor("alarm set") { set() != null }
        // The trigger time is formatted as a full US English weekday name in the default time
        // zone, so the row titles must use the same names.
        val day = SimpleDateFormat("EEEE", Locale.US).format(Date(set()!!.triggerAtTime))
        assertTrue("$day not in $picked", day in picked)
    }

    @Test
    fun aTickedDayReachesTheRepeatListsObservers() {
        val activity = Robolectric.buildActivity(
            ClockActivity::class.java, Intent(context, ClockActivity::class.java).putExtra(TAB_EXTRA, 1)
        ).setup().get()
        val alarms = activity.supportFragmentManager.findFragmentById(R.id.main_frame) as AlarmsFragment
        alarms.binding.topBar.addButtoon.tapThroughWindow()
        waitFor("details sheet") { alarms.childFragmentManager.findFragmentByTag("AlarmDetailsBottomSheet")?.view != null }
        alarms.childFragmentManager.findFragmentByTag("AlarmDetailsBottomSheet")!!.requireView().findViewById<View>(R.id.option_repeat).tapThroughWindow()
        waitFor("repeat sheet") { alarms.childFragmentManager.findFragmentByTag("RepeatBottomSheet")?.view != null }
        val days = alarms.childFragmentManager.findFragmentByTag("RepeatBottomSheet")!!.requireView()
            .findViewById<RecyclerView>(R.id.rv_repeat_day)
        waitFor("week days listed") { days.findViewHolderForAdapterPosition(0) != null }
        // An observer of the sheet's list, as the sheet itself is: what it was last told of the first day.
        var firstTicked: Boolean? = null
        // ViewModelProvider(activity) hands back the AlarmViewModel already stored for the
        // activity, so this collector watches the same alarmRepeat flow as other activity-scoped
        // users.
        activity.lifecycleScope.launch {
            ViewModelProvider(activity)[AlarmViewModel::class.java].alarmRepeat.collect { firstTicked = it?.first()?.isSelectDay }
        }
        // Idling runs the collector once, so firstTicked holds the current value: the first day
        // starts unticked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(firstTicked == false)

        days.findViewHolderForAdapterPosition(0)!!.itemView.tapThroughWindow()
        waitFor("the tick told to the list's observers") { firstTicked == true }
    }
}
