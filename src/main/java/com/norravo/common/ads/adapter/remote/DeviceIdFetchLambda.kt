/*
 * Suspending function value returning RemoteClient's device id for the captured context.
 */
package com.norravo.common.ads.adapter.remote

import android.content.Context

internal class DeviceIdFetchLambda(private val context: Context) : suspend () -> String {
    override suspend operator fun invoke(): String = RemoteClient.getDeviceId(context)
}
