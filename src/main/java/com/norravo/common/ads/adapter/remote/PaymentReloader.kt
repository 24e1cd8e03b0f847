/*
 * Fetches user info with a signed, timestamped get_info_v2 request and publishes the data to
 * RemoteClient's user data state when the call succeeds with status true. Otherwise, if remote
 * logging is on and an app context exists, it pushes an upgrade event naming the failure: no
 * response, the HTTP code, or a bad status.
 */
package com.norravo.common.ads.adapter.remote

import android.util.Log
import com.norravo.common.ads.adapter.billing.data.pushUpgradeEvent
import com.norravo.common.ads.adapter.remote.dto.UserResult
import retrofit2.Response

suspend fun PaymentReloader() {
    var resp: Response<UserResult>? = null
    try {
        val timestamp = System.currentTimeMillis()
        val api = RemoteClient.userApi
        // The signature covers the device id, an empty string and the same timestamp that is sent
        // in the query.
        val signature = RemoteClient.getSignature(RemoteClient.deviceId, "", timestamp)
        resp = api.getInfoV2(RemoteClient.deviceId, signature, timestamp)
    } catch (e: Exception) {
        Log.e("RemoteClient", "reloadPayment: ", e)
    }
    val loaded = resp?.body()
    Log.d("RemoteClient", "reloadPayment: loaded $loaded")
    if (resp?.isSuccessful == true && loaded != null && loaded.status == true) {
        RemoteClient._userData.value = loaded.data
    } else if (RemoteClient.logRemote) {
        if (resp == null) {
            RemoteClient.appContext?.let {
                pushUpgradeEvent(it, "failed_daily_null")
            }
        } else if (!resp.isSuccessful) {
            RemoteClient.appContext?.let {
                pushUpgradeEvent(it, "failed_daily_${resp.code()}")
            }
        } else {
            RemoteClient.appContext?.let {
                pushUpgradeEvent(it, "failed_daily_status")
            }
        }

    }
}
