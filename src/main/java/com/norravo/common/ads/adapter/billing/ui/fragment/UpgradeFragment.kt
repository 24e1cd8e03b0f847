/*
 * Shows a subscription upgrade screen whose pager lists the view model's packs, and starts a
 * subscription purchase when the user picks a product. The pager adapter calls buildProduct, which
 * waits for a payment reload from RemoteClient to finish and then hands the product to
 * BillingManager in startBilling. Two flows from the activity-scoped SubscViewModel drive the UI:
 * packs fills the pager and the credit and feature rows, and packs combined with loading toggles
 * the retry row. A close button appears after a configurable delay and at a configurable side.
 * Leaving the screen through it cancels the activity, while the back button is swallowed.
 */
package com.norravo.common.ads.adapter.billing.ui.fragment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.norravo.common.ads.adapter.R
import com.norravo.common.ads.adapter.billing.BillingManager
import com.norravo.common.ads.adapter.billing.data.pushUpgradeEvent
import com.norravo.common.ads.adapter.billing.models.SubscProduct
import com.norravo.common.ads.adapter.billing.models.SubscType
import com.norravo.common.ads.adapter.billing.ui.activity.SubscActivity
import com.norravo.common.ads.adapter.billing.ui.view.UpgradePagerAdapter
import com.norravo.common.ads.adapter.billing.viewmodel.SubscLoadingState
import com.norravo.common.ads.adapter.billing.viewmodel.SubscViewModel
import com.norravo.common.ads.adapter.common.isOnline
import com.norravo.common.ads.adapter.config.AdManagerProvider
import com.norravo.common.ads.adapter.config.AppConfig
import com.norravo.common.ads.adapter.databinding.FragmentUpgradeBinding
import com.norravo.common.ads.adapter.remote.RemoteClient
import com.norravo.common.viewlib.scrollToPosition
import com.quaravex.eventlog.lib.common.EventScreen
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

class UpgradeFragment : Fragment(), EventScreen {

    /**
     * Scoped to the host activity, so any other fragment of that activity that asks for
     * SubscViewModel the same way gets the same loading and packs state.
     */
    private val viewModel: SubscViewModel by activityViewModels {
        SubscViewModel.Factory(requireContext().applicationContext)
    }

    /**
     * Set from the entry intent extra in onViewCreated, so getScreen must not be called before the
     * view is created or the lateinit access throws.
     */
    private lateinit var fromScreen: String
    private lateinit var binding: FragmentUpgradeBinding
    private lateinit var adapter: UpgradePagerAdapter

    /**
     * Ignores taps while a purchase is already loading and only logs an event. Otherwise it
     * records the product id in the view model and defers startBilling until the payment reload
     * task completes. If there is no task, or registering the completion handler returns null,
     * billing starts at once.
     */
    private fun buildProduct(product: SubscProduct) {
        if (viewModel.loading.value == SubscLoadingState.LOADING_PURCHASE) {
            activity?.pushUpgradeEvent("from_${activity?.intent?.getStringExtra("extra_subsc_entry")}_build_product_but_loading${product.id}")
            return
        }
        val activity = activity ?: return
        viewModel.setPurchasingProductId(product.id)
        val task = RemoteClient.reloadPayment(true)
        // Captures the non-null activity read above, so billing uses the same activity even if the
        // fragment detaches before the task finishes.
        val closure = fun() {
            startBilling(activity, product)
        }
        if (task == null || task.invokeOnCompletion { closure() } == null) {
            closure()
        }
    }

    override fun getScreen(): String = "upgrade_from_${fromScreen}"

