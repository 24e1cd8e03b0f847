/*
 * Shows the full-screen ringing screen for an alarm or a timer, picked by the intent action, and
 * runs its sound, vibration, volume and buttons until the user or a timeout ends it. onCreate
 * binds the layout, starts a clock that updates each minute and calls bindAlarm or bindTimer.
 * Those load the record by id in a coroutine, and only then start effects through setupEffects and
 * wire the buttons. The alarm stream is ramped up from 1 toward its saved level, and the music
 * stream is muted when audio focus is refused; stopAlerts undoes both. dismiss, snooze and
 * onDestroy share the snoozed and dismissed flags, so closing the screen by any route counts as a
 * dismissal, and onDestroy does not dismiss a second time.
 */
package com.elsanor.clockios.lib.strong_alert

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.icu.util.Calendar
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.AlarmClock
import android.text.format.DateUtils
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.ads.isFullClickEnabled
import com.norravo.common.ads.adapter.nativead.NativeConfig
import com.norravo.common.ads.adapter.nativead.NativeType as NativeAdType
import com.elsanor.clockios.lib.alarm.model.Alarm
import com.elsanor.clockios.lib.alarm.data.AlarmRepository
import com.elsanor.clockios.lib.common.idAdsNative
import com.elsanor.clockios.lib.common.timerRepository
import com.elsanor.clockios.lib.common.showOverLockscreen
import app.util.applySavedLanguage
import com.elsanor.clockios.lib.common.data.safeStartService
import com.elsanor.clockios.lib.databinding.ActivityStrongAlertBinding
import app.locale.LocaleAwareActivity
import com.elsanor.clockios.lib.timer.deleteTimer
import com.elsanor.clockios.lib.timer.repeatTimer
import app.ui.dialog.AppUtils
import com.elsanor.clockios.lib.alarm.alarmHourText
import com.elsanor.clockios.lib.alarm.getOpenAlarmTabIntent
import com.elsanor.clockios.lib.R
import com.elsanor.clockios.lib.alarm.AlarmService
import com.elsanor.clockios.lib.timer.models.Timer
import com.quaravex.eventlog.lib.common.EventScreen
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch
import com.norravo.common.ads.adapter.config.AdManagerProvider
import com.norravo.common.ads.adapter.config.AppConfig

class StrongAlertActivity : LocaleAwareActivity(), EventScreen, AudioManager.OnAudioFocusChangeListener {
    override fun getScreen(): String = "strong_alert"
    override fun getContext(): Context = this@StrongAlertActivity
    private lateinit var binding: ActivityStrongAlertBinding
    private var audioManager: AudioManager? = null
    private var mediaPlayer: MediaPlayer? = null
    private var vibrator: Vibrator? = null
    /**
     * Stream levels read before the alert changes them. Null means that stream was never changed,
     * so resetVolumes leaves it alone. initialAlarmVolume is also the ceiling of the volume ramp.
     */
    private var initialAlarmVolume: Int? = null
    private var initialMusicVolume: Int? = null
    private var audioFocusRequest: AudioFocusRequest? = null

    private var alarm: Alarm? = null
    private var timer: Timer? = null
    /**
     * Set by snooze just before it calls dismiss, so dismiss skips cancelling or rescheduling the
     * alarm it has just snoozed.
     */
    private var snoozed: Boolean = false
    /**
     * Set by dismiss. onDestroy reads it to choose between a full dismiss and only stopAlerts.
     */
    private var dismissed: Boolean = false
    private val timeTickReceiver = TimeTickReceiver()
    /**
     * Each delayed job has its own main-thread handler, so onDestroy can clear every queue with
     * removeCallbacksAndMessages(null).
     */
    private val volumeHandler = Handler(Looper.getMainLooper())
    private val vibrationHandler = Handler(Looper.getMainLooper())
    /**
     * Built on first use. snooze, dismiss and loadAlarmFromIntent all share the instance from
     * AlarmRepository.getInstance.
     */
    private val repository by lazy {
        createRepository()
    }
    private val timeoutHandler = Handler(Looper.getMainLooper())

