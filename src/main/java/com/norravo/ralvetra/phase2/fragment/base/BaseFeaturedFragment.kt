/*
 * Hosts a vertical list of featured items from a subclass-supplied view model and switches between
 * loading, error and list views as the view model's UI state changes. In onViewCreated it logs an
 * impression, attaches the adapter, then starts two collectors bound to the view lifecycle: one
 * feeds each emitted list to the adapter, the other toggles the views. Item taps go through an
 * interstitial-ad call before reaching the subclass's onItemClick. Resume reloads the recycler's
 * contents, and destroy tears them down and clears native-ad helpers for ad items still in the
 * data.
 */
package com.norravo.ralvetra.phase2.fragment.base

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.norravo.common.ads.adapter.config.AdManagerProvider
import com.norravo.common.ads.adapter.remote.RemoteClient
import com.norravo.ralvetra.databinding.FragmentFeaturedBaseBinding
import com.norravo.ralvetra.icon_studio.viewmodel.common.UiState
import com.norravo.ralvetra.phase2.fragment.adapter.BaseListAdapter
import theme.item.ListItem as BaseItem
import com.norravo.ralvetra.phase2.utils.destroyAllContents
import com.norravo.ralvetra.phase2.utils.reloadAllContents
import com.norravo.ralvetra.phase2.viewmodel.BaseFeaturedViewModel
import com.norravo.ralvetra.util.LoadingHelper
import com.norravo.ralvetra.util.showInterNullable
import com.quaravex.eventlog.lib.common.EventScreen
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

abstract class BaseFeaturedFragment<T: BaseItem> : Fragment() , EventScreen {
    /**
     * Assigned in onCreateView, so touching it earlier throws; onDestroy reads whichever view was
     * inflated last.
     */
    lateinit var binding: FragmentFeaturedBaseBinding

    abstract val viewModel: BaseFeaturedViewModel<T>
    /**
     * Created once per fragment instance and reused across view recreations, with clicks routed
     * through ItemClickHandler.
     */
    val adapter = BaseListAdapter(getScreen(), ItemClickHandler())

    private lateinit var loadingHelper: LoadingHelper

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentFeaturedBaseBinding.inflate(inflater, container, false)
        loadingHelper = LoadingHelper(requireContext(), binding.progressItem)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.recyclerView.destroyAllContents()
        // Uses the current snapshot of the data, so only native-ad items still in the list get
        // their helper cleared, keyed by "main" plus the item id.
        viewModel.data.value.forEach {
            if (it is BaseItem.NativeAds) {
                AdManagerProvider.getInstance().getCachedNativeManager(it.cachedKey).clearNativeHelper("main"+it.id)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        binding.recyclerView.reloadAllContents()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pushImpEvent()
        // The adapter is attached before the collectors start, so the first submitted list already
        // has a recycler to render into.
        setupRecyclerView()
        setupDataListener()
        setupUiState()
    }

    fun setupDataListener() {
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest drops an unfinished block when a newer list arrives, so only the
            // latest list is submitted.
            viewModel.data.collectLatest { data ->
                adapter.submitList(data)
            }
        }
    }

    fun setupRecyclerView() {
        binding.recyclerView.layoutManager =
            LinearLayoutManager(requireContext()).apply { orientation = LinearLayoutManager.VERTICAL }

        binding.recyclerView.adapter = adapter
    }

    fun setupUiState() {

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.uiState.collectLatest { uiState ->
                when (uiState) {
                    UiState.IDLE -> {
                        loadingHelper.hide()
                        binding.errorScroll.isVisible = false
                        binding.recyclerView.isVisible = true
                        binding.noItemContainer.isVisible = false
                    }
                    UiState.LOADING -> {
                        loadingHelper.show()
                        // While loading, the error scroll and container stay visible and only the
                        // no-item view inside them is hidden.
                        binding.errorScroll.isVisible = true
                        binding.noItemContainer.isVisible = true
                        binding.noItemView.root.isVisible = false
                        binding.recyclerView.isVisible = false
                    }
                    UiState.FAILED -> {
                        pushActionEvent("view","load_failed")
                        loadingHelper.hide()
                        binding.errorScroll.isVisible = true
                        binding.noItemContainer.isVisible = true
                        binding.noItemView.root.isVisible = true
                        binding.recyclerView.isVisible = false
                        // Fade the error view in after a short delay
                        binding.noItemView.root.alpha = 0f
                        // Because collection uses collectLatest, a new state arriving within these
                        // 300 ms cancels the fade, leaving alpha at 0 until the view is hidden
                        // again.
                        delay(300)
                        binding.noItemView.root.animate().alpha(1f).start()
                    }
                    else -> {}
                }
            }
        }.invokeOnCompletion {
            // Runs when the collector ends, including cancellation on view destruction, so the
            // loader is hidden even mid-load.
            loadingHelper.hide()
        }

        binding.noItemView.exploreButton.setOnClickListener {
            // Taps during a load are ignored, so repeated presses cannot queue duplicate retries.
            if (viewModel.uiState.value == UiState.LOADING) return@setOnClickListener
            // When the fragment is detached, context is null, so client init is skipped but retry
            // still runs.
            context?.let { RemoteClient.initClient(it.applicationContext) }
            viewModel.retry()
        }
    }

    abstract fun onItemClick(item: BaseItem, view: View?)

    // Shows an interstitial ad (if available) before handling the item click
    private inner class ItemClickHandler : Function2<BaseItem, View?, Unit> {
        override fun invoke(item: BaseItem, view: View?) {
            // A context that is not an Activity is passed as null; onItemClick runs only inside
            // this callback.
            AdManagerProvider.getInstance().getInterLoadManager().showInterNullable(context as? Activity) {
                onItemClick(item, view)
            }
        }
    }
}
