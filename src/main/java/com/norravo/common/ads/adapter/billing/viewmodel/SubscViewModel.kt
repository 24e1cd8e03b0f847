/*
 * Drives a subscription screen: it loads subscription packs while the network is up, turns
 * purchase callbacks into results, and restores earlier purchases, publishing everything as
 * StateFlows. NetworkUtils callbacks feed isNetworkAvailable, and a collector started in init
 * turns each value into a pack load or a not-available state. A purchase run starts with
 * setPurchasingProductId and onStartBilling. BillingManager then calls the OnPurchaseListener
 * methods, which check the purchase with RemoteClient, grant access through
 * forceProAfterPaymentSuccess and publish a SubscResult. resetSubscResult and resetMessage put
 * subscResult and messageRes back to their empty states.
 */
package com.norravo.common.ads.adapter.billing.viewmodel

import android.content.Context
import android.util.Log

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import com.android.billingclient.api.Purchase
import com.norravo.common.ads.adapter.billing.BillingManager
import com.norravo.common.ads.adapter.billing.data.SubscRepository
import com.norravo.common.ads.adapter.billing.listener.OnPurchaseListener
import com.norravo.common.ads.adapter.billing.models.PurchaseResult
import com.norravo.common.ads.adapter.billing.models.SubscPack
import com.norravo.common.ads.adapter.billing.models.SubscType
import com.norravo.common.ads.adapter.billing.models.toSubscType
import com.norravo.common.ads.adapter.common.NetworkUtils
import com.norravo.common.ads.adapter.remote.RemoteClient
import com.norravo.common.ads.adapter.remote.dto.UserData
import com.quaravex.eventlog.lib.common.EventConfig

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class SubscViewModel(
    private val repository: SubscRepository,
    private val networkUtils: NetworkUtils
) : ViewModel(), OnPurchaseListener {

    private val _packs = MutableStateFlow<List<SubscPack>>(listOf())
    val packs = _packs.asStateFlow()

    private val _subscResult = MutableStateFlow<SubscResult>(SubscResult.Idle)
    val subscResult = _subscResult.asStateFlow()

    private val _loading = MutableStateFlow(SubscLoadingState.NONE)
    val loading = _loading.asStateFlow()

    /**
     * Holds a string resource id for a one-off message; null means there is nothing to show until
     * resetMessage clears it again.
     */
    private val _messageRes = MutableStateFlow<Int?>(null)
    val messageRes = _messageRes.asStateFlow()

    /**
     * Seeded from the repository's current connectivity, so the first collected value triggers a
     * load or a not-available state before any network callback fires.
     */
    private val _isNetworkAvailable = MutableStateFlow(repository.isNetworkConnected())
    val isNetworkAvailable = _isNetworkAvailable.asStateFlow()

    /**
     * An empty string means no purchase is in flight; onProductPurchased ignores callbacks whose
     * first product id differs from this value.
     */
    private var _purchasingProductId: String = ""
    private val purchasingProductId: String get() = _purchasingProductId

    /**
     * Starts at -1, which is neither PACK_1 (0) nor PACK_2 (1).
     */
    val selectingPack = MutableStateFlow(-1)

    /**
     * onLoadPurChases starts collecting before the billing listener is registered, so the pack
     * load begins as soon as the view model exists.
     */
    init {
        onLoadPurChases()
        BillingManager.getInstance().addOnPurchaseListener(this)
        networkUtils.registerNetworkCallback({ onUpdateNetwork(true) }, { onUpdateNetwork(false) })
    }

    private fun onUpdateNetwork(isOnline: Boolean) {
        _isNetworkAvailable.value = isOnline
    }

    private fun resetLoading() {
        _loading.value = SubscLoadingState.NONE
    }

    /**
     * Going offline shows NOT_AVAILABLE only if no packs were ever loaded; already loaded packs
     * stay usable offline.
     */
    private suspend fun handleNetworkChange(isOnline: Boolean) {
        if (isOnline) {
            updatePacks()
        } else {
            if (_packs.value.isEmpty()) {
                _loading.value = SubscLoadingState.NOT_AVAILABLE
            } else {
                _loading.value = SubscLoadingState.NONE
            }
        }
    }

    private suspend fun updatePacks() {
        // Packs load at most once: on a reconnect after a successful load, this returns without a
        // second store query.
        if (_packs.value.isNotEmpty()) return
        _loading.value = SubscLoadingState.LOADING_STORE
        val delayJob = coroutineScope { launch { delay(500) } }
        val newPacks = repository.getSubscriptionPacks()
        // A failed or empty fetch never clears packs that were already loaded; with both lists
        // empty, the state ends at NOT_AVAILABLE.
        if (newPacks.isEmpty() && _packs.value.isEmpty()) {
            _loading.value = SubscLoadingState.NOT_AVAILABLE
        } else {
            _packs.value = newPacks
        }
        delayJob.join()
        _loading.value =
            if (_packs.value.isEmpty()) SubscLoadingState.NOT_AVAILABLE else SubscLoadingState.NONE
    }

    fun loadingPurchase() {
        _loading.value = SubscLoadingState.LOADING_STORE
    }

    /**
     * Unregisters from the BillingManager singleton and the network callback, which would
     * otherwise keep calling into this cleared view model.
     */
    override fun onCleared() {
        super.onCleared()
        BillingManager.getInstance().removeOnPurchaseListener(this)
        networkUtils.registerNetworkRemove()
    }

    fun onLoadPurChases() {
        viewModelScope.launch {
            // collectLatest cancels a running handleNetworkChange when connectivity flips again,
            // so only the newest state is acted on.
            isNetworkAvailable.collectLatest(::handleNetworkChange)
        }
    }

    /**
     * Missing purchase data, product id or token ends the wait at once; otherwise the server
     * decides between Success and a pending Failure.
     */
    override fun onProductPending(purchase: PurchaseResult?) {
        if (purchase == null) {
            resetLoading()
            return
        }
        val productId = purchase.productId?.getOrNull(0)
        if (productId == null) {
            resetLoading()
            return
        }
        val token = purchase.purchaseToken
        if (token == null) {
            resetLoading()
            return
        }
        viewModelScope.launch {
            val payment = RemoteClient.checkPayment(productId, token)
            if (payment != null) {
                RemoteClient.forceProAfterPaymentSuccess(payment.userData)
                _subscResult.value = SubscResult.Success
            } else {
                _subscResult.value =
                    SubscResult.Failure(com.norravo.common.ads.adapter.R.string.billing_pending)
            }
        }
            .invokeOnCompletion {
                resetLoading()
            }
    }

    override fun onProductPurchased(purchase: PurchaseResult?) {
        if (purchase == null) {
            repository.logEvent("payment_result_null")
            resetLoading()
            return
        }
        val productId = purchase.productId?.getOrNull(0)
        // A mismatched purchase returns without resetting loading or clearing the purchasing id,
        // leaving the current run waiting for its own callback.
        if (productId == null || productId != purchasingProductId) {
            repository.logEvent("payment_not_match_paying_id")
            return
        }
        repository.logEvent("payment_matched_${purchase.purchaseState}")
        viewModelScope.launch {
            repository.addPurchaseResult(purchase)
            // A null token is sent as an empty string rather than skipping the server check.
            val payment = RemoteClient.checkPayment(productId, purchase.purchaseToken ?: "")
            Log.d(
                "SubscViewModel",
                "onProductPurchased: $payment ${purchase.purchaseState} ${purchase.productId}"
            )
            // User data is logged only in debug builds.
            if (EventConfig.getInstance().isDebug) {
                Log.d("SubscViewModel", "onProductPurchased: payment data ${payment?.userData}")
            }
            if (payment != null) {
                RemoteClient.forceProAfterPaymentSuccess(payment.userData)
                repository.logEvent("payment_load_success_from_server")
                _subscResult.value = SubscResult.Success
            } else if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                val subscType = productId.toSubscType()
                repository.logEvent("payment_load_failed_from_server_$subscType")
                when (subscType) {
                    SubscType.BASIC -> {
                        RemoteClient.forceProAfterPaymentSuccess(
                            UserData(
                                RemoteClient.credit,
                                true,
                                1
                            )
                        )
                        _subscResult.value = SubscResult.Success
                    }

                    SubscType.PREMIUM -> {
                        RemoteClient.forceProAfterPaymentSuccess(
                            UserData(
                                Int.MAX_VALUE,
                                true,
                                2
                            )
                        )
                        _subscResult.value = SubscResult.Success
                    }

                    else -> {}
                }
            } else {
                repository.logEvent("payment_load_not_purchased")
                _subscResult.value =
                    SubscResult.Failure(com.norravo.common.ads.adapter.R.string.billing_error)
            }
        }.invokeOnCompletion {
            resetLoading()
            _purchasingProductId = ""
        }
    }

    /**
     * Only the result changes here; loading stays as it is until resetSubscResult is called.
     */
    override fun onPurchasedError(errorCode: Int, debugMessage: String?) {
        _subscResult.value = SubscResult.Failure(com.norravo.common.ads.adapter.R.string.billing_error)
    }

    fun onRestore() {
        // Repeated taps while a restore runs are ignored.
        if (loading.value == SubscLoadingState.RESTORING_PURCHASE) return
        _loading.value = SubscLoadingState.RESTORING_PURCHASE
        // Reloading packs and restoring user data run as two concurrent child jobs, and the
        // success message appears only after both have finished.
        viewModelScope.launch {
            val job = launch {
                val newPacks = repository.getSubscriptionPacks()
                if (newPacks.isEmpty() && _packs.value.isEmpty()) {
                    _loading.value = SubscLoadingState.NOT_AVAILABLE
                } else {
                    _packs.value = newPacks
                }
            }
            val job2 = launch {
                val userData = repository.restoreUserData()
                if (userData != null) {
                    RemoteClient.forceProAfterPaymentSuccess(userData)
                    // Restored data is always applied, but Success is published only for premium
                    // users.
                    if (userData.isPremium) {
                        _subscResult.value = SubscResult.Success
                    }
                }
            }
            job.join()
            job2.join()
            _messageRes.value = com.norravo.common.ads.adapter.R.string.restore_purchase_success
        }.invokeOnCompletion {
            resetLoading()
        }
    }

    fun onStartBilling() {
        _loading.value = SubscLoadingState.LOADING_PURCHASE
    }

    override fun onUserCancelBilling() {
        _subscResult.value = SubscResult.Failure(com.norravo.common.ads.adapter.R.string.billing_canceled)
    }

    fun resetMessage() {
        _messageRes.value = null
    }

    fun resetSubscResult() {
        _subscResult.value = SubscResult.Idle
        resetLoading()
    }

    fun setPurchasingProductId(productId: String) {
        _purchasingProductId = productId
    }

    /**
     * Builds the repository and NetworkUtils from the given context; the cast to T is unchecked,
     * so this factory should be used only for SubscViewModel.
     */
    class Factory(private val context: Context) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return SubscViewModel(
                SubscRepository(context),
                NetworkUtils(context),
            ) as T
        }
    }

    companion object {
        const val PACK_1 = 0
        const val PACK_2 = 1
        private const val TAG = "SubscViewModel"
    }
}
