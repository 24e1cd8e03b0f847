package com.norravo.ralvetra.notify

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.settings2.getLauncherPrefs
import com.norravo.common.ads.adapter.remote.RemoteConstants
import com.norravo.ralvetra.R
import com.norravo.ralvetra.purchase.MyCoinsActivity
import java.time.LocalDate
import java.util.UUID
import java.util.concurrent.Executor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J50: the daily check-in reminder posts today's message from the check-in week of the user-backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class NotificationDailyCheckInWorkerTest {
    private lateinit var app: Application
    private lateinit var oldDomain: String
    private val nm get() = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        oldDomain = RemoteConstants.CHAT_SERVER_DOMAIN
        RemoteConstants.CHAT_SERVER_DOMAIN = standin.UserBackendServer.start()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        NotificationDailyCheckInWorker.resetStackCount(app)
    }

    @After
    fun tearDown() {
        RemoteConstants.CHAT_SERVER_DOMAIN = oldDomain
    }

    /** Runs the worker as WorkManager does for the periodic request schedule() enqueues. */
    private fun runWorker(): ListenableWorker.Result = runBlocking {
        val direct = Executor { it.run() }
        val params = WorkerParameters(
            UUID.randomUUID(), Data.EMPTY, listOf("NotificationDailyCheckInWorker"), WorkerParameters.RuntimeExtras(), 1, 0, direct,
            Dispatchers.Default, WorkManagerTaskExecutor(direct), noFactory,
            { _, _, _ -> done() }, { _, _, _ -> done() }
        )
        NotificationDailyCheckInWorker(app, params).doWork()
    }

    private val noFactory = object : WorkerFactory() {
        override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters) = null
    }

    private fun done() = SettableFuture.create<Void>().apply { set(null) }

    @Test
    fun todaysReminderIsPostedAndOpensMyCoins() {
        assertEquals(ListenableWorker.Result.success(), runWorker())
        val posted = shadowOf(nm).allNotifications
        assertEquals(1, posted.size)
        // The stand-in's week starts on Monday; today's position picks the message.
        val titles = listOf(R.string.R, R.string.T, R.string.V, R.string.X, R.string.Z, R.string.b0, R.string.d0)
        val today = LocalDate.now().dayOfWeek.value - 1
        assertEquals(app.getString(titles[today]), posted[0].extras.getString(NotificationCompat.EXTRA_TITLE))
        val opened = shadowOf(posted[0].contentIntent).savedIntent
        assertEquals(MyCoinsActivity::class.java.name, opened.component!!.className)
        assertTrue(opened.getBooleanExtra("START_FROM_NOTIFY", false))
        assertEquals(1, NotificationDailyCheckInWorker.getStackCount(app))
    }

    @Test
    fun afterThreeUnansweredRemindersNothingMoreIsPosted() {
        repeat(3) { NotificationDailyCheckInWorker.incrementStackCount(app) }
        assertEquals(ListenableWorker.Result.success(), runWorker())
        assertTrue(shadowOf(nm).allNotifications.isEmpty())
        assertEquals(3, app.getLauncherPrefs().getInt("daily_stack_notification", 0))
    }
}
