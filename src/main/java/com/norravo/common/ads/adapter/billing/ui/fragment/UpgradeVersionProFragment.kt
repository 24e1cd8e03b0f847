/*
 * Shows a premium subscription offer: a ViewPager2 of feature pages that advances by itself, and a
 * bottom overlay with up to two products from the first pack plus purchase, restore, policy and
 * close actions. The fragment collects SubscViewModel flows (packs, loading, selectingPack) and
 * uses them to fill prices, sale and trial labels, the retry view and the auto-renew description.
 * The view model comes from activityViewModels, so the host activity shares it. Tapping continue
 * picks the product at the selectingPack index, waits for any payment reload job from
 * RemoteClient, then launches the purchase through BillingManager. Analytics events carry the
 * entry screen read from the activity intent extra "extra_subsc_entry".
 */
package com.norravo.common.ads.adapter.billing.ui.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.norravo.common.ads.adapter.R
import com.norravo.common.ads.adapter.billing.BillingManager
import com.norravo.common.ads.adapter.billing.data.pushUpgradeEvent
import com.norravo.common.ads.adapter.billing.models.SubscPack
import com.norravo.common.ads.adapter.billing.models.SubscProduct
import com.norravo.common.ads.adapter.billing.ui.activity.SubscActivity
import com.norravo.common.ads.adapter.billing.ui.view.SubscItemInfoPagerAdapter
import com.norravo.common.ads.adapter.billing.viewmodel.SubscLoadingState
import com.norravo.common.ads.adapter.billing.viewmodel.SubscViewModel
import app.ads.Period
import com.norravo.common.ads.adapter.common.applyPremiumShader
import com.norravo.common.ads.adapter.common.applyThroughLine
import com.norravo.common.ads.adapter.common.isOnline
import com.norravo.common.ads.adapter.config.AdManagerProvider
import com.norravo.common.ads.adapter.databinding.FragmentVersionProUpgradeBinding
import com.norravo.common.ads.adapter.remote.RemoteClient
import com.norravo.common.viewlib.scrollToPosition
import com.quaravex.eventlog.lib.common.EventScreen
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield

class UpgradeVersionProFragment : Fragment(), EventScreen {
    private val adapter = SubscItemInfoPagerAdapter()
    /**
     * Set in onViewCreated. Reading it earlier, for example through getScreen, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var fromScreen: String

    /**
     * Scoped to the host activity, so every fragment of that activity gets this same instance. The
     * factory is given the application context.
     */
    internal val viewModel: SubscViewModel by activityViewModels {
        SubscViewModel.Factory(requireContext().applicationContext)
    }
    /**
     * Becomes true the first time the user drags the pager, and from then on the timed auto-scroll
     * loop stops advancing pages. Nothing in this class sets it back to false.
     */
    internal var ignoreAutoScroll = false
    internal lateinit var binding: FragmentVersionProUpgradeBinding

    companion object {
        private const val TAG = "UpgradeVersionProFragment"
    }