    /**
     * If no app can open the link, startActivity throws, the exception is caught, and the
     * resume-ads suppression below is skipped.
     */
    private fun showPolicy() {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.policy_link))))
            // Runs only after the browser was launched, so returning from the link does not
            // trigger the resume ad once.
            AdManagerProvider.getInstance().resumeAdsManager.disableOneTime()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showTermsOfService() {
        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(getString(R.string.terms_of_service_link))
                )
            )
            AdManagerProvider.getInstance().resumeAdsManager.disableOneTime()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = FragmentUpgradeBinding.inflate(inflater, container, false)

        // get screen density
        val metrics = requireContext().resources.displayMetrics
        // Screen width in density-independent pixels, for example 1080 px at density 2.75 gives
        // about 392.7. It is only logged.
        val dens = metrics.widthPixels / metrics.density
        Log.d(TAG, "onCreateView: dens $dens")

        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When the fragment is not attached, it returns before the lateinit fields are set, and
        // none of the listeners or collectors below are installed.
        val context = context ?: return

        fromScreen =
            activity?.intent?.getStringExtra("extra_subsc_entry") ?: ""
        adapter = UpgradePagerAdapter(::buildProduct, fromScreen)
        binding.viewPager.adapter = adapter
        // handle padding for viewpager
        val vp = binding.viewPager.getChildAt(0) as? RecyclerView
        vp?.let {
            it.clipToPadding = false
            val padding = context.resources.getDimensionPixelSize(
                R.dimen.subsc_content_padding_horizontal
            )
            it.setPadding(padding, 0, padding, 0)
        }

        binding.moreInfoButton.setOnClickListener {
            binding.nsvContainer.smoothScrollTo(0, binding.root.height)
        }

        binding.textPrivacy.setOnClickListener {
            showPolicy()
        }

        binding.textRestore.setOnClickListener {
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.onRestore()
            }
        }

        binding.llViewRetry.setOnClickListener {
            viewLifecycleOwner.lifecycleScope.launch {
                // Offline taps only show a toast. Online taps first put the view model into its
                // loading state and then reload the purchases.
                if (isOnline(context)) {
                    viewModel.loadingPurchase()
                    viewModel.onLoadPurChases()
                } else {
                    Toast.makeText(context, R.string.no_internet, Toast.LENGTH_SHORT).show()
                }
            }
        }

        // Observe ViewModel data
        viewLifecycleOwner.lifecycleScope.launch {
            // Runs again on every packs emission, so the adapter, the credit labels and the
            // basic-feature rows always match the latest list.
            viewModel.packs.collect { packs ->
                adapter.packs = packs
                // Posted so the jump to the last page happens after the pager has taken in the new
                // adapter data, and it is done without animation.
                binding.viewPager.post {
                    binding.viewPager.scrollToPosition(packs.size - 1, false)
                }
                // handle credit count free
                val remoteClient = RemoteClient
                binding.creditCountFree.text = remoteClient.dailyCreditFree.toString()
                // handle credit count basic
                binding.creditCountBasic.text = remoteClient.dailyCreditPro.toString()

                // old premium products get a different image credit count
                val listProductOld = setOf(
                    "com.alretra.dortanix.premium.pack_2",
                    "com.alretra.dortanix.premium.pack_3"
                )
                // True if any product in any pack has one of the two listed ids. In that case the
                // premium label shows the old-premium monthly credit instead of the regular one.
                val isOldPremium = packs.any { pack ->
                    pack.products.any { product ->
                        listProductOld.contains(product.id)
                    }
                }
                binding.imageCreditCountPremium.text = if (isOldPremium) {
                    remoteClient.monthlyImageCreditOldPremium.toString()
                } else {
                    remoteClient.monthlyImageCreditPremium.toString()
                }

                // get isBasic
                val isBasic = packs.any { it.type == SubscType.BASIC }
                binding.basicFeatureTitle.isVisible = isBasic
                binding.basicFeature1.isVisible = isBasic
                binding.basicFeature2.isVisible = isBasic
                binding.basicFeature3.isVisible = isBasic
                binding.basicFeature4.isVisible = isBasic
                binding.basicFeature5.isVisible = isBasic
                binding.basicFeature6.isVisible = isBasic
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Recomputed whenever either flow emits. The retry row shows only when there are no
            // packs and loading is NOT_AVAILABLE, so an empty list during any other state keeps it
            // hidden.
            combine(
                viewModel.loading,
                viewModel.packs
            ) { loading, packs ->
                packs.isEmpty() && loading == SubscLoadingState.NOT_AVAILABLE
            }
                .collect { isBillingNotAvailable ->
                    binding.llViewRetry.isVisible = isBillingNotAvailable
                }
        }


        viewClosePayment()

        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                // The empty handler consumes back presses while the view is alive, so the screen
                // can only be left through the close buttons or the activity itself.
                override fun handleOnBackPressed() {
                    // trigger none on back
                }
            }
        )
    }

    /**
     * Tells a SubscActivity host which period is being bought. The checks run in order monthly,
     * then weekly, and anything else counts as a year, so a product flagged both monthly and
     * weekly reports month.
     */
    private fun startBilling(activity: Activity, product: SubscProduct) {
        (activity as? SubscActivity)?.setTypeSub(
            when {
                product.isMonthly -> "month"
                product.isWeekly -> "week"
                else -> "year"
            }
        )
        val code = BillingManager.getInstance().launchSubsPurchase(
            activity,
            product.id,
            "",
            RemoteClient.userData.purchaseToken
        )

        // A return code of 0 is treated as a successful launch of the purchase flow. Any other
        // code logs a failure event with the product id and shows an error toast.
        if (code == 0) {
            // success start billing
            viewModel.onStartBilling()
        } else {
            // show error
            activity.pushUpgradeEvent("from_${activity.intent?.getStringExtra("extra_subsc_entry")}_build_product_failed_${product.id}")
            Toast.makeText(
                activity,
                R.string.purchase_is_error_please_try_later,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Picks and reveals one close button inside a view-lifecycle coroutine, but attaches the
     * shared click listener to all three buttons right away.
     */
    private fun viewClosePayment() {
        viewLifecycleOwner.lifecycleScope.launch {
            val timeShowClose = AppConfig.getInstance().getNumber(
                "time_close_payment",
                3000
            )
            var closeRandomPosition =
                AppConfig.getInstance().getNumber("close_random_position", 0)
            // Requires the host to be SubscActivity, because the cast throws for any other host.
            val isEnableTimeClose = (activity as SubscActivity).intent.getBooleanExtra(
                "extra_enable_time_close_entry",
                false
            )
            // The delay (3000 ms by default) applies only when the config value is positive and
            // the entry intent enables it. Otherwise the button appears immediately.
            if (timeShowClose > 0 && isEnableTimeClose) {
                delay(timeShowClose)
            }
            // A configured value of 2 means pick 0 or 1 at random. Afterwards 0 or anything above
            // 2 selects the right button, and 1 or a negative value selects the left one.
            if (closeRandomPosition == 2L) {
                closeRandomPosition = (0 until 2).random().toLong()
            }
            val showContinueWithAds =
                arguments?.getBoolean(SHOW_CONTINUE_WITH_ADS_TEXT, false) ?: false
            Log.d(TAG, "viewClosePayment: $showContinueWithAds")
            val closeView = if (showContinueWithAds) {
                val disableContinueWithAdsSeconds = AppConfig.getInstance().getNumber(
                    "disable_continue_with_ads_seconds",
                    0
                )
                Log.d(TAG, "viewClosePayment: $disableContinueWithAdsSeconds")
                // When the config value is positive, the continue-with-ads button starts dimmed
                // and fades to full opacity after that many seconds. For example, 5 gives a 5000
                // ms wait before the fade.
                if (disableContinueWithAdsSeconds > 0) {
                    binding.ivClosePaymentWithAds.alpha = 0.5f
                    lifecycleScope.launch {
                        delay(disableContinueWithAdsSeconds * 1000)
                        binding.ivClosePaymentWithAds.animate().alpha(1f).start()
                    }
                }
                binding.ivClosePaymentWithAds
            } else {
                if (closeRandomPosition == 0L || closeRandomPosition > 2) { // right
                    binding.ivClosePaymentRight
                } else { // left
                    binding.ivClosePaymentLeft
                }
            }
            closeView.isVisible = true
        }
        val listener = View.OnClickListener { v ->
            if (v.alpha != 1.0f) return@OnClickListener
            pushCustomActionEvent("continue_with_ads")
            activity?.pushUpgradeEvent("continue_with_ads")
            // Ends the activity with RESULT_CANCELED so the caller can tell that the user closed
            // the screen without buying.
            activity?.setResult(Activity.RESULT_CANCELED)
            activity?.finish()
        }
        binding.ivClosePaymentLeft.setOnClickListener(listener)
        binding.ivClosePaymentRight.setOnClickListener(listener)
        binding.ivClosePaymentWithAds.setOnClickListener(listener)
    }

    companion object {
        private const val TAG = "UpgradeFragment"
        /**
         * Argument key read in viewClosePayment. When the argument is true, the continue-with-ads
         * button is shown instead of the left or right close button.
         */
        const val SHOW_CONTINUE_WITH_ADS_TEXT = "show_continue_with_ads_text"
    }

}
