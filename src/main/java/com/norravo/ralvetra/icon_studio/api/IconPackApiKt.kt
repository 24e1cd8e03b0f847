/*
 * Adds a helper that fetches a single icon pack by id. It signs the request with the device id and
 * the current time, and returns null instead of throwing when the call or parsing fails.
 */
@file:JvmName("IconPackApiKt")

package com.norravo.ralvetra.icon_studio.api

import android.content.Context
import com.norravo.common.ads.adapter.remote.RemoteClient
import com.norravo.ralvetra.icon_studio.data.dto.IconPackDto
import com.norravo.ralvetra.util.lang
import kotlin.coroutines.cancellation.CancellationException

suspend fun IconPackApi.getIconById(
    appContext: Context, id: Int
): IconPackDto? {
    val timestamp = System.currentTimeMillis()
    val deviceId = RemoteClient.getDeviceIdSync(appContext)
    // The same timestamp goes into the signature and the query.
    val signature = RemoteClient.getSignature(appContext, "", timestamp)
    val data = try {
        getIconPacksById(
            id = id,
            signature = signature,
            deviceId = deviceId,
            timestamp = timestamp,
            lang = appContext.lang
        )
    } catch (e: CancellationException) {
        // Rethrowing cancellation lets coroutine cancellation propagate, where the catch below
        // would otherwise swallow it.
        throw e
    } catch (e: Exception) {
        return null
    }
    return try {
        // Null data or an empty list yields null.
        data.data?.firstOrNull()
    } catch (e: Exception) {
        return null
    }

}
