/*
 * Turns alarm action intents into alarm behaviour: each start command is dispatched by its action
 * string to a handler, and most handlers load the alarm from the repository inside a background
 * coroutine. When an alarm fires, it either opens a full-screen activity (screen off) or posts a
 * high-priority, insistent notification on a channel keyed by sound and vibration, then hides that
 * notification after five minutes. Hide, disable and snooze handlers clear the notification and
 * update the alarm in the repository, and a reschedule action re-arms enabled alarms. All
 * coroutines share one scope that is cancelled in onDestroy.
 */
package com.elsanor.clockios.lib.alarm

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.media.AudioAttributes
import android.media.AudioManager
import android.net.Uri
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.util.Log
import android.widget.Toast
import androidx.core.app.NotificationCompat
import com.elsanor.clockios.lib.alarm.model.Alarm
import com.elsanor.clockios.lib.alarm.data.AlarmRepository
import com.elsanor.clockios.lib.common.hideNotification
import com.elsanor.clockios.lib.common.deleteNotificationChannel
import com.elsanor.clockios.lib.common.grantReadUriPermission
import com.elsanor.clockios.lib.common.isScreenOn
import com.elsanor.clockios.lib.common.startAlertActivity
import com.elsanor.clockios.lib.strong_alert.StrongAlertActivity
import ads3.AdManagerProvider
import com.elsanor.clockios.lib.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import androidx.localbroadcastmanager.content.LocalBroadcastManager

class AlarmService : Service() {
    /**
     * Handlers run on Dispatchers.Default, off the main thread; cancelling this scope in onDestroy
     * also stops any pending five-minute delay, so that notification is then never hidden by this
     * service.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Default)
    /**
     * Set in onCreate, which the Service lifecycle runs before any onStartCommand, so every
     * handler can use it.
     */
    private lateinit var repository: AlarmRepository

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        repository = AlarmRepository.getInstance(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        scope.coroutineContext.cancel()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent is what a sticky service receives when the system restarts it; there is
        // nothing to handle, so it just stays sticky.
        intent ?: return START_STICKY
        Log.i("IOSAlarm_AlarmService", "onStartCommand: " + "${intent.action} ${intent.getIntExtra("alarm_id", -1)}")
        // Actions not listed here are ignored without logging beyond the line above.
        when (intent.action) {
            "ACTION_DISABLE_ALARM" -> {
                handleDisableAlarm(intent)
            }

            "ACTION_ALARM_ON_TIME" -> {
                handleAlarmOnTime(intent)
            }

            "ACTION_SNOOZE_ALARM" -> {
                handleSnoozeAlarm(intent)
            }

            "ACTION_RESCHEDULE_ALARMS" -> {
                rescheduleAlarms()
            }

            "ACTION_HIDE_ALARM" -> {
                handleHideAlarm(intent)
            }
        }

        return START_STICKY
    }

