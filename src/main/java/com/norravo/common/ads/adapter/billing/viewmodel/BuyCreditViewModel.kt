/*
 * Backs a screen for buying credit packs and redeeming ad rewards. Network callbacks write
 * rewardAvailable, and a collector started in init turns each value into a product load or a
 * NOT_AVAILABLE state. purchase() records selectedPackageId and sets loadState to LOADING_PURCHASE
 * before asking the BillingManager singleton to open the store. Results come back through the
 * PurchaseFlowListener callbacks, which are matched against that id and sent to the remote server
 * for verification before the user is credited. The billing and network callbacks registered in
 * init are removed again in onCleared.
 */
package com.norravo.common.ads.adapter.billing.viewmodel

import android.app.Activity
import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import billing.PurchaseFlowListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.norravo.common.ads.adapter.R
import com.norravo.common.ads.adapter.billing.BillingManager
import com.norravo.common.ads.adapter.billing.data.SubscRepository
import com.norravo.common.ads.adapter.billing.models.CreditProduct
import com.norravo.common.ads.adapter.billing.models.PurchaseResult
import com.norravo.common.ads.adapter.billing.removePaymentInfoNotVerified
import com.norravo.common.ads.adapter.billing.savePaymentInfoNotVerified
import com.norravo.common.ads.adapter.remote.dto.ListIapResponse
import com.norravo.common.ads.adapter.remote.dto.getMaxReward
import com.norravo.common.ads.adapter.remote.dto.getRewardCount
import com.norravo.common.ads.adapter.remote.dto.getStatus
import com.norravo.common.ads.adapter.remote.dto.isNotification
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import com.norravo.common.ads.adapter.remote.RemoteClient
import app.analytics.flow.AppSettings
import app.ads.NetworkAvailabilityCallback
import app.ads.sha256Hex
import utils.timezoneOffsetHours

/**
 * Registers itself with BillingManager as soon as it is constructed, so a purchase result can
 * arrive even before purchase() is called; onPurchaseUpdated drops any result whose product id
 * does not match selectedPackageId.
 */
