/*
 * Drives a credit-purchase screen by exposing StateFlows for products, reward counts, loading
 * state and purchase results. On creation it watches network availability and loads credit packs
 * from the repository whenever the network comes back. Billing callbacks from the shared
 * BillingManager are checked against the product id recorded when a purchase is launched. They are
 * then verified with the server before the token is consumed, and a local credit grant is used
 * when the server cannot confirm a completed purchase. Restore, task-reward credit updates and
 * reward-count clamping also write into the same flows.
 */
package com.norravo.common.ads.adapter.billing.viewmodel

import android.app.Activity
import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norravo.common.ads.adapter.R
import com.norravo.common.ads.adapter.billing.BillingManager
import com.norravo.common.ads.adapter.billing.removePaymentInfoNotVerified
import com.norravo.common.ads.adapter.billing.savePaymentInfoNotVerified
import com.norravo.common.ads.adapter.billing.data.SubscRepository
import com.norravo.common.ads.adapter.billing.data.pushUpgradeEvent
import com.norravo.common.ads.adapter.billing.listener.OnPurchaseListener
import com.norravo.common.ads.adapter.billing.models.CreditProduct
import com.norravo.common.ads.adapter.billing.models.PurchaseResult
import com.norravo.common.ads.adapter.common.NetworkUtils
import com.norravo.common.ads.adapter.common.getTimeZoneAsFloat
import com.norravo.common.ads.adapter.common.toSHA256
import com.norravo.common.ads.adapter.remote.RemoteClient
import com.norravo.common.ads.adapter.remote.dto.PurchaseInfo
import com.norravo.common.ads.adapter.remote.dto.getMaxReward
import com.norravo.common.ads.adapter.remote.dto.getRewardCount
import com.norravo.common.ads.adapter.remote.dto.getStatus
import com.norravo.common.ads.adapter.remote.dto.isNotification
import com.quaravex.eventlog.lib.common.EventConfig
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Implements OnPurchaseListener so BillingManager can report pending, purchased, cancelled and
 * failed purchases back into these flows.
 */
