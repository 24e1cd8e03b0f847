package actions

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.elsanor.clockios.lib.timer.TimerService
import com.elsanor.clockios.lib.timer.models.Timer

/**
 * The finished-timer notification's actions: each is a request to TimerService for this timer
 * ("extra_timer_id"), with the timer id as request code so timers don't replace each other's.
 */
private fun timerServiceIntent(context: Context, action: String, timer: Timer): PendingIntent =
    PendingIntent.getService(
        context,
        timer.id,
        Intent(context, TimerService::class.java).setAction(action).putExtra("extra_timer_id", timer.id),
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )

/** Stop: the timer is deleted and its notification removed. */
fun createDeleteTimerIntent(context: Context, timer: Timer): PendingIntent =
    timerServiceIntent(context, "action_delete_timer", timer)

/** Repeat: the timer starts again from its full duration. channelId names the notification's channel. */
fun createRepeatTimerIntent(context: Context, timer: Timer, channelId: String): PendingIntent =
    timerServiceIntent(context, "action_repeat_timer", timer)
