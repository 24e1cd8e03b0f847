/*
 * Shows subscription products in a horizontal carousel, logs payment analytics events and starts a
 * purchase for the chosen product. onViewCreated reads the entry point, placement and show type
 * from the host activity's intent, then wires the adapters and starts flow collectors tied to the
 * view lifecycle. The product flow fills the pager and picks an initial product. Page swipes and
 * taps keep selectedProduct, the adapter's highlight and the credits list in step. Continue sends
 * the selected details as a fragment result before calling purchase; retry reloads products only
 * when the network is available.
 */
package removeads.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.ads.isNetworkAvailable
import app.subscription.CreditsAdapter
import app.subscription.ProductCarouselAdapter
import removeads.ui.SubscriptionAiBinding as PagerScreenBinding
import com.norravo.common.ads.adapter.R
import com.norravo.common.ads.adapter.billing.viewmodel.PaymentAiViewModel
import com.norravo.common.ads.adapter.billing.viewmodel.PurchaseState
import com.norravo.common.ads.adapter.billing.models.SubscProduct
import com.norravo.ralvetra.icon_studio.data.Jgs.uEVj
import com.quaravex.eventlog.lib.common.EventScreen
import com.quaravex.eventlog.lib.data.EventFactory
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlin.math.absoluteValue
import kotlin.math.max

class SubscriptionAiFragment : Fragment(), EventScreen {

    companion object {
        fun newInstance(): SubscriptionAiFragment {
            return SubscriptionAiFragment()
        }
    }

