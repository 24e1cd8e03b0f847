/*
 * Shows a paged grid of icon items for one category and opens a preview screen when an item is
 * tapped. The category id comes from the fragment arguments and is passed to the view model
 * through a factory. onCreateView inflates the binding and a LoadingHelper. onViewCreated then
 * starts two collectors on the view lifecycle scope and sets up the grid. One collector feeds the
 * view model's paging data into the adapter. The other maps the adapter's refresh load state to
 * the loading, list or error views.
 */
package com.norravo.ralvetra.icon_studio.fragment.icon_list.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.paging.LoadState
import androidx.recyclerview.widget.GridLayoutManager
import com.norravo.common.ads.adapter.config.AdManagerProvider
import com.norravo.common.ads.adapter.inter.InterLoadManager
import com.norravo.ralvetra.R
import com.norravo.ralvetra.databinding.FragmentFavoritesIconPackBinding
import com.norravo.ralvetra.icon_studio.activity.LorveVexPreviewActivity
import com.norravo.ralvetra.icon_studio.fragment.icon_list.viewmodel.IconListFragmentViewModel
import com.norravo.ralvetra.icon_studio.view.icon_list.LorveVexListAdapter
import com.norravo.ralvetra.icon_studio.view.preview.RemotePreviewAdapter
import com.norravo.ralvetra.icon_studio.viewmodel.icon_list.IconItem
import com.norravo.ralvetra.util.LoadingHelper
import com.norravo.ralvetra.wallpaper_pack.common.destroyAllContents
import com.quaravex.eventlog.lib.common.EventScreen
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import java.net.UnknownHostException

class IconListFragment : Fragment(), RemotePreviewAdapter.IconItemClickListener, EventScreen {
    private lateinit var binding: FragmentFavoritesIconPackBinding
    /**
     * The factory runs only when the view model is first requested, so categoryId is read from the
     * arguments at that point rather than at construction.
     */
    private val viewModel: IconListFragmentViewModel by viewModels() {
        viewModelFactory {
            initializer { IconListFragmentViewModel(requireContext().applicationContext, categoryId) }
        }
    }

    private val interLoadManager: InterLoadManager by lazy { AdManagerProvider.getInstance().interLoadManager }
    private val adapter: LorveVexListAdapter by lazy { LorveVexListAdapter(requireActivity(), viewLifecycleOwner, interLoadManager, this) }
    /**
     * Falls back to -1 only when there are no arguments at all; Bundle.getInt returns 0 if the
     * arguments exist but lack the key.
     */
    private val categoryId: Int by lazy {
        arguments?.getInt(EXTRA_CATEGORY_ID) ?: -1
    }

    /**
     * Made in onCreateView for each new binding.
     */
    private lateinit var loadingHelper: LoadingHelper

    private fun setupList() {
        // Large tablets or landscape get 4 columns, other tablets get 3, and anything else gets 2.
        val spanCount = if (resources.getBoolean(R.bool.is_large_tablet) || resources.getBoolean(R.bool.is_landscape)) {
            4
        } else if (resources.getBoolean(R.bool.is_tablet)) {
            3
        } else {
            2
        }
        binding.iconList.layoutManager = GridLayoutManager(requireContext(), spanCount).also {
            it.spanSizeLookup = object: GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Ad and banner items span the whole row; for example, with spanCount 3 a
                    // NativeAds item takes all 3 columns while every other item takes 1.
                    return if (adapter.getItemAt(position) is IconItem.NativeAds || adapter.getItemAt(position) is IconItem.Banner) {
                        spanCount
                    } else {
                        1
                    }
                }
            }
        }
        binding.iconList.adapter = adapter

    }

    private fun setupListener() {
        // collectLatest drops an unfinished submitData when newer PagingData arrives, and the view
        // lifecycle scope stops collection when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.allPacks.collectLatest { pagingData ->
                adapter.submitData(pagingData)
            }
        }

        // Retries by refreshing the adapter, which emits a new Loading refresh state and so brings
        // back the spinner.
        binding.noItemView.exploreButton.setOnClickListener {
            adapter.refresh()
        }

        // When this collector finishes, including when the view lifecycle ends, the loading
        // indicator is hidden.
        viewLifecycleOwner.lifecycleScope.launch {
            adapter.loadStateFlow.collectLatest {
                // Only the refresh state drives these views; append and prepend states are ignored
                // here.
                when(it.refresh) {
                    is LoadState.Loading -> {
                        loadingHelper.show()
                        binding.iconList.visibility = View.INVISIBLE
                        binding.errorContainer.visibility = View.VISIBLE
                        binding.noItemView.root.visibility = View.GONE
                    }
                    is LoadState.NotLoading -> {
                        loadingHelper.hide()
                        binding.iconList.visibility = View.VISIBLE
                        binding.errorContainer.visibility = View.GONE
                        // Resets the view model's retry delay once a load succeeds.
                        viewModel.delayRetryTime = 0L
                    }
                    is LoadState.Error -> {
                        pushActionEvent("view", "load_failed")
                        val error = it.refresh as? LoadState.Error
                        // A missing host is treated as no network connection; every other error
                        // shows the generic no-data message and image.
                        if (error?.error is UnknownHostException) {
                            binding.noItemView.noItemText.text =
                                getString(R.string.no_connection_network)
                            binding.noItemView.noItemImage.setImageResource(R.drawable.wallpaper_no_connect_network)
                        } else {
                            binding.noItemView.noItemText.text = getString(R.string.no_data_found)
                            binding.noItemView.noItemImage.setImageResource(R.drawable.none_photo_favorite)
                        }
                        loadingHelper.hide()
                        binding.iconList.visibility = View.INVISIBLE
                        binding.errorContainer.visibility = View.VISIBLE
                        binding.noItemView.root.visibility = View.VISIBLE
                        // The empty view starts transparent and fades in after 300 ms; because of
                        // collectLatest, a new load state arriving within that delay cancels the
                        // fade.
                        binding.noItemView.root.alpha = 0F
                        delay(300L)
                        binding.noItemView.root.animate().alpha(1F).start()
                    }
                }
            }

        }.invokeOnCompletion { loadingHelper.hide() }
    }

    override fun getScreen(): String {
        // For example, category 5 gives the screen name categoried_icon_5.
        return "categoried_icon_${categoryId}"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state is present when the fragment is recreated, so the impression event is only
        // pushed on first creation.
        if (savedInstanceState == null) {
            pushImpEvent()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentFavoritesIconPackBinding.inflate(inflater, container, false)
        // Bound to this binding's progress view, so it is rebuilt each time the view is inflated.
        loadingHelper = LoadingHelper(requireContext(), binding.progressItem)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.iconList.destroyAllContents()
    }

    override fun onIconItemClick(id: Int, isFromServer: Boolean) {
        // Returns without navigating if the fragment is no longer attached.
        val context = context ?: return
        context.startActivity(
            Intent(context, LorveVexPreviewActivity::class.java).apply {
                putExtra("extra_id", id)
                putExtra("extra_is_from_server", isFromServer)
            }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both collectors start on the view lifecycle scope before setupList attaches the layout
        // manager and adapter to the grid.
        setupListener()
        setupList()
    }

    companion object {
        const val EXTRA_CATEGORY_ID = "extra_category_id"
    }
}
