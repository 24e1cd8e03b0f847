/*
 * Exposes store products, the purchase outcome, a loading phase, an error message resource and
 * network connectivity to the UI as StateFlows. Connectivity changes drive observeConnection,
 * which loads products while online, and restorePurchases refetches products while restoring user
 * data in parallel. The class is registered with BillingManager as a PurchaseFlowListener and acts
 * only on purchase updates whose product id matches pendingProductId, so callers set that id
 * before starting a purchase. The BillingManager and network registrations made in init are undone
 * in onCleared.
 */
package com.norravo.common.ads.adapter.billing.viewmodel

import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.analytics.flow.AppSettings
import app.ads.NetworkAvailabilityCallback
import com.norravo.common.ads.adapter.remote.RemoteClient
import billing.PurchaseFlowListener
import com.norravo.common.ads.adapter.R
import com.norravo.common.ads.adapter.billing.BillingManager
import com.norravo.common.ads.adapter.billing.data.SubscRepository
import com.norravo.common.ads.adapter.billing.models.PurchaseResult
import com.norravo.common.ads.adapter.billing.models.SubscType
import com.norravo.common.ads.adapter.billing.models.toSubscType
import com.norravo.common.ads.adapter.remote.dto.UserData
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class SubscriptionViewModel(
    private val repository: SubscRepository,
    private val networkUtils: NetworkAvailabilityCallback
) : ViewModel(), PurchaseFlowListener {

    companion object {
        private const val TAG = "SubscViewModel"
    }

    private val _products = MutableStateFlow<List<Any>>(emptyList())
    val productsFlow: StateFlow<List<Any>> = _products.asStateFlow()

    private val _purchaseUiState = MutableStateFlow<PaymentState>(PaymentState.Idle)
    val purchaseUiFlow: StateFlow<PaymentState> = _purchaseUiState.asStateFlow()

    private val _loadingState = MutableStateFlow(PurchaseState.NONE)
    val loadingFlow: StateFlow<PurchaseState> = _loadingState.asStateFlow()

    private val _errorString = MutableStateFlow<Int?>(null)
    val errorFlow: StateFlow<Int?> = _errorString.asStateFlow()

    /**
     * Seeded from the repository so the collector in observeConnection acts on the current state
     * right away; StateFlow skips equal values, so repeated connected callbacks do not trigger
     * another load.
     */
    private val _isConnected = MutableStateFlow(repository.isNetworkConnected())
    val connectedFlow: StateFlow<Boolean> = _isConnected.asStateFlow()

    /**
     * An empty id means no purchase is awaited, and onPurchaseUpdated ignores every update; it is
     * cleared again after each handled purchase.
     */
    private var pendingProductId = ""

    val resultCode = MutableStateFlow(-1)

    /**
     * The collector starts before the network callback is registered, so it sees the seeded value
     * first and then each change.
     */
    init {
        observeConnection()
        BillingManager.getInstance().addPurchaseCallback(this)
        networkUtils.register(
            onConnected = { setConnected(true) },
            onUnavailable = { setConnected(false) }
        )
    }

    private fun setConnected(value: Boolean) {
        _isConnected.value = value
    }

    private fun resetLoadingState() {
        _loadingState.value = PurchaseState.NONE
    }

    private suspend fun loadProducts() {
        // Once any products are held, later reconnects do not fetch again.
        if (_products.value.isNotEmpty()) return
        _loadingState.value = PurchaseState.LOADING_STORE
        // The scope only returns once the 500 ms delay job has finished
        val delayJob = coroutineScope { launch { delay(500) } }
        val products = repository.getGeneralProducts()
        // An empty fetch keeps the products already held; NOT_AVAILABLE is set only when there is
        // nothing to show at all.
        if (products.isEmpty() && _products.value.isEmpty()) {
            _loadingState.value = PurchaseState.NOT_AVAILABLE
        } else {
            _products.value = products
        }
        delayJob.join()
        // The final phase depends only on what is held: an empty list gives NOT_AVAILABLE, and any
        // products give NONE, replacing LOADING_STORE.
        _loadingState.value =
            if (_products.value.isEmpty()) PurchaseState.NOT_AVAILABLE else PurchaseState.NONE
    }

    fun setLoadingStore() {
        _loadingState.value = PurchaseState.LOADING_STORE
    }

    fun observeConnection() {
        viewModelScope.launch {
            // collectLatest cancels a running loadProducts when connectivity flips; for example, a
            // drop during the fetch cancels it, and the offline branch sets the phase from the
            // products already held.
            connectedFlow.collectLatest { isConnected ->
                if (isConnected) {
                    loadProducts()
                } else {
                    if (_products.value.isEmpty()) {
                        _loadingState.value = PurchaseState.NOT_AVAILABLE
                    } else {
                        _loadingState.value = PurchaseState.NONE
                    }
                }
            }
        }
    }

    fun restorePurchases() {
        // Ignores repeat calls while a restore is still running.
        if (loadingFlow.value == PurchaseState.RESTORING_PURCHASE) return
        _loadingState.value = PurchaseState.RESTORING_PURCHASE
        // The completion handler resets the phase to NONE after success, failure or cancellation,
        // which also replaces any NOT_AVAILABLE set by the product job.
        viewModelScope.launch {
            // Both child jobs run concurrently inside the launched coroutine and are joined before
            // the message is set.
            val loadProducts = launch {
                val products = repository.getGeneralProducts()
                if (products.isEmpty() && _products.value.isEmpty()) {
                    _loadingState.value = PurchaseState.NOT_AVAILABLE
                } else {
                    _products.value = products
                }
            }
            val restorePurchase = launch {
                val userData = repository.restoreUserData()
                if (userData != null) {
                    RemoteClient.updateUserData(userData)
                    // Restored user data is pushed to RemoteClient whether or not the user is
                    // premium, but only premium data switches the purchase state to Success.
                    if (userData.isPremium()) {
                        _purchaseUiState.value = PaymentState.Success
                    }
                }
            }
            loadProducts.join()
            restorePurchase.join()
            // Set after both jobs finish, whether or not anything was restored.
            _errorString.value = R.string.k0
        }.invokeOnCompletion { resetLoadingState() }
    }

    fun setLoadingPurchase() {
        _loadingState.value = PurchaseState.LOADING_PURCHASE
    }

    fun clearError() {
        _errorString.value = null
    }

    fun resetPurchaseState() {
        _purchaseUiState.value = PaymentState.Idle
        resetLoadingState()
    }

    fun setPendingProductId(productId: String) {
        pendingProductId = productId
    }

    override fun onError(code: Int, message: String) {
        _purchaseUiState.value = PaymentState.Error(R.string.s)
    }

    override fun onStarted() {
        _purchaseUiState.value = PaymentState.Error(R.string.r)
    }

    /**
     * A null update only clears the loading phase and leaves pendingProductId unchanged.
     */
    override fun onPurchaseUpdated(purchase: PurchaseResult?) {
        if (purchase == null) {
            resetLoadingState()
            return
        }
        // Only the first product id of the purchase is matched, and updates without one are
        // dropped.
        val productId = purchase.productId?.firstOrNull() ?: return
        if (productId != pendingProductId) return

        viewModelScope.launch {
            repository.addPurchaseResult(purchase)
            val subsResponse =
                RemoteClient.fetchSubscription(productId, purchase.purchaseToken.orEmpty())
            Log.d(
                TAG,
                "onProductPurchased: " + subsResponse + " " + purchase.purchaseState + " " + purchase.productId
            )
            if (AppSettings.getInstance().isDebugEnabled()) {
                Log.d(TAG, "onProductPurchased: payment data ${subsResponse?.userData}")
            }
            // A server response takes precedence; without one, access is granted locally only when
            // purchaseState is 1, based on the product's subscription type.
            if (subsResponse != null) {
                RemoteClient.updateUserData(subsResponse.userData)
                _purchaseUiState.value = PaymentState.Success
            } else if (purchase.purchaseState == 1) {
                when (productId.toSubscType()) {
                    SubscType.BASIC -> {
                        // BASIC keeps the current total credit with subType 1, while PREMIUM sets
                        // credit to Int.MAX_VALUE with subType 2; any other type leaves the
                        // purchase state as it was.
                        RemoteClient.updateUserData(
                            UserData(
                                credit = RemoteClient.getTotalCredit(),
                                subType = 1,
                                isActive = true
                            )
                        )
                        _purchaseUiState.value = PaymentState.Success
                    }

                    SubscType.PREMIUM -> {
                        RemoteClient.updateUserData(
                            UserData(
                                credit = Int.MAX_VALUE,
                                subType = 2,
                                isActive = true
                            )
                        )
                        _purchaseUiState.value = PaymentState.Success
                    }

                    else -> {}
                }
            } else {
                // Reached when the server returned nothing and purchaseState is not 1.
                _purchaseUiState.value = PaymentState.Error(R.string.s)
            }
        }.invokeOnCompletion {
            // Runs after success, failure or cancellation by viewModelScope, so a handled update
            // always ends the wait for this product.
            resetLoadingState()
            pendingProductId = ""
        }
    }

    /**
     * Undoes both registrations made in init.
     */
    override fun onCleared() {
        super.onCleared()
        BillingManager.getInstance().removePurchaseCallback(this)
        networkUtils.unregister()
    }

    /**
     * Each create call builds a new repository and network callback from the context and returns a
     * SubscriptionViewModel for any modelClass.
     */
    class ViewModelFactory(private val context: Context) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return SubscriptionViewModel(
                SubscRepository(context),
                NetworkAvailabilityCallback(context)
            ) as T
        }
    }
}
