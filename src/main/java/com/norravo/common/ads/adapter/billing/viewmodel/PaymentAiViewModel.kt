/*
 * Holds the AI paywall's state as read-only flows: products and dataEmpty for the catalog, status
 * for the tab's progress, payment for the outcome, and error for one-shot messages.
 * loadPaymentData fills the catalog once. purchase(activity, productId) starts the store flow and
 * records the pending product. The model registers with BillingManager in init and unregisters in
 * onCleared, and the listener callbacks move status and payment. A matching update is recorded in
 * the repository, checked by the backend, and only a confirmed reply updates the user record and
 * sets Success. The no-argument purchase restores from the backend instead.
 */
package com.norravo.common.ads.adapter.billing.viewmodel

import android.app.Activity
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import billing.PurchaseFlowListener
import com.android.billingclient.api.BillingClient
import com.norravo.common.ads.adapter.R
import com.norravo.common.ads.adapter.billing.BillingManager
import com.norravo.common.ads.adapter.billing.data.SubscRepository
import com.norravo.common.ads.adapter.billing.models.PurchaseResult
import com.norravo.common.ads.adapter.billing.models.SubscProduct
import com.norravo.common.ads.adapter.remote.RemoteClient
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The AI paywall's model: PaymentAiActivity and its tab fragments share one instance (activity
 * scope). A purchase counts only once the backend has verified its token; without a store the
 * product list stays empty and the user stays unpaid.
 */
class PaymentAiViewModel(private val repository: SubscRepository) : ViewModel(), PurchaseFlowListener {

    companion object {
        /** Remote-config key of the AI catalog; the repository falls back to its bundled one. */
        private const val CATALOG_KEY = "ai_payment_setting"

        /**
         * The context lambda is called only when the model is first created, so the factory can be
         * built before a fragment is attached.
         */
        private fun factory(context: () -> Context) = viewModelFactory {
            initializer { PaymentAiViewModel(SubscRepository(context().applicationContext)) }
        }

        fun viewModelOf(activity: ComponentActivity): Lazy<PaymentAiViewModel> =
            activity.viewModels { factory { activity } }

        /**
         * It uses the activity's store with the same model class, so a fragment gets the same
         * instance as viewModelOf on its activity.
         */
        fun lazyViewModel(fragment: Fragment): Lazy<PaymentAiViewModel> =
            fragment.activityViewModels { factory { fragment.requireContext() } }
    }

    private val products = MutableStateFlow<List<SubscProduct>>(emptyList())
    private val dataEmpty = MutableStateFlow(false)
    private val payment = MutableStateFlow<PaymentState>(PaymentState.Idle)
    private val status = MutableStateFlow(PurchaseState.NONE)
    private val error = MutableStateFlow<Int?>(null)
    /**
     * Only decides whether a load shows LOADING_STORE.
     */
    private var selectedTab = 0
    private var pendingProductId = ""

    init {
        // Every purchase update BillingManager reports reaches this model while it lives,
        // including updates for products it did not start.
        BillingManager.getInstance().addPurchaseCallback(this)
    }

    fun subscriptionProducts(): StateFlow<List<SubscProduct>> = products
    fun isDataEmpty(): StateFlow<Boolean> = dataEmpty
    fun purchaseState(): StateFlow<PaymentState> = payment
    fun tabStatus(): StateFlow<PurchaseState> = status
    fun errorMessage(): StateFlow<Int?> = error

    fun clearErrorMessage() {
        error.value = null
    }

    fun resetPurchaseState() {
        payment.value = PaymentState.Idle
        status.value = PurchaseState.NONE
    }

    /** The subscription tab (0) shows the store's loading state; the other tab has none. */
    fun selectTab(position: Int) {
        selectedTab = position
        // Switching to tab 1 mid-load clears the spinner; the load keeps running and sets the
        // final status when it ends.
        if (position != 0 && status.value == PurchaseState.LOADING_STORE) status.value = PurchaseState.NONE
    }

