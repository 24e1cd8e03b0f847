/*
 * Fetches one icon pack by id through the signed detail endpoint and returns the first entry of
 * the response. It returns null when the request throws or the response holds no data.
 */
@file:JvmName("IconPackApiV2Kt")

package com.norravo.ralvetra.phase2.api

import android.content.Context
import com.norravo.common.ads.adapter.remote.RemoteClient
import com.norravo.ralvetra.phase2.response.IconResponse
import com.norravo.ralvetra.util.getLang

suspend fun IconPackApiV2.getById(appContext: Context, id: Int): IconResponse? {
    // Device id and signature failures are not caught here; only the request itself is guarded.
    val timestamp = System.currentTimeMillis()
    val deviceId = RemoteClient.getDeviceIdSync(appContext)
    // The single timestamp feeds both the signature and the query, so the two always match.
    val signature = RemoteClient.getSignature(appContext, "", timestamp)
    val detailData = try {
        getDetail(
            id = id, signature = signature, deviceId = deviceId, timestamp = timestamp,
            lang = getLang(appContext)
        )
    } catch (e: Exception) {
        return null
    }

    return try {
        detailData?.data?.firstOrNull()
    } catch (e: Exception) {
        null
    }
}
