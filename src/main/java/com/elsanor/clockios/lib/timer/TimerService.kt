/*
 * Runs timer countdowns inside a service and keeps each timer's state in TimerRepository,
 * broadcasting local intents so other screens can refresh. Start intents are handled in
 * onStartCommand, which dispatches to startTimer, pauseTimer, addTimer or deleteTimer. Each
 * running timer owns a CountDownTimer that is stored by timer id, and every tick writes its
 * remaining time back to the repository. When a countdown finishes, the timer returns to Idle and
 * either a full-screen alert or an insistent, high-priority notification is shown. That
 * notification is removed after a delay. Running timers are restarted from the stored state
 * whenever the service is created.
 */
package com.elsanor.clockios.lib.timer

import actions.createDeleteTimerIntent
import actions.createRepeatTimerIntent
import ads3.AdManagerProvider
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.AudioManager
import android.net.Uri
import android.os.Binder
import android.os.CountDownTimer
import android.os.IBinder
import android.widget.Toast
import androidx.core.app.NotificationCompat
import androidx.annotation.SfSz.VImUClZsikS
import com.elsanor.clockios.lib.R
import com.elsanor.clockios.lib.timer.models.Timer
import com.elsanor.clockios.lib.timer.models.TimerState
import com.elsanor.clockios.lib.common.hideNotification
import com.elsanor.clockios.lib.common.deleteNotificationChannel
import com.elsanor.clockios.lib.timer.data.TimerRepository
import com.elsanor.clockios.lib.common.grantReadUriPermission
import com.elsanor.clockios.lib.common.isScreenOn
import com.elsanor.clockios.lib.common.startAlertActivity
import com.elsanor.clockios.lib.strong_alert.StrongAlertActivity
import com.elsanor.clockios.lib.common.getSecondsToMillis
import com.elsanor.clockios.lib.alarm.getOpenTimerTabIntent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.localbroadcastmanager.content.LocalBroadcastManager

class TimerService : Service() {

    inner class LocalBinder : Binder()

    /**
     * Every coroutine here runs on the main thread, so runningTimers and dismissJobs are only
     * touched from there in these launches; onDestroy cancels the whole scope.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    /**
     * Holds at most one live countdown per timer id; pauseTimer, deleteTimer and onDestroy cancel
     * entries here so ticks stop writing state.
     */
    private val runningTimers = mutableMapOf<Int, CountDownTimer>()

