/*
 * Wraps AppConfig's callback-based fetchData in a suspending call that returns once fetchDataDone
 * fires.
 */
package com.norravo.common.ads.adapter.config

import com.norravo.common.ads.adapter.common.safeResume
import kotlin.coroutines.suspendCoroutine

suspend fun AppConfig.fetchDataSuspend() {
    return suspendCoroutine { continuation ->
        fetchData(object : FetchDataCallback {
            override fun fetchDataDone() {
                // If the callback never fires, the caller stays suspended.
                continuation.safeResume(Unit)
            }
        })
    }
}
