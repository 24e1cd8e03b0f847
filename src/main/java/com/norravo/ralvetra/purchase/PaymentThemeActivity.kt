/*
 * Shows a subscription paywall that offers a yearly and a monthly plan from the view model's
 * product list, lets the user pick one and starts the purchase through PaymentViewModel. onCreate
 * reads the entry label and intro flag that createIntent put in the intent, then bindActions wires
 * the clicks and observe starts the collectors that switch the plans, error block, loading overlay
 * and success animation on and off. selectedDetails is the state shared by the product collector,
 * the plan click handlers, onPurchaseClick and the success logging. Purchase results and error
 * messages are handed back to the view model with resetPurchase and clearError once they are
 * shown.
 */
package com.norravo.ralvetra.purchase

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import billing.AvailabilityState
import billing.PaymentViewModel
import billing.PurchaseState
import com.norravo.common.ads.adapter.billing.models.AppProductDetails
import com.norravo.common.ads.adapter.billing.models.SubscProduct
import com.norravo.common.viewlib.activity.BaseLanguageApplyActivity
import com.norravo.ralvetra.R
import com.quaravex.eventlog.lib.common.EventScreen
import com.quaravex.eventlog.lib.data.EventFactory
import core.AppCore
import databinding.ActivityPaymentThemeBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import layout.MarginUtils
import com.norravo.common.ads.adapter.common.isOnline
import theme.ThemeHelper
import app.media.dp
import com.norravo.ralvetra.util.LoadingHelper as ProgressController
import utils.WindowHelper

class PaymentThemeActivity : BaseLanguageApplyActivity(), EventScreen {

    companion object {
        /**
         * Returns null when no activity is given. The two extra keys must match the ones read in
         * onCreate.
         */
        fun createIntent(
            activity: Activity?,
            fromTo: String,
            isSubIntro: Boolean
        ): Intent? {
            val context = activity ?: return null
            return Intent(context, PaymentThemeActivity::class.java).apply {
                putExtra("extra_subsc_entry", fromTo)
                putExtra("extra_show_type", isSubIntro)
            }
        }
    }

    private lateinit var binding: ActivityPaymentThemeBinding

    private val viewModel: PaymentViewModel by PaymentViewModel.get(this)

    /**
     * Lazy because binding is only assigned in onCreate, so touching progress before the inflate
     * step would throw on the lateinit property.
     */
    private val progress by lazy {
        ProgressController(this, binding.progressItem)
    }

    /**
     * Set to the first yearly product of each non-empty list, and stays null when no product is
     * yearly.
     */
    private var yearlyProduct: SubscProduct? = null
    private var monthlyProduct: SubscProduct? = null
    /**
     * The details to buy. While this is null, purchase clicks do nothing and a successful purchase
     * is not logged.
     */
    private var selectedDetails: AppProductDetails? = null
    /**
     * Defaults to true, the same default used when the extra is missing.
     */
    private var isSubIntro: Boolean = true
    /**
     * Falls back to this screen's own name, "payment_theme", when the intent carries no entry
     * label.
     */
    private var subscEntry = screen

    override fun getScreen(): String = "payment_theme"
    override fun getContext(): Context = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ThemeHelper.apply(this)
        WindowHelper.setup(this)


        binding = ActivityPaymentThemeBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        // Read before bindActions and observe so that every event logged later uses the intent's
        // values.
        isSubIntro = intent.getBooleanExtra("extra_show_type", true)
        subscEntry = intent.getStringExtra("extra_subsc_entry") ?: screen
        bindActions()
        observe()
        // Keeps clicks from reaching the views behind the loading overlay
        binding.loadingView.setOnClickListener { }
    }

    private fun observe() {
        lifecycleScope.launch {
            // The collection stays active from CREATED until the activity is destroyed.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.productList().collect { products ->
                    if (products.isNotEmpty()) {
                        yearlyProduct = products.firstOrNull { it.isYearly }
                        monthlyProduct = products.firstOrNull { it.isMonthly }

                        // For ids y1 and m1 this gives "{y1},{m1}". A missing plan shows up as
                        // "{null}".
                        val details =
                            "{${yearlyProduct?.id}},{${monthlyProduct?.id}}"
                        EventFactory.createPaymentEvent("iap_show")
                            .setShowInfo(subscEntry, isSubIntro, details)
                            .log(this@PaymentThemeActivity)

                        binding.subscriptionOptions.run {
                            if (yearlyProduct != null) {
                                // A space is appended to the price before it is put into the
                                // per-day format string.
                                yearPrice.text =
                                    getString(R.string.price_per_day_format).format("${yearlyProduct?.details?.priceDayByYear} ")
                                yearNote.text = "${yearlyProduct?.details?.priceNotTag}"
                            }
                            if (monthlyProduct != null) {
                                monthPrice.text =
                                    getString(R.string.price_per_day_format).format("${monthlyProduct?.details?.priceDayByMonth} ")
                                monthNote.text = "${monthlyProduct?.details?.priceNotTag}"
                            }
                            // A plan that is missing from the list is hidden completely.
                            containerMonth.visibility = if (monthlyProduct != null) View.VISIBLE else View.GONE
                            containerYear.visibility = if (yearlyProduct != null) View.VISIBLE else View.GONE

                            // Every non-empty list resets the choice to yearly, even if monthly
                            // was tapped before. With no yearly product, selectedDetails becomes
                            // null and purchase does nothing until monthly is tapped.
                            selectedDetails = yearlyProduct?.details
                            containerYear.isSelected = true
                            containerMonth.isSelected = false
                        }
                    }
                }
            }
        }


        // Not wrapped in repeatOnLifecycle, so it collects for the whole life of lifecycleScope.
        lifecycleScope.launch {
            // true hides the plans and shows the error block instead
            combine(
                viewModel.productState(),
                viewModel.productList(),
                viewModel.isLoading()
            ) { billing, products, isLoading ->
                if (isLoading == true) {
                    // While loading, the plans stay visible and the error block stays hidden. A
                    // null isLoading counts as not loading.
                    false
                } else {
                    // Here isLoading is not true. Listed products hide the error, and an empty
                    // list shows it only when billing is NOT_AVAILABLE.
                    if (products.isNotEmpty()) {
                        false
                    } else {
                        // Example: not loading, an empty list and NOT_AVAILABLE give true, which
                        // hides the plans and shows the retry block. An empty list with any other
                        // state gives false.
                        billing == AvailabilityState.NOT_AVAILABLE
                    }
                }
            }.collectLatest { isError ->
                Log.d("grape", "initDataPayment: $isError")
                binding.subscriptionOptions.root.visibility =
                    if (isError) View.GONE else View.VISIBLE
                binding.errorBlock.root.visibility =
                    if (isError) View.VISIBLE else View.GONE
            }
        }
        lifecycleScope.launch {
            viewModel.productState().collectLatest {
                // The overlay and spinner are hidden only for NOT_AVAILABLE and NONE. Every other
                // state keeps both on screen, and the empty click listener set in onCreate blocks
                // taps behind them.
                if (it == AvailabilityState.NOT_AVAILABLE || it == AvailabilityState.NONE) {
                    binding.loadingView.visibility = View.GONE
                    progress.hide()
                } else {
                    binding.loadingView.visibility = View.VISIBLE
                    progress.show()
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.purchaseState().collect { state ->
                    Log.d("grape", "initDataPayment: $state")
                    when (state) {
                        is PurchaseState.Idle -> {
                            Log.d("grape", "initDataPayment: idle")
                        }

                        is PurchaseState.Success -> {
                            // Uses whichever plan is selected when Success arrives, not
                            // necessarily the one selected at click time.
                            selectedDetails?.apply {
                                EventFactory.createPaymentEvent("iap_purchase")
                                    .setPriceInfo(
                                        subscEntry,
                                        isSubIntro,
                                        productId,
                                        priceFloat,
                                        priceCurrencyCode
                                    )
                                    .log(this@PaymentThemeActivity)
                            }
                            binding.successView.visibility = View.VISIBLE
                            binding.celebrationView.start()
                            viewModel.resetPurchase()
                            // Launched separately so the 2000 ms wait, which lets the celebration
                            // play, does not hold up the purchase collector. RESULT_OK then tells
                            // the caller that the purchase went through.
                            lifecycleScope.launch {
                                delay(2000)
                                setResult(RESULT_OK)
                                finish()
                            }
                        }

                        is PurchaseState.Error -> {
                            Toast.makeText(
                                this@PaymentThemeActivity,
                                getString(state.messageRes),
                                Toast.LENGTH_SHORT
                            ).show()
                            // Reset after the toast, just as on success.
                            viewModel.resetPurchase()
                        }
                    }
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.errorFlow().collect { error ->
                    error?.let {
                        Log.d("grape", "initDataPayment: $it")
                        Toast.makeText(this@PaymentThemeActivity, it, Toast.LENGTH_SHORT)
                            .show()
                        viewModel.clearError()
                    }
                }
            }
        }
        lifecycleScope.launch {
            // Hides the unlock-remove-ads view when the user has the premium theme or the app runs
            // under one fixed package name.
            AppCore.instance.userDataFlow().collectLatest { userData ->
                binding.unlockRemoveAds.visibility =
                    if (userData.isPremiumTheme || packageName == "com.elsanor.dortanix.pro") View.GONE else View.VISIBLE
            }
        }

    }


    /**
     * Called once from onCreate, after binding exists, because every listener reaches through
     * binding.
     */
    private fun bindActions() {
        binding.backButton.setOnClickListener { finish() }
        binding.termsButton.setOnClickListener { openTerms() }
        binding.restoreButton.setOnClickListener { restoreClick() }
        binding.errorBlock.retryButton.setOnClickListener { retryClick() }
        binding.subscriptionOptions.apply {
            purchaseButton.setOnClickListener { onPurchaseClick(it) }
            containerMonth.setOnClickListener { onMonthlyClick(it) }
            containerYear.setOnClickListener { onYearlyClick(it) }
        }
    }

    private fun restoreClick() {
        lifecycleScope.launch { viewModel.restore() }
    }

    /**
     * Checks connectivity first. When offline it only shows a toast. When online it calls
     * loadProducts and then refreshProducts, in that order.
     */
    private fun retryClick() {
        lifecycleScope.launch {
            if (isOnline(this@PaymentThemeActivity)) {
                viewModel.loadProducts()
                viewModel.refreshProducts()
            } else {
                Toast.makeText(
                    this@PaymentThemeActivity,
                    R.string.no_connection,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    private fun onMonthlyClick(view: View) {
        binding.subscriptionOptions.run {
            containerMonth.isSelected = true
            containerYear.isSelected = false
        }
        // Becomes null if no monthly product has been loaded, which turns the purchase button into
        // a no-op.
        selectedDetails = monthlyProduct?.details
    }

    private fun onYearlyClick(view: View) {
        binding.subscriptionOptions.run {
            containerMonth.isSelected = false
            containerYear.isSelected = true
        }
        selectedDetails = yearlyProduct?.details
    }

    private fun onPurchaseClick(view: View) {
        // Returns silently when no plan is selected or the plan has no product id. The click event
        // is logged only after purchase has been called.
        val details = selectedDetails ?: return
        val productId = details.productId ?: return
        viewModel.purchase(this, productId)
        EventFactory.createPaymentEvent("iap_click")
            .setPlacementInfo(subscEntry, isSubIntro, productId)
            .log(this)
    }


    private fun openTerms() {
        // Any failure to open the terms link, such as no app being able to handle it, is caught
        // and printed. The event is logged only if startActivity succeeded.
        try {
            val url = getString(R.string.terms_url)
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            startActivity(intent)
            EventFactory.newActionEvent().screen(screen).name("term_of_use").push(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun applyInsets(view: View) {
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val systemBars =
                insets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime())

            // The back button sits 8 dp below the top inset, while contentView gets the top inset
            // unchanged.
            MarginUtils.update(
                binding.backButton,
                -1,
                systemBars.top + dp(8, this),
                -1,
                -1
            )
            MarginUtils.update(
                binding.contentView,
                -1,
                systemBars.top,
                -1,
                -1
            )

            MarginUtils.update(
                binding.footer,
                -1,
                -1,
                -1,
                systemBars.bottom
            )
            // Consumed here, so child views do not receive these insets.
            WindowInsetsCompat.CONSUMED
        }

    }


    override fun onDestroy() {
        super.onDestroy()
        // Drops the cached products and selection once the activity is being destroyed.
        yearlyProduct = null
        monthlyProduct = null
        selectedDetails = null
    }

}
