package com.elsanor.clockios.lib.timer

import android.content.Intent
import android.os.Looper
import com.elsanor.clockios.lib.ClockActivity
import com.elsanor.clockios.lib.R
import com.elsanor.clockios.lib.TAB_EXTRA
import com.elsanor.clockios.lib.common.data.ClockDatabase
import com.elsanor.clockios.lib.timer.data.TimerRepository
import com.elsanor.clockios.lib.timer.fragment.TimerDetailFragment
import com.elsanor.clockios.lib.timer.fragment.TimerFragment
import com.elsanor.clockios.lib.timer.models.Timer
import com.elsanor.clockios.lib.timer.models.TimerState
import com.elsanor.clockios.lib.timer.view.TimerItemViewHolder
import com.elsanor.resetSingletons
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import testenv.InTouchMode
import testenv.awaitUntil
import testenv.idleUntil
import testenv.scrollIntoViewAndTap
import testenv.tapThroughWindow
import testenv.viewsOf
import testenv.waitFor
import java.time.Duration

/** A paused timer tapped on the Timer tab opens its detail, whose Start goes on with it and Cancel deletes it through TimerService. */
@RunWith(RobolectricTestRunner::class)
class TimerDetailFragmentTest {
    private val context = RuntimeEnvironment.getApplication()

    @get:Rule val touchMode = InTouchMode()

    @Before
    fun freshStart() = resetSingletons()

    /** Stores a paused timer (or takes the stored one [id]), opens the Timer tab and taps the timer's row: its detail is shown. */
    private fun openDetail(id: Int = runBlocking {
        TimerRepository.getInstance(context).insertOrUpdateTimer(Timer(seconds = 60, state = TimerState.Paused(60_000, 30_000),
            vibrate = true, soundUri = "", soundTitle = "", label = "Tea", createdAt = 1L))
    }.toInt()): Triple<Int, ClockActivity, TimerDetailFragment> {
        val activity = Robolectric.buildActivity(
            ClockActivity::class.java, Intent(context, ClockActivity::class.java).putExtra(TAB_EXTRA, 3)
        ).setup().get()
        val timers = activity.supportFragmentManager.findFragmentById(R.id.main_frame) as TimerFragment
        fun row() = (0 until timers.binding.list.childCount).map { timers.binding.list.getChildViewHolder(timers.binding.list.getChildAt(it)) }
            .firstOrNull { it is TimerItemViewHolder }
        waitFor("paused timer listed") { row() != null }
        row()!!.itemView.tapThroughWindow()

        waitFor("detail opened") { activity.supportFragmentManager.findFragmentById(R.id.main_frame) is TimerDetailFragment }
        val detail = activity.supportFragmentManager.findFragmentById(R.id.main_frame) as TimerDetailFragment
        waitFor("detail shown") { detail.view != null }
        return Triple(id, activity, detail)
    }

    @Test
    fun cancelInTheTimerDetailDeletesTheTimer() {
        val repository = TimerRepository.getInstance(context)
        val (id, activity, detail) = openDetail()
        // The paused timer's Start goes on with it.
        waitFor("start shown") { detail.binding.btnStart.visibility == android.view.View.VISIBLE }
        detail.binding.btnStart.tapThroughWindow()
        assertEquals("action_start_timer", shadowOf(activity).nextStartedService.action)
        detail.binding.btnCancel.tapThroughWindow()

        val delete = shadowOf(activity).nextStartedService
        assertEquals(TimerService::class.java.name, delete.component!!.className)
        assertEquals("action_delete_timer", delete.action)
        assertEquals(id, delete.getIntExtra("extra_timer_id", -1))
        Robolectric.buildService(TimerService::class.java, delete).create().startCommand(0, 1)
        waitFor("timer deleted") { runBlocking { repository.getTimer(id) } == null }
        waitFor("back on the list") { activity.supportFragmentManager.findFragmentById(R.id.main_frame) is TimerFragment }
    }

    /** On the short window the options card lies below Cancel and Start: a finger scrolls to it, and its sound row opens the timer sound picker. */
    @Test
    fun theSoundRowScrolledToOpensTheSoundPicker() {
        val (_, activity, detail) = openDetail()
        detail.binding.timerConfig.ringtoneWrap.scrollIntoViewAndTap()
        assertEquals(1002, shadowOf(activity).nextStartedActivityForResult?.requestCode)
    }

