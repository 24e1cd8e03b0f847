/*
 * Base fragment for a grid of list items that come from a CategoryViewModel, with a price-filter
 * popup and loading and error panels. onCreateView inflates the binding. onViewCreated builds the
 * progress animator, calls pushImpEvent, wires the filter button and grid, then starts the
 * collectors. Those collectors sync the filter label, the adapter list and panel visibility with
 * the view model's flows. A tapped item is logged to analytics, then an interstitial load and a
 * purchase check run before the subclass's onItemClick. retryCount links retry taps to the tag
 * sent when a load fails.
 */
package category.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.icons.data.ThemeRepository.PriceFilter
import app.iconpack.AdManager
import app.iconpack.dpToPx
import app.iconpack.runWithPurchaseCheck
import app.iconpack.ShardAnimator
import com.norravo.common.ads.adapter.remote.RemoteClient
import app.ralvetra.binding.ListScreenBinding
import app.ralvetra.binding.TextImageRowsBinding
import app.ralvetra.holder.ItemAdapter
import app.briritro.setThrottledClickListener
import recycler.RecyclerStateHelper
import viewmodel.CategoryViewModel
import com.norravo.common.viewlib.TextViewCustomFont
import com.norravo.common.viewlib.view.SafeGridLayoutManager
import com.norravo.ralvetra.R
import com.norravo.ralvetra.view.AnalyticsTracker
import com.quaravex.eventlog.lib.common.EventScreen
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import state.LoadState
import theme.item.ListItem
import theme.item.ShortcutItem

/**
 * Subclasses supply the view model, the grid's column count and the one view type that spans a
 * whole row.
 */
abstract class CategoryBaseFragment<T : ListItem> : Fragment(), EventScreen {
    /**
     * Assigned in onCreateView; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ListScreenBinding

    abstract val viewModel: CategoryViewModel
    abstract val spanCount: Int
    abstract val fullSpanViewType: Int

    /**
     * Built when the fragment is constructed, so getScreen() must already work then. Every item
     * click goes through onItemClicked. The grid's span lookup reads this property, so an override
     * is used there too.
     */
    open val adapter = ItemAdapter(getScreen()) { item, view ->
        onItemClicked(item, view)
    }

    /**
     * Returns without logging or opening anything when the fragment has no context. Item types not
     * matched below are not logged but still reach the ad and purchase path.
     */
    private fun onItemClicked(item: ListItem, view: View) {
        val context = context ?: return
        when (item) {
            is ShortcutItem.TitleItem -> {
                AnalyticsTracker.trackClickEvent(context, "click", "cate_name", "category_new", getScreen())
            }

            is ShortcutItem.SubtitleItem -> {
                AnalyticsTracker.trackClickEvent(context, "click", "cate_name", "category_sale", getScreen())
            }

            is ShortcutItem.CategorizedItem -> {
                AnalyticsTracker.trackClickEvent(context, "click", "cate_name", item.category.category.originalName ?: "unknown", getScreen())
            }

            is ListItem.CategoryItem -> {
                // Ids -1 and -2 are logged under fixed labels instead of a name. Any other id uses
                // originalName, or "unknown" when it is null.
                when (item.category.id){
                    -1 -> AnalyticsTracker.trackClickEvent(context, "click", "cate_name", "category_type_popular", getScreen())
                    -2 -> AnalyticsTracker.trackClickEvent(context, "click", "cate_name", "category_type_new", getScreen())
                    else -> {
                        AnalyticsTracker.trackClickEvent(context, "click", "cate_name", item.category.originalName ?:"unknown", getScreen())
                    }
                }
            }

            is ListItem.ThemeItem2 -> {
                // The category label is the first non-null originalName in the theme's category
                // list, or "unknown" if the list is null or holds only nulls. The price label is
                // "free" when notNullCredit is 0 or less, otherwise credit as text: 0 gives
                // "free", 5 gives "5".
                AnalyticsTracker.trackItemClick(context, "theme",item.theme.category?.firstNotNullOfOrNull { it?.originalName }?:"unknown", item.theme.id.toString(),
                    if (item.theme.notNullCredit <= 0) "free" else item.theme.credit.toString(), getScreen())
            }

            is ListItem.IconPackItem -> {
                AnalyticsTracker.trackItemClick(context, "icon",item.iconPack.category?.firstNotNullOfOrNull { it?.originalName } ?:"unknown", item.iconPack.id.toString(),
                    if (item.iconPack.notNullCredit <= 0) "free" else item.iconPack.credit.toString(), getScreen())
            }

            is ListItem.WallpaperItem -> {
                // Elvis binds tighter than <=, so a null credit counts as 0 and is logged as
                // "free".
                AnalyticsTracker.trackItemClick(context, "wallpaper",item.wallpaper.collection?.firstNotNullOfOrNull { it?.originalName }?:"unknown", item.wallpaper.id.toString(),
                    if (item.wallpaper.credit?:0 <= 0) "free" else item.wallpaper.credit.toString(), getScreen())
            }
        }

        // The interstitial load starts first. onItemClick runs only from runWithPurchaseCheck's
        // callback, so that call decides whether and when the item opens.
        AdManager.getInstance().interLoadManager.load(getScreen())
        AdManager.getInstance().interLoadManager.runWithPurchaseCheck(
            context as? Activity
        ) {
            onItemClick(context, item, view)
        }
    }