    /**
     * Pending auto-hide jobs keyed by timer id, so a timer that finishes again replaces its
     * earlier job instead of adding a second one.
     */
    private val dismissJobs = mutableMapOf<Int, Job>()
    /**
     * Registers a default-importance, lock-screen-public channel once from onCreate.
     */
    private fun createNotificationChannel() {
        val name = getString(R.string.timer_notification_channel_name)
        val descriptionText = getString(R.string.timer_notification_channel_description)
        val importance = NotificationManager.IMPORTANCE_DEFAULT
        val channel = NotificationChannel("timer_notification_channel", name, importance).apply {
            description = descriptionText
            lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        }
        val notificationManager: NotificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)
    }

    /**
     * Finished-timer notifications use a separate high-importance channel for each sound and
     * vibrate combination, because a channel's sound and vibration can't be changed after it is
     * created.
     */
    private fun buildNotification(intent: PendingIntent, timer: Timer): Notification {
        val soundUri = timer.soundUri

        // The read grant is skipped for the "silent" marker, which is not a content URI.
        if (soundUri != "silent") {
            grantReadUriPermission(soundUri)
        }

        // For example, soundUri "silent" with vibrate false gives
        // "ios_timer_channel_silent_false"; deleteTimer rebuilds this same id to remove the
        // channel.
        val channelId = "ios_timer_channel_${soundUri}_${timer.vibrate}"

        val channelName = timer.label.ifEmpty { getString(R.string.timer) }
        val attributes = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_ALARM)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .setLegacyStreamType(AudioManager.STREAM_ALARM)
            .setFlags(AudioAttributes.FLAG_AUDIBILITY_ENFORCED)
            .build()
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The alarm-usage audio attributes and DND bypass let the sound play as an alarm rather
        // than as an ordinary notification.
        val soundChannel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH).apply {
            setBypassDnd(true)
            enableLights(true)
            enableVibration(timer.vibrate)
            setSound(Uri.parse(soundUri), attributes)
        }
        notificationManager.createNotificationChannel(soundChannel)
        val deleteAction = createDeleteTimerIntent(this, timer)
        val notificationBuilder = NotificationCompat.Builder(this, channelId)
            .setContentTitle(getString(R.string.timer))
            .setContentText(channelName)
            .setSmallIcon(R.drawable.ic_timer)
            .setContentIntent(intent)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setDefaults(Notification.FLAG_INSISTENT)
            .setAutoCancel(true)
            .addAction(
                R.drawable.ic_stop,
                getString(R.string.stop),
                createDeleteTimerIntent(this, timer)
            )
            .addAction(
                R.drawable.ic_timer,
                getString(R.string.repeat),
                createRepeatTimerIntent(this, timer, channelId)
            )
            .setDeleteIntent(deleteAction)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)

        if (soundUri != "silent") {
            notificationBuilder.setSound(Uri.parse(soundUri), AudioManager.STREAM_ALARM)
        }
        if (timer.vibrate) {
            // The pattern [500, 500] waits 500 ms and then vibrates for 500 ms.
            val pattern = LongArray(2) { 500 }
            notificationBuilder.setVibrate(pattern)
        }


        val notification = notificationBuilder.build()
        // With FLAG_INSISTENT the sound repeats until the notification is cancelled or the shade
        // is opened.
        notification.flags = notification.flags or Notification.FLAG_INSISTENT
        return notification
    }

    // Shows the finished-timer notification and removes it again after five minutes.
    private fun scheduleDismiss(timer: Timer) {
        // Any notification still showing for this id is cleared first, so the new one rings fresh.
        hideNotification(timer.id)

        dismissJobs[timer.id]?.cancel()
        dismissJobs[timer.id] = scope.launch {
            postTimerNotification(timer)
            delay(300000L)
            hideNotification(timer.id)
        }
    }

    /**
     * The repository is read on the IO dispatcher, and the countdowns are then built back on Main.
     * Each Running timer resumes from the remaining tick it last stored, so a stored tick of 30000
     * restarts a 30-second countdown.
     */
    private fun restoreRunningTimers() {
        scope.launch {
            val timers = withContext(Dispatchers.IO) {
                TimerRepository.getInstance(this@TimerService).getTimers()
            }
            timers.forEach { timer ->
                if (timer.state is TimerState.Running) {
                    val countdown = createCountdown(timer)
                    runningTimers[timer.id] = countdown
                    countdown.start()
                }
            }
        }

    }

    private fun onTimerUpdated(timer: Timer) {

    }

    /**
     * The notification is posted with timer.id as its id, which is what hideNotification(timer.id)
     * and deleteTimer's cancel(id) rely on.
     */
    private fun postTimerNotification(timer: Timer) {
        // With the screen off the finished timer rings full screen in StrongAlertActivity.
        if (!isScreenOn()) {
            startAlertActivity(timer.id, Intent(this, StrongAlertActivity::class.java).setAction("action_fire_timer").putExtra("extra_timer_id", timer.id).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            return
        }
        AdManagerProvider.getInstance().resumeAdsManager.disableOneTime()
        val data = getOpenTimerTabIntent()
        val notification = buildNotification(data, timer = timer)

        val manager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        try {
            // If notify throws, the failure is reported as a short toast instead of crashing the
            // countdown callback.
            manager.notify(timer.id, notification)
        } catch (e: Exception) {
            Toast.makeText(this, R.string.notification_error, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Ticks every 1000 ms. Each tick stores Running(full duration, millisUntilFinished), so a
     * pause or a service restart can resume from the last second reached.
     */
    inner class TimerCountdown(
        millis: Long,
        private val service: TimerService,
        private val timer: Timer
    ) : CountDownTimer(millis, 1000L) {
        override fun onTick(millisUntilFinished: Long) {
            service.updateTimerState(
                timer, TimerState.Running(
                    timer.seconds.getSecondsToMillis(), millisUntilFinished
                )
            )
            service.onTimerUpdated(
                timer.copy(
                    state = TimerState.Running(
                        timer.seconds.getSecondsToMillis(),
                        millisUntilFinished
                    )
                )
            )
        }

        override fun onFinish() {
            // The timer is persisted as Idle before it rings, so a later createCountdown on it
            // starts again from its full duration.
            service.updateTimerState(timer, TimerState.Idle)
            service.scheduleDismiss(timer)
        }
    }

    /**
     * Picks the starting length: Running and Paused resume from their stored tick, and any other
     * state uses the full timer.seconds. For example, Paused with tick 42000 restarts a 42-second
     * countdown.
     */
    fun createCountdown(timer: Timer): CountDownTimer {
        val millisLeft = when (timer.state) {
            is TimerState.Running -> timer.state.tick
            is TimerState.Paused -> timer.state.tick
            else -> timer.seconds.getSecondsToMillis() // Idle
        }
        return TimerCountdown(millis = millisLeft, service = this, timer = timer)
    }

    /**
     * Runs on Main. It removes the notification, the channel (only if unshared), the countdown and
     * the stored row, and then broadcasts "action_delete_timer".
     */
    fun deleteTimer(id: Int) {
        scope.launch {
            val timerDao = TimerRepository.getInstance(this@TimerService)

            val timer = timerDao.getTimer(id)

            val notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.cancel(id)
            val channelId = "ios_timer_channel_${timer?.soundUri}_${timer?.vibrate}"
            val channelShared = withContext(Dispatchers.IO) {
                // Another timer with the same sound and vibrate flag maps to the same channel id,
                // so the channel is kept while such a timer exists.
                timerDao.getTimers().any { it.id != id && it.soundUri == timer?.soundUri && it.vibrate == timer?.vibrate }
            }
            if (!channelShared) deleteNotificationChannel(channelId)
            runningTimers[id]?.cancel()
            runningTimers.remove(id)

            timerDao.deleteTimer(id)
            LocalBroadcastManager.getInstance(this@TimerService)
                .sendBroadcast(Intent().apply {
                    action = "action_delete_timer"
                    putExtra("extra_timer_id", id)
                })
        }
    }

    /**
     * The copy gets id 0, Idle state and the current time as createdAt. The id returned by
     * insertOrUpdateTimer then becomes its id before it is started, so the recent timer passed in
     * is left untouched.
     */
    fun addTimer(timer: Timer) {
        scope.launch {
            val newTimer = timer.copy(
                id = 0,
                state = TimerState.Idle,
                createdAt = System.currentTimeMillis()
            )
            val newId = TimerRepository.getInstance(this@TimerService).insertOrUpdateTimer(newTimer)
            newTimer.id = newId.toInt()
            startTimer(newTimer)
        }

    }

    /**
     * The new countdown starts before any earlier one under the same id is cancelled and replaced,
     * so a restart never leaves two countdowns mapped to one id.
     */
    fun startTimer(timer: Timer) {
        val countdown = createCountdown(timer)
        countdown.start()

        runningTimers[timer.id]?.cancel()
        runningTimers[timer.id] = countdown

        LocalBroadcastManager.getInstance(this)
            .sendBroadcast(Intent().apply {
                action = "action_start_timer"
                putExtra("extra_timer_id", timer.id)
            })
        onTimerUpdated(timer)
    }


    /**
     * Only a Running timer is paused, and the smart cast lets its tick be copied into Paused so
     * that createCountdown later resumes from that point. Other states are ignored.
     */
    fun pauseTimer(timer: Timer) {
        if (timer.state is TimerState.Running) {
            runningTimers[timer.id]?.cancel()
            runningTimers.remove(timer.id)
            updateTimerState(
                timer,
                TimerState.Paused(timer.seconds.getSecondsToMillis(), timer.state.tick)
            )
            onTimerUpdated(
                timer.copy(
                    state = TimerState.Paused(
                        timer.seconds.getSecondsToMillis(),
                        timer.state.tick
                    )
                )
            )
        }
    }

    /**
     * Called every second from onTick as well as on state changes. Each call persists the state
     * and then sends "action_refresh" for that timer id.
     */
    fun updateTimerState(timer: Timer, state: TimerState) {
        scope.launch {
            TimerRepository.getInstance(this@TimerService).updateTimerState(timer.id, state)
            LocalBroadcastManager.getInstance(this@TimerService)
                .sendBroadcast(Intent().apply {
                    action = "action_refresh"
                    putExtra("extra_timer_id", timer.id)
                })
        }
    }

    /**
     * LocalBinder adds no members, so a bound client receives only a plain Binder.
     */
    override fun onBind(intent: Intent?): IBinder {
        return LocalBinder()
    }

    override fun onCreate() {
        super.onCreate()
        createNotificationChannel()
        restoreRunningTimers()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Countdowns are stopped before the scope is cancelled, which also drops pending dismiss
        // jobs and unsent state updates.
        runningTimers.forEach { it.value.cancel() }
        runningTimers.clear()
        scope.coroutineContext.cancel()
    }

    /**
     * Every action is handled inside one Main coroutine. A null intent or action does nothing, and
     * a missing timer id defaults to 0.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        scope.launch {
            val action = intent?.action ?: return@launch
            val timerId = intent.getIntExtra("extra_timer_id", 0)

            when (action) {
                "action_start_timer" -> {
                    val timer = TimerRepository.getInstance(this@TimerService).getTimer(timerId)
                    timer?.let { startTimer(it) }
                }

                // The action VImUClZsikS.qii pauses the stored timer, if it exists.
                VImUClZsikS.qii -> {
                    val timer = TimerRepository.getInstance(this@TimerService).getTimer(timerId)

                    timer?.let {
                        pauseTimer(it)
                    }
                }

                "action_repeat_timer" -> {
                    // The finished timer's ringing notification goes, as the alarm's snooze clears its own.
                    hideNotification(timerId)
                    val timer = TimerRepository.getInstance(this@TimerService).getTimer(timerId)
                    timer?.let {
                        pauseTimer(it)
                        // The copy is reset to Idle, so startTimer runs the full duration again
                        // rather than a leftover tick.
                        val newTimer = it.copy(state = TimerState.Idle)
                        TimerRepository.getInstance(this@TimerService).insertOrUpdateTimer(newTimer)
                        startTimer(newTimer)
                    }
                }

                "action_start_recent_timer" -> {
                    val timer = TimerRepository.getInstance(this@TimerService).getTimer(timerId)
                    // The stored timer is used as a template, and addTimer saves it as a new timer
                    // and starts that one.
                    timer?.let { addTimer(it) }
                }

                "action_delete_timer" -> {
                    deleteTimer(timerId)
                }
            }

        }
        // START_NOT_STICKY stops the system from recreating the service after killing it unless
        // start intents are still pending.
        return START_NOT_STICKY
    }

}