    /**
     * Fills the overlay from the first pack only: product 0 goes into slot 1 and product 1 into
     * slot 2, and a missing product leaves its slot untouched. With a sale, the next price is
     * shown as the original price and the label reads the sale_saved text plus the percent; for
     * salePercent 30 that is "<sale_saved> 30%". Without a sale, slot 1 hides its original price
     * and shows the best_seller label instead, while slot 2 hides both views. The method returns
     * at once when the fragment has no context.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    internal fun bindPacks(packs: List<SubscPack>) {
        val context = context ?: return
        packs.firstOrNull()?.let { pack ->
            pack.products.getOrNull(0)?.let { p1 ->
                binding.subscOverlay.txtName1.text = p1.details?.name
                binding.subscOverlay.txtPrice1.text = p1.details?.price
                val salePercent = p1.salePercent
                if (salePercent > 0) {
                    binding.subscOverlay.txtOriginalPrice1.visibility = View.VISIBLE
                    binding.subscOverlay.txtOriginalPrice1.text = p1.details?.nextPrice
                    binding.subscOverlay.salePercent1.visibility = View.VISIBLE
                    binding.subscOverlay.salePercent1.text =
                        context.getString(R.string.sale_saved) + " " + salePercent + "%"
                } else {
                    binding.subscOverlay.txtOriginalPrice1.visibility = View.GONE
                    binding.subscOverlay.salePercent1.visibility = View.VISIBLE
                    binding.subscOverlay.salePercent1.text = getString(R.string.best_seller)
                }
                // The trial label changes only when the trial period is non-empty and Period.parse
                // returns a value. Otherwise its visibility and text stay as they were.
                if (!p1.details?.trialPeriod.isNullOrEmpty()) {
                    Period.parse(p1.details?.trialPeriod)?.let { period ->
                        binding.subscOverlay.txtTrial1.visibility = View.VISIBLE
                        binding.subscOverlay.txtTrial1.text = context.getString(
                            R.string.free_trail,
                            p1.details?.parsePeriodToString(
                                context,
                                period
                            )
                        )
                    }
                }
            }
            pack.products.getOrNull(1)?.let { p1 ->
                binding.subscOverlay.txtName2.text = p1.details?.name
                binding.subscOverlay.txtPrice2.text = p1.details?.price
                val salePercent = p1.salePercent
                if (salePercent > 0) {
                    binding.subscOverlay.salePercent2.visibility = View.VISIBLE
                    binding.subscOverlay.txtOriginalPrice2.visibility = View.VISIBLE
                    binding.subscOverlay.txtOriginalPrice2.text = p1.details?.nextPrice
                    binding.subscOverlay.salePercent2.text =
                        context.getString(R.string.sale_saved) + " " + salePercent + "%"
                } else {
                    binding.subscOverlay.salePercent2.visibility = View.GONE
                    binding.subscOverlay.txtOriginalPrice2.visibility = View.GONE
                }
                if (!p1.details?.trialPeriod.isNullOrEmpty()) {
                    Period.parse(p1.details?.trialPeriod)?.let { period ->
                        binding.subscOverlay.txtTrial1.visibility = View.VISIBLE
                        binding.subscOverlay.txtTrial1.text = context.getString(
                            R.string.free_trail,
                            p1.details?.parsePeriodToString(
                                context,
                                period
                            )
                        )
                    }
                }
            }
        }

        // These run on every call, even when packs is empty, and after the texts above have been
        // set.
        binding.subscOverlay.salePercent1.applyPremiumShader()
        binding.subscOverlay.salePercent2.applyPremiumShader()
        binding.subscOverlay.txtOriginalPrice1.applyThroughLine()
        binding.subscOverlay.txtOriginalPrice2.applyThroughLine()
    }


    /**
     * Ignores the request while a purchase is already loading and only logs an event that includes
     * the product id. Otherwise it records the product id in the view model, then asks
     * RemoteClient to reload payment data before billing.
     */
    private fun buildProduct(d: SubscProduct) {
        if (viewModel.loading.value == SubscLoadingState.LOADING_PURCHASE) {
            activity?.pushUpgradeEvent("from_${getActivity()?.intent?.getStringExtra("extra_subsc_entry")}_build_product_but_loading${d.id}")
            return
        }
        // The Activity is captured before the possible wait, so startBilling receives a non-null
        // instance even if it runs later from the completion handler.
        val c = activity ?: return
        viewModel.setPurchasingProductId(d.id)
        val job: Job? = RemoteClient.reloadPayment(true)
        // When a job is returned, billing starts from its completion handler. kotlinx.coroutines
        // calls that handler immediately if the job has already finished. When no job is returned,
        // billing starts right away.
        if (job == null || job.invokeOnCompletion {
                startBilling(c, d)
            } == null) {
            startBilling(c, d)
        }
    }

    private fun onProductClicked(product: SubscProduct) {
        buildProduct(product)
    }

