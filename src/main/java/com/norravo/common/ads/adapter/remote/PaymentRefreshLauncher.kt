/*
 * Waits for any pending init job, then starts two endless loops in this scope. The first loop
 * waits for the given reload job and reloads payment every PAYMENT_RELOAD_DURATION. Before each
 * reload it re-runs client init if no device id is stored yet. The second loop waits for the given
 * daily credit job, then runs the daily credit refresh at each local midnight.
 */
package com.norravo.common.ads.adapter.remote

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import java.util.Calendar

internal suspend fun CoroutineScope.paymentRefreshLauncher(
    reloadPaymentJob: Job?,
    dailyCreditJob: Job?,
) {
    RemoteClient.initJob?.join()
    launch {
        reloadPaymentJob?.join()
        delay(RemoteClient.PAYMENT_RELOAD_DURATION)
        yield()
        while (true) {
            val context = RemoteClient.appContext
            if (RemoteClient.deviceId.isEmpty() && context != null) {
                RemoteClient.initClient(context)
                RemoteClient.initJob?.join()
            }
            RemoteClient.reloadPayment()?.join()
            delay(RemoteClient.PAYMENT_RELOAD_DURATION)
            yield()
        }
    }
    launch {
        dailyCreditJob?.join()
        while (true) {
            // Wait until the next midnight before refreshing the daily credit
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.DATE, 1)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            // If the current time is 22:30, the target is 00:00 the next day, which gives a delay
            // of about 90 minutes.
            val nextDelay = calendar.timeInMillis - System.currentTimeMillis()
            delay(nextDelay)
            yield()
            RemoteClient.dailyCredit()?.join()
        }
    }
}
