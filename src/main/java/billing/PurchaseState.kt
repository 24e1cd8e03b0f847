package billing

/** Where a theme-store purchase stands; Error carries a string resource to toast. */
sealed class PurchaseState {
    object Idle : PurchaseState()
    object Success : PurchaseState()
    data class Error(val messageRes: Int) : PurchaseState()
}

/** The store's state for a paywall: the billing view models' loading states. */
typealias AvailabilityState = com.norravo.common.ads.adapter.billing.viewmodel.PurchaseState
