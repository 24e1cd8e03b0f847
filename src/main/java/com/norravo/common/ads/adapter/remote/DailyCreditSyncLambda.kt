/*
 * Requests the daily credit grant at most once per day for a non-premium device that has an id,
 * after RemoteClient setup finishes. lastCreditDay is set to today by the day check, kept when the
 * signed request succeeds, and moved back to yesterday on failure so a later run retries.
 */
package com.norravo.common.ads.adapter.remote

import android.util.Log
import com.norravo.common.ads.adapter.billing.data.pushUpgradeEvent
import com.norravo.common.ads.adapter.remote.dto.DailyInfo
import com.norravo.common.ads.adapter.remote.dto.UserResult
import com.norravo.common.viewlib.getJulianDay
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Calendar

internal class DailyCreditSyncLambda : suspend () -> Unit {
    override suspend operator fun invoke() {
        // Wait for RemoteClient initialization to finish
        RemoteClient.initJob?.join()

        val calendar = Calendar.getInstance()
        val julianDay = calendar.getJulianDay()

        // The check also writes lastCreditDay, so once it returns false today is already marked
        // even though the request has not run yet.
        val skipCall = withContext(Dispatchers.IO) {
            val skip = CreditDayMatchLambda(julianDay).invoke()
            skip
        }
        Log.d("RemoteClient", "dailyCredit: skip $skipCall")
        if (skipCall) return
        if (RemoteClient.deviceId.isEmpty()) return
        if (RemoteClient.isPremium()) return
        val currentTimeValue = System.currentTimeMillis()
        // Any thrown exception becomes a null response, which takes the failure branch below and
        // logs failed_daily_null.
        val res = try {
            val body = DailyInfo(
                RemoteClient.deviceId,
                RemoteClient.dailyCreditFree,
                RemoteClient.dailyCreditPro,
                currentTimeValue.toString(),
                signature = RemoteClient.getSignature(RemoteClient.deviceId, "", currentTimeValue)
            )
            RemoteClient.userApi.dailyCredit(body)

        } catch (e: Exception) {
            Log.e("RemoteClient", "dailyCredit: ", e)
            null
        }
        Log.d("RemoteClient", "dailyCredit: ${res?.body()}")
        val userResult: UserResult? = res?.body()
        // Success needs a response, a 2xx code, a parsed body and a true status; a null data field
        // still counts as success.
        if (res != null && res.isSuccessful && userResult != null && userResult.status) {
            userResult.data?.let { RemoteClient._userData.value  = it }
            withContext(Dispatchers.IO) { SetLastCreditDayLambda(julianDay).invoke() }
        } else {
            if (RemoteClient.logRemote) {
                val appCtx = RemoteClient.appContext
                if (res == null) appCtx?.let { it.pushUpgradeEvent("failed_daily_null") }
                else if (!res.isSuccessful) appCtx?.let { it.pushUpgradeEvent("failed_daily_${res.code()}") }
                else appCtx?.let { it.pushUpgradeEvent("failed_daily_status") }
            }
            // Storing yesterday, for example 100 for today 101, makes the next day check return
            // false so the credit is requested again.
            withContext(Dispatchers.IO) { SetPreviousCreditDayLambda(julianDay).invoke() }
        }


    }
}