class BuyCreditViewModel(
    private val appContext: Context,
    private val repository: SubscRepository,
    private val networkUtils: NetworkAvailabilityCallback
) : ViewModel(), PurchaseFlowListener {

    private val _products = MutableStateFlow<List<CreditProduct>>(emptyList())
    val products = _products.asStateFlow()

    /**
     * Holds the pair (current reward count, maximum reward count); both start at 0 until the
     * products response arrives.
     */
    private val _reward = MutableStateFlow(Pair(0, 0))
    val reward: StateFlow<Pair<Int, Int>> = _reward.asStateFlow()

    private val _notification = MutableStateFlow(true)
    private val notification: StateFlow<Boolean> = _notification.asStateFlow()

    /**
     * Empty means no purchase is in flight; it is set by purchase() and cleared when the launch
     * fails or when verification finishes.
     */
    private var selectedPackageId: String = ""
    /**
     * Holds (packageId, purchaseToken) pairs that are being processed right now, so a repeated
     * callback for the same purchase is skipped; each pair is removed again when its job
     * completes.
     */
    private var processedPurchases = emptySet<Pair<String, String?>>()

    private val _uiState = MutableStateFlow<PaymentState>(PaymentState.Idle)
    val uiState = _uiState.asStateFlow()

    /**
     * LOADING_PURCHASE doubles as a lock: purchase() refuses to start another store flow while it
     * is set.
     */
    private val _loadState = MutableStateFlow(PurchaseState.NONE)
    private val loadState = _loadState.asStateFlow()

    private val _adsRemoved = MutableStateFlow(false)
    private val adsRemoved = _adsRemoved.asStateFlow()

    private val _error = MutableStateFlow<String?>(null)
    private val error = _error.asStateFlow()

    /**
     * Seeded from the current connection, so the collector in init runs handleConnectivity once
     * straight away; StateFlow ignores equal values, so repeated callbacks with the same state do
     * not reload.
     */
    private val _rewardAvailable = MutableStateFlow(repository.isNetworkConnected())
    val rewardAvailable = _rewardAvailable.asStateFlow()

    init {
        observeRewardAvailability()
        BillingManager.getInstance().addPurchaseCallback(this)
        networkUtils.register({ setRewardAvailable(true) }, { setRewardAvailable(false) })
    }

    private suspend fun handleConnectivity(connected: Boolean) {
        if (connected) {
            loadProducts()
        } else {
            _loadState.value = PurchaseState.NOT_AVAILABLE
        }
    }

    private fun setRewardAvailable(value: Boolean) {
        _rewardAvailable.value = value
    }

    private fun resetLoadState() {
        _loadState.value = PurchaseState.NONE
    }

    private suspend fun loadProducts() {
        // Packs that are already loaded are kept, so reconnecting only clears the state and does
        // not fetch again.
        if (_products.value.isNotEmpty()) {
            _loadState.value = PurchaseState.NONE
            return
        }
        _loadState.value = PurchaseState.LOADING_STORE

        val delayJob = coroutineScope {
            launch {
                delay(500L)
            }
        }

        val response: ListIapResponse? = repository.getCreditAiProducts()

        val list = response?.data.orEmpty()

        // Holds back the result so that LOADING_STORE stays visible for at least 500 ms.
        delayJob.join()

        // Any status other than true, including a null response, leaves the products untouched and
        // marks the store NOT_AVAILABLE.
        if (response.getStatus() == true) {
            _products.value = list
            _reward.value = Pair(response.getRewardCount(), response.getMaxReward())
            _notification.value = response.isNotification()
            _loadState.value = PurchaseState.NONE
        } else {
            _loadState.value = PurchaseState.NOT_AVAILABLE
        }
    }

    /** Starts the store's flow for one credit pack; it is credited in onPurchaseUpdated once verified. */
    fun purchase(activity: Activity, packageId: String) {
        if (_loadState.value == PurchaseState.LOADING_PURCHASE) return
        selectedPackageId = packageId
        _loadState.value = PurchaseState.LOADING_PURCHASE
        // Any launch code other than OK undoes the setup straight away, because no purchase
        // callback is expected to clear it.
        if (BillingManager.getInstance().launchInAppPurchase(activity, packageId, null) != BillingClient.BillingResponseCode.OK) {
            selectedPackageId = ""
            resetLoadState()
            _uiState.value = PaymentState.Error(R.string.purchase_error)
        }
    }

    /**
     * Changes only the count and keeps the maximum. For example, with a reward of (2, 5),
     * setRewardCount(7) gives (5, 5) normally and (7, 5) when rewards are unlimited;
     * setRewardCount(-1) gives (0, 5) normally.
     */
    fun setRewardCount(rewardCount: Int) {
        if (rewardCount != _reward.value.first) {
            if (AppSettings.getInstance().isRewardUnlimited()) {
                _reward.value = Pair(rewardCount, _reward.value.second)
            } else {
                _reward.value = Pair(rewardCount.coerceIn(0, _reward.value.second), _reward.value.second)
            }
        }
    }

    /**
     * adsRemoved is reset to false first and becomes true only when the server returns data. A
     * thrown call becomes null through runCatching, so a failure leaves credit and counts
     * unchanged.
     */
    fun redeemReward(instanceId: Int, method: String) {
        viewModelScope.launch {
            _adsRemoved.value = false
            val timestamp = System.currentTimeMillis()
            val deviceId = RemoteClient.loadDeviceId(appContext)
            // The signature is a SHA-256 hex digest over the device id, the timestamp, the sign
            // key, the method, the instance id and the current total credit, concatenated in that
            // order with no separators.
            val signStr = "$deviceId$timestamp${RemoteClient.getSignKey()}$method$instanceId${RemoteClient.getTotalCredit()}"
            val sign = signStr.sha256Hex()
            val timezone = timezoneOffsetHours()
            val rewardResponse = runCatching { RemoteClient.userApi.updateCredit(instanceId, method, sign, deviceId, timestamp, timezone) }.getOrNull()
            rewardResponse?.data?.let {
                RemoteClient.setCredit(it.credit)
                rewardResponse?.rewardedCount?.let { count ->
                    setRewardCount(count.toInt())
                }
                rewardResponse?.isNotification?.let { enabled ->
                    _notification.value = enabled
                }
                _adsRemoved.value = true
            }
        }
    }

    private fun observeRewardAvailability() {
        viewModelScope.launch {
            rewardAvailable.collect {
                handleConnectivity(it)
            }
        }
    }

    override fun onError(responseCode: Int, responseMessage: String) {
        _uiState.value = PaymentState.Error(R.string.purchase_error)
    }

    override fun onStarted() {
        _uiState.value = PaymentState.Error(R.string.purchase_interrupted)
    }

    override fun onPurchaseUpdated(purchaseResult: PurchaseResult?) {
        if (purchaseResult != null) {
            // Only the first product id is checked; a null result instead just resets the load
            // state.
            val packageId = purchaseResult.productId?.firstOrNull()
            if (packageId != null && packageId == selectedPackageId) {
                if (processedPurchases.contains(Pair(packageId, purchaseResult.purchaseToken))) {
                    Log.d("BuyCreditViewModel", "onProductPurchased: skip")
                } else {
                    processedPurchases = processedPurchases + Pair(packageId, purchaseResult.purchaseToken)
                    viewModelScope.launch {
                        val product = products.value.find { it.packageId == selectedPackageId }
                        repository.addPurchaseHistory(purchaseResult)
                        // priceAmountMicros is in millionths of the currency unit. For example,
                        // quantity 2 at 1,990,000 micros gives 3,980,000, which the next steps
                        // turn into 3.98; a missing product gives 0.
                        val totalPurchaseVal = purchaseResult.quantity * (product?.details?.priceAmountMicros ?: 0L)
                        val currencyCode = product?.details?.priceCurrencyCode
                        val inAppToken = purchaseResult.purchaseToken ?: ""
                        val netRevenue = totalPurchaseVal / 1e6
                        val result = RemoteClient.fetchPaymentPlan(packageId, inAppToken, netRevenue, currencyCode)
                        Log.d("BuyCreditViewModel", "onProductPurchased: $result ${purchaseResult.purchaseState} ${purchaseResult.productId} ${purchaseResult.quantity}")
                        // Verified by the server: apply the returned user data, then consume the
                        // token. OK drops the saved unverified record, ERROR or NETWORK_ERROR
                        // saves one, and any other code leaves the records as they are.
                        if (result?.paymentOk == true) {
                            RemoteClient.updateUserData(result.userData)
                            _uiState.value = PaymentState.Success
                            BillingManager.getInstance().consumeToken(purchaseResult.purchaseToken) { responseCode ->
                                Log.d("BuyCreditViewModel", "onProductPurchased: consumed $responseCode")
                                when {
                                    responseCode == BillingClient.BillingResponseCode.OK -> {
                                        appContext.removePaymentInfoNotVerified(packageId)
                                    }

                                    responseCode == BillingClient.BillingResponseCode.ERROR || responseCode == BillingClient.BillingResponseCode.NETWORK_ERROR -> {
                                        appContext.savePaymentInfoNotVerified(packageId, purchaseResult.purchaseToken)
                                    }
                                }
                            }
                        } else if (purchaseResult.purchaseState == Purchase.PurchaseState.PURCHASED) {
                            if (product != null) {
                                RemoteClient.addCredit((product.credit ?: -1) * purchaseResult.quantity)
                                _uiState.value = PaymentState.Success
                                appContext.savePaymentInfoNotVerified(packageId, purchaseResult.purchaseToken)
                            } else {
                                _uiState.value = PaymentState.Error(R.string.purchase_error)
                            }
                        } else {
                            _uiState.value = PaymentState.Error(R.string.purchase_error)
                        }
                    }.invokeOnCompletion {
                        processedPurchases = processedPurchases - Pair(packageId, purchaseResult.purchaseToken)
                        selectedPackageId = ""
                        resetLoadState()
                    }
                }
            }
        } else {
            resetLoadState()
        }
    }

    /**
     * Undoes the two registrations made in init, so the BillingManager singleton no longer holds
     * this ViewModel once it is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        BillingManager.getInstance().removePurchaseCallback(this)
        networkUtils.unregister()
    }

    companion object {
    }
}