    private fun handleAlarmOnTime(intent: Intent) {
        val alarmId = intent.getIntExtra("alarm_id", -1)
        // The -1 default stands for a missing extra; any id of zero or below is rejected.
        if (alarmId <= 0) return

        scope.launch {
            // If the alarm was deleted after being scheduled, nothing rings.
            val alarm = repository.getOne(alarmId) ?: return@launch
            // With the screen off the alarm rings full screen in StrongAlertActivity, which stops
            // or snoozes it itself and cancels startAlertActivity's notification.
            if (!isScreenOn()) {
                startAlertActivity(alarm.id, Intent(this@AlarmService, StrongAlertActivity::class.java).setAction("action_fire_alarm").putExtra("alarm_id", alarm.id).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                return@launch
            }
            showAlarmNotification(alarm)

            // Cancel notification after 5 minutes
            delay(5 * 60 * 1000L)
            hideNotification(alarmId)
        }
    }

    private fun handleDisableAlarm(intent: Intent) {
        val alarmId = intent.getIntExtra("alarm_id", -1)
        if (alarmId <= 0) return

        scope.launch {
            val alarm = repository.getOne(alarmId) ?: return@launch
            // A negative days value marks a one-time alarm, which is switched off after use;
            // repeating alarms stay enabled.
            val isSingleAlarm = alarm.days < 0
            if (isSingleAlarm) {
                val result = repository.toggle(alarm.id, false)
                if(result) {
                    // Sent only when the toggle reports success, so in-process receivers learn
                    // that this alarm is now off.
                    val localBroadcastIntent = Intent("DISABLE_ALARM_ACTION")
                    localBroadcastIntent.putExtra("alarm_id", alarm.id)
                    LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(localBroadcastIntent)
                }
            }
        }
    }

    private fun handleHideAlarm(intent: Intent) {

        val alarmId = intent.getIntExtra("alarm_id", -1)

        // The channel is deleted before the id check, so it is removed even when the id is missing
        // or invalid.
        val notificationChanneId = intent.getStringExtra("Alarm_Channel")

        if (notificationChanneId != null) {
            deleteNotificationChannel(notificationChanneId)
        }

        if (alarmId <= 0) return

        hideNotification(alarmId)

        // Reads alarm_id again from the same intent, so stopping a one-time alarm also turns it
        // off.
        handleDisableAlarm(intent)

    }

    private fun rescheduleAlarms() {
        scope.launch {
            // Only alarms the user left on are set again (one turned off had its alarm cancelled).
            val alarms = repository.getEnabledAlarms()
            for (alarm in alarms) {
                // A one-time alarm whose time is already at or behind the current value is skipped
                // rather than set again; for example, 420 against a current 480 gives 420 <= 480,
                // so it is skipped. Only days == -1 counts here, while the disable path treats
                // every negative value as one-time.
                val isPastAlarm = alarm.days == -1 && alarm.timeInMinutes <= getCurrentDayAlarmMinutes()
                if (!isPastAlarm) {
                    repository.scheduleNextAlarm(alarm)
                }
            }
        }
    }

    private fun handleSnoozeAlarm(intent: Intent) {
        val alarmId = intent.getIntExtra("alarm_id", -1)
        if (alarmId <= 0) return
        // Hidden synchronously before the lookup, so the notification goes away even if the alarm
        // no longer exists.
        hideNotification(alarmId)

        scope.launch {
            val alarm = repository.getOne(alarmId) ?: return@launch
            // Passes 9 * 60 = 540 as the snooze offset to setupAlarmClock.
            repository.setupAlarmClock(alarm, 9 * 60)
        }
    }

    private fun showAlarmNotification(alarm: Alarm) {
        AdManagerProvider.getInstance().resumeAdsManager.disableOneTime()
        val notification = buildNotification(
            getOpenAlarmTabIntent(alarm.id),
            alarm
        )

        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        try {
            notificationManager.notify(alarm.id, notification)
        } catch (e: Exception) {
            Handler(Looper.getMainLooper()).post {
                Toast.makeText(this, R.string.failed_to_show_alarm, Toast.LENGTH_SHORT).show()
            }
        }

        // Schedule the next occurrence of a repeating alarm
        if (alarm.days > 0) {
            repository.scheduleNextAlarm(alarm)
        }
    }

    private fun buildNotification(contentIntent: PendingIntent?, alarm: Alarm): Notification {
        val soundUriString = alarm.soundUri

        // The literal "silent" means no sound: no URI permission is granted and no sound is set on
        // the channel or the builder.
        if (soundUriString != "silent") {
            this.grantReadUriPermission(soundUriString)
        }

        val importance: Int
        val channelId: String =
            "ios_alarm_channel_" + soundUriString + "_" + alarm.vibrate
        importance = NotificationManager.IMPORTANCE_HIGH
        // The alarm's label names the channel; an empty label falls back to the default label
        // string.
        var channelName: CharSequence = alarm.label
        if (channelName.isEmpty()) {
            channelName = getString(R.string.alarm_default_label)
        }
        val audioAttributes = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_ALARM)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .setLegacyStreamType(AudioManager.STREAM_ALARM)
            .setFlags(AudioAttributes.FLAG_AUDIBILITY_ENFORCED)
            .build()

        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        val channel =
            NotificationChannel(channelId, channelName, importance)
        // Lets the alarm sound through Do Not Disturb, together with the alarm-usage audio
        // attributes above.
        channel.setBypassDnd(true)
        channel.enableLights(true)
        channel.enableVibration(alarm.vibrate)
        channel.setSound(if (soundUriString != "silent") Uri.parse(soundUriString) else null, audioAttributes)

        notificationManager.createNotificationChannel(channel)

        val cancelPendingIntent =
            getHideAlarmPendingIntent(alarm, channelId)

        val icon = R.drawable.a
        val notificationBuilder = NotificationCompat.Builder(this, channelId)
            .setContentTitle(getString(R.string.alarm))
            .setContentText(getString(R.string.alarm_default_label))
            .setSmallIcon(icon)
            .setContentIntent(contentIntent)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setDefaults(NotificationCompat.DEFAULT_LIGHTS)
            .setAutoCancel(true)
            .addAction(
                icon,
                getString(R.string.stop),
                cancelPendingIntent
            )
            .setDeleteIntent(cancelPendingIntent)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)

        // The snooze button is added only for alarms with snooze turned on.
        if (alarm.snooze) {
            val snoozePendingIntent = getSnoozePendingIntent(alarm)
            notificationBuilder.addAction(
                icon,
                getString(R.string.snooze),
                snoozePendingIntent
            )
        }

        if (soundUriString != "silent") {
            notificationBuilder.setSound(
                Uri.parse(soundUriString),
                AudioManager.STREAM_ALARM
            )
        }

        if (alarm.vibrate) {
            // Yields [500, 500]: wait 500 ms, then vibrate 500 ms. The builder's vibration and
            // sound apply only before notification channels; with channels, the channel settings
            // above govern.
            val vibrateTimings = LongArray(2)
            for (i in vibrateTimings.indices) vibrateTimings[i] = 500
            notificationBuilder.setVibrate(vibrateTimings)
        }

        val result = notificationBuilder.build()
        // FLAG_INSISTENT keeps the sound repeating until the notification is cancelled or the user
        // acts on it.
        result.flags = result.flags or NotificationCompat.FLAG_INSISTENT

        return result
    }

    companion object {

    }
}
