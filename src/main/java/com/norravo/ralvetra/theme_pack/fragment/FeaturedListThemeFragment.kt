/*
 * Shows a paged grid of themes for one category index and opens a preview screen when a theme is
 * tapped. newInstance stores the index in the arguments, and both onCreate and the view model read
 * it back from there. onViewCreated sends the view model's paging flow into the adapter. A second
 * collector watches the adapter's refresh state and switches between the progress indicator, the
 * list and a no-item panel, setting a retry delay on the view model for each outcome. binding is
 * lateinit, so onCreateView must run before onViewCreated or onDestroyView touch it.
 */
package com.norravo.ralvetra.theme_pack.fragment

import android.content.Context
import android.content.Intent
import android.os.Build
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
import com.norravo.common.ads.adapter.remote.RemoteClient
import com.norravo.ralvetra.R
import com.norravo.ralvetra.databinding.FragmentFeaturedListThemeBinding
import com.norravo.ralvetra.theme_pack.activity.ThemePreviewActivity
import com.norravo.ralvetra.theme_pack.adapter.ThemeListPagingAdapter
import com.norravo.ralvetra.theme_pack.common.getThemeListSpanCount
import com.norravo.ralvetra.theme_pack.data.model.ThemeResponse
import com.norravo.ralvetra.theme_pack.view.ThemeGridSpaceDecoration
import com.norravo.ralvetra.theme_pack.viewModel.ThemeViewModel
import com.norravo.ralvetra.theme_pack.viewholder.ThemeViewHolder
import com.norravo.ralvetra.util.LoadingHelper
import com.norravo.ralvetra.wallpaper_pack.common.destroyAllContents
import com.quaravex.eventlog.lib.common.EventScreen
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import java.net.UnknownHostException

