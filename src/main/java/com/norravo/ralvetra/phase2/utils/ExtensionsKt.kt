/*
 * Builds a Signature for this context from RemoteClient's device id and a signature over an empty
 * string and the current time.
 */
package com.norravo.ralvetra.phase2.utils

import android.content.Context
import com.norravo.common.ads.adapter.remote.RemoteClient

suspend fun Context.getSignature(): Signature {
    // One timestamp feeds both the signature call and the result, so they match.
    val timeStamp = System.currentTimeMillis()
    val deviceId = RemoteClient.getDeviceIdSync(this)
    return Signature(
        signature = RemoteClient.getSignature(this, "", timeStamp),
        deviceId = deviceId,
        timestamp = timeStamp
    )
}
