/*
 * Hosts a paywall screen: it shows one or two tab pages in a ViewPager2, watches
 * PaymentAiViewModel for purchase, tab and error updates, and logs an "iap_purchase" event when a
 * purchase succeeds. onCreate reads the intent extras, loads the view model data, builds the tabs
 * and then starts the observers. The product being bought reaches the activity through a fragment
 * result and is kept in productDetails until a Success or Error state uses or clears it. Whether
 * the user is a yearly premium user (isYearlyPremium) decides the tab set, whether the ad
 * container shows and which tab the view model is told about.
 */
package com.norravo.common.ads.adapter.billing.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import androidx.window.core.layout.WindowHeightSizeClass
import androidx.window.core.layout.WindowSizeClass
import androidx.window.core.layout.WindowWidthSizeClass
import androidx.window.layout.WindowMetricsCalculator
import app.locale.LocaleAwareActivity
import com.norravo.common.ads.adapter.remote.RemoteClient
import app.ui.binding.TabPagerBinding
import app.util.applySavedLanguage
import ads3.AdManagerProvider
import com.norravo.common.ads.adapter.R
import com.norravo.common.ads.adapter.billing.models.AppProductDetails
import com.norravo.common.ads.adapter.billing.viewmodel.PaymentAiViewModel
import com.norravo.common.ads.adapter.billing.viewmodel.PaymentState
import com.norravo.common.ads.adapter.billing.viewmodel.PurchaseState
import com.quaravex.eventlog.lib.common.EventScreen
import com.quaravex.eventlog.lib.data.EventFactory
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import removeads.AdSourceType
import removeads.ui.SubscriptionAiFragment as ResultDispatcher

class PaymentAiActivity : LocaleAwareActivity(),EventScreen {
    private val viewModel: PaymentAiViewModel by PaymentAiViewModel.viewModelOf(this)
    /**
     * Built once by buildTabFragments and reused, so the adapter's item count and the fragments it
     * creates always come from the same list.
     */
    private var tabFragments: List<Fragment>? = null

    /**
     * Set only by the "extra_app_product_details" fragment result, and cleared after Success,
     * after Error and in onDestroy, so a purchase event never reports an earlier product.
     */
    private var productDetails: AppProductDetails? = null
    private var tabIndex: Int = 0

    private lateinit var binding: TabPagerBinding

    private var placement: String = ""


    companion object {
        /**
         * Returns null when activity is null. fromTo goes under "extra_payment_ai_entry". showType
         * is read back with a default of true when the event is logged. tabIndex is read in
         * setupTabs. No "placement" extra is added here, so placement stays empty for intents
         * built by this method.
         */
        fun createIntent(activity: Activity?, fromTo: String, showType: Boolean,tabIndex: Int =0): Intent? {
            if (activity == null) return null
            val intent = Intent(activity, PaymentAiActivity::class.java)
            intent.putExtra("extra_payment_ai_entry", fromTo)
            intent.putExtra("extra_show_type", showType)
            intent.putExtra("extra_tab_payment_ai", tabIndex)
            return intent
        }
    }

    /**
     * For a yearly premium user the list holds only the AdSourceType page, so pager position 0 is
     * that page. Otherwise ResultDispatcher is at 0 and AdSourceType at 1.
     */
    private fun buildTabFragments(): List<Fragment> {
        return tabFragments ?: (
            if(isYearlyPremium()){
                listOf<Fragment>(AdSourceType.newInstance())
            }
            else{
                listOf<Fragment>(ResultDispatcher.newInstance(), AdSourceType.newInstance())
            }
        ).also { tabFragments = it }
    }