class FeaturedListThemeFragment :
    Fragment(),
    EventScreen,
    ThemeViewHolder.ThemeItemClickListener {
    companion object {
        /**
         * Missing or absent arguments make every reader of ID_THEME fall back to index 0.
         */
        fun newInstance(index: Int): FeaturedListThemeFragment {
            return FeaturedListThemeFragment().apply {
                arguments =
                    Bundle().apply {
                        putInt(ID_THEME, index)
                    }
            }
        }

        const val ID_THEME = "index_themes"
        const val NEW_CATEGORY_ID = -1
    }

    /**
     * Lives on the fragment rather than the view, so a later onViewCreated can remove the
     * previously added decoration before adding a new one.
     */
    private var _gridSpacingItemDecoration: ThemeGridSpaceDecoration? = null

    /**
     * The factory reads the category index only when the view model is first requested, so the
     * arguments must already be set by then.
     */
    private val themeViewModel: ThemeViewModel by viewModels {
        viewModelFactory {
            initializer {
                ThemeViewModel(
                    requireContext().applicationContext,
                    arguments?.getInt(ID_THEME) ?: 0,
                )
            }
        }
    }

    private lateinit var adapter: ThemeListPagingAdapter

    private lateinit var binding: FragmentFeaturedListThemeBinding

    private var idTheme = 0;

    private lateinit var loadingHelper: LoadingHelper

    private fun startDetailTheme(item: ThemeResponse) {
        val intent =
            Intent(context, com.norravo.ralvetra.theme_pack.activity.ThemePreviewActivity::class.java)
        intent.putExtra("extra_theme_id", item.id)
        startActivity(intent)
    }

    /**
     * Built from the index set in onCreate, so index 3 gives "category_theme_3"; called before
     * onCreate it would report index 0.
     */
    override fun getScreen(): String = "category_theme_$idTheme"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        idTheme =
            when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> arguments?.getInt(ID_THEME) ?: 0
                else -> arguments?.getInt(ID_THEME) ?: 0
            }
        // The impression event is pushed only on a fresh creation, not when the fragment is
        // restored from saved state.
        if (savedInstanceState == null) {
            pushImpEvent()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentFeaturedListThemeBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The list is handed to destroyAllContents before the view is discarded, while binding
        // still points at it.
        destroyAllContents(binding.themeList)
    }

    /**
     * Opens the preview with the context passed in by the view holder, with the id under the same
     * extra key that startDetailTheme uses.
     */
    override fun onThemeItemClick(
        context: Context,
        themeId: Int,
    ) {
        val intent = Intent(context, ThemePreviewActivity::class.java)
        intent.putExtra("extra_theme_id", themeId)
        context.startActivity(intent)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        loadingHelper = LoadingHelper(requireContext(), binding.progressItem)
        adapter =
            ThemeListPagingAdapter(
                isThemeList = true,
                lifecycleOwner = viewLifecycleOwner,
                listener = this,
            )
        binding.themeList.adapter = adapter
        context?.let {
            val spanCount = getThemeListSpanCount(it)
            val layoutManager = GridLayoutManager(it, spanCount)
            layoutManager.spanSizeLookup =
                object : GridLayoutManager.SpanSizeLookup() {
                    // Items of view type 0 take one column and every other type fills the whole
                    // row. With spanCount 3, a theme cell is one third wide and any other row is
                    // full width.
                    override fun getSpanSize(position: Int): Int =
                        when (adapter.getItemViewType(position)) {
                            0 -> 1
                            else -> spanCount
                        }
                }
            binding.themeList.layoutManager = layoutManager
            _gridSpacingItemDecoration?.let {
                binding.themeList.removeItemDecoration(it)
            }
            val func =
                ThemeGridSpaceDecoration(
                    requireContext(),
                    spanCount = spanCount,
                    firstItemOffset = if (idTheme == 0) 1 else 0,
                )
            binding.themeList.addItemDecoration(func)
            _gridSpacingItemDecoration = func
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Bound to the view's lifecycle, so collection stops when the view is destroyed;
            // collectLatest drops a pending submit once newer paging data arrives.
            themeViewModel.allPacks.collectLatest {
                adapter.submitData(it)
            }
        }

        // Re-initialises the remote client and then refreshes the adapter, which restarts the
        // refresh load watched below.
        binding.noItemView.exploreButton.setOnClickListener {
            context?.let {
                RemoteClient.initClient(it.applicationContext)
            }
            adapter.refresh()
        }

        // Shown before the first load state arrives, so the screen starts in the loading look.
        loadingHelper.show()
        binding.noItemView.noItemImage.setImageResource(
            R.drawable.wallpaper_no_connect_network,
        )
        viewLifecycleOwner.lifecycleScope
            .launch {
                // Only the refresh state is observed; append and prepend states never change these
                // views.
                adapter.loadStateFlow
                    .map { it.refresh }
                    .collectLatest {
                        if (it is LoadState.Loading) {
                            // INVISIBLE keeps the list's layout while hidden. The container is
                            // shown but its no-item view is hidden, so only the progress indicator
                            // appears.
                            binding.themeList.visibility = View.INVISIBLE
                            loadingHelper.show()
                            binding.noItemContainer.visibility = View.VISIBLE
                            binding.noItemView.root.visibility = View.GONE
                            return@collectLatest
                        } else if (it is LoadState.NotLoading) {
                            loadingHelper.hide()
                            binding.themeList.visibility = View.VISIBLE
                            binding.noItemContainer.visibility = View.GONE
                            // A successful load clears the retry delay set by an earlier error.
                            themeViewModel.setDelayRetryTime(0L)
                            return@collectLatest
                        }
                        if (it is LoadState.Error) {
                            // A host lookup failure counts as no network and sets a 500 ms retry
                            // delay; any other error sets 300 ms and shows the no-data text.
                            if (it.error is UnknownHostException) {
                                pushActionEvent("view", "load_failed_no_internet")
                                themeViewModel.setDelayRetryTime(500L)
                                binding.noItemView.noItemText.text =
                                    getString(R.string.no_connection_network)
                            } else {
                                pushActionEvent("view", "load_failed")
                                themeViewModel.setDelayRetryTime(300L)
                                binding.noItemView.noItemText.text = getString(R.string.no_data_found)
                            }
                            loadingHelper.hide()
                            binding.themeList.visibility = View.INVISIBLE
                            binding.noItemContainer.visibility = View.VISIBLE
                            binding.noItemView.root.visibility = View.VISIBLE
                            // The panel starts transparent and fades in after 300 ms. Because of
                            // collectLatest, a newer state arriving during the delay cancels the
                            // fade.
                            binding.noItemView.root.alpha = 0.0f
                            delay(300L)
                            binding.noItemView.root.animate().alpha(1.0f).start()
                        }
                    }
            }.invokeOnCompletion {
                // Runs when the collector ends, for example when the view lifecycle is destroyed,
                // so the progress indicator is not left showing.
                loadingHelper.hide()
            }
    }
}
