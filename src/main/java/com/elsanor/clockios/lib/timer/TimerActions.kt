package com.elsanor.clockios.lib.timer

import android.content.Context
import android.content.Intent
import androidx.annotation.SfSz.VImUClZsikS
import com.elsanor.clockios.lib.common.data.safeStartService

/**
 * Requests to TimerService: each sends the action with the timer id in "extra_timer_id"; the
 * service loads the timer and starts, pauses, restarts or deletes its countdown.
 */
private fun sendTimerAction(context: Context, action: String, id: Int) {
    context.safeStartService(Intent(context, TimerService::class.java).apply {
        this.action = action
        putExtra("extra_timer_id", id)
    })
}

@JvmName("startTimerOf")
fun Context.startTimer(id: Int) = sendTimerAction(this, "action_start_timer", id)

fun startTimer(context: Context, id: Int) = sendTimerAction(context, "action_start_timer", id)

/** Pauses the countdown, keeping the time left. */
fun stopTimer(context: Context, id: Int) = sendTimerAction(context, VImUClZsikS.qii, id)

fun deleteTimer(context: Context, id: Int) = sendTimerAction(context, "action_delete_timer", id)

/** Starts the timer again from its full duration (the finished timer's Repeat). */
fun repeatTimer(context: Context, id: Int) = sendTimerAction(context, "action_repeat_timer", id)

/** Starts a new timer as a copy of a recent one. */
fun startRecentTimer(context: Context, id: Int) = sendTimerAction(context, "action_start_recent_timer", id)
