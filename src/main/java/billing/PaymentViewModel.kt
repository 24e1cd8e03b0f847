/*
 * Keeps the paywall's store data in StateFlows that the activity observes. loadProducts fills the
 * list, purchase starts a store flow whose outcome arrives through the PurchaseFlowListener
 * callbacks, and restore asks the repository for the user's record. state also works as a busy
 * flag: loadProducts, restore and purchase each check it for their own value before starting
 * again.
 */
package billing

import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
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
 * The theme-store paywall's model (PaymentThemeActivity): the Pro catalog's products the store
 * prices, the purchase flow, and restore from the backend. A purchase counts only once the backend
 * has verified its token; without a store the list stays empty and the user stays unpaid.
 */
class PaymentViewModel(private val repository: SubscRepository) : ViewModel(), PurchaseFlowListener {

    companion object {
        /**
         * The factory runs only when the activity has no such view model yet, so the instance
         * survives configuration changes. It is given the application context rather than the
         * activity.
         */
        fun get(activity: ComponentActivity): Lazy<PaymentViewModel> = activity.viewModels {
            viewModelFactory { initializer { PaymentViewModel(SubscRepository(activity.applicationContext)) } }
        }
    }

    private val products = MutableStateFlow<List<SubscProduct>>(emptyList())
    private val state = MutableStateFlow(AvailabilityState.NONE)
    /** null before the first load; false once a load found nothing to sell. */
    private val loaded = MutableStateFlow<Boolean?>(null)
    private val purchase = MutableStateFlow<PurchaseState>(PurchaseState.Idle)
    private val error = MutableStateFlow<String?>(null)
    /**
     * The product id of the purchase under way. An empty string means none, and onPurchaseUpdated
     * drops any result that doesn't match it.
     */
    private var pendingProductId = ""

    init {
        BillingManager.getInstance().addPurchaseCallback(this)
        loadProducts()
    }

    fun productList(): StateFlow<List<SubscProduct>> = products
    fun productState(): StateFlow<AvailabilityState> = state
    fun isLoading(): StateFlow<Boolean?> = loaded
    fun purchaseState(): StateFlow<PurchaseState> = purchase
    fun errorFlow(): StateFlow<String?> = error

    fun clearError() {
        error.value = null
    }

    fun resetPurchase() {
        purchase.value = PurchaseState.Idle
    }

    fun loadProducts() {
        if (state.value == AvailabilityState.LOADING_STORE) return
        state.value = AvailabilityState.LOADING_STORE
        viewModelScope.launch {
            // A failing fetch becomes an empty list, and products without store details are
            // dropped. So two packs holding three products, one of them without details, give two.
            val list = runCatching { repository.getSubscriptionPacks() }.getOrDefault(emptyList())
                .flatMap { it.products }.filter { it.details != null }
            products.value = list
            loaded.value = list.isNotEmpty()
            // An empty result also leaves products empty, which is the case in which
            // refreshProducts loads again.
            state.value = if (list.isEmpty()) AvailabilityState.NOT_AVAILABLE else AvailabilityState.NONE
        }
    }

    /** Retry: a load that found nothing runs again. */
    fun refreshProducts() {
        if (products.value.isEmpty()) loadProducts()
    }

    /** Restore: the backend's record decides; success only if it holds the theme premium. */
    fun restore() {
        if (state.value == AvailabilityState.RESTORING_PURCHASE) return
        state.value = AvailabilityState.RESTORING_PURCHASE
        // The completion handler runs on success, failure or cancellation alike, and picks NONE or
        // NOT_AVAILABLE by whether products are loaded.
        viewModelScope.launch {
            val userData = repository.restoreUserData()
            if (userData != null) RemoteClient.updateUserData(userData)
            if (userData?.isPremiumTheme == true) purchase.value = PurchaseState.Success
            else purchase.value = PurchaseState.Error(R.string.purchase_error)
        }.invokeOnCompletion { state.value = if (products.value.isEmpty()) AvailabilityState.NOT_AVAILABLE else AvailabilityState.NONE }
    }

    fun purchase(activity: Activity, productId: String) {
        if (state.value == AvailabilityState.LOADING_PURCHASE) return
        pendingProductId = productId
        state.value = AvailabilityState.LOADING_PURCHASE
        val code = BillingManager.getInstance().launchSubsPurchase(activity, productId, null, null)
        // A code other than OK means no store flow started, so the busy state and the pending id
        // are cleared now. On OK, state stays LOADING_PURCHASE until a callback ends it.
        if (code != BillingClient.BillingResponseCode.OK) {
            pendingProductId = ""
            state.value = AvailabilityState.NONE
            purchase.value = PurchaseState.Error(R.string.purchase_error)
        }
    }

    override fun onStarted() {
        state.value = AvailabilityState.NONE
        // Reaching this callback ends the busy state and reports the purchase as interrupted.
        purchase.value = PurchaseState.Error(R.string.purchase_interrupted)
    }

    override fun onError(code: Int, message: String) {
        state.value = AvailabilityState.NONE
        error.value = message
    }

    override fun onPurchaseUpdated(result: PurchaseResult?) {
        val productId = result?.productId?.firstOrNull()
        // Only the first product id counts. With pendingProductId "pro_a", a result for "pro_b" or
        // one with no ids returns here and leaves state untouched.
        if (productId == null || productId != pendingProductId) return
        viewModelScope.launch {
            repository.addPurchaseResult(result)
            // A null token is sent as an empty string, and a null response turns into
            // purchase_error.
            val response = RemoteClient.fetchSubscription(productId, result.purchaseToken.orEmpty())
            if (response != null) {
                RemoteClient.updateUserData(response.userData)
                purchase.value = PurchaseState.Success
            } else {
                purchase.value = PurchaseState.Error(R.string.purchase_error)
            }
        }.invokeOnCompletion {
            // Cleared on every outcome, so any later update for the same purchase is dropped by
            // the check above.
            pendingProductId = ""
            state.value = AvailabilityState.NONE
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Unregistering keeps the shared BillingManager from holding and calling a cleared view
        // model.
        BillingManager.getInstance().removePurchaseCallback(this)
    }
}
