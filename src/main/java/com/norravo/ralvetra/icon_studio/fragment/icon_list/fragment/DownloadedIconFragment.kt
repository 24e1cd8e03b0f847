/*
 * Shows a paged grid of icon packs with a header of default icons, and lets the user select packs
 * and delete them through a confirm dialog. onViewCreated wires billing, the grid, the flow
 * collectors and the bottom bar. The collectors push the shared view model's selection mode into
 * the adapter and slide in a selection bar while the new-pack button shrinks away. Paging load
 * states switch between the list, a loader and an empty view. A billing connection callback and a
 * purchase broadcast receiver both lead back to notifyProUpgraded, and onDestroy releases both.
 */
package com.norravo.ralvetra.icon_studio.fragment.icon_list.fragment

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.BroadcastReceiver
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.paging.insertHeaderItem
import androidx.paging.LoadState
import androidx.recyclerview.widget.GridLayoutManager
import com.norravo.common.ads.adapter.billing.BillingManager
import billing.ResultListener as OnInitBillingListener
import com.norravo.common.ads.adapter.billing.listener.OnPurchaseRefreshDone
import com.norravo.common.ads.adapter.config.AdManagerProvider
import com.norravo.ralvetra.R
import com.norravo.ralvetra.databinding.FragmentDownloadedIconBinding
import com.norravo.ralvetra.icon_studio.activity.EditIconActivity
import com.norravo.ralvetra.icon_studio.model.IconModel
import com.norravo.ralvetra.icon_studio.model.style.IconStyle
import com.norravo.ralvetra.icon_studio.paging.FooterLoadStateAdapter
import com.norravo.ralvetra.icon_studio.view.icon_list.IconListAdapter
import com.norravo.ralvetra.icon_studio.viewmodel.icon_list.IconItem
import com.norravo.ralvetra.icon_studio.viewmodel.icon_list.IconListViewModel
import com.norravo.ralvetra.util.LoadingHelper
import com.norravo.ralvetra.util.getIconPreference
import com.norravo.ralvetra.view.dialog.ConfirmDialogFragment
import com.norravo.ralvetra.view.registerPurchaseUpdateListener
import com.norravo.ralvetra.view.safeShow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implements OnPurchaseRefreshDone so that onPurChaseSuccess can be handed to BillingManager as a
 * method reference.
 */
class DownloadedIconFragment : Fragment(), OnPurchaseRefreshDone {

    /**
     * Set in onCreateView; reading it before then throws UninitializedPropertyAccessException.
     */
    internal lateinit var binding: FragmentDownloadedIconBinding

    private val interLoadManager by lazy { AdManagerProvider.getInstance().interLoadManager }

    /**
     * Built on first access, so one adapter serves this fragment instance across view recreations.
     * selectModeChange writes into the view model, whose collector in setupListeners feeds the
     * value back into adapter.isSelectMode and the bar animation.
     */
    private val adapter by lazy {
        IconListAdapter(requireActivity(), interLoadManager = interLoadManager, selectModeChange = {
            viewModel.isSelectedModeFlow.value = it
        })
    }

    /**
     * Scoped to the activity, so other fragments of the same activity share this selection and
     * icon state. The factory gets the application context rather than the activity.
     */
    private val viewModel: IconListViewModel by activityViewModels {
        IconListViewModel.Factory(requireContext().applicationContext)
    }

    /**
     * Assigned in setupListeners and unregistered in onDestroy.
     */
    private var purchaseReceiver: BroadcastReceiver? = null
    /**
     * Holds the connection callback registered last; refreshPurchase removes it before creating a
     * replacement.
     */
    private var onInitBillingListener: OnInitBillingListener? = null

    /**
     * Rebuilt each time the view is inflated, so it always drives the current layout's loader.
     */
    private var loadingHelper: LoadingHelper? = null