    /**
     * Receives the non-null context captured when the click happened.
     */
    abstract fun onItemClick(context: Context, item: ListItem, view: View)

    /**
     * Holds the decoration added by setupRecyclerView, so a later call removes it first instead of
     * stacking a second copy.
     */
    private var itemDecoration: RecyclerView.ItemDecoration? = null

    /**
     * A null value means no decoration is added.
     */
    open val defaultDecoration: RecyclerView.ItemDecoration? = null

    /**
     * Built from the current binding in onViewCreated, so it follows each new view. It is null if
     * the context is null at that point.
     */
    private var progressHelper: ShardAnimator? = null

    /**
     * Counts retry taps over the fragment's whole life; it is not reset when the view is
     * recreated.
     */
    private var retryCount: Int = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment framework adds the returned root to the
        // container itself.
        binding = ListScreenBinding.inflate(layoutInflater, container, false)
        return binding.root
    }
    override fun onDestroy() {
        super.onDestroy()
        // Released once when the fragment is destroyed, while resume runs on every onResume.
        RecyclerStateHelper.release(binding.recyclerView)
    }
    override fun onResume() {
        super.onResume()
        RecyclerStateHelper.resume(binding.recyclerView)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        progressHelper = context?.let { ShardAnimator(it, binding.progressItem) }
        pushImpEvent()

        // The collectors start last, after the views they update have been set up.
        setupFilterButton()
        setupRecyclerView()

        observeFilterAndList()
        observeLoadState()
    }

    fun setupRecyclerView() {
        // Copied into a local so the span lookup returns the same width the layout manager was
        // built with.
        val spanSize = spanCount
        binding.recyclerView.layoutManager =
            SafeGridLayoutManager(requireContext(), spanSize).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // With spanCount 3, an item of fullSpanViewType fills all 3 columns. Every
                        // other type takes 1 column, so three of them share a row.
                        return if (this@CategoryBaseFragment.adapter.getItemViewType(position) == fullSpanViewType) {
                            spanSize
                        } else {
                            1
                        }
                    }
                }
            }
        binding.recyclerView.adapter = adapter

        itemDecoration?.let {
            binding.recyclerView.removeItemDecoration(it)
        }
        defaultDecoration?.let {
            itemDecoration = it
            binding.recyclerView.addItemDecoration(it)
        }
    }

    /**
     * Each flow gets its own launch because collect suspends until cancelled. A second collect in
     * the same coroutine would never start.
     */
    fun observeFilterAndList() {
        viewLifecycleOwner.lifecycleScope.launch {
            // These collectors use the view's lifecycleScope, so they stay active until the
            // fragment's view is destroyed.
            viewModel.priceFilter.collectLatest { filter ->
                binding.filter.setText(filter.labelRes)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.items.collectLatest { list ->
                adapter.submitList(list)
            }
        }
    }

    fun observeLoadState() {
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels the previous branch when a new state arrives. That stops
            // IDLE's inner item collector and any pending fade from FAILED.
            viewModel.loadState.collectLatest { state ->
                when (state) {
                    // IDLE shows the list and hides the error container and the no-item panel.
                    LoadState.IDLE -> {
                        progressHelper?.hide()

                        binding.errorScroll.visibility = View.GONE
                        binding.recyclerView.visibility = View.VISIBLE

                        binding.noItemContainer.visibility = View.GONE

                        // Runs until the load state changes; shows the empty view while the list is empty
                        viewModel.items.collectLatest { list ->
                            binding.firstItemBinding.root.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
                        }
                    }

                    // LOADING shows the container and no-item panel but hides the error panel, so
                    // only the progress animation is visible. The list and the empty view are
                    // hidden.
                    LoadState.LOADING -> {
                        progressHelper?.show()

                        binding.errorScroll.visibility = View.VISIBLE
                        binding.noItemContainer.visibility = View.VISIBLE
                        binding.secondItemBinding.root.visibility = View.GONE

                        binding.recyclerView.visibility = View.GONE
                        binding.firstItemBinding.root.visibility = View.GONE


                    }

                    // The failure is logged with the screen's name. The tag is "try_again" once at
                    // least one retry has been tapped, otherwise the text "null".
                    LoadState.FAILED -> {
                        val ct = context
                        if (ct != null) {
                            AnalyticsTracker.trackLoadFailed(ct, "load_failed", getScreen().toString(),
                                if (retryCount >= 1) "try_again" else "null")
                        }
                        progressHelper?.hide()

                        binding.errorScroll.visibility = View.VISIBLE
                        binding.noItemContainer.visibility = View.VISIBLE
                        binding.secondItemBinding.root.visibility = View.VISIBLE

                        binding.recyclerView.visibility = View.GONE

                        // Fade the error view in after a short delay
                        binding.secondItemBinding.root.alpha = 0f

                        binding.firstItemBinding.root.visibility = View.GONE

                        // This delay is cancellable. If the state changes within 300 ms, the fade
                        // never starts and the panel stays at alpha 0.
                        delay(300L)
                        binding.secondItemBinding.root.animate().alpha(1f).start()
                    }
                }
            }

        }.invokeOnCompletion { cause ->
            hideProgressOnError(cause)
        }

        // Set once per view; the retry handler decides whether a tap does anything.
        binding.secondItemBinding.retryButton.setOnClickListener { v ->
            onRetryClicked(v)
        }
    }

    /**
     * Called when the load-state job ends, whether it finished, was cancelled on view destruction
     * or threw. The progress is hidden in each case.
     */
    private fun hideProgressOnError(cause: Throwable?) {
        progressHelper?.hide()
    }

    private fun onRetryClicked(v: View) {
        // Taps during a load are ignored, so they neither start extra reloads nor raise
        // retryCount.
        if (viewModel.loadState.value == LoadState.LOADING) {
            return
        }
        context?.let {
            // Uses the application context, which outlives this fragment.
            RemoteClient.instance.initClient(it.applicationContext)
        }
        viewModel.reload()

        // Counted after reload() is called, so a failure reported from inside reload() sees the
        // old count.
        retryCount += 1
    }

    fun setupFilterButton() {
        binding.filter.setThrottledClickListener {
            showFilterPopup(it)
        }
    }

    @SuppressLint("UseCompatLoadingForColorStateLists")
    private fun showFilterPopup(anchorView: View) {
        // Throws if the fragment is detached. It is reached only from a tap on the filter button.
        val ctx = requireContext()

        val popupWindow = PopupWindow(ctx)
        val inflater = LayoutInflater.from(ctx)
        val popupBinding = TextImageRowsBinding.inflate(
            inflater,
            null,
            false
        )
        // All three labels share one color state list, so their color follows the isSelected flags
        // set below.
        val colorStateList = resources.getColorStateList(R.color.filter_text_color, null)
        popupBinding.filterAll.setTextColor(colorStateList)
        popupBinding.filterPaid.setTextColor(colorStateList)
        popupBinding.filterFree.setTextColor(colorStateList)

        // Each popup is freshly inflated. Clearing every option first and then marking the view
        // model's current filter leaves exactly one selected.
        resetFilterSelection(popupBinding)
        syncFilterSelection(popupBinding)

        popupBinding.llFilterAll.setThrottledClickListener { v ->
            onAllFilterClicked(popupBinding, popupWindow, v)
        }

        popupBinding.llFilterPaid.setThrottledClickListener { v ->
            onPaidFilterClicked(popupBinding, popupWindow, v)
        }

        popupBinding.llFilterFree.setThrottledClickListener { v ->
            onFreeFilterClicked(popupBinding, popupWindow, v)
        }

        // Being focusable and outside-touchable lets a tap outside the popup or the back key close
        // it. The transparent drawable gives it no visible background of its own.
        popupWindow.isFocusable = true
        popupWindow.width = ViewGroup.LayoutParams.WRAP_CONTENT
        popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
        popupWindow.contentView = popupBinding.root
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popupWindow.isOutsideTouchable = true

        // Anchored to binding.filter and shifted 10 dp left and 10 dp up.
        popupWindow.showAsDropDown(binding.filter, -dpToPx(10, requireContext()), -dpToPx(10,
            requireContext()))
    }

    private fun syncFilterSelection(popupBinding: TextImageRowsBinding) {
        // Covers all three PriceFilter values, so one option is always marked.
        when (viewModel.priceFilter.value) {
            PriceFilter.ALL -> {
                popupBinding.filterAll.isSelected = true
                popupBinding.filterAllIcon.setImageResource(R.drawable.ic_filter_selected)
            }
            PriceFilter.PAID -> {
                popupBinding.filterPaid.isSelected = true
                popupBinding.filterPaidIcon.setImageResource(R.drawable.ic_filter_selected)
            }
            PriceFilter.FREE -> {
                popupBinding.filterFree.isSelected = true
                popupBinding.filterFreeIcon.setImageResource(R.drawable.ic_filter_selected)
            }
        }
    }

    private fun resetFilterSelection(popupBinding: TextImageRowsBinding) {
        popupBinding.filterAll.isSelected = false
        popupBinding.filterPaid.isSelected = false
        popupBinding.filterFree.isSelected = false

        // Every option starts with the unselected icon
        popupBinding.filterAllIcon.setImageResource(R.drawable.ic_filter_unselected)
        popupBinding.filterPaidIcon.setImageResource(R.drawable.ic_filter_unselected)
        popupBinding.filterFreeIcon.setImageResource(R.drawable.ic_filter_unselected)
    }

    /**
     * Marks only the tapped option. The others are never cleared, because the popup is dismissed
     * right away and rebuilt on the next open.
     */
    private fun selectFilter(
        text: TextViewCustomFont,
        icon: ImageView,
        filter: PriceFilter
    ) {
        text.isSelected = true
        icon.setImageResource(R.drawable.ic_filter_selected)
    }

    private fun onPaidFilterClicked(popupBinding: TextImageRowsBinding, popupWindow: PopupWindow, view: View) {
        selectFilter(
            popupBinding.filterPaid,
            popupBinding.filterPaidIcon,
            PriceFilter.PAID
        )
        // Changing the view model's filter makes the priceFilter collector update the button
        // label. The popup closes after the change.
        viewModel.setPriceFilter(PriceFilter.PAID)
        popupWindow.dismiss()

    }

    private fun onFreeFilterClicked(popupBinding: TextImageRowsBinding, popupWindow: PopupWindow, view: View) {
        selectFilter(
            popupBinding.filterFree,
            popupBinding.filterFreeIcon,
            PriceFilter.FREE
        )
        // Same flow as the paid option, using FREE.
        viewModel.setPriceFilter(PriceFilter.FREE)
        popupWindow.dismiss()

    }

    private fun onAllFilterClicked(popupBinding: TextImageRowsBinding, popupWindow: PopupWindow, view: View) {
        selectFilter(
            popupBinding.filterAll,
            popupBinding.filterAllIcon,
            PriceFilter.ALL
        )
        // Same flow as the paid option, using ALL.
        viewModel.setPriceFilter(PriceFilter.ALL)
        popupWindow.dismiss()

    }
}
