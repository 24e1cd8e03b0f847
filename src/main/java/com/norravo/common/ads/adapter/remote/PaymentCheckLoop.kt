/*
 * Sends each unverified purchase (product id to purchase token) to the server for one-time
 * purchase verification, one entry after another. For each confirmed payment it forces pro status,
 * waits for the billing client to consume the token, and deletes the stored entry only when
 * consumption reports 0. It returns true if any response carried user data. A request that throws
 * only skips that entry.
 */
package com.norravo.common.ads.adapter.remote

import android.content.Context
import android.util.Log
import com.norravo.common.ads.adapter.billing.BillingManager
import com.norravo.common.ads.adapter.billing.removePaymentInfoNotVerified
import com.norravo.common.ads.adapter.remote.dto.PurchaseInfo
import com.norravo.common.ads.adapter.remote.dto.SubscriptionResponse
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

internal suspend fun PaymentCheckLoop(
    paymentInfoNotVerified: Map<String, String>,
    context: Context
): Boolean {
    var paid = false
    for (i in paymentInfoNotVerified) {
        val apiResponse: SubscriptionResponse? = try {
            val result = RemoteClient.userApi.checkPaymentIAP(
                PurchaseInfo(
                    deviceId = RemoteClient.getDeviceIdSync(context),
                    productId = i.key,
                    purchaseToken = i.value,
                )
            )
            result.body()
        } catch (e: Exception) {
            Log.d("RemoteClient", "check payment err: ", e)
            // A null response makes both checks below false, so the entry stays stored and does
            // not count as paid.
            null
        }

        if (apiResponse?.paymentOk == true) {
            RemoteClient.forceProAfterPaymentSuccess(apiResponse.userData)
            // Wait for the billing client to report the consume result code
            val code = suspendCoroutine<Int?> { cont ->
                BillingManager.getInstance().consumeToken(i.value) { consumeCode -> cont.resume(consumeCode) }
            }
            Log.d("RemoteClient", "onProductPurchased: consumed $code")
            // Any other result code leaves the entry in storage.
            if (code == 0) {
                context.removePaymentInfoNotVerified(i.key)
            }
        }
        // This is checked apart from paymentOk, so a response with user data but an unconfirmed
        // payment still makes the result true.
        if (apiResponse?.userData != null) {
            paid = true
        }
    }
    return paid
}