    /**
     * Each flow is collected in its own coroutine while the activity is at least CREATED. The
     * fragment result listener fills in the product that the Success branch logs.
     */
    private fun observeViewModel() {
        val stateFlow = viewModel.purchaseState()
        val tabStatus = viewModel.tabStatus()
        val errorMessageFlow = viewModel.errorMessage()
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                stateFlow.collect { state ->
                    when (state) {
                        is PaymentState.Loading, PaymentState.Idle -> Unit

                        is PaymentState.Success -> lifecycleScope.launch(Dispatchers.Main) {
                            val productDetail = productDetails
                            if (productDetail != null) {
                                EventFactory.createPaymentEvent("iap_purchase")
                                    .setPriceInfo(placement, intent.getBooleanExtra("extra_show_type",true),productDetail.productId,
                                        productDetail.priceFloat,productDetail.priceCurrencyCode)
                                    .log(this@PaymentAiActivity)
                            }
                            productDetails = null
                            delay(500)
                            Toast.makeText(
                                this@PaymentAiActivity,
                                getString(
                                    R.string.purchase_success_message,
                                    getString(R.string.purchase_success_product)
                                ),
                                Toast.LENGTH_SHORT
                            ).show()
                            viewModel.resetPurchaseState()
                            delay(1000)
                            finish()
                        }

                        is PaymentState.Error -> {
                            productDetails = null
                            Toast.makeText(
                                this@PaymentAiActivity,
                                state.message,
                                Toast.LENGTH_SHORT
                            ).show()
                            viewModel.resetPurchaseState()
                        }
                    }
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {

                // NONE and NOT_AVAILABLE hide the icon container. NONE also stops the animation.
                // Every other status, NOT_AVAILABLE included, restarts the icon animation.
                tabStatus.collect { status ->
                    if (status == PurchaseState.NOT_AVAILABLE || status == PurchaseState.NONE) {
                        binding.iconContainer.visibility = View.GONE
                    } else {
                        binding.iconContainer.visibility = View.VISIBLE
                    }
                    if (status == PurchaseState.NONE) {
                        binding.iconImage.clearAnimation()
                    } else {
                        binding.iconImage.setAnimation(
                            AnimationUtils.loadAnimation(
                                this@PaymentAiActivity,
                                R.anim.status_icon_anim
                            )
                        )
                    }
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                errorMessageFlow.collect { message ->
                    message?.let {
                        Toast.makeText(this@PaymentAiActivity, it, Toast.LENGTH_SHORT).show()
                        viewModel.clearErrorMessage()
                    }
                }
            }
        }

        lifecycleScope.launch {
            // Registered with the activity as the lifecycle owner, so results are delivered only
            // while it is at least STARTED.
            supportFragmentManager.setFragmentResultListener(
                "extra_app_product_details", this@PaymentAiActivity
            ) { _, bundle ->
                productDetails = BundleCompat.getParcelable(
                    bundle, "extra_app_product_details_key", AppProductDetails::class.java
                )
                Log.d("PaymentEvent", "initObserver: $productDetails")
            }
        }
    }

    private fun setupTabs() {
        // Defaults to 0 when the extra is missing.
        tabIndex = intent.getIntExtra("extra_tab_payment_ai", 0)
        binding.pager.adapter = object : FragmentStateAdapter(supportFragmentManager, lifecycle) {
            // Gives 1 or 2, depending on isYearlyPremium at the moment the list is first built.
            override fun getItemCount(): Int = buildTabFragments().size
            override fun createFragment(position: Int): Fragment {
                return buildTabFragments()[position]
            }
        }
        binding.pager.offscreenPageLimit = ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT
        // Swiping is turned off, so pages change only through tab taps or setCurrentItem.
        binding.pager.isUserInputEnabled = false

        TabLayoutMediator(binding.tabs, binding.pager) { tab, position ->
            tab.text = if (position == 1) {
                getString(R.string.tab_second_title)
            } else {
                getString(R.string.tab_first_title)
            }
        }.attach()
        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Each page change, including the initial selection, is passed on to the view
                // model.
                viewModel.selectTab(position)
            }
        })
        // Posted so it runs after onCreate returns. ViewPager2 clamps the index to the item count,
        // so tabIndex 1 with a single page lands on page 0.
        binding.pager.post {
            binding.pager.setCurrentItem(tabIndex)
        }

        // For yearly premium users the ad container is hidden and the view model is told tab 1,
        // whatever the pager shows.
        if (isYearlyPremium()) {
            binding.adContainer.visibility = View.GONE
            viewModel.selectTab(1)
        }
    }

    override fun enableEdgeToEdge() {
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.dark(Color.TRANSPARENT),
            navigationBarStyle = SystemBarStyle.dark(Color.TRANSPARENT)
        )
    }


    /**
     * Converts the window bounds from pixels to dp and returns true when either the width or the
     * height class is COMPACT. For example, a 400×800 dp window has a compact width, so the result
     * is true.
     */
    fun isTabletScreen(): Boolean {
        val windowMetrics = WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(this)
        val bounds = windowMetrics.bounds
        val widthDp = bounds.width() / resources.displayMetrics.density
        val heightDp = bounds.height() / resources.displayMetrics.density
        val windowSize = WindowSizeClass.compute(widthDp, heightDp)

        return windowSize.windowWidthSizeClass == WindowWidthSizeClass.COMPACT ||
                windowSize.windowHeightSizeClass == WindowHeightSizeClass.COMPACT
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applySavedLanguage(this)
        binding = TabPagerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A true result locks the screen to portrait. Otherwise the orientation follows the sensor
        // within the user's rotation setting.
        requestedOrientation = if (isTabletScreen()) {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            ActivityInfo.SCREEN_ORIENTATION_FULL_USER
        }


        // An empty string when the extra is absent. It is later passed to setPriceInfo.
        placement = intent.getStringExtra("placement") ?:""
        pushImpEvent()
        // The data loads are requested before the observers attach. The tab status collector uses
        // binding, which was initialised above.
        viewModel.loadPaymentData()
        viewModel.loadPaymentState()
        setupTabs()
        observeViewModel()
        binding.closeIcon.setOnClickListener {
            finish()
        }
        // The subtitle starts the purchase and the title opens the policy page.
        binding.subtitleText.setOnClickListener {
            viewModel.purchase()
        }
        binding.titleText.setOnClickListener {
            openPolicyLink()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        productDetails = null
    }

    /**
     * Opens the policy_link string with ACTION_VIEW. skipNextAd is called only if startActivity
     * did not throw. Any exception, such as no app being able to handle the link, is printed and
     * ignored.
     */
    fun openPolicyLink() {

        try {
            val link = this.getString(R.string.policy_link)
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
            startActivity(intent)
            AdManagerProvider.getInstance().resumeAdsManager.skipNextAd()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * True only when the user is premium AI and the remote package's product id contains "year".
     * For example, "ai_yearly" gives true, while "ai_monthly" or a null package gives false.
     */
    fun isYearlyPremium(): Boolean {
        val aiPackage = RemoteClient.aiPackage
        val productIdPath = aiPackage?.productId
        return RemoteClient.userData.isPremiumAi() &&
                productIdPath != null &&
                productIdPath.contains("year")
    }
    override fun getScreen(): String = "upgrade_payment_ai"
    /**
     * Returns the application context, not the activity.
     */
    override fun getContext(): Context = applicationContext
}