class PurchaseCreditViewModel(
    private val appContext: Context,
    private val repository: SubscRepository,
    private val networkUtils: NetworkUtils,
) : ViewModel(), OnPurchaseListener {

    private val _products = MutableStateFlow<List<CreditProduct>>(emptyList())
    val products: StateFlow<List<CreditProduct>> = _products.asStateFlow()

    /**
     * Holds the current reward count first and the maximum reward second; both start at 0 until a
     * product load succeeds.
     */
    private val _rewardData = MutableStateFlow(Pair(0, 0))
    val rewardData: StateFlow<Pair<Int, Int>> = _rewardData.asStateFlow()

    /**
     * Starts true and is replaced by the server value after each successful product load or credit
     * update.
     */
    private val _isNotification = MutableStateFlow(true)
    val isNotification: StateFlow<Boolean> = _isNotification.asStateFlow()

    private val _purchaseResult = MutableStateFlow<SubscResult>(SubscResult.Idle)
    val purchaseResult: StateFlow<SubscResult> = _purchaseResult.asStateFlow()

    private val _loading = MutableStateFlow(SubscLoadingState.NONE)
    val loading: StateFlow<SubscLoadingState> = _loading.asStateFlow()

    private val _isTaskDone = MutableStateFlow(false)
    val isTaskDone: StateFlow<Boolean> = _isTaskDone.asStateFlow()

    private val _messageRes = MutableStateFlow<Int?>(null)
    val messageRes: StateFlow<Int?> = _messageRes.asStateFlow()

    /**
     * Seeded from the repository's current connectivity and then updated only by the network
     * callbacks registered in init.
     */
    private val _isNetworkAvailable = MutableStateFlow(repository.isNetworkConnected())
    val isNetworkAvailable = _isNetworkAvailable.asStateFlow()

    /**
     * Set just before a purchase is launched and cleared when verification finishes; an empty
     * value means no purchase result will match.
     */
    private var _purchasingProductId = ""

    /**
     * Product id and token pairs currently being verified, so repeated billing callbacks for the
     * same purchase do not start a second server check; the set is replaced rather than mutated on
     * each change.
     */
    private var verifyingProducts = emptySet<Pair<String, String?>>()

    companion object {
        private const val TAG = "BuyCreditViewModel"
    }

    init {
        onLoadPurChases()
        // Registered here and removed in onCleared, so callbacks stop once the ViewModel is
        // cleared.
        BillingManager.getInstance().addOnPurchaseListener(this)
        networkUtils.registerNetworkCallback(
            { onUpdateNetwork(true) },
            { onUpdateNetwork(false) }
        )
    }

    /**
     * Runs for each connectivity value; going offline marks the store as unavailable instead of
     * loading.
     */
    private suspend fun handleNetworkChange(isAvailable: Boolean) {
        if (isAvailable) {
            updatePacks()
        } else {
            _loading.value = SubscLoadingState.NOT_AVAILABLE
        }
    }

    private fun onUpdateNetwork(isAvailable: Boolean) {
        _isNetworkAvailable.value = isAvailable
    }

    private fun resetLoading() {
        _loading.value = SubscLoadingState.NONE
    }

    /**
     * Packs are fetched at most once; if a list is already held, only the loading flag is cleared.
     */
    private suspend fun updatePacks() {
        if (products.value.isNotEmpty()) {
            _loading.value = SubscLoadingState.NONE
            return
        }

        _loading.value = SubscLoadingState.LOADING_STORE

        // coroutineScope returns only after its launched 500 ms delay completes, so the loading
        // state is visible for that pause before the request starts and the later join returns at
        // once.
        val skipWait = coroutineScope { launch { delay(500) } }
        val subscribe = repository.getCreditProduct()
        val products = subscribe?.data ?: emptyList()

        skipWait.join()

        // Products, reward data and the notification flag are only replaced when the response
        // status passes; any other result, including a null response, leaves the old values and
        // shows NOT_AVAILABLE.
        if (getStatus(subscribe)) {
            _products.value = products
            _rewardData.value = getRewardCount(subscribe) to getMaxReward(subscribe)
            _isNotification.value = isNotification(subscribe)
            _loading.value = SubscLoadingState.NONE
        } else {
            _loading.value = SubscLoadingState.NOT_AVAILABLE
        }
    }

    /**
     * Launches the store flow for one pack, refusing while another purchase is already loading so
     * two flows cannot overlap.
     */
    fun buildProduct(activity: Activity, product: CreditProduct) {
        if (loading.value == SubscLoadingState.LOADING_PURCHASE) {
            pushUpgradeEvent(activity, "coin_build_product_but_loading${product.id}")
            return
        }
        // Recorded before launching so onProductPurchased can reject results for any other
        // product; a missing packageId records an empty string.
        setPurchasingProductId(product.packageId.orEmpty())

        val success = BillingManager.getInstance()
            .launchInAppPurchase(activity, product.packageId.orEmpty(), "")
        // 0 is the billing "OK" response code
        if (success != 0) {
            pushUpgradeEvent(activity, "coin_build_product_failed_${product.id}")
            Toast.makeText(
                activity,
                R.string.purchase_is_error_please_try_later,
                Toast.LENGTH_SHORT
            ).show()
        } else {
            pushUpgradeEvent(activity, "coin_build_product_started_${product.id}")
            onStartBilling()
        }
    }


    /**
     * Switches to store loading rather than purchase loading.
     */
    fun loadingPurchase() {
        _loading.value = SubscLoadingState.LOADING_STORE
    }

    override fun onCleared() {
        super.onCleared()
        BillingManager.getInstance().removeOnPurchaseListener(this)
        // Undoes the network callback registration made in init.
        networkUtils.registerNetworkRemove()
    }

    /**
     * collectLatest cancels an unfinished handleNetworkChange when a new connectivity value
     * arrives, and StateFlow skips repeated equal values.
     */
    fun onLoadPurChases() {
        viewModelScope.launch {
            isNetworkAvailable.collectLatest { state -> handleNetworkChange(state) }
        }
    }

    /**
     * Pending purchases are checked with the server directly; a missing result, product id or
     * token just clears loading.
     */
    override fun onProductPending(result: PurchaseResult?) {
        result ?: return resetLoading()
        val productId = result.productId?.firstOrNull() ?: return resetLoading()
        val purchaseToken = result.purchaseToken ?: return resetLoading()
        if (verifyingProducts.contains(productId to purchaseToken)) {
            Log.d(TAG, "onProductPending: skip")
            return
        }
        Log.d(TAG, "onProductPending: run")
        viewModelScope.launch {
            // Network or parsing exceptions become a null response, which is then reported as a
            // pending-payment failure.
            val response = try {
                RemoteClient.userApi.checkPaymentIAP(
                    PurchaseInfo(
                        RemoteClient.getDeviceIdSync(appContext),
                        productId,
                        purchaseToken
                    )
                ).body()
            } catch (e: Exception) {
                Log.d(TAG, "check payment err: ", e)
                null
            }
            if (response?.paymentOk == true) {
                RemoteClient.forceProAfterPaymentSuccess(response.userData)
                _purchaseResult.value = SubscResult.Success
                // The token is consumed only after the server accepts the payment; the saved
                // unverified payment info is removed only when consumption returns 0.
                BillingManager.getInstance().consumeToken(result.purchaseToken) {
                    Log.d(TAG, "onProductPending: consumed $it")
                    if (it == 0) {
                        appContext.removePaymentInfoNotVerified(productId)
                    }
                    return@consumeToken
                }
            } else {
                _purchaseResult.value = SubscResult.Failure(R.string.billing_pending)
            }
            return@launch
        }.invokeOnCompletion { resetLoading() }
    }

    /**
     * Handles a completed purchase: matches it to the launched product, verifies it with the
     * server, then consumes the token or falls back to a local grant.
     */
    override fun onProductPurchased(result: PurchaseResult?) {
        result ?: run {
            repository.logEvent("payment_iap_result_null")
            return resetLoading()
        }
        val productId = result.productId?.firstOrNull()
        // A result for a different product than the one launched is only logged, leaving loading
        // and the purchasing id unchanged.
        if (productId == null || productId != _purchasingProductId) return repository.logEvent("payment_iap_not_match_paying_id")
        repository.logEvent("payment_iap_matched_${result.purchaseState}")
        val purchaseToken = result.purchaseToken
        if (verifyingProducts.contains(productId to purchaseToken)) {
            Log.d(TAG, "onProductPurchased: skip")
            return
        }
        verifyingProducts += productId to purchaseToken
        viewModelScope.launch {
            // The pack is looked up by the launched id, which equals productId here; it is null if
            // the products list no longer holds it.
            var successPackage: CreditProduct? =
                products.value.find { it.packageId == _purchasingProductId }
            repository.addPurchaseHistory(result)
            val responseServer =
                RemoteClient.checkPaymentIAP(
                    productId,
                    result.purchaseToken.orEmpty(),
                    result.quantity * (successPackage?.details?.priceAmountMicros ?: 0L) / 1E6,
                    successPackage?.details?.priceCurrencyCode
                )
            Log.d(
                TAG,
                "onProductPurchased: ${responseServer} ${result.purchaseState} ${result.productId} ${result.quantity}"
            )
            if (responseServer?.paymentOk == true) {
                RemoteClient.forceProAfterPaymentSuccess(responseServer.userData)
                repository.logEvent("payment_iap_load_success_from_server_${successPackage?.id}")

                _purchaseResult.value = SubscResult.Success
                // Consumption outcome decides the local record: 0 removes the pending entry, codes
                // 6 and 12 save it so it can be verified later, and any other code leaves it
                // untouched.
                BillingManager.getInstance().consumeToken(result.purchaseToken) {
                    Log.d(TAG, "onProductPurchased: consumed $it")
                    when (it) {
                        0 -> appContext.removePaymentInfoNotVerified(productId)
                        // billing ERROR and NETWORK_ERROR response codes
                        6,
                        12,
                            -> appContext.savePaymentInfoNotVerified(
                                productId,
                                result.purchaseToken!!
                            )
                    }
                }
            } else {
                when (result.purchaseState) {
                    // purchased state
                    1 -> {
                        // Without a matching pack there is no credit amount to grant, so the
                        // purchase is reported as an error.
                        if (successPackage == null) {
                            repository.logEvent("payment_iap_load_failed_from_server_but_purchase_success_and_no_credit_matched")
                            _purchaseResult.value = SubscResult.Failure(R.string.billing_error)
                        } else {
                            repository.logEvent("payment_iap_load_failed_from_server_but_purchase_success_credit_${successPackage?.credit}")
                            // Grants credit locally as pack credit times quantity, for example 100
                            // credits × 3 = 300, and keeps the token saved as unverified because
                            // the server did not confirm it.
                            RemoteClient.forcePlusCreditAfterPaymentSuccess((successPackage?.credit
                                ?: -1) * result.quantity)
                            _purchaseResult.value = SubscResult.Success
                            appContext.savePaymentInfoNotVerified(
                                productId,
                                result.purchaseToken!!
                            )
                        }
                    }
                    else -> {
                        repository.logEvent("payment_iap_load_not_purchased")
                        _purchaseResult.value = SubscResult.Failure(R.string.billing_error)
                    }
                }
            }
        }.invokeOnCompletion {
            verifyingProducts -= productId to purchaseToken
            _purchasingProductId = ""
            resetLoading()
        }
    }

    override fun onPurchasedError(errorCode: Int, debugMessage: String?) {
        _purchaseResult.value = SubscResult.Failure(R.string.billing_error)
    }

    /**
     * Ignored while a restore is already running.
     */
    fun onRestore() {
        if (loading.value == SubscLoadingState.RESTORING_PURCHASE) return
        val serverCall = RemoteClient.refreshPurchase()
        _loading.value = SubscLoadingState.RESTORING_PURCHASE
        // Cancellation is ignored so leaving the screen does not mark the store unavailable; any
        // other failure does.
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            when (throwable) {
                is CancellationException -> return@CoroutineExceptionHandler
                else -> _loading.value = SubscLoadingState.NOT_AVAILABLE
            }
        }
        viewModelScope.launch(exceptionHandler) {
            // Product reload runs concurrently with the server refresh and reports whether its
            // status passed.
            val allSubsc = async {
                val subscribe = repository.getCreditProduct()
                val products = subscribe?.data ?: emptyList()
                if (getStatus(subscribe)) {
                    _products.value = products
                    _rewardData.value = getRewardCount(subscribe) to getMaxReward(subscribe)
                    _isNotification.value = isNotification(subscribe)
                    return@async true
                }
                return@async false
            }
            // Falls back to restoring user data when the refresh call is absent or does not
            // complete with true; Success is emitted only if that user is premium.
            if (serverCall?.await() != true) {
                val response = repository.restoreUserData()
                if (response != null) {
                    RemoteClient.forceProAfterPaymentSuccess(response)
                    if (response.isPremium) {
                        // emit success
                        _purchaseResult.value = SubscResult.Success
                    }
                }
            }
            // The restore message and cleared loading depend only on the product reload
            // succeeding, not on the user-data restore.
            if (allSubsc.await()) {
                _loading.value = SubscLoadingState.NONE
                _messageRes.value = R.string.restore_purchase_success
                return@launch
            } else {
                _loading.value = SubscLoadingState.NOT_AVAILABLE
            }
        }
    }

    fun onStartBilling() {
        _loading.value = SubscLoadingState.LOADING_PURCHASE
    }

    override fun onUserCancelBilling() {
        _purchaseResult.value = SubscResult.Failure(R.string.billing_canceled)
    }

    fun resetMessage() {
        _messageRes.value = null
    }

    /**
     * Returns the result to Idle and clears loading, ready for the next purchase.
     */
    fun resetSubscResult() {
        _purchaseResult.value = SubscResult.Idle
        resetLoading()
    }

    fun resetTask() {
        _isTaskDone.value = false
    }

    fun setPurchasingProductId(productId: String) {
        _purchasingProductId = productId
    }

    /**
     * Reports credit earned from a task to the server with a signed request and marks the task
     * done only when the response carries data.
     */
    fun updateCreditFromTask(
        credit: Int,
        method: String,
    ) {
        viewModelScope.launch {
            _isTaskDone.value = false
            val timestamp = System.currentTimeMillis()

            val did = RemoteClient.getDeviceIdSync(appContext)
            // The signature input joins device id, timestamp, API key, method, credit and the
            // stored credit in this order, so the SHA-256 key changes if any part or the order
            // changes.
            val keyChatApi = did + timestamp + RemoteClient.keyChatApi + method + credit + RemoteClient.credit

            val key = keyChatApi.toSHA256()
            val deviceTimeZoneShift = getTimeZoneAsFloat()

            val response =
                repository.updateCredit(credit, method, key, did, timestamp, deviceTimeZoneShift)
            if (response?.data != null) {
                RemoteClient.updateCredit(response.data.credit)
                // Reward count and notification flag are applied only when the response includes
                // them.
                response.rewardedCount?.let { updateRewardCount(it) }
                response.isNotification?.let { _isNotification.value = it }
                _isTaskDone.value = true
            }
        }
    }

    /**
     * Outside debug builds the count is clamped to 0..max, for example max 5 and count 7 stores 5;
     * debug builds store the raw count.
     */
    fun updateRewardCount(rewardCount: Int) {
        if (rewardCount == _rewardData.value.first) return
        if (EventConfig.getInstance().isDebug) {
            _rewardData.value = rewardCount to _rewardData.value.second
        } else {
            _rewardData.value =
                rewardCount.coerceIn(0, _rewardData.value.second) to _rewardData.value.second
        }
    }
}