    /**
     * Opens the policy link in an external viewer and then calls disableOneTime on the resume ads
     * manager. That call happens only if startActivity did not throw. Any exception, such as no
     * app to handle the link, is caught and printed.
     */
    private fun showPolicy() {
        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(getString(R.string.policy_link))
                )
            )
            AdManagerProvider.getInstance().resumeAdsManager.disableOneTime()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Passes the product id, an empty string and the stored purchase token to launchSubsPurchase.
     * A result of 0 counts as success and tells the view model that billing started. Any other
     * value logs a failure event, shows an error toast and returns.
     */
    private fun startBilling(activity: Activity, product: SubscProduct) {
        val result = BillingManager.getInstance().launchSubsPurchase(
            activity, product.id, "",
            RemoteClient.userData.purchaseToken
        )
        if (result != 0) {
            activity.pushUpgradeEvent("from_${activity.intent?.getStringExtra("extra_subsc_entry")}_build_product_failed_${product.id}")
            Toast.makeText(
                activity,
                R.string.purchase_is_error_please_try_later,
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        viewModel.onStartBilling()

    }

    /**
     * Moves the view down by dp38 times factor and makes it fully transparent, then animates it
     * back to its place at full opacity with the default duration. With a factor of 1.5, the view
     * starts 1.5 × 38dp = 57dp lower. All views animate for the same time, so views with larger
     * factors travel farther and faster, which makes the list appear to cascade.
     */
    private fun startOpenAnimation(view: View, factor: Float) {
        val context = context ?: return
        view.translationY = context.resources.getDimension(com.norravo.common.viewlib.R.dimen.dp38) * factor
        view.alpha = 0f
        viewLifecycleOwner.lifecycleScope.launch {
            view.animate().translationY(0f).alpha(1f).start()
        }
    }

    /**
     * Hides all four description views and then shows exactly one. Sale with trial uses the
     * trial-and-sale string; sale alone uses the sale string. Both are formatted with price, unit,
     * next price and unit again. Trial alone uses the fixed trial string. No sale and no trial, or
     * a null product, shows the plain description. INVISIBLE keeps each hidden view's space in the
     * layout.
     */
    @SuppressLint("SetTextI18n")
    internal fun updatePackDescription(product: SubscProduct?) {
        val context = context ?: return
        binding.subscOverlay.let { overlay ->
            overlay.txtPackDescription.visibility = View.INVISIBLE
            overlay.txtPackDescriptionWithSale.visibility = View.INVISIBLE
            overlay.txtPackDescriptionWithTrial.visibility = View.INVISIBLE
            overlay.txtPackDescriptionWithTrialAndSale.visibility = View.INVISIBLE

            product?.let {
                val isTrial = !product.details?.trialPeriod.isNullOrEmpty()
                val isSale = product.salePercent > 0

                if (isSale) {
                    if (isTrial) {
                        overlay.txtPackDescriptionWithTrialAndSale.text =
                            getString(
                                R.string.auto_renew_description_with_trial_and_sale,
                                product.details?.price,
                                product.getUnitText(context),
                                product.details?.nextPrice,
                                product.getUnitText(context),
                            )
                        overlay.txtPackDescriptionWithTrialAndSale.visibility = View.VISIBLE
                    } else {

                        overlay.txtPackDescriptionWithSale.text =
                            getString(
                                R.string.auto_renew_description_with_sale,
                                product.details?.price,
                                product.getUnitText(context),
                                product.details?.nextPrice,
                                product.getUnitText(context),
                            )
                        overlay.txtPackDescriptionWithSale.visibility = View.VISIBLE
                    }
                } else {
                    if (isTrial) {
                        overlay.txtPackDescriptionWithTrial.text =
                            getString(R.string.auto_renew_description_with_trial)
                        overlay.txtPackDescriptionWithTrial.visibility = View.VISIBLE
                    } else {
                        overlay.txtPackDescription.visibility = View.VISIBLE
                    }
                }
            } ?: run {
                overlay.txtPackDescription.visibility = View.VISIBLE
            }
        }
    }
    /**
     * For an entry extra of "home" this returns "upgrade_from_home". When the extra is missing it
     * returns "upgrade_from_".
     */
    override fun getScreen(): String {
        return "upgrade_from_$fromScreen"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to the container, because the fragment manager adds the
        // returned root itself.
        binding = FragmentVersionProUpgradeBinding.inflate(inflater, container, false)
        return binding.root
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = context ?: return
        // Falls back to an empty string when there is no activity or the extra is missing.
        fromScreen = getActivity()?.intent?.getStringExtra("extra_subsc_entry") ?: ""
        binding.viewPager.adapter = adapter
        (binding.viewPager.getChildAt(0) as? RecyclerView)?.let { recyclerView ->
            recyclerView.clipToPadding = false

            // Child 0 of the ViewPager2 is its internal RecyclerView. Side padding together with
            // clipToPadding false centers one page and lets the neighbouring pages show at the
            // edges. For example, with a 1080px screen, a 900px content width and dp4 resolving to
            // 10px, each side gets (1080 − 900 − 20) / 2 = 80px. A content width of zero or less
            // falls back to dp12 padding.
            val width = context.resources.getDimension(R.dimen.pro_subsc_content_width)
            if (width > 0) {
                val padding =
                    ((context.resources.displayMetrics.widthPixels
                            - width
                            - context.resources.getDimension(R.dimen.dp4) * 2) / 2f).toInt()
                recyclerView.setPadding(padding, 0, padding, 0)
            } else {
                val padding = context.resources.getDimensionPixelSize(R.dimen.dp12)
                recyclerView.setPadding(padding, 0, padding, 0)
            }
        }
        binding.packTitle.applyPremiumShader()
        binding.txtPackInfoPremium.applyPremiumShader()
        binding.txtUnlimited.applyPremiumShader()
        binding.txtDownloadCount.applyPremiumShader()
        binding.creditImageCount.applyPremiumShader()
        binding.txtImageUnit.applyPremiumShader()

        // post runs after layout, when the height is known, and moves the overlay fully below its
        // resting place.
        binding.subscOverlay.root.post {
            binding.subscOverlay.root.translationY = binding.subscOverlay.root.height.toFloat()
        }
        binding.subscOverlay.root.visibility = View.INVISIBLE
        // After 2 seconds, the overlay height is added to the content's existing bottom padding so
        // the content can scroll clear of the overlay. The overlay is then made visible and slides
        // up to a dp2 offset over 600 ms.
        binding.subscOverlay.root.postDelayed({
            val paddingBottom = binding.subscOverlay.root.height + binding.llContent.paddingBottom
            binding.llContent.setPadding(
                0, binding.llContent.paddingTop, 0, paddingBottom
            )
            binding.subscOverlay.root.visibility = View.VISIBLE
            binding.subscOverlay.root.animate()
                .translationY(context.resources.getDimension(com.norravo.common.viewlib.R.dimen.dp2))
                .setDuration(600).start()

        }, 2000)

        // Consume touches so they don't reach the content below the overlay
        binding.subscOverlay.root.setOnTouchListener { _, _ ->
            return@setOnTouchListener true
        }
        // The outline is taken from the background, so the dp8 elevation casts a shadow that
        // follows the background shape.
        binding.subscOverlay.root.outlineProvider = ViewOutlineProvider.BACKGROUND
        binding.subscOverlay.root.elevation = context.resources.getDimension(com.norravo.common.viewlib.R.dimen.dp8)

        // Logs "continue_with_ads", reports RESULT_CANCELED to the caller and closes the activity.
        binding.btnClose.setOnClickListener {
            getActivity()?.pushUpgradeEvent("continue_with_ads")
            getActivity()?.setResult(Activity.RESULT_CANCELED)
            getActivity()?.finish()
        }
        binding.subscOverlay.textPrivacy.setOnClickListener {
            showPolicy()
        }

        // Waits for the job returned by startRestoringIAPJob for this fragment. Because the wait
        // runs in the view lifecycle scope, it stops when the view is destroyed.
        binding.subscOverlay.textRestore.setOnClickListener {
            viewLifecycleOwner.lifecycleScope.launch {
                startRestoringIAPJob(this@UpgradeVersionProFragment).join()
            }
        }
        // Collected for the lifetime of the view. An empty list is skipped, so the texts bound
        // earlier stay on screen.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.packs.collect { packs ->
                if (packs.isNotEmpty()) {
                    bindPacks(packs)
                }
            }
        }
        // Reloading happens only when isOnline reports a connection. Taps while offline do
        // nothing.
        binding.subscOverlay.llViewRetry.setOnClickListener {
            viewLifecycleOwner.lifecycleScope.launch {
                val netWorkOn = isOnline(context)
                if (netWorkOn) {
                    viewModel.onLoadPurChases()
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // The retry view shows in every state except loaded (NONE) with a non-empty pack list.
            viewModel.loading.combine(viewModel.packs) { loading, packs ->
                loading != SubscLoadingState.NONE || packs.isNullOrEmpty()
            }.collect { visible ->
                binding.subscOverlay.llViewRetry.visibility =
                    if (visible) View.VISIBLE else View.GONE
            }
        }
        // Dragging sets ignoreAutoScroll, which stops the timed loop below. Every other scroll
        // state change, such as idle or settling, posts one more advance after 5 seconds, so
        // several advances can be pending at once.
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            val autoScrollCallback: () -> Unit = {
                val nexIndex = if (binding.viewPager.currentItem == adapter.itemCount - 1) {
                    0
                } else {
                    binding.viewPager.currentItem + 1
                }
                binding.viewPager.scrollToPosition(nexIndex)
            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                    binding.viewPager.removeCallbacks {
                        autoScrollCallback()
                    }
                    ignoreAutoScroll = true
                } else {
                    binding.viewPager.postDelayed({ autoScrollCallback() }, 5000)
                }

            }
        })
        // Waits 4 seconds in total, then tries to advance every 2 seconds for as long as the
        // view's scope is active. yield lets cancellation take effect on each pass. With 3 pages
        // the order is 0, 1, 2, 0, and so on; no page is skipped while ignoreAutoScroll is true.
        viewLifecycleOwner.lifecycleScope.launch {

            delay(2000)
            delay(2000)
            while (true) {
                yield()
                if (!ignoreAutoScroll) {
                    val nexIndex = if (binding.viewPager.currentItem == adapter.itemCount - 1) {
                        0
                    } else {
                        binding.viewPager.currentItem + 1
                    }
                    binding.viewPager.scrollToPosition(nexIndex, true)
                }
                delay(2000)
            }
        }

        // Factors rise by 0.1 from 1 to 2.2, so each view starts a little lower than the one
        // before it.
        startOpenAnimation(binding.packIcon, 1f)
        startOpenAnimation(binding.packTitle, 1.1f)
        startOpenAnimation(binding.txtBeyond, 1.2f)
        startOpenAnimation(binding.viewPager, 1.3f)
        startOpenAnimation(binding.openAiMark, 1.4f)
        startOpenAnimation(binding.moreInfoText, 1.5f)
        startOpenAnimation(binding.moreInfoIcon, 1.6f)
        startOpenAnimation(binding.packInfo, 1.7f)
        startOpenAnimation(binding.txtDownloadCount, 1.8f)
        startOpenAnimation(binding.txtTrusted, 1.9f)
        startOpenAnimation(binding.cmt1, 2f)
        startOpenAnimation(binding.cmt2, 2.1f)
        startOpenAnimation(binding.cmt3, 2.2f)

        // Collected in the fragment's lifecycleScope, not the view's. Index 0 selects item1 and
        // index 1 selects item2. The description is rebuilt from the product at that index in the
        // first pack and is skipped while packs is empty. collectLatest drops an unfinished update
        // when a new index arrives.
        lifecycleScope.launch {
            viewModel.selectingPack.collectLatest { index ->
                binding.subscOverlay.item1.isSelected = index == 0
                binding.subscOverlay.item2.isSelected = index == 1
                val packs = viewModel.packs.value
                if (packs.isEmpty()) return@collectLatest
                packs[0].let { pack ->
                    updatePackDescription(pack.products.getOrNull(index))
                }

            }
        }

        // The event names are fixed strings: item1 always logs the month button and item2 the week
        // button, whatever products fill those slots.
        binding.subscOverlay.item1.setOnClickListener {
            pushCustomActionEvent("pro_subs_month_button")
            viewModel.selectingPack.value = 0
        }
        binding.subscOverlay.item2.setOnClickListener {
            pushCustomActionEvent("pro_subs_week_button")
            viewModel.selectingPack.value = 1
        }
        // Builds the event name from the selection and the pack type. For example, selection 0
        // with a pack type of "basic" gives "month_basic_button", and with entry "home" it gives
        // "from_home_click_month_basic_button". A pack already marked purchased shows a toast and
        // stops before any purchase.
        binding.subscOverlay.btnContinue.setOnClickListener {
            val pack = viewModel.packs.value.firstOrNull() ?: return@setOnClickListener
            val event =
                "${if (viewModel.selectingPack.value == 0) "month" else "week"}_${pack.type}_button"
            pushActionEvent("click", event)
            pushCustomActionEvent(event)
            context.pushUpgradeEvent("from_${fromScreen}_click_${if (viewModel.selectingPack.value == 0) "month" else "week"}_${pack.type}_button")
            if (pack.purchased) {
                Toast.makeText(context, R.string.already_purchased, Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            val product = pack.products.getOrNull(viewModel.selectingPack.value) ?: return@setOnClickListener
            (getActivity() as? SubscActivity)?.setTypeSub(when {
                product.isMonthly -> "month"
                product.isWeekly -> "week"
                else -> "year"
            })
            onProductClicked(product)
        }
    }
}
