/*
 * Restarts the clock services when a broadcast arrives: AlarmService with a reschedule action and
 * TimerService with no action. The incoming intent's action is not checked, so any broadcast
 * routed here does the same.
 */
package com.elsanor.clockios.lib.alarm

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.elsanor.clockios.lib.common.data.safeStartService
import com.elsanor.clockios.lib.timer.TimerService

private const val TAG = "BootCompletedReceiver"

class BootCompletedReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, receivedIntent: Intent?) {
        Log.d(TAG, "onReceive: ")
        context ?: return
        val intent = Intent(context, AlarmService::class.java)
        intent.action = "ACTION_RESCHEDULE_ALARMS"
        context.safeStartService(intent)
        context.safeStartService(Intent(context, TimerService::class.java))
    }
}
