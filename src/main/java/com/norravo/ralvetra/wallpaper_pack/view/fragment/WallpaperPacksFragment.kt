/*
 * Shows a paged grid of wallpapers from a view model shared across the host activity, and switches
 * between a spinner, an empty/error panel and the list based on the combined paging and
 * collection-loading state. Other flows from the view model supply the adapter's data and rebuild
 * the spacing decoration whenever the starting grid index changes. A remote config flag, remote
 * user data and the view model together decide whether a banner ad is shown. Tapping an item opens
 * a detail screen. View-bound objects are set up in onCreateView and onViewCreated and released in
 * onDestroyView.
 */
package com.norravo.ralvetra.wallpaper_pack.view.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.paging.LoadState
import androidx.recyclerview.widget.GridLayoutManager
import com.norravo.common.ads.adapter.config.AdManagerProvider
import com.norravo.common.ads.adapter.config.AppConfig
import com.norravo.common.ads.adapter.remote.RemoteClient
import com.norravo.ralvetra.databinding.FragmentWallpaperPacksBinding
import com.norravo.ralvetra.util.LoadingHelper
import com.norravo.ralvetra.wallpaper_pack.common.destroyAllContents
import com.norravo.ralvetra.wallpaper_pack.common.getWallpaperSpanCount
import com.norravo.ralvetra.wallpaper_pack.model.item.WallpaperItem
import com.norravo.ralvetra.wallpaper_pack.view.activity.WallpaperDetailActivity
import com.norravo.ralvetra.wallpaper_pack.view.adapter.WallpaperListPagingAdapter
import com.norravo.ralvetra.wallpaper_pack.view.view.WallpaperGridSpaceDecoration
import com.norravo.ralvetra.wallpaper_pack.view.viewholder.WallpaperViewHolder
import com.norravo.ralvetra.wallpaper_pack.viewmodel.WallpaperListViewModel
import com.quaravex.eventlog.lib.common.EventScreen
import java.net.UnknownHostException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

class WallpaperPacksFragment : Fragment(), EventScreen, WallpaperViewHolder.WallpaperItemClickListener {
    /**
     * Set once the banner has been applied, so later true emissions only make the frame visible
     * and do not request it again; it lives on the fragment, so it outlives view recreation.
     */
    private var loadedCollapseBanner = false

    private lateinit var adapter: WallpaperListPagingAdapter
    private lateinit var binding: FragmentWallpaperPacksBinding

    /**
     * Scoped to the host activity, so fragments in that activity share one instance; the factory
     * builds it with the application context rather than this fragment's context.
     */
    private val viewModel by activityViewModels<WallpaperListViewModel>(
        factoryProducer = {
            viewModelFactory {
                initializer {
                    WallpaperListViewModel(requireContext().applicationContext)
                }
            }
        })

    /**
     * Kept so the previous decoration can be removed before a new one is added; otherwise each
     * startGridIndex emission would stack another spacing decoration.
     */
    private var gridSpacingItemDecoration: WallpaperGridSpaceDecoration? = null