    fun loadPaymentData() {
        // A second call during a load, or after a successful one, does nothing; after a failed
        // load the list is empty and the status is NOT_AVAILABLE, so calling again retries.
        if (products.value.isNotEmpty() || status.value == PurchaseState.LOADING_STORE) return
        if (selectedTab == 0) status.value = PurchaseState.LOADING_STORE
        viewModelScope.launch {
            // Any exception from the repository counts as an empty catalog, which ends as
            // NOT_AVAILABLE.
            val list = runCatching { repository.loadAiSubscriptions(CATALOG_KEY) }.getOrDefault(emptyList())
            products.value = list
            dataEmpty.value = list.isEmpty()
            status.value = if (list.isEmpty()) PurchaseState.NOT_AVAILABLE else PurchaseState.NONE
        }
    }

    fun reloadProducts() {
        // Hides the empty view before the new attempt; the load sets it again if the catalog is
        // still empty.
        dataEmpty.value = false
        loadPaymentData()
    }

    /** Refreshes the user's record (AI package, credits) from the backend. */
    fun loadPaymentState() {
        // A null record leaves the current one unchanged.
        viewModelScope.launch { repository.restoreUserData()?.let { RemoteClient.updateUserData(it) } }
    }

    /** Restore: asks the backend for the user's record; success only if it holds an AI package. */
    fun purchase() {
        // A second tap during a restore is ignored.
        if (status.value == PurchaseState.RESTORING_PURCHASE) return
        status.value = PurchaseState.RESTORING_PURCHASE
        // On completion, including cancellation, status returns to NONE only if it is still
        // RESTORING_PURCHASE, so a purchase started meanwhile keeps its LOADING_PURCHASE.
        viewModelScope.launch {
            val userData = repository.restoreUserData()
            if (userData != null) RemoteClient.updateUserData(userData)
            // A non-null record is stored even without an AI package; only a record with one
            // counts as success, and anything else sets the error.
            if (userData?.isPremiumAi() == true) payment.value = PaymentState.Success
            else error.value = R.string.purchase_error
        }.invokeOnCompletion { if (status.value == PurchaseState.RESTORING_PURCHASE) status.value = PurchaseState.NONE }
    }

    fun purchase(activity: Activity, productId: String) {
        // Only an ongoing purchase blocks a new one.
        if (status.value == PurchaseState.LOADING_PURCHASE) return
        pendingProductId = productId
        status.value = PurchaseState.LOADING_PURCHASE
        val code = BillingManager.getInstance().launchSubsPurchase(activity, productId, null, null)
        // A failed launch undoes the pending product and the loading state and reports the error
        // through payment.
        if (code != BillingClient.BillingResponseCode.OK) {
            pendingProductId = ""
            status.value = PurchaseState.NONE
            payment.value = PaymentState.Error(R.string.purchase_error)
        }
    }

    /**
     * The flow's start is reported to the screen as an interrupted purchase, and the spinner is
     * cleared.
     */
    override fun onStarted() {
        status.value = PurchaseState.NONE
        payment.value = PaymentState.Error(R.string.purchase_interrupted)
    }

    override fun onError(code: Int, message: String) {
        status.value = PurchaseState.NONE
        payment.value = PaymentState.Error(R.string.purchase_error)
    }

    override fun onPurchaseUpdated(result: PurchaseResult?) {
        val productId = result?.productId?.firstOrNull()
        // With "pro_month" pending, an update for another product is ignored without touching
        // status; a null result only clears status.
        if (productId == null || productId != pendingProductId) {
            if (result == null) status.value = PurchaseState.NONE
            return
        }
        // The completion handler clears the pending product and the status whether the check
        // succeeds, fails or is cancelled.
        viewModelScope.launch {
            // The result is recorded before the backend check, so it is kept even when the check
            // fails.
            repository.addPurchaseResult(result)
            val response = RemoteClient.fetchSubscription(productId, result.purchaseToken.orEmpty())
            if (response != null) {
                RemoteClient.updateUserData(response.userData)
                payment.value = PaymentState.Success
            } else {
                payment.value = PaymentState.Error(R.string.purchase_error)
            }
        }.invokeOnCompletion {
            pendingProductId = ""
            status.value = PurchaseState.NONE
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Unregistering stops the BillingManager singleton from calling a cleared model.
        BillingManager.getInstance().removePurchaseCallback(this)
    }
}
