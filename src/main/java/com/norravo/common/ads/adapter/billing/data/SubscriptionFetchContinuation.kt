package com.norravo.common.ads.adapter.billing.data

/** Suspend body that fetches the products from [repo] using the default arguments. */
internal class SubscriptionFetchContinuation(private val repo: SubscRepository) {
    /**
     * Returns the raw result untyped, so callers must cast it themselves.
     */
    suspend operator fun invoke(): Any? = repo.fetchRawProductsStatic()
}
