/*
 * Hosts the four clock tabs in one activity and routes incoming intents and sound-picker results
 * to them. onCreate builds the bottom bar from parallel title and icon arrays and picks the
 * starting tab. Each bar item's callback calls showTab, which swaps in that tab's fragment and
 * saves the position. Both onCreate and onNewIntent pass their intent to handleDismiss, which
 * forwards a positive alarm id to AlarmService.
 */
package com.elsanor.clockios.lib

import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.elsanor.clockios.lib.alarm.AlarmService
import com.elsanor.clockios.lib.alarm.AlarmsFragment
import com.elsanor.clockios.lib.common.ClockConstants
import com.elsanor.clockios.lib.common.config
import com.elsanor.clockios.lib.databinding.ActivityClockBinding
import com.elsanor.clockios.lib.stop_watch.StopWatchFragment
import com.elsanor.clockios.lib.timer.fragment.TimerFragment
import com.elsanor.clockios.lib.world_clock.WorldClockFragment
import com.norravo.common.viewlib.view.BottomNavView
import com.quaravex.eventlog.lib.common.EventScreen

const val TAG = "ClockActivity"

const val TAB_EXTRA = "tab_extra"

/**
 * The clock: World Clock (0), Alarm (1), Stopwatch (2) and Timer (3) tabs in a bottom bar. The
 * tab comes from TAB_EXTRA, else the last one shown (kept in the clock preferences). A
 * "dismiss_alarm_id" extra asks AlarmService to turn that ringing alarm off.
 */
class ClockActivity : AppCompatActivity(), EventScreen {

    /**
     * Set in onCreate before any other use; onNewIntent and showTab read it, so neither may run
     * earlier.
     */
    private lateinit var binding: ActivityClockBinding

    override fun getScreen(): String = "clock_screen"

    override fun getContext(): Context = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityClockBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Titles and icons are parallel arrays indexed by tab position, and that position must
        // match the when in showTab (0 world clock, 1 alarms, 2 stopwatch, 3 timer).
        val titles = intArrayOf(R.string.world_clock, R.string.alarm, R.string.stopwatch, R.string.timer)
        val icons = intArrayOf(R.drawable.ic_function_clock, R.drawable.ic_alarm_notification, R.drawable.ic_stop, R.drawable.ic_timer)
        // Each item's click callback gets its position and calls showTab; the !! throws if an icon
        // resource cannot be loaded.
        binding.bottomNav.listItems = titles.indices.map { index ->
            BottomNavView.MenuItem(
                getString(titles[index]),
                ContextCompat.getDrawable(this, icons[index])!!
            ) { _, position -> showTab(position) }
        }
        val prefs = getSharedPreferences("clock-preference", MODE_PRIVATE)
        // An explicit TAB_EXTRA wins over the last saved tab, and with neither the tab is 0.
        val tab = intent.getIntExtra(TAB_EXTRA, prefs.getInt(ClockConstants.PREFERENCE_CURRENT_NAV, 0))
        // Clamps out-of-range values, e.g. a saved 7 becomes 3 and -2 becomes 0.
        binding.bottomNav.selectedIndex = tab.coerceIn(0, titles.size - 1)
        handleDismiss(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The tab changes only when the extra is present, so an intent carrying just a dismiss id
        // keeps the current tab; the bound 3 is the last of the four tabs.
        if (intent.hasExtra(TAB_EXTRA)) {
            binding.bottomNav.selectedIndex = intent.getIntExtra(TAB_EXTRA, 0).coerceIn(0, 3)
        }
        handleDismiss(intent)
    }

    private fun handleDismiss(intent: Intent) {
        // A missing extra yields -1, and any id of zero or less is ignored.
        val alarmId = intent.getIntExtra(ClockConstants.DISMISS_ALARM_ID, -1)
        if (alarmId > 0) {
            startService(Intent(this, AlarmService::class.java).apply {
                action = "ACTION_DISABLE_ALARM"
                putExtra(ClockConstants.ALARM_ID, alarmId)
            })
        }
    }

    /**
     * The sound pickers opened by startSelectAlarmRingtone (1001) and startSelectTimerRingtone (1002)
     * answer here: the picked sound (none = silent) becomes the default, and the open sheets hear of it.
     */
    @Deprecated("The pickers are started with startActivityForResult.")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results and other request codes stop here after the superclass has seen them.
        if (resultCode != RESULT_OK || (requestCode != 1001 && requestCode != 1002)) return
        // No data or no picked URI falls back to ClockConstants.SILENT.
        @Suppress("DEPRECATION")
        val sound = data?.getParcelableExtra<Uri>(RingtoneManager.EXTRA_RINGTONE_PICKED_URI)?.toString() ?: ClockConstants.SILENT
        // Only 1001 and 1002 get this far, so else means the timer sound.
        if (requestCode == 1001) config.defaultAlarmSound = sound else config.defaultTimerSound = sound
        LocalBroadcastManager.getInstance(this).sendBroadcast(
            Intent(if (requestCode == 1001) ClockConstants.ACTION_ALARM_SOUND_PICKED else ClockConstants.ACTION_TIMER_SOUND_PICKED)
                .putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, sound)
        )
    }

    /** Shows the tab's fragment (one instance per tab, found again by its tag) and remembers the tab. */
    private fun showTab(position: Int) {
        // apply writes asynchronously; the file name must match the one read in onCreate for the
        // tab to be restored.
        getSharedPreferences("clock-preference", MODE_PRIVATE).edit()
            .putInt(ClockConstants.PREFERENCE_CURRENT_NAV, position).apply()
        val tag = "clock_tab_$position"
        // Positions other than 0 to 2 fall to TimerFragment.
        val fragment = supportFragmentManager.findFragmentByTag(tag) ?: when (position) {
            0 -> WorldClockFragment()
            1 -> AlarmsFragment()
            2 -> StopWatchFragment()
            else -> TimerFragment()
        }
        // Commits synchronously and without throwing if state is already saved, at the cost that
        // such a change may be lost on restore.
        supportFragmentManager.beginTransaction()
            .replace(binding.mainFrame.id, fragment, tag)
            .commitNowAllowingStateLoss()
    }
}
