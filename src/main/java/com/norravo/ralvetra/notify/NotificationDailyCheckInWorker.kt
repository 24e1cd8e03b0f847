/*
 * Schedules and posts a daily reminder for an unclaimed check-in reward. The companion object
 * enqueues one periodic WorkManager job. Its first run lines up with the time of day of the last
 * recorded check-in, or with a remote-configured hour when there is none. It also keeps a counter
 * in launcher preferences of reminders already posted. Each doWork run stops once that counter
 * reaches 3 or notification permission is missing. Otherwise it fetches the check-in list on the
 * IO dispatcher, finds today's unchecked entry and posts a notification that opens
 * MyCoinsActivity. Nothing here calls resetStackCount, so after three posts reminders stay off
 * until it is called.
 */
package com.norravo.ralvetra.notify

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.content.edit
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import app.analytics.flow.AppSettings
import app.settings2.getLauncherPrefs
import com.norravo.common.ads.adapter.remote.RemoteClient
import app.ui.dialog.AppUtils
import ads3.AppConfig
import appinfo.AppInfoProvider
import I2.jzst.KkZoAnxedeJWF
import com.norravo.common.ads.adapter.remote.dto.CoinDailyModel
import com.norravo.ralvetra.R
import com.norravo.ralvetra.purchase.MyCoinsActivity
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NotificationDailyCheckInWorker(context: Context, workerParams: WorkerParameters) : CoroutineWorker(context, workerParams) {

    /**
     * Title and body string resource ids; the position of a pair in messages matches the position
     * of an entry in the fetched check-in list.
     */
    data class DailyCheckInNotify(
            val titleRes: Int,
            val contentRes: Int,
    )

    companion object {

        /**
         * timeRecorded is epoch milliseconds, or negative for no check-in; tagged work is
         * cancelled before the cap check, so calling this after three reminders also removes the
         * running job.
         */
        fun schedule(context: Context, timeRecorded: Long) {
            val manager = WorkManager.getInstance(context)
            manager.cancelAllWorkByTag("NotificationDailyCheckInWorker")
            val stackCount = getStackCount(context)
            Log.d("NotificationDailyCheckInWorker", "startSchedule: stackCount = $stackCount")
            // Returning here after the cancel above leaves no reminder job enqueued at all.
            if (stackCount >= 3) return

            val offsetMillis = TimeUnit.MINUTES.toMillis(5)
            // Only the hour and minute of this time are used, so reminders land five minutes after
            // the last check-in's time of day. Example: check-in at 08:58 gives 09:03; if it is
            // now 10:00, the first run is about 23h03m away.
            // No recorded check-in (-1) stays negative, so the configured hour is used.
            val desiredTimeMillis = if (timeRecorded < 0) timeRecorded else timeRecorded + offsetMillis
            val delayConfig = computeDelayFromTime(desiredTimeMillis)
            Log.d("NotificationDailyCheckInWorker", "startSchedule: delayConfig = $delayConfig")

            val isDebug = AppSettings.getInstance().isDebugMode()
            val intervalUnit = if(isDebug) 15L else 24L // debug: 15 minutes, otherwise 24 hours
            // In debug the period is 15 minutes given as 900000 with MILLISECONDS; otherwise it is
            // 24 with HOURS, so both branches pass through the same builder call.
            val repeatInterval = if(isDebug) TimeUnit.MINUTES.toMillis(intervalUnit) else  intervalUnit
            val repeatUnit = if(isDebug) TimeUnit.MILLISECONDS else TimeUnit.HOURS
            Log.d("NotificationDailyCheckInWorker", "startSchedule: repeatInterval = $repeatInterval, repeatUnit = $repeatUnit")
            val request = PeriodicWorkRequest.Builder(NotificationDailyCheckInWorker::class.java, repeatInterval, repeatUnit)
                    .setInitialDelay(delayConfig, TimeUnit.MILLISECONDS)
                    .addTag("NotificationDailyCheckInWorker")
                    .build()
            // CANCEL_AND_REENQUEUE replaces any job with this unique name, so a new initial delay
            // takes effect instead of the old schedule continuing.
            manager.enqueueUniquePeriodicWork(
                    "NotificationDailyCheckInWorker", ExistingPeriodicWorkPolicy.CANCEL_AND_REENQUEUE, request
            )
        }

        /**
         * A never-recorded check-in reads as -1, which makes schedule fall back to the configured
         * hour.
         */
        fun reschedule(context: Context) {
            val previous = getLastCheckInTime(context)
            schedule(context, previous)
        }

        /**
         * Only the job is removed; the stored check-in time and the stack counter are left as they
         * are.
         */
        fun cancelSchedule(context: Context) {
            val workManager = WorkManager.getInstance(context)
            workManager.cancelAllWorkByTag("NotificationDailyCheckInWorker")
        }

        // Delay until the hour and minute of the given time, today or tomorrow
        private fun computeDelayFromTime(triggerAtMillis: Long): Long {
            val isDebug = AppSettings.getInstance().isDebugMode()
            // Debug mode ignores the target entirely and always starts two minutes from now.
            if(isDebug) return (TimeUnit.MINUTES.toMillis(2)).toLong()
            if (triggerAtMillis < 0) return computeNextHourDelay()

            val target = Calendar.getInstance().apply { timeInMillis = triggerAtMillis }
            val hour = target.get(Calendar.HOUR_OF_DAY)
            val minute = target.get(Calendar.MINUTE)

            val now = System.currentTimeMillis()
            val next = Calendar.getInstance().apply {
                timeInMillis = now
                set(Calendar.HOUR_OF_DAY, hour)
                set(Calendar.MINUTE, minute)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }
            // Strictly earlier rolls to tomorrow, so a target equal to the current minute start
            // gives zero delay. DAY_OF_YEAR keeps the wall-clock time, so across a daylight-saving
            // change the delay can differ from 24 hours by one.
            if (next.timeInMillis < now) next.add(Calendar.DAY_OF_YEAR, 1)
            return next.timeInMillis - now
        }

        private fun computeNextHourDelay(): Long {
            // The value is read as "hour:minute", and the default "19:0" means 19:00.
            val goalTime = AppConfig.getInstance().getStringOrDefault(
                "notify_daily_check_in_hour_config", "19:0"
            )!!
            val split = goalTime.split(":")
            // Each part falls back on its own: "20" gives 20:00 and "x:30" gives 19:30.
            val hour = split.getOrNull(0)?.toIntOrNull() ?: 19
            val minute = split.getOrNull(1)?.toIntOrNull() ?: 0
            val now = System.currentTimeMillis()
            val next = Calendar.getInstance().apply {
                timeInMillis = now
                set(Calendar.HOUR_OF_DAY, hour)
                set(Calendar.MINUTE, minute)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }
            if (next.timeInMillis < now) next.add(Calendar.DAY_OF_YEAR, 1)
            return next.timeInMillis - now
        }

        /**
         * Stores the current time and returns the same value, which is suitable as the
         * timeRecorded argument of schedule.
         */
        fun recordCheckInTime(context: Context): Long {
            val now = System.currentTimeMillis()
            val prefs = context.getLauncherPrefs()
            prefs.edit { putLong("last_time_check_in", now) }
            return now
        }

        fun getLastCheckInTime(context: Context): Long {
            val prefs = context.getLauncherPrefs().getLong("last_time_check_in", -1)
            return prefs
        }

        fun getStackCount(context: Context): Int {
            val prefs = context.getLauncherPrefs()
            return prefs.getInt("daily_stack_notification", 0)
        }

        /**
         * The KTX edit applies asynchronously, but SharedPreferences updates its in-memory value
         * at once, so a following getStackCount sees the new count.
         */
        fun incrementStackCount(context: Context) {
            val prefs = context.getLauncherPrefs()
            val currentCount = getStackCount(context)
            prefs.edit { putInt("daily_stack_notification", currentCount + 1) }
        }

        fun resetStackCount(context: Context) {
            val prefs = context.getLauncherPrefs()
            prefs.edit { putInt("daily_stack_notification", 0) }
        }

    }

    /**
     * Seven entries, one per list position; if today's entry sits at position 7 or later,
     * getOrNull below yields null and nothing is posted.
     */
    private val messages = listOf(
            DailyCheckInNotify(
                    R.string.R, R.string.Q
            ), DailyCheckInNotify(
                    R.string.T, R.string.S
            ), DailyCheckInNotify(
                    R.string.V, R.string.U
            ), DailyCheckInNotify(
                    R.string.X, R.string.W
            ), DailyCheckInNotify(
                    R.string.Z, R.string.daily_checkin_text_5
            ), DailyCheckInNotify(
                    R.string.b0, R.string.a0
            ), DailyCheckInNotify(
                    R.string.daily_checkin_title_7, R.string.daily_checkin_text_7
            )
    )

    /**
     * Every path returns success, so WorkManager never retries a run; the periodic job stays
     * enqueued until schedule or cancelSchedule changes it.
     */
    override suspend fun doWork(): Result {
        val context = applicationContext
        val stackCount = getStackCount(context);
        Log.d("NotificationDailyCheckInWorker", "doWork: stackCount = $stackCount")
        // A capped run exits without posting, but the job keeps firing on its interval.
        if(stackCount >= 3) {
            return Result.success()
        }
        if (!AppUtils.hasPermission(context, Manifest.permission.POST_NOTIFICATIONS)) {
            return Result.success()
        }
        showNotification()
        return Result.success()
    }

    private fun createChannel() {
        // Creating a channel with an existing id does not duplicate it, so calling this on every
        // run is harmless.
        val nm = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val channel = android.app.NotificationChannel(
                "daily_notifications",
                applicationContext.getString(R.string.P),
                android.app.NotificationManager.IMPORTANCE_DEFAULT
        )
        nm.createNotificationChannel(channel)
    }

    private suspend fun showNotification() {
        Log.d("NotificationDailyCheckInWorker", "showNotification: Start show daily check in notification")
        createChannel()

        // Null covers a thrown error, an unsuccessful response and an empty list; in each case
        // nothing is posted and the counter is unchanged.
        val checkList: List<CoinDailyModel> = fetchCheckIns() ?: return
        val isAvailable = checkList.isNotEmpty()
        if (!isAvailable) return

        // First entry for today that has not been checked in yet
        val foundIndex = checkList.indexOfFirst { it.isCurrentDay && !it.isActiveDay }
        // There is no entry for today, or today is already checked in, so no reminder is needed.
        if (foundIndex < 0) return

        // Today's position picks the text; for example, today at index 2 uses the third title and
        // body pair.
        val message = messages.getOrNull(foundIndex) ?: return
        val intent = Intent(applicationContext, MyCoinsActivity::class.java).apply {
            putExtra("START_FROM_NOTIFY", true)
            putExtra("from_screen", "noti")
        }
        // A fixed request code with FLAG_UPDATE_CURRENT reuses one PendingIntent per run and
        // refreshes its extras; FLAG_IMMUTABLE keeps receivers from altering the intent.
        val pendingIntent = PendingIntent.getActivity(
                applicationContext,
                1732,
                intent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        try {
            val builder = NotificationCompat.Builder(applicationContext, "daily_notifications")
                    .setContentTitle(applicationContext.getString(message.titleRes))
                    .setContentText(applicationContext.getString(message.contentRes))
                    .setSmallIcon(R.drawable.X0)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
            val nm = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // The count rises before notify, so a post that throws afterwards is still counted
            // toward the cap of three.
            incrementStackCount(applicationContext)
            // A fixed notification id replaces any earlier reminder still shown instead of adding
            // another.
            nm.notify(1735, builder.build())
        } catch (e: Exception) {
            Log.e("NotificationDailyCheckInWorker", "showNotification: ", e)
        }
    }

    suspend fun fetchCheckIns(): List<CoinDailyModel>? {
        // The network call runs on the IO dispatcher so the worker's coroutine context is not
        // blocked.
        return withContext(Dispatchers.IO) {
            try {
                val info = AppInfoProvider.getAppInfo(applicationContext)
                val response = RemoteClient.getUserApi().getCoinDaily(
                        info.version,
                        info.packageName,
                        info.time
                )
                // An empty list is turned into null, so callers get either a non-empty list or
                // null.
                if (response.isSuccess) return@withContext (response.data as List<CoinDailyModel>?)?.takeIf { it.isNotEmpty() }
                return@withContext null
            } catch (e: Exception) {
                // Any exception from app info lookup or the request is logged and turned into
                // null, so the worker never fails on network errors.
                Log.e("NotificationDailyCheckInWorker", KkZoAnxedeJWF.VZZz, e)
                return@withContext null
            }
        }

    }
}
