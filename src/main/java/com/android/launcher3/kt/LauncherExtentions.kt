/*
 * Extension functions that connect the launcher and its activities to the remote user-data client
 * and the billing repository. listenUserData watches RemoteClient's user-data flow on the main
 * thread and hands back a Runnable that stops watching. onPurchaseSuccess checks a finished
 * purchase with the server, or grants a tier from the product id when the server gives no answer.
 * forceRestorePack and getSubscriptionPack do repository work on IO threads and report back on the
 * UI thread. The file-level isReloading flag keeps restores from overlapping.
 */
package com.android.launcher3.kt

import android.app.Activity
import android.util.Log
import android.widget.Toast
import com.android.launcher3.Launcher
import com.norravo.common.ads.adapter.billing.BillingManager
import com.norravo.common.ads.adapter.billing.data.SubscRepository
import com.norravo.common.ads.adapter.billing.models.PurchaseResult
import com.norravo.common.ads.adapter.billing.models.SubscPack
import com.norravo.common.ads.adapter.billing.models.SubscType
import com.norravo.common.ads.adapter.billing.models.toSubscType
import com.norravo.common.ads.adapter.billing.viewmodel.SubscResult
import com.norravo.common.ads.adapter.remote.RemoteClient
import com.norravo.common.ads.adapter.remote.dto.UserData
import com.alretra.dortanix.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

private const val TAG = "LauncherExtentions"
/**
 * Set when forceRestorePack starts and cleared only in that restore's completion handler, so a
 * second call made meanwhile returns at once.
 */
private var isReloading = false

fun Launcher.listenUserData(): Runnable {
    val job = CoroutineScope(Dispatchers.Main).launch {
        Log.d(TAG, "listenUserData: start listen")
        // collectLatest cancels an unfinished update block when newer data arrives; the emitted
        // value is ignored and zeroPage refreshes itself on each emission.
        RemoteClient.userDataFlow.collectLatest { data ->
            zeroPage.updateUserData()
        }
    }
    // The coroutine runs in its own scope, so collection continues until the caller runs this
    // Runnable.
    return Runnable {
        job.cancel()
    }
}

fun forceReloadPayment(onDone: () -> Unit) {
    val job = RemoteClient.reloadPayment(force = true)
    // When reloadPayment returns no job, onDone runs immediately; otherwise it runs once the job
    // ends, whether it completed, failed or was cancelled.
    job?.invokeOnCompletion {
        onDone()
    } ?: onDone()
}

fun Activity.onPurchaseSuccess(
    purchaseResult: PurchaseResult?,
    purchasingProductId: String,
    callback: (SubscResult) -> Unit,
) {
    val repository = SubscRepository(applicationContext, BillingManager.getInstance(), RemoteClient.userApi)
    if (purchaseResult != null) {
        val productId = purchaseResult.productId?.firstOrNull()
        // Only the first product id is compared, so a result whose ids are null or name another
        // product is logged and dropped without calling callback.
        if (productId != purchasingProductId) {
            repository.logEvent("payment_not_match_paying_id")
            return
        }
        repository.logEvent("payment_not_matched_${purchaseResult.purchaseState}")
        CoroutineScope(Dispatchers.Main).launch {
            repository.saveNewPurchase(purchaseResult)
            // A missing purchase token is sent as an empty string.
            val response = RemoteClient.checkPayment(productId, purchaseResult.purchaseToken ?: "")
            Log.d(TAG, "onProductPurchased: $response ${purchaseResult.purchaseState} ${purchaseResult.productId}")
            // A server response supplies the user data directly; without one, the grant is derived
            // locally from purchaseState and the product id.
            if (response != null) {
                RemoteClient.forceProAfterPaymentSuccess(response.userData)
                repository.logEvent("payment_load_failed_from_server")
                callback(SubscResult.Success)
            } else {
                if (purchaseResult.purchaseState == 1) {
                    val pack = productId.toSubscType()
                    repository.logEvent("payment_load_success_from_server_$pack")
                    // Pack types other than BASIC and PREMIUM fall through without calling
                    // callback.
                    when (pack) {
                        SubscType.BASIC -> {
                            // BASIC keeps the current credit with level 1, while PREMIUM below
                            // grants Int.MAX_VALUE credit with level 2.
                            RemoteClient.forceProAfterPaymentSuccess(UserData(RemoteClient.credit, true, 1))
                            callback(SubscResult.Success)
                        }
                        SubscType.PREMIUM -> {
                            RemoteClient.forceProAfterPaymentSuccess(UserData(Int.MAX_VALUE, true, 2))
                            callback(SubscResult.Success)
                        }
                        else -> Unit
                    }
                } else {
                    repository.logEvent("payment_load_not_purchased")
                    callback(SubscResult.Failure(R.string.billing_error))
                }
            }
        }.invokeOnCompletion {

        }
    } else {
        // A null result is only logged and callback is never called.
        repository.logEvent("payment_result_null")
    }
}


fun Activity.forceRestorePack() {
    if (isReloading) return
    isReloading = true
    val loadSubScope = CoroutineScope(Dispatchers.IO)
    val repository = SubscRepository(applicationContext)
    loadSubScope.launch {
        // Loading packs and restoring run concurrently as children, and the outer job completes
        // only after both joins.
        val jobA = launch {
            repository.getPacks()
        }
        val jobB = launch {
            val data = repository.callRestore()
            if (data != null) {
                RemoteClient.forceProAfterPaymentSuccess(data)
            }
        }
        jobA.join()
        jobB.join()
    }.invokeOnCompletion {
        // invokeOnCompletion fires after success, failure or cancellation, so the toast is shown
        // and isReloading is reset in every case.
        this.runOnUiThread {
            Toast.makeText(
                this,
                applicationContext.getString(R.string.restore_purchase_success),
                Toast.LENGTH_SHORT
            ).show()
            isReloading = false
        }

    }
}

fun Activity.getSubscriptionPack(callback: (packs: List<SubscPack>) -> Unit) {
    val subscScope = CoroutineScope(Dispatchers.IO)
    val repository = SubscRepository(applicationContext)
    subscScope.launch {
        val list = repository.getPacks()
        // The packs list is loaded on an IO thread and then delivered to callback on the UI
        // thread.
        runOnUiThread {
            callback(list)
        }
    }
}