    /** The timer stopped from its notification while its detail is open: the detail leaves, and leaving doesn't store it again. */
    @Test
    fun timerStoppedFromItsNotificationLeavesTheDetail() {
        val repository = TimerRepository.getInstance(context)
        val (id, activity, _) = openDetail()
        val stop = shadowOf(actions.createDeleteTimerIntent(context, runBlocking { repository.getTimer(id) }!!)).savedIntent
        Robolectric.buildService(TimerService::class.java, stop).create().startCommand(0, 1)
        waitFor("back on the list") { activity.supportFragmentManager.findFragmentById(R.id.main_frame) is TimerFragment }
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, runBlocking { repository.getTimer(id) })
    }

    /**
     * A running timer renamed in its detail ("Bread" to "Sourdough") and given a sound, left through the tab bar (Stopwatch,
     * then back to Timer), its countdown ticking between the saves and TimerService's restart: its row and its ring say
     * Sourdough, and the ring has the sound.
     */
    @Test
    fun aRunningTimersNewLabelIsKeptOnItsRowAndItsRing() {
        val repository = TimerRepository.getInstance(context)
        val id = runBlocking {
            repository.insertOrUpdateTimer(Timer(seconds = 10, state = TimerState.Idle, vibrate = false,
                soundUri = "silent", soundTitle = "", label = "Bread", createdAt = 1L))
        }.toInt()
        // TimerService runs it, and gets what the screens ask of it, as Android hands it on.
        val service = Robolectric.buildService(TimerService::class.java,
            Intent(context, TimerService::class.java).setAction("action_start_timer").putExtra("extra_timer_id", id)).create().startCommand(0, 1)
        fun serve() = generateSequence { shadowOf(context).nextStartedService }.forEach { service.get().onStartCommand(it, 0, 2) }
        awaitUntil(Duration.ofMillis(100)) { runBlocking { repository.getTimer(id) }!!.state is TimerState.Running }

        val (_, activity, detail) = openDetail(id)
        val label = detail.binding.timerConfig.edtLabel
        waitFor("label shown") { label.text.toString() == "Bread" }
        label.scrollIntoViewAndTap()
        label.setText("Sourdough")
        // and a sound picked
        detail.binding.timerConfig.ringtoneWrap.scrollIntoViewAndTap()
        val sound = android.net.Uri.parse("content://media/internal/audio/media/7")
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, android.app.Activity.RESULT_OK,
            Intent().putExtra(android.media.RingtoneManager.EXTRA_RINGTONE_PICKED_URI, sound))
        waitFor("sound stored") { runBlocking { repository.getTimer(id) }!!.soundUri == sound.toString() }
        val tabs = activity.findViewById<android.view.ViewGroup>(R.id.bottom_nav)
        tabs.getChildAt(2).tapThroughWindow()
        tabs.getChildAt(3).tapThroughWindow()
        // Both saves are stored and both restarts asked for: the running countdown ticks before TimerService reads the row.
        waitFor("restarts asked") { shadowOf(context).allStartedServices.count { it.action == "action_start_timer" } == 2 }
        val saved = runBlocking { repository.getTimer(id) }!!.state as TimerState.Running
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        waitFor("tick stored") { (runBlocking { repository.getTimer(id) }!!.state as TimerState.Running).tick < saved.tick }
        val timers = activity.supportFragmentManager.findFragmentById(R.id.main_frame) as TimerFragment

        // two seconds on, the row (the timer still runs)
        val later = android.os.SystemClock.uptimeMillis() + 2_000
        awaitUntil(Duration.ofMillis(200)) { serve(); android.os.SystemClock.uptimeMillis() >= later }
        fun rowLabel() = timers.binding.list.viewsOf<android.widget.TextView>().singleOrNull { it.id == R.id.txt_description }?.text.toString()
        idleUntil { rowLabel() == "Sourdough" }
        assertEquals("Sourdough", rowLabel())
        // and its ring
        val notifications = shadowOf(context.getSystemService(android.app.NotificationManager::class.java))
        // the old countdown's last ring stands until the service has read the row back and restarted it
        fun ringText() = notifications.getNotification(id)?.extras?.getCharSequence(android.app.Notification.EXTRA_TEXT)?.toString()
        awaitUntil(Duration.ofMillis(200)) { serve(); ringText() == "Sourdough" }
        assertEquals("Sourdough", ringText())
        // rings with the sound (a channel's sound is what plays), which is stored with the label
        val manager = context.getSystemService(android.app.NotificationManager::class.java)
        assertEquals(sound, manager.getNotificationChannel(notifications.getNotification(id).channelId).sound)
        assertEquals("Sourdough" to sound.toString(), runBlocking { repository.getTimer(id) }!!.let { it.label to it.soundUri })
        service.destroy()
    }

    /** The clock database's reads or writes: done on a pool, or, while [held], kept for the test to let go ([quiet]: none kept or under way). */
    private class Held : java.util.concurrent.Executor {
        @Volatile var held = false
        val kept = java.util.concurrent.LinkedBlockingDeque<Runnable>()
        private val underWay = java.util.concurrent.atomic.AtomicInteger()
        private val pool = java.util.concurrent.Executors.newCachedThreadPool()
        override fun execute(work: Runnable) {
            if (held) kept.add(work) else { underWay.incrementAndGet(); pool.execute { try { work.run() } finally { underWay.decrementAndGet() } } }
        }
        val quiet get() = kept.isEmpty() && underWay.get() == 0
    }

    /**
     * A running timer ("Flan") cancelled in its detail while another ("Grill") runs: TimerService is handed the delete and
     * what leaving asks in one step, and the database answers the service's newest read first and lands a write only
     * when no read waits (the delete's read, then the start's read of the row, then the delete). Past 0 Flan has no row
     * and didn't ring; Grill rang.
     */
    @Test
    fun aRunningTimerCancelledInItsDetailStaysDeletedWhileAnotherRings() {
        val reads = Held()
        val writes = Held()
        ReflectionHelpers.setStaticField(ClockDatabase::class.java, "instance", androidx.room.Room.databaseBuilder(context, ClockDatabase::class.java,
            "clock_database").setQueryExecutor(reads).setTransactionExecutor(writes).build())
        val repository = TimerRepository.getInstance(context)
        fun stored(label: String, createdAt: Long) = runBlocking {
            repository.insertOrUpdateTimer(Timer(seconds = 10, state = TimerState.Idle, vibrate = false,
                soundUri = "silent", soundTitle = "", label = label, createdAt = createdAt))
        }.toInt()
        val grill = stored("Grill", 1L)
        val flan = stored("Flan", 2L)
        fun start(id: Int) = Intent(context, TimerService::class.java).setAction("action_start_timer").putExtra("extra_timer_id", id)
        fun settle() = idleUntil { reads.quiet && writes.quiet && shadowOf(Looper.getMainLooper()).isIdle }
        val service = Robolectric.buildService(TimerService::class.java).create()
        settle()
        fun serve() = generateSequence { shadowOf(context).nextStartedService }.forEach { service.get().onStartCommand(it, 0, 2) }
        listOf(grill, flan).forEach { service.get().onStartCommand(start(it), 0, 1) }
        waitFor("both running") { listOf(grill, flan).all { runBlocking { repository.getTimer(it) }!!.state is TimerState.Running } }

        val (_, activity, detail) = openDetail(flan)
        waitFor("Flan shown running") { detail.binding.btnStop.visibility == android.view.View.VISIBLE && detail.binding.timerConfig.edtLabel.text.toString() == "Flan" }
        serve()
        settle()
        reads.held = true
        writes.held = true
        val worker = java.util.concurrent.Executors.newSingleThreadExecutor()
        fun letGo() {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle()
                worker.submit(reads.kept.pollLast() ?: writes.kept.pollFirst() ?: return).get()
            }
        }
        detail.binding.btnCancel.tapThroughWindow()
        letGo()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.main_frame) is TimerFragment)
        serve()
        letGo()
        reads.held = false
        writes.held = false
        worker.shutdown()
        settle()

        // past 0 for both
        repeat(12) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); settle() }
        val notifications = shadowOf(context.getSystemService(android.app.NotificationManager::class.java))
        assertEquals(listOf("Grill"), notifications.allNotifications.map { it.extras.getCharSequence(android.app.Notification.EXTRA_TEXT).toString() })
        assertEquals(null, runBlocking { repository.getTimer(flan) })
        service.destroy()
    }
}