    /**
     * Kept so that a new show or hide can cancel a bar animation that is still running.
     */
    private var bottomBarAnimator: AnimatorSet? = null


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned view itself.
        binding = FragmentDownloadedIconBinding.inflate(inflater, container, false)
        // Stays null when there is no context; every use below is null-safe.
        loadingHelper = context?.let {
            LoadingHelper(it, binding.progressItem)
        }
        return binding.root
    }

    /**
     * Removes the current billing callback and unregisters the purchase receiver. Each step is
     * skipped when its field is null.
     */
    override fun onDestroy() {
        super.onDestroy()
        this.onInitBillingListener?.let {
            BillingManager.getInstance()
                .removeConnectionCallback(it)
        }
        purchaseReceiver?.let {
            LocalBroadcastManager.getInstance(
                requireContext().applicationContext
            ).unregisterReceiver(it)
        }
    }

    /**
     * Used as the callback passed to createConnectionCallback in both setupBilling and
     * refreshPurchase.
     */
    override fun onPurChaseSuccess() {
        // Trigger purchase update using viewModel
        viewModel.notifyProUpgraded()
    }

    /**
     * All four steps read binding, so they run here, after onCreateView has set it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupBilling()
        setupList()
        setupListeners()
        setupBottomBar()
    }

    private fun setupBottomBar() {
        binding.deleteButton.setOnClickListener {
            // If any selected Icon item has its selected flag set, the whole delete is refused
            // with a toast (the message names it the applied pack) and no dialog opens.
            val selectedIcons = adapter.selectedItems.filterIsInstance<IconItem.Icon>()
            if (selectedIcons.any { it.selected }) {
                val context = this.context ?: return@setOnClickListener
                Toast.makeText(context, getString(R.string.you_can_t_delete_applied_icon_pack), Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // Reuses a dialog already registered under CONFIRM_DIALOG, otherwise creates one.
            // setContent below overwrites its text in either case.
            val confirmDialogFragment =
                (parentFragmentManager.findFragmentByTag(CONFIRM_DIALOG) as? ConfirmDialogFragment)
                    ?: ConfirmDialogFragment()
            
            // With nothing selected the tap does nothing, even though a fresh dialog instance may
            // have been created above.
            if (adapter.selectedItems.isEmpty()) return@setOnClickListener
            
            // The named title is used only when exactly one item is selected and it is an Icon.
            // For example, a single selected non-Icon item gives null and falls back to the count
            // text with 1; three selected items give delete_n with 3.
            val selectedIcon: IconModel? = if (adapter.selectedItems.size == 1) {
                (adapter.selectedItems.firstOrNull { it is IconItem.Icon } as? IconItem.Icon)?.iconModel
            } else null
            
            if (selectedIcon != null) {
                confirmDialogFragment.setContent(
                    getString(R.string.delete_s, selectedIcon.name),
                    getString(R.string.are_you_sure_delete_s, selectedIcon.name),
                    false,
                    okButtonText = R.string.delete,
                    okButtonColorRes = R.color.red_color
                ) {
                    // The ids are read when OK is pressed, not when the dialog opens. Clearing the
                    // selection afterwards drops selectedItemsCount to 0, which hides the delete
                    // and unselect buttons.
                    viewModel.deleteIcons(adapter.selectedItems.map { it.getId() })
                    adapter.clearSelectedItems()
                    true
                }
            } else {
                confirmDialogFragment.setContent(
                    getString(R.string.delete_n, adapter.selectedItems.size),
                    getString(R.string.are_you_sure_delete_n, adapter.selectedItems.size),
                    false,
                    okButtonText = R.string.delete,
                    okButtonColorRes = R.color.red_color
                ) {
                    viewModel.deleteIcons(adapter.selectedItems.map { it.getId() }.toList())
                    adapter.clearSelectedItems()
                    true
                }
            }
            
            // The same tag is used for the lookup above, so a later tap finds this instance.
            confirmDialogFragment.safeShow(parentFragmentManager, CONFIRM_DIALOG)
        }

        binding.unselectedButton.setOnClickListener {
            adapter.clearSelectedItems()
        }

        // An empty listener makes the bar clickable, so taps on it are consumed instead of
        // reaching the grid behind it.
        binding.selectionBottomBar.setOnClickListener { }

        binding.btnNewPack.setOnClickListener {
            val context = this.context ?: return@setOnClickListener
            val intent = Intent(this.context, EditIconActivity::class.java)
            // The style is passed as an enum ordinal, so reordering IconStyle.Style changes what
            // the activity receives.
            intent.putExtra("extra_style", IconStyle.Style.ADAPTIVE.ordinal)
            context.startActivity(intent)
        }
    }

    /**
     * Slides the selection bar between off-screen (translationY = bar height) and 0 while scaling
     * the new-pack button between 1 and 0. The bar shows in select mode and the button shows
     * otherwise.
     */
    private fun animateShowBottomBar(show: Boolean) {
        val targetHeight = resources.getDimensionPixelSize(R.dimen.bottom_bar_height).toFloat()
        // Already hidden and fully off-screen: only a running animation is stopped. The next check
        // skips the work when the bar is already fully shown.
        if (!show && binding.selectionBottomBar.visibility != View.VISIBLE && binding.selectionBottomBar.translationY == targetHeight) {
            bottomBarAnimator?.cancel()
            return
        }
        if (show && binding.selectionBottomBar.visibility == View.VISIBLE && binding.selectionBottomBar.translationY == 0f) {
            return
        }

        // Cancelling first fires onAnimationCancel on the old set, so its end handler does not
        // apply stale visibility.
        bottomBarAnimator?.cancel()

        // Only the view coming into sight is made visible now; the leaving view stays visible
        // until the end handler hides it.
        if (show) {
            binding.selectionBottomBar.visibility = View.VISIBLE
        } else {
            binding.btnNewPack.visibility = View.VISIBLE
        }
        // Each play call adds an animator with no ordering between them, so all three run
        // together.
        bottomBarAnimator = AnimatorSet().also { it ->
            it.play(
                ObjectAnimator.ofFloat(
                    binding.selectionBottomBar,
                    View.TRANSLATION_Y,
                    if (show) targetHeight else 0f,
                    if (show) 0f else targetHeight
                )
            )
            it.play(
                ObjectAnimator.ofFloat(
                    binding.btnNewPack,
                    View.SCALE_X,
                    if (show) 1f else 0f,
                    if (show) 0f else 1f,
                )
            )
            it.play(
                ObjectAnimator.ofFloat(
                    binding.btnNewPack,
                    View.SCALE_Y,
                    if (show) 1f else 0f,
                    if (show) 0f else 1f
                )
            )
            // The set's duration is applied to all three child animators.
            it.duration = 300
            it.addListener(object : Animator.AnimatorListener {
                private var canceled = false
                override fun onAnimationStart(animation: Animator) {}
                // Final visibility comes from adapter.isSelectMode rather than from show, so it
                // matches the mode at the time the animation ends.
                override fun onAnimationEnd(animation: Animator) {
                    if (!canceled) {
                        binding.selectionBottomBar.visibility =
                            if (adapter.isSelectMode) View.VISIBLE else View.GONE
                        binding.btnNewPack.visibility =
                            if (adapter.isSelectMode) View.GONE else View.VISIBLE
                    }

                }

                override fun onAnimationCancel(animation: Animator) {
                    canceled = true
                }

                override fun onAnimationRepeat(animation: Animator) {

                }
            })
            it.start()
        }
    }

    /**
     * Removes the old callback before registering a new one, so at most one from this fragment
     * stays registered. Without a context it returns after removal, and the field still holds the
     * removed callback.
     */
    private fun refreshPurchase() {
        onInitBillingListener?.let {
            BillingManager.getInstance().removeConnectionCallback(it)
        }
        val context = this.context ?: return
        this.onInitBillingListener =
            BillingManager.getInstance().createConnectionCallback(
                context.applicationContext, ::onPurChaseSuccess
            )

    }

    private fun setupBilling() {
        this.onInitBillingListener = BillingManager.getInstance()
            .createConnectionCallback(requireContext().applicationContext, ::onPurChaseSuccess)
    }

    private fun setupList() {
        // Large tablet or landscape gives 4 columns, tablet gives 3, and anything else gives 2.
        val spanCount = if (resources.getBoolean(R.bool.is_large_tablet)
            || resources.getBoolean(R.bool.is_landscape)
        ) {
            4
        } else if (resources.getBoolean(R.bool.is_tablet)) {
            3
        } else {
            2
        }

        binding.iconList.apply {
            layoutManager = GridLayoutManager(requireContext(), spanCount).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // Native ad items span the full row; with 3 columns an ad takes 3 spans
                        // and each icon takes 1.
                        return when (this@DownloadedIconFragment.adapter.getItemAt(position)) {
                            is IconItem.NativeAds -> spanCount
                            else -> 1
                        }
                    }
                }
            }
            // The RecyclerView gets a ConcatAdapter holding this adapter plus a footer that shows
            // the append load state.
            adapter = this@DownloadedIconFragment.adapter.withLoadStateFooter(
                footer = FooterLoadStateAdapter()
            )
        }
    }

    private fun setupListeners() {
        // Every collector runs in the view lifecycle scope, so it stops when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {

            viewModel.isSelectedModeFlow.collectLatest {
                adapter.isSelectMode = it
                animateShowBottomBar(it)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            adapter.selectedItemsCount.collectLatest {
                // A count of 0 shows the "select item" title and hides both action buttons. A
                // count of 2 shows n_items_selected formatted with 2.
                binding.selectionTitle.text = if (it == 0) {
                    getString(R.string.select_item)
                } else {
                    getString(R.string.n_items_selected, it)
                }
                binding.deleteButton.visibility = if (it == 0) View.GONE else View.VISIBLE
                binding.unselectedButton.visibility = if (it == 0) View.GONE else View.VISIBLE
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.icons.collectLatest {
                // For each new PagingData, the preference and up to 9 default icons are loaded on
                // the IO dispatcher. collectLatest cancels this work if newer data arrives.
                var defaultIconItem  = withContext(Dispatchers.IO){
                    // True when the stored id is missing or -1; false when the fragment has no
                    // context.
                    val removeDefaultIcon = context?.let{ 
                        it.getIconPreference().getInt("reference_default_icon_id", -1) == -1
                    } ?: false
                    val defaultIcons = viewModel.iconRepository.loadDefaultIcon(limit = 9)
                    IconItem.DefaultIcon(removeDefaultIcon, defaultIcons)
                }
                 // The DefaultIcon header becomes position 0 of the paged list, ahead of all icon
                 // items.
                 adapter.submitData(it.insertHeaderItem(item = defaultIconItem))
            }
        }

        binding.noItemView.exploreButton.setOnClickListener {
            // Reloads the paging source from the start.
            adapter.refresh()
        }

        // The view model's word on a delete ("item deleted"), shown once.
        viewLifecycleOwner.lifecycleScope.launch {
            // Null means there is nothing to show. resetMessage clears the value so a new
            // collection after view recreation does not show it again.
            viewModel.message.collectLatest { res ->
                res ?: return@collectLatest
                Toast.makeText(requireContext(), res, Toast.LENGTH_SHORT).show()
                viewModel.resetMessage()
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            adapter.loadStateFlow.collectLatest {
                // Error shows the empty view faded in after 300 ms, and collectLatest cancels that
                // delay if a newer state arrives. Loading shows the loader over a hidden list.
                // NotLoading shows the list.
                when (it.refresh) {
                    is LoadState.Error -> {
                        binding.noItemView.noItemText.setText(getString(R.string.no_data_found))
                        binding.noItemView.noItemImage.setImageResource(R.drawable.none_photo_favorite)
                        loadingHelper?.hide()
                        binding.iconList.visibility = View.INVISIBLE
                        binding.errorContainer.visibility = View.VISIBLE
                        binding.noItemView.root.visibility = View.VISIBLE
                        binding.noItemView.root.alpha = 0f
                        delay(300)
                        binding.noItemView.root.animate()
                            .alpha(1f)
                            .start()

                    }

                    LoadState.Loading -> {
                        loadingHelper?.show()
                        binding.iconList.visibility = View.INVISIBLE
                        binding.errorContainer.visibility = View.VISIBLE
                        binding.noItemView.root.visibility = View.GONE
                    }

                    is LoadState.NotLoading -> {
                        loadingHelper?.hide()
                        binding.iconList.visibility = View.VISIBLE
                        binding.errorContainer.visibility = View.GONE
                    }
                }
            }
        }.invokeOnCompletion {
            // Runs when the collector's job ends, including cancellation when the view is
            // destroyed, so the loader is never left on screen.
            loadingHelper?.hide()
        }
        // The receiver's callback re-creates the billing connection callback through
        // refreshPurchase.
        purchaseReceiver = requireContext().registerPurchaseUpdateListener {
            refreshPurchase()
        }

    }

    companion object {
        private const val CONFIRM_DIALOG = "confirm_dialog"

    }

}
