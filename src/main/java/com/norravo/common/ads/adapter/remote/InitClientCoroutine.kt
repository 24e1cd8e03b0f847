/*
 * Registers this device with the remote user API. The device id and the daily credit config are
 * fetched at the same time, then joined with build details, a signature and an initial credit
 * value into one DeviceInfo request. If the response succeeds and its status is true, the device
 * id, user data and load time are stored on RemoteClient, and the last credit day is updated on
 * the IO dispatcher. On any failure nothing is stored, and if remote logging is on, an upgrade
 * event naming the kind of failure is pushed.
 */
package com.norravo.common.ads.adapter.remote

import android.content.Context
import android.os.Build
import android.util.Log
import com.norravo.common.ads.adapter.billing.data.pushUpgradeEvent
import com.norravo.common.ads.adapter.common.isLauncherPro
import com.norravo.common.ads.adapter.config.AppConfig
import com.norravo.common.ads.adapter.remote.dto.DeviceInfo
import com.norravo.common.ads.adapter.remote.dto.UserData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield

internal suspend fun CoroutineScope.initClientCoroutine(context: Context) {
    val fetchIdJob = async { DeviceIdFetchLambda(context)() }
    val creditConfigJob = async { DailyCreditConfigLambda()() }
    // Both async jobs start before either await, so the two fetches overlap; the awaits only fix
    // the order in which results are read.
    val freeDailyCredit = creditConfigJob.await()
    val id = fetchIdJob.await()
    val currentTime = System.currentTimeMillis()
    // The signature uses an empty sign and the same timestamp that goes into the request.
    val sign = RemoteClient.getSignature(
        id = id,
        sign = "",
        time = currentTime,
    )
    val model = Build.MODEL
    val build = Build.VERSION.RELEASE
    val sdk = Build.VERSION.SDK_INT.toString()
    val version = RemoteClient.appVersion
    // Falls back to 30 credits for the launcher pro build and 10 otherwise when the config has no
    // value.
    val dailyCredit = AppConfig.getInstance().getNumber(
        "ai_page_credit_init",
        if (context.isLauncherPro()) 30L else 10L
    ).toInt()
    val deviceInfo = DeviceInfo(
        id = id,
        platform_id = "",
        model = model,
        build = build,
        sdk = sdk,
        version = version,
        sign = sign,
        time = currentTime,
        init_credit = dailyCredit,
        free_credit = freeDailyCredit.first,
        ads_credit = freeDailyCredit.second,
        app_id = context.packageName,
    )
    // Lets a cancelled scope stop here before the network call is made.
    yield()
    val result = try {
        RemoteClient.userApi.initClient(deviceInfo)
    } catch (e: Exception) {
        Log.e("RemoteClient", "initClient: ", e)
        null
    }
    Log.d("RemoteClient", "initClient: end init $id ${result?.body()}")
    // An exception during the call becomes a null result and is reported as
    // failed_init_client_null. An HTTP error is reported with its status code, so a 503 gives
    // failed_init_client_503.
    if (result == null || !result.isSuccessful || result.body()?.status != true) {
        if (RemoteClient.logRemote) {
            if (result == null) {
                context.pushUpgradeEvent("failed_init_client_null")
            } else if (!result.isSuccessful) {
                context.pushUpgradeEvent("failed_init_client_${result.code()}")
            } else {
                context.pushUpgradeEvent("failed_init_client_status")
            }
        }
    } else {
        RemoteClient.deviceId = id
        val body = result.body()
        // A successful body without data resets the user data to an empty UserData.
        RemoteClient._userData.value = body?.data ?: UserData()
        RemoteClient.loadedPaymentTime = System.currentTimeMillis()
        withContext(Dispatchers.IO) {
            UpdateLastCreditDayLambda()()
        }
    }
}