    /**
     * Inner so it can call updateClock. It is registered in onCreate and unregistered in
     * onDestroy, and repaints the clock on each system minute tick.
     */
    private inner class TimeTickReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                Intent.ACTION_TIME_TICK -> {
                    updateClock()
                }
            }
        }
    }

    /**
     * A refused volume change throws SecurityException, which is only logged so the rest of
     * stopAlerts still runs.
     */
    private fun resetVolumes() {
        initialAlarmVolume?.let {
            try {
                audioManager?.setStreamVolume(AudioManager.STREAM_ALARM, it, 0)
            } catch (e: SecurityException) {
                Log.d(TAG, "resetVolumeToInitialValue: ", e)
            }
        }
        initialMusicVolume?.let {
            try {
                audioManager?.setStreamVolume(AudioManager.STREAM_MUSIC, it, 0)
            } catch (e: SecurityException) {
                Log.d(TAG, "resetVolumeToInitialValue: music", e)
            }
        }
    }

    // Raises the alarm volume in small steps up to maxVol, re-posting itself every 200 ms.
    private fun scheduleVolumeIncrease(start: Float, maxVol: Float, delay: Long) {
        // Each step adds 0.5 and the level is truncated, so the stream rises by one every two
        // steps. With a saved volume of 7: 1.5→1 at 0 ms, 2.0→2 at 200 ms, and 7 is reached at
        // 2200 ms.
        volumeHandler.postDelayed({
            val next = (start + 0.5f).coerceAtMost(maxVol)
            try {
                audioManager?.setStreamVolume(AudioManager.STREAM_ALARM, next.toInt(), 0)
            } catch (e: SecurityException) {
                Log.d(TAG, "scheduleVolumeIncrease: ", e)
            }
            // The chain keeps re-posting after reaching maxVol and rewrites the same level. It
            // ends only when onDestroy removes volumeHandler's callbacks.
            scheduleVolumeIncrease(next, maxVol, 200L)
        }, delay)
    }

    private fun setupEffects() {
        audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Read before any sound starts, because startSound uses it as the ramp ceiling. 7 is used
        // only when no AudioManager is available.
        initialAlarmVolume = audioManager?.getStreamVolume(AudioManager.STREAM_ALARM) ?: 7
        // Vibration runs only when AppUtils.supportsLegacyDrawing is true and starts after 500 ms.
        // Repeat index 0 loops the whole pattern until stopAlerts cancels it.
        if (AppUtils.supportsLegacyDrawing) {
            val pattern = longArrayOf(500, 500) // 0.5s off, 0.5s on, repeating
            vibrationHandler.postDelayed({
                vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                val vibrationEffect = VibrationEffect.createWaveform(pattern, 0)
                vibrator?.vibrate(vibrationEffect)
            }, 500L)
        }
        // The alarm's sound wins over the timer's. A missing uri, or the literal "silent", means
        // no sound is played at all.
        val ringTone = (alarm?.soundUri ?: timer?.soundUri) ?: "silent"
        if (ringTone != "silent") {
            // A sound that cannot be played (a deleted ringtone, say) falls back to the default
            // alarm sound, so the alert is not silent.
            if (!startSound(Uri.parse(ringTone))) {
                startSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM))
            }
        }
        // When focus is granted, other audio yields on its own and the music volume is left
        // untouched. Otherwise the music stream's level is saved and set to 0, and resetVolumes
        // later restores it.
        if (!requestMusicFocus()) {
            try {
                initialMusicVolume = audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC)
                audioManager?.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0)
            } catch (e: SecurityException) {
                Log.e(TAG, "setupEffects: music volume failed", e)
            }
        }
    }

    /**
     * Plays uri on the alarm stream, looping, with the volume ramp. Returns false, keeping no
     * player, when the sound cannot be set or prepared.
     */
    private fun startSound(uri: Uri?): Boolean {
        try {
            MediaPlayer().apply {
                // Assigned before setDataSource and prepare, so the catch block can release a
                // player that failed partway.
                mediaPlayer = this
                setAudioStreamType(AudioManager.STREAM_ALARM)
                // A null uri throws here and is caught like any other failure, so startSound
                // returns false.
                setDataSource(this@StrongAlertActivity, uri!!)
                isLooping = true
                prepare()
                start()
            }
            // Ramping starts at level 1 right away, so the alert begins quiet and reaches the
            // saved alarm volume.
            scheduleVolumeIncrease(1f, initialAlarmVolume!!.toFloat(), 0)
            return true
        } catch (e: Exception) {
            Log.e(TAG, "setupEffects: sound $uri failed", e)
            mediaPlayer?.release()
            mediaPlayer = null
            return false
        }
    }

    /**
     * repository.setupAlarmClock takes seconds. The default is 540 s, which is 9 minutes, and an explicit
     * value is given in minutes.
     */
    private fun snooze(alarm: Alarm, minutes: Int? = null) {
        // Sound and vibration stop before the snooze is scheduled. For example, minutes = 5 passes
        // 300 seconds.
        stopAlerts()
        if (minutes != null) {
            repository.setupAlarmClock(alarm, minutes * 60)
        } else {
            repository.setupAlarmClock(alarm, 540)
        }
        snoozed = true
        // With snoozed now true, dismiss only stops effects, finishes and clears the notification.
        dismiss()
    }

    private fun createNotificationChannel2() {
        val name = getString(R.string.missed_alarm)
        val description = getString(R.string.missed_alarm)
        val importance = NotificationManager.IMPORTANCE_DEFAULT

        val channel = NotificationChannel(ALARM_MISSED_NOTIFICATION_CHANNEL, name, importance).apply {
            this.description = description
            this.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        }

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)
    }

    private fun stopAlerts() {
        resetVolumes()
        mediaPlayer?.stop()
        mediaPlayer?.release()
        mediaPlayer = null
        vibrator?.cancel()
        vibrator = null
        audioFocusRequest?.let { audioManager?.abandonAudioFocusRequest(it) }
        audioFocusRequest = null

    }

    /**
     * Ends the alert for good unless snoozed: the alarm is cancelled, then handled by the sign of
     * days.
     */
    private fun dismiss() {
        if (!snoozed) {
            alarm?.let {
                repository.cancelAlarm(it)
                // A positive days value schedules the next occurrence. A negative value asks
                // AlarmService to disable the alarm. Zero only cancels it.
                if (it.days > 0) {
                    repository.scheduleNextAlarm(it)
                }
                if (it.days < 0) {
                    val intent = Intent(this, AlarmService::class.java).apply {
                        action = "ACTION_DISABLE_ALARM"
                        putExtra("alarm_id", it.id)
                    }
                    safeStartService(intent)
                }
            }
        }
        dismissed = true
        stopAlerts()
        // finish leads to onDestroy. With dismissed already true, that only calls stopAlerts
        // again, which finds the player and vibrator already null.
        finish()
        overridePendingTransition(0, 0)
        val nm = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        nm.cancel(9998)
    }

    private suspend fun loadAlarmFromIntent(): Alarm? {
        // -1 is the "no id" default, so any id of 0 or more, including 0, is looked up.
        val extraAlarmId = intent.getIntExtra("alarm_id", -1)
        if (extraAlarmId > -1) {
            return repository.getOne(extraAlarmId)
        }
        return null
    }

    private suspend fun loadTimerFromIntent(): Timer? {
        val extraTimerId = intent.getIntExtra(EXTRA_TIMER_ID, -1)
        if (extraTimerId > -1) {
            return timerRepository.getTimer(extraTimerId)
        }
        return null
    }

    private fun bindAlarm() {
        // Posted before loading, so the 30-minute timeout runs even when no alarm loads. In that
        // case postMissedNotification does nothing, and dismiss just closes the screen.
        timeoutHandler.postDelayed({
            postMissedNotification()
            dismiss()
        }, 30 * DateUtils.MINUTE_IN_MILLIS)
        lifecycleScope.launch {
            alarm = loadAlarmFromIntent()
            Log.i(TAG, "bindAlarm: loaded alarm $alarm")
            // When no alarm loads, no effects start and the buttons keep their layout defaults
            // without listeners.
            alarm?.let { def ->
                setupEffects()
                binding.txtLabel.text = def.label.ifEmpty {
                    getString(R.string.alarm_default_label)
                }
                // With snooze enabled, the primary button snoozes for the default 9 minutes and a
                // second Stop button is shown. Otherwise Stop is the only button.
                if (def.snooze) {
                    binding.primaryButton.text = getString(R.string.snooze)
                    binding.primaryButton.setOnClickListener {
                        snooze(def)
                    }

                    binding.secondaryButton.text = getString(R.string.stop)
                    binding.secondaryButton.setOnClickListener {
                        dismiss()
                    }
                    binding.secondaryButton.isVisible = true
                } else {
                    binding.primaryButton.text = getString(R.string.stop)
                    binding.primaryButton.setOnClickListener {
                        dismiss()
                    }
                    binding.secondaryButton.isGone = true
                }
            }
        }
    }

    private fun bindTimer() {
        // After 5 minutes unanswered, the timer is deleted and the screen closes. finish then
        // reaches onDestroy, which stops the sound.
        timeoutHandler.postDelayed({
            timer?.let {
                deleteTimer(this, it.id)
            }
            finish()
        }, 5 * DateUtils.MINUTE_IN_MILLIS)
        lifecycleScope.launch {
            timer = loadTimerFromIntent()
            Log.i(TAG, "bindTimer: loaded timer $timer")
            timer?.let { def ->
                setupEffects()
                binding.txtLabel.text = def.label.ifEmpty {
                    getString(R.string.timer_default_label)
                }
                binding.primaryButton.text = getString(R.string.stop)
                binding.primaryButton.setOnClickListener {
                    // Neither timer button stops the sound directly. finish leads to onDestroy,
                    // where dismiss, with no alarm set, only runs stopAlerts and closes the
                    // screen.
                    deleteTimer(this@StrongAlertActivity, def.id)
                    finish()
                }
                binding.secondaryButton.text = getString(R.string.repeat_timer)
                binding.secondaryButton.setOnClickListener {
                    repeatTimer(this@StrongAlertActivity, def.id)
                    finish()
                }
            }
        }
    }

    private fun updateClock() {
        // Shows a 24-hour time such as 07:05 and a date such as "Monday, 3 March" in the default
        // locale.
        val now = Date(Calendar.getInstance().timeInMillis)
        val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
        binding.currentTime.text = timeFormat.format(now)

        val dateFormat = SimpleDateFormat("EEEE, d MMMM", Locale.getDefault())
        binding.currentDate.text = dateFormat.format(now)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applySavedLanguage(this)
        Log.i(TAG, "onCreate: ")
        // The binding must exist before updateClock and the tick receiver touch its views.
        binding = ActivityStrongAlertBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)

        pushImpEvent()
        showOverLockscreen()
        registerReceiver(timeTickReceiver, IntentFilter().apply {
            addAction(Intent.ACTION_TIME_TICK)
        })
        updateClock()

        loadBannerAd()
        // Any other action binds nothing, so the screen shows only the clock and ad, with no
        // sound.
        when (intent.action) {
            "action_fire_alarm" -> {
                bindAlarm()
            }

            "action_fire_timer" -> {
                bindTimer()
            }

            else -> {
            }
        }
        // The channel must exist before postMissedNotification posts to it at the 30-minute
        // timeout.
        createNotificationChannel2()
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(timeTickReceiver)
        // Pending ramp, vibration and timeout callbacks are cleared first, so none runs after
        // teardown.
        volumeHandler.removeCallbacksAndMessages(null)
        vibrationHandler.removeCallbacksAndMessages(null)
        timeoutHandler.removeCallbacksAndMessages(null)
        // A screen closed without dismiss, such as a timer button's finish, still gets the full
        // dismiss path.
        if (!dismissed) {
            dismiss()
        } else {
            stopAlerts()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // EXTRA_ALARM_SNOOZE_DURATION is taken as minutes, and -1 means the 9-minute default. For
        // a timer, alarm is null and the snooze request is ignored.
        if (intent?.action == AlarmClock.ACTION_SNOOZE_ALARM) {
            val duration = intent.getIntExtra(AlarmClock.EXTRA_ALARM_SNOOZE_DURATION, -1)
            alarm?.let {
                if (duration == -1) {
                    snooze(it)
                } else {
                    snooze(it, duration)
                }
            }
        } else {
            // Any other new intent delivered to this activity dismisses the current alert.
            dismiss()
        }
    }


    private fun postMissedNotification() {
        alarm?.let {
            val notificationManager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            val notification = NotificationCompat.Builder(this, ALARM_MISSED_NOTIFICATION_CHANNEL)
                .setStyle(NotificationCompat.BigTextStyle())
                .setSmallIcon(R.drawable.ic_alarm_notification)
                .setContentIntent(
                    getOpenAlarmTabIntent()
                )
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setContentTitle(getString(R.string.missed_alarm))
                .setContentText(getString(R.string.missed_alarm_text)+it.alarmHourText)
                .build()
            // The alarm id is the notification id, so a later miss of the same alarm replaces its
            // earlier notice.
            notificationManager.notify(it.id, notification)
        }
    }

    /**
     * Focus changes are ignored: losing focus neither pauses nor lowers the alert.
     */
    override fun onAudioFocusChange(focusChange: Int) {

    }

    private fun loadBannerAd() {
        // The native ad is shown only when the remote config flag enable_native_strong_alert is
        // true.
        if (AppConfig.getInstance().getBoolean("enable_native_strong_alert")) {
            val isFullClickEnabled = isFullClickEnabled("clock_other")
            AdManagerProvider.getInstance().activityNativeAdManager.applyNativeAd(
                this,
                this,
                binding.adFrame.apply {
                    tag = TAG
                },
                NativeConfig.Builder().setId(idAdsNative)
                    .setType(if (isFullClickEnabled) NativeAdType.SMALL_FULL_CLICK else NativeAdType.SMALL)
                    .setBackgroundColor(this.getColor(R.color.ad_background))
                    .setShimmerContentColor(this.getColor(R.color.ad_background))
                    .setMainTextColor(this.getColor(R.color.ad_title))
                    .setSubTextColor(this.getColor(R.color.ad_body))
                    .setActionButtonColor(this.getColor(R.color.ad_cta))
                    .build()
            ) {
                // When the ad manager calls this callback, the alert is dismissed just as with
                // Stop.
                dismiss()
            }
        }
    }

    private fun createRepository(): AlarmRepository {
        return AlarmRepository.getInstance(this)
    }

    private fun requestMusicFocus(): Boolean {
        try {
            // Yields true only when focus is granted. A null AudioManager gives false.
            return audioManager?.run {
                audioFocusRequest =
                    AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                        .setAudioAttributes(
                            AudioAttributes.Builder()
                                .setUsage(AudioAttributes.USAGE_ALARM)
                                .build()
                        )
                        .setOnAudioFocusChangeListener(this@StrongAlertActivity)
                        .build()
                // audioFocusRequest stays stored even when refused, and stopAlerts abandons it
                // either way.
                val rs = requestAudioFocus(audioFocusRequest!!)
                return@run rs == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
            } ?: false
        } catch (e: Exception) {
            Log.e(TAG, "setupEffects: music pause failed", e)
        }
        // Any exception also gives false, which makes setupEffects mute the music stream instead.
        return false
    }

    /**
     * Log tag, missed-alarm channel id, and the extra key carrying a timer id.
     */
    companion object {
        private const val TAG = "IOSAlarm_StrongAlertActivity"
        private const val ALARM_MISSED_NOTIFICATION_CHANNEL = "alarm_missing_notification_channel"
        private const val EXTRA_TIMER_ID = "extra_timer_id"
    }
}
