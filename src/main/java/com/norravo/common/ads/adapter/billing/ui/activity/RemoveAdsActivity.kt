/*
 * Shows the remove-ads offers and carries a purchase through to the backend's confirmation.
 * onCreate wires the close, retry and restore views, registers the activity as a BillingManager
 * purchase listener, and starts loadOffers. loadOffers builds one button per product; a tap calls
 * buy, which records pendingProductId and launches the subscription or one-time store flow.
 * onPurchaseUpdated acts only on the result for that product: it sends the token to
 * RemoteClient.checkPayment, stores the returned user record and closes. Restore reloads the user
 * record and closes only if the plan now removes ads.
 */
package com.norravo.common.ads.adapter.billing.ui.activity

import android.content.Context
import android.os.Bundle
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import billing.PurchaseFlowListener
import com.norravo.common.ads.adapter.R
import com.norravo.common.ads.adapter.billing.BillingManager
import com.norravo.common.ads.adapter.billing.data.SubscRepository
import com.norravo.common.ads.adapter.billing.data.pushUpgradeEvent
import com.norravo.common.ads.adapter.billing.models.PurchaseResult
import com.norravo.common.ads.adapter.billing.models.TypePurchase
import com.norravo.common.ads.adapter.remote.RemoteClient
import com.quaravex.eventlog.lib.common.EventScreen
import kotlinx.coroutines.launch

/**
 * The remove-ads offer opened from the settings banner ("placement" banner_settings_no_ads): the
 * remote config's remove-ads subscription and lifetime product (SubscRepository
 * .getRemoveAdsSubscriptions), one row each as the store prices them, or the retry view when the
 * store has neither. A purchase counts only once the backend confirms it.
 */
class RemoveAdsActivity : AppCompatActivity(), EventScreen, PurchaseFlowListener {

    /**
     * Lazy because applicationContext cannot be read while the activity is being constructed,
     * before its base context is attached.
     */
    private val repository by lazy { SubscRepository(applicationContext) }
    /**
     * Empty until buy runs; onPurchaseUpdated drops every result whose first product id differs,
     * including results for purchases made on other screens.
     */
    private var pendingProductId = ""

    /**
     * For placement banner_settings_no_ads this gives "remove_ads_banner_settings_no_ads"; without
     * the extra it gives "remove_ads_null".
     */
    override fun getScreen(): String = "remove_ads_${intent.getStringExtra("placement")}"
    override fun getContext(): Context = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_remove_ads)
        findViewById<android.view.View>(R.id.iv_close).setOnClickListener { finish() }
        findViewById<android.view.View>(R.id.retry).setOnClickListener { loadOffers() }
        findViewById<android.view.View>(R.id.text_restore).setOnClickListener { restore() }
        // Registered before the first load so no purchase update is missed; onDestroy removes it
        // so the BillingManager singleton stops calling a finished activity.
        BillingManager.getInstance().addPurchaseCallback(this)
        loadOffers()
    }

    override fun onDestroy() {
        BillingManager.getInstance().removePurchaseCallback(this)
        super.onDestroy()
    }

    private fun loadOffers() {
        val offers = findViewById<android.widget.LinearLayout>(R.id.offers)
        val retry = findViewById<android.view.View>(R.id.ll_view_retry)
        val loading = findViewById<android.view.View>(R.id.loading)
        retry.isVisible = false
        loading.isVisible = true
        lifecycleScope.launch {
            // Keeps the first offer of each product; a product with an empty offer list produces
            // no row.
            val items = repository.getRemoveAdsSubscriptions().values.mapNotNull { it.firstOrNull() }
            loading.isVisible = false
            // Cleared first so that a retry does not add a second set of rows.
            offers.removeAllViews()
            // The retry view appears only when no product had any offer.
            retry.isVisible = items.isEmpty()
            items.forEach { offer ->
                offers.addView(Button(this@RemoveAdsActivity).apply {
                    // trim drops the trailing space when the period text is empty.
                    text = "${offer.name} ${offer.formattedPrice} ${offer.getDisplayPeriod(context)}".trim()
                    setOnClickListener { buy(offer.productId, offer.offerToken, offer.typePurchase) }
                })
            }
        }
    }

    private fun buy(productId: String, offerToken: String, type: TypePurchase) {
        // Set before the launch so the callback can match the result to this tap.
        pendingProductId = productId
        val billing = BillingManager.getInstance()
        // A code of 0 means the store flow started; any other code only logs a failed event and
        // shows the toast, and pendingProductId keeps this product.
        val code = if (type == TypePurchase.SUB) billing.launchSubsPurchase(this, productId, offerToken, null)
        else billing.launchInAppPurchase(this, productId, offerToken)
        // For example "remove_ads_build_product_started_" followed by the product id.
        pushUpgradeEvent("remove_ads_build_product_${if (code == 0) "started" else "failed"}_$productId")
        if (code != 0) Toast.makeText(this, R.string.purchase_is_error_please_try_later, Toast.LENGTH_SHORT).show()
    }

    private fun restore() {
        lifecycleScope.launch {
            // The server's record replaces the local one only when it is non-null; if the plan
            // still doesn't remove ads, the screen stays open without a message.
            repository.restoreUserData()?.let { RemoteClient.updateUserData(it) }
            if (RemoteClient.getSubscInfo().subscType.removeAds) finish()
        }
    }

    override fun onStarted() {}

    override fun onError(code: Int, message: String) {
        Toast.makeText(this, R.string.billing_error, Toast.LENGTH_SHORT).show()
    }

    override fun onPurchaseUpdated(result: PurchaseResult?) {
        val productId = result?.productId?.firstOrNull() ?: return
        if (productId != pendingProductId) return
        lifecycleScope.launch {
            // A null reply (payment not confirmed, no app context, or a network error) ends here,
            // so the screen stays open.
            val response = RemoteClient.checkPayment(productId, result.purchaseToken.orEmpty()) ?: return@launch
            RemoteClient.updateUserData(response.userData)
            finish()
        }
    }
}
