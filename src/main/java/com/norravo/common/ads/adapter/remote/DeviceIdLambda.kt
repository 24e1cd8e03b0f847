/*
 * Builds a device id by hashing the advertising id together with the hardware, build id and
 * product fields, returning an empty string if anything throws.
 */
package com.norravo.common.ads.adapter.remote

import android.content.Context
import android.os.Build
import android.util.Log
import com.norravo.common.ads.adapter.billing.data.pushUpgradeEvent
import com.norravo.common.ads.adapter.common.md5
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import java.util.UUID

internal class DeviceIdLambda(private val context: Context) : suspend () -> String {
    override suspend operator fun invoke(): String {
        return try {
            val aDid = AdvertisingIdClient.getAdvertisingIdInfo(context)
            var did = aDid.id
            // Without an advertising id a fresh random UUID is used, so the result differs on each
            // such call.
            if (did == null) did = UUID.randomUUID().toString()
            Log.d("RemoteClient", "getDeviceId: $did")
            "${did}_${Build.HARDWARE}_${Build.ID}_${Build.PRODUCT}".md5()
        } catch (e: Exception) {
            if (RemoteClient.logRemote) context.pushUpgradeEvent("failed_gen_id")
            ""
        }
    }
}
