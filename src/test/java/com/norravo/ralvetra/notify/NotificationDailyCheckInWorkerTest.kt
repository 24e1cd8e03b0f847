/*
 * Runs NotificationDailyCheckInWorker.doWork directly, with notification permission granted and
 * the stack count reset before each test. One test matches the posted title to today's entry in a
 * week of string resources and checks the intent the notification opens. Another reads the unique
 * work enqueued at startup and checks the hour of its first run. The third shows that a stack
 * count of three stops posting while the work still succeeds.
 */
package com.norravo.ralvetra.notify

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.settings2.getLauncherPrefs
import com.norravo.ralvetra.R
import com.norravo.ralvetra.purchase.MyCoinsActivity
import java.time.LocalDate
import java.util.Calendar
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.junit.Rule
import testenv.userBackendAtChatDomain
import testenv.workerParameters

/** The daily check-in reminder posts today's message from the check-in week of the user-backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class NotificationDailyCheckInWorkerTest {
    private lateinit var app: Application
    @get:Rule val chatServer = userBackendAtChatDomain()
    private val nm get() = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // The count is kept across runs (the last test reads it from launcher prefs as
        // daily_stack_notification), so it is reset to keep an earlier test's count from blocking
        // this one.
        NotificationDailyCheckInWorker.resetStackCount(app)
    }

    /** Runs the worker as WorkManager does for the periodic request schedule() enqueues. */
    private fun runWorker(): ListenableWorker.Result = runBlocking {
        // The tag is the same name the scheduling test uses for the unique work.
        NotificationDailyCheckInWorker(app, workerParameters(tags = listOf("NotificationDailyCheckInWorker"))).doWork()
    }

    @Test
    fun todaysReminderIsPostedAndOpensMyCoins() {
        assertEquals(ListenableWorker.Result.success(), runWorker())
        val posted = shadowOf(nm).allNotifications
        assertEquals(1, posted.size)
        // The stand-in's week starts on Monday; today's position picks the message.
        val titles = listOf(R.string.R, R.string.T, R.string.V, R.string.X, R.string.Z, R.string.b0, R.string.daily_checkin_title_7)
        // dayOfWeek.value runs from 1 for Monday to 7 for Sunday, so subtracting one gives an
        // index into titles; a Wednesday gives 2 and picks R.string.V.
        val today = LocalDate.now().dayOfWeek.value - 1
        assertEquals(app.getString(titles[today]), posted[0].extras.getString(NotificationCompat.EXTRA_TITLE))
        // savedIntent is the intent wrapped by the PendingIntent, which shows the screen a tap
        // would open.
        val opened = shadowOf(posted[0].contentIntent).savedIntent
        assertEquals(MyCoinsActivity::class.java.name, opened.component!!.className)
        assertTrue(opened.getBooleanExtra("START_FROM_NOTIFY", false))
        // Posting once raises the stack count from 0 to 1.
        assertEquals(1, NotificationDailyCheckInWorker.getStackCount(app))
    }

    /** From the program's start: the Application schedules the reminder, before any check-in at the configured 19:00. */
    @Test
    fun theStartSchedulesTheReminderForTheConfiguredHour() {
        // single() fails if the unique work was never enqueued or has more than one entry.
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("NotificationDailyCheckInWorker").get().single()
        assertEquals(WorkInfo.State.ENQUEUED, work.state)
        // Adding 30 000 ms rounds to the nearest minute: a first run at 18:59:45 becomes 19:00:15
        // and reads as 19:00.
        val firstRun = Calendar.getInstance().apply { timeInMillis = System.currentTimeMillis() + work.initialDelayMillis + 30_000 } // to the nearest minute
        assertEquals(listOf(19, 0), listOf(firstRun.get(Calendar.HOUR_OF_DAY), firstRun.get(Calendar.MINUTE)))
    }

    @Test
    fun afterThreeUnansweredRemindersNothingMoreIsPosted() {
        // Three increments reach the count at which nothing is posted; the count stays at 3
        // instead of growing.
        repeat(3) { NotificationDailyCheckInWorker.incrementStackCount(app) }
        assertEquals(ListenableWorker.Result.success(), runWorker())
        assertTrue(shadowOf(nm).allNotifications.isEmpty())
        assertEquals(3, app.getLauncherPrefs().getInt("daily_stack_notification", 0))
    }
}