    /**
     * Registered as a property initializer so it exists before the fragment is created, as the
     * Activity Result API requires. On RESULT_OK with a non-null data URI it hands the URI back as
     * the host activity's result and finishes that activity; other results are ignored.
     */
    val startForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                val uri = result.data?.data
                if (uri != null) {
                    activity?.setResult(Activity.RESULT_OK, Intent().apply {
                        data = uri
                    })
                    activity?.finish()
                }
            }
        }

    override fun getScreen(): String {
        return "wallpaper_packs"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on first creation, so recreation from saved state does not log a second impression.
        if (savedInstanceState == null) {
            pushImpEvent()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentWallpaperPacksBinding.inflate(inflater, container, false)
        // Built here because it wraps a view from the freshly inflated binding; each view
        // recreation gets a new helper.
        loadingHelper = LoadingHelper(requireContext(), binding.progressItem)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears list content, the span lookup (which captures the adapter) and the decoration
        // reference, then clears the "main" native helper of the "wallpaper_list" manager, so none
        // of them keep the destroyed view reachable.
        binding.wallpaperList.destroyAllContents()
        (binding.wallpaperList.layoutManager as? GridLayoutManager)?.spanSizeLookup = null
        gridSpacingItemDecoration = null
        AdManagerProvider.getInstance().getCachedNativeManager("wallpaper_list").clearNativeHelper("main")
    }

    override fun onResume() {
        super.onResume()
        // Re-registers this screen name with the interstitial loader every time the fragment
        // resumes.
        AdManagerProvider.getInstance().interLoadManager.setScreen(getScreen())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // LOAD INTER ADS
        AdManagerProvider.getInstance().interLoadManager.loadInter(null)

        val spanCount = requireContext().getWallpaperSpanCount()
        adapter = WallpaperListPagingAdapter(
            lifecycleOwner = viewLifecycleOwner,
            onWallpaperItemClick = this
        )
        binding.wallpaperList.adapter = adapter
        val spanLayoutManager = GridLayoutManager(requireContext(), spanCount)
        // Wallpaper cells take one column and every other view type spans the whole row; with
        // spanCount 3, a wallpaper gets 1 of 3 columns and any other item gets all 3.
        spanLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return when (adapter.getItemViewType(position)) {
                    WallpaperItem.Wallpaper().type -> 1
                    else -> spanCount
                }
            }
        }
        binding.wallpaperList.layoutManager = spanLayoutManager

        // Retry from the empty/error panel: reloads collections in the view model and refreshes
        // the paging source.
        binding.noItemView.exploreButton.setOnClickListener {
                viewModel.reloadCollections()
                adapter.refresh()
            }

        // Shown at once so the spinner covers the time before the first load state arrives.
        loadingHelper.show()
        viewLifecycleOwner.lifecycleScope.launch {
            // While the view model reports collections loading, Loading is emitted whatever the
            // paging state is; otherwise the adapter's refresh state decides. A refresh of
            // NotLoading with loadingCollection true still shows the spinner.
            combine(adapter.loadStateFlow, viewModel.loadingCollection) { loadState, loadingCollection ->
                if (loadingCollection) {
                    LoadState.Loading
                } else {
                    loadState.refresh
                }
            }.collectLatest { loadState ->
                when(loadState) {
                    is LoadState.Loading -> {
                        loadingHelper.show()
                        binding.wallpaperList.visibility = View.INVISIBLE
                        // The container stays visible but its no-item panel is hidden, so only the
                        // progress indicator shows.
                        binding.noItemContainer.visibility = View.VISIBLE
                        binding.noItemView.root.visibility = View.GONE
                    }

                    is LoadState.Error -> {
                        // A host lookup failure is logged as no internet and sets a retry delay of
                        // 500, any other error sets 300; NotLoading later resets it to 0.
                        if (loadState.error is UnknownHostException) {
                            pushActionEvent("view", "load_failed_no_internet")
                            viewModel.delayRetryTime = 500
                        } else {
                            pushActionEvent("view", "load_failed")
                            viewModel.delayRetryTime = 300
                        }
                        loadingHelper.hide()
                        binding.wallpaperList.visibility = View.INVISIBLE
                        binding.noItemContainer.visibility = View.VISIBLE
                        binding.noItemView.root.visibility = View.VISIBLE
                        binding.noItemView.root.alpha = 0f
                        // If a new state arrives during this delay, collectLatest cancels the
                        // block before the fade-in starts.
                        delay(300)
                        binding.noItemView.root.animate().alpha(1F).start()
                    }

                    is LoadState.NotLoading -> {
                        loadingHelper.hide()
                        binding.wallpaperList.visibility = View.VISIBLE
                        binding.noItemContainer.visibility = View.GONE
                        viewModel.delayRetryTime = 0
                    }
                }
            }
        }.invokeOnCompletion {
            // Hides the spinner when collection ends, including when the view lifecycle cancels
            // the coroutine.
            loadingHelper.hide()
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest, so each new PagingData supersedes submission of the previous one.
            viewModel.wallpapers.collectLatest { data ->
                adapter.submitData(data)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Each emitted index swaps the spacing decoration for a new one; skipped while no
            // context is attached.
            viewModel.startGridIndex.collectLatest { index ->
                context?.apply {
                    gridSpacingItemDecoration?.let {
                        binding.wallpaperList.removeItemDecoration(it)
                    }
                    WallpaperGridSpaceDecoration(
                        this,
                        spanCount,
                        index
                    ).also {
                        binding.wallpaperList.addItemDecoration(it)
                        this@WallpaperPacksFragment.gridSpacingItemDecoration = it
                    }
                }
            }
        }

        // The banner logic runs only when this remote config flag is true.
        if (AppConfig.getInstance().getBoolean("show_banner_wallpaper_pack")) {
            binding.adFrame.tag = getScreen()
            viewLifecycleOwner.lifecycleScope.launch {
                // Visible only when the view model's shouldShowAds is true and the user's
                // subscription does not remove ads; the frame is hidden otherwise.
                RemoteClient.userDataFlow.combine(viewModel.shouldShowAds) { userData, loadedDownloadedWallpaper ->
                    loadedDownloadedWallpaper && !userData.subscType.removeAds
                }.collectLatest {
                    if (it) {
                        binding.adFrame.visibility = View.VISIBLE
                        if (!loadedCollapseBanner) {
                            activity?.apply {
                                AdManagerProvider.getInstance().bannerAdManager.applyBanner(
                                    this,
                                    binding.adFrame,
                                    getScreen()
                                )
                            }
                            loadedCollapseBanner = true
                        }
                    } else {
                        binding.adFrame.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Assigned in onCreateView; reading it earlier throws.
     */
    private lateinit var loadingHelper: LoadingHelper

    /**
     * Passes the id under "extra_wallpaper_id" and does nothing when the fragment has no activity.
     */
    override fun onWallpaperItemClick(wallpaperId: Int) {
        activity?.apply {
            val i = Intent(this, WallpaperDetailActivity::class.java).apply {
                putExtra("extra_wallpaper_id", wallpaperId)
            }
            startActivity(i)
        }
    }

}