    /**
     * Held only between onCreateView and onDestroyView, so requireBinding() throws outside that
     * window; async callbacks below check it for null before touching views.
     */
    private var binding: PagerScreenBinding? = null
    /**
     * Overwritten by the initial pick in observeState, by carousel taps and by every page change,
     * so it reflects whichever of these ran last.
     */
    private var selectedProduct: SubscProduct? = null
    private var listAdapter: CreditsAdapter? = null
    private var pagerAdapter: ProductCarouselAdapter? = null
    private val viewModel by PaymentAiViewModel.lazyViewModel(this)
    private var entryPoint: String = ""
    private var showType = true
    private var placement = ""

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // onDestroyView nulls the binding, so a fragment that returns from the back stack inflates
        // a fresh view here instead of reusing a detached one.
        if (binding == null) {
            binding = PagerScreenBinding.inflate(inflater, container, false)
        }
        return binding!!.root
    }

    override fun getScreen(): String = "upgrade_sub_ai_from_$entryPoint"

    override fun onDestroyView() {
        super.onDestroyView()
        // Adapters are detached and dropped before the binding so neither the views nor the
        // adapters keep references to each other after the view is gone.
        binding!!.viewPagerSubs.adapter = null
        pagerAdapter = null
        binding!!.recyclerView.adapter = null
        listAdapter = null
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The intent values are read before the collectors start because the logged events use
        // entryPoint, showType and placement.
        entryPoint =
            activity?.intent?.getStringExtra("extra_payment_ai_entry") ?: screen
        placement = activity?.intent?.getStringExtra("placement") ?: screen
        showType = activity?.intent?.getBooleanExtra("extra_show_type", true) ?: true

        observeProducts()
        // setupViewPager runs before observeState so pagerAdapter exists when the first product
        // list is submitted; otherwise the nullable calls would skip the list.
        setupViewPager()
        bindClickListeners()
        observeState()

    }

    /**
     * With more than one item, the padding comes from a dimension resource; with a single item, it
     * is 10% of the screen width on each side, e.g. 108px on a 1080px-wide display.
     */
    private fun applyPagePadding(isMargin: Boolean) {
        val context = requireBinding().root.context
        val paddingPx = if (isMargin) {
            context.resources.getDimensionPixelSize(R.dimen.subscription_page_padding)
        } else {
            (context.resources.displayMetrics.widthPixels * 0.1f).toInt()
        }
        val viewPager = requireBinding().viewPagerSubs
        // ViewPager2 hosts its pages in an internal RecyclerView as its first child, so the
        // padding goes there to let neighbouring pages show at the edges.
        val recyclerView = viewPager.getChildAt(0) as RecyclerView

        if (viewPager.orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
            recyclerView.setPadding(paddingPx, 0, paddingPx, 0)
        } else {
            recyclerView.setPadding(0, paddingPx, 0, paddingPx)
        }

        recyclerView.clipToPadding = false
        recyclerView.clipChildren = false

        // The centred page (position 0) gets scale 1.0, translationZ 10 and no shift. At position
        // 0.5, it gets scale 0.925, Z 5 and translationX -9px. Pages one or more steps away stay
        // at 0.85, Z 0 and shift by -18px per step.
        viewPager.setPageTransformer { page, position ->
            val offset = 0.15f
            val scale = if (position.absoluteValue >= 1f) 0.85f else 0.85f + (1f - position.absoluteValue) * offset
            page.scaleX = scale
            page.scaleY = scale
            page.translationZ = max(0f, 10f * (1f - position.absoluteValue))
            val translationPx = 18
            page.translationX = -position * translationPx
        }
    }

    private fun requireBinding(): PagerScreenBinding {
        return binding!!
    }

    private fun requireViewModel() = viewModel

    private fun observeProducts() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Waits for the first non-empty product list before logging the impression
            val products = requireViewModel().subscriptionProducts().first { it.isNotEmpty() }
            // Every product must have details with a productId here, or the non-null assertions
            // throw inside the coroutine.
            val productIds = products.map { it.details!!.productId!! }
            EventFactory.createPaymentEvent("iap_show").setShowInfo(
                entryPoint, true, productIds.joinToString(","),
            ).log(requireBinding().root.context)
        }
    }

    private fun bindClickListeners() {
        requireBinding().btnContinuePaymentAi.setOnClickListener(::onContinueClicked)
        requireBinding().emptyData.btnRetry.setOnClickListener(::onRetryClicked)
    }

    private fun onContinueClicked(unused: View) {
        val activity = this.activity ?: return
        pushActionEvent("click", "continue_subs_payment_ai_${selectedProduct?.description}")
        // While the state is LOADING_PURCHASE, a click only logs the action event; no result is
        // sent and no new purchase starts.
        if (requireViewModel().tabStatus().value != PurchaseState.LOADING_PURCHASE) {
            // The result is set before purchase is called, so a listener on this key receives the
            // details of the product being bought, or null if none is selected.
            setFragmentResult(
                "extra_app_product_details",
                bundleOf("extra_app_product_details_key" to selectedProduct?.details)
            )
            EventFactory.createPaymentEvent("iap_click").setPlacementInfo(
                entryPoint, showType, selectedProduct?.id!!
            ).log(activity)
            requireViewModel().purchase(activity, selectedProduct?.id ?: return)
        }
    }

    private fun onRetryClicked(unused: View) {
        val activity = this.activity ?: return
        if (activity.isNetworkAvailable) {
            requireViewModel().reloadProducts()
        } else {
            Toast.makeText(activity, R.string.no_internet_connection, Toast.LENGTH_SHORT).show()
        }
    }

    private fun observeState() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                requireViewModel().subscriptionProducts().collect { productDetails ->
                    if (binding == null) return@collect
                    // An empty list hides Continue and the footer text but leaves the pager and
                    // selection as they were.
                    val isEmpty = productDetails.isEmpty()
                    requireBinding().btnContinuePaymentAi.visibility =
                        if (isEmpty) View.GONE else View.VISIBLE
                    requireBinding().txtAtTheEnd.visibility =
                        if (isEmpty) View.GONE else View.VISIBLE
                    if (productDetails.isNotEmpty()) {
                        pagerAdapter?.submitList(productDetails)
                        // The adapter's own items are preferred so that the selected index matches
                        // what the pager shows; the incoming list is the fallback.
                        val products = pagerAdapter?.items ?: productDetails
                        val bestOffer = products.find { it.isHot }
                        // A product flagged isHot wins the initial selection; otherwise the first
                        // product is selected.
                        selectedProduct = bestOffer ?: products.firstOrNull()
                        val itemCount = products.size
                        if (itemCount > 0) {
                            val selectedIndex = products.indexOf(selectedProduct ?: products.first())
                            if (selectedIndex != -1) {
                                // Start near the middle of the looping pager so it can scroll both ways
                                val startPos = 250 - (250 % itemCount) + selectedIndex
                                // Posted so the jump runs after the pager has processed the
                                // submitted list; the guard covers a view destroyed in between.
                                requireBinding().viewPagerSubs.post {
                                    if (binding == null || view == null) return@post
                                    try {
                                        requireBinding().viewPagerSubs.setCurrentItem(startPos, false)
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                    pagerAdapter?.selectedProduct = selectedProduct
                                }
                            }
                        }
                        updatePagePadding()
                    }
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                // The error panel and the pager are shown alternately; the failure event is logged
                // each time the flow emits true.
                requireViewModel().isDataEmpty().collect { hasError ->
                    requireBinding().emptyData.root.visibility =
                        if (hasError) View.VISIBLE else View.GONE
                    requireBinding().viewPagerSubs.visibility =
                        if (!hasError) View.VISIBLE else View.GONE
                    if (requireBinding().emptyData.root.visibility == View.VISIBLE) {
                        EventFactory.createPaymentEvent(uEVj.Wfnv).setErrorType("data_fail", placement)
                            .log(context)
                    }
                }
            }
        }
    }

    private fun setupViewPager() {
        listAdapter = CreditsAdapter()
        requireBinding().recyclerView.adapter = listAdapter

        pagerAdapter = ProductCarouselAdapter()
        // Tapping a card selects it and smooth-scrolls to that position; onPageSelected then
        // refreshes the highlight and credits.
        pagerAdapter?.onProductSelected = { product, position ->
            selectedProduct = product
            val itemCount = pagerAdapter?.items?.size ?: 0
            if (itemCount > 0) {
                requireBinding().viewPagerSubs.setCurrentItem(position)
            }
        }

        requireBinding().viewPagerSubs.apply {
            adapter = pagerAdapter
            orientation = ViewPager2.ORIENTATION_HORIZONTAL
            clipToPadding = false
            clipChildren = false
            // Keeping three pages on each side laid out lets the scaled neighbours stay visible
            // during swipes.
            offscreenPageLimit = 3

            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    val itemCount = pagerAdapter?.items?.size ?: 0
                    if (itemCount > 0) {
                        // The pager position can exceed the list size, so the modulo turns it into
                        // a list index, e.g. position 250 with 3 items gives index 1.
                        val realPosition = position % itemCount
                        selectedProduct = pagerAdapter?.items?.get(realPosition)
                        pagerAdapter?.selectedProduct = selectedProduct
                        listAdapter?.setCredits(selectedProduct?.freeCredit)
                    }
                }
            })
        }
    }

    private fun updatePagePadding() {
        if (binding == null || view == null) return
        val itemCount = pagerAdapter?.items?.size ?: 0
        // Padding is recomputed after each non-empty list, so changing between one and several
        // products switches the padding mode.
        val isMargin = itemCount > 1
        applyPagePadding(isMargin)
    }

}
