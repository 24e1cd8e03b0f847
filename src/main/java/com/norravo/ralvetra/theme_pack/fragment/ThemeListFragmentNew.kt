/*
 * Shows theme categories as a tabbed pager fed by a CategoryViewModel shared with the activity,
 * along with a loading indicator and an error view that has a retry button. onCreateView inflates
 * the binding and builds the LoadingHelper. onViewCreated then sets up the pager and tabs and
 * starts two collections in the view lifecycle scope: one pushes category lists into the adapter,
 * and the other switches between the loading, content and error layouts. Both collections stop
 * when the view is destroyed.
 */
package com.norravo.ralvetra.theme_pack.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

import com.norravo.common.ads.adapter.config.AdManagerProvider
import com.norravo.common.ads.adapter.remote.RemoteClient
import com.norravo.common.viewlib.TextViewCustomFont
import com.norravo.ralvetra.databinding.FragmentThemNewListBinding
import com.norravo.ralvetra.icon_studio.data.IconCategory
import com.norravo.ralvetra.theme_pack.adapter.FeaturedPagerAdapter
import com.norravo.ralvetra.theme_pack.viewModel.CategoryViewModel
import com.norravo.ralvetra.util.LoadingHelper
import com.norravo.ralvetra.wallpaper_pack.common.WallpaperListUiState
import com.quaravex.eventlog.lib.common.EventScreen
import com.google.android.material.tabs.TabLayoutMediator

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ThemeListFragmentNew : Fragment(), EventScreen {


    private lateinit var binding: FragmentThemNewListBinding
    /**
     * Created in setUpView, which runs before dataTheme starts collecting, so incoming lists
     * always find an adapter.
     */
    private var featuredThemePageAdapter: FeaturedPagerAdapter? = null

    // Shared with the hosting activity
    private val categoryViewModel: CategoryViewModel by activityViewModels {
        viewModelFactory {
            initializer {
                CategoryViewModel(requireContext().applicationContext)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // savedInstanceState is null only on a first creation, so a recreated fragment does not
        // send the impression event again.
        if (savedInstanceState == null) {
            pushImpEvent()
        }
    }

    /**
     * Created in onCreateView because binding only exists after inflation, and rebuilt for each
     * new view.
     */
    private lateinit var loadingHelper: LoadingHelper

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflates without a parent, using the fragment's own layoutInflater rather than the
        // inflater passed in.
        binding = FragmentThemNewListBinding.inflate(layoutInflater)
        loadingHelper = LoadingHelper(requireContext(), binding.progressItem)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpView()
        dataTheme()

        // Shown before any status arrives, so the loader is visible until the first state is
        // handled.
        loadingHelper.show()

        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels the handler for an older state when a newer one arrives, so a
            // pending FAILED fade is dropped if a reload starts within 300 ms.
            categoryViewModel.fetchStatus.collectLatest { state ->
                when (state) {
                    WallpaperListUiState.LOADING -> {
                        loadingHelper.show()
                        binding.noItemContainer.visibility = View.VISIBLE
                        // Hides the error view during a retry so only the loader shows.
                        binding.noItemView.root.visibility = View.GONE
                    }

                    WallpaperListUiState.IDLE -> {
                        loadingHelper.hide()
                        binding.tabLayout.visibility = View.VISIBLE
                        binding.featuredPager.visibility = View.VISIBLE
                        binding.noItemContainer.visibility = View.GONE
                        // Cleared after a successful load.
                        categoryViewModel.delayRetryTime = 0L
                    }

                    WallpaperListUiState.FAILED -> {
                        pushActionEvent("view", "load_failed")
                        loadingHelper.hide()
                        binding.noItemContainer.visibility = View.VISIBLE
                        binding.noItemView.root.visibility = View.VISIBLE

                        // INVISIBLE rather than GONE keeps the tabs and pager in the layout while
                        // the error view covers them.
                        binding.tabLayout.visibility = View.INVISIBLE
                        binding.featuredPager.visibility = View.INVISIBLE

                        // Fade the error view in after a short delay
                        binding.noItemView.root.alpha = 0f
                        delay(300)
                        binding.noItemView.root.animate().alpha(1f).start()
                    }

                    else -> {}
                }
            }
        }.invokeOnCompletion {
            // Runs when collection ends or the view's lifecycleScope is cancelled, so the loader
            // never stays on screen after the view is destroyed.
            loadingHelper.hide()
        }

        binding.noItemView.exploreButton.setOnClickListener {
            // Skips re-initialising the client if the fragment is detached, but the reload still
            // runs.
            context?.let { RemoteClient.initClient(it.applicationContext) }
            categoryViewModel.loadThemeCategories()
        }
    }

    private fun dataTheme(){
        viewLifecycleOwner.lifecycleScope.launch {
            // Every emitted list is handled in order, unlike the status collector above.
            categoryViewModel.allCategory.collect { listData ->
                handleChangeUpdateData(listData)
            }
        }
    }

    private fun handleChangeUpdateData(listData: List<IconCategory>) {
        // Empty lists are ignored, so the pager keeps the last non-empty categories.
        if (listData.isNotEmpty()) {
            featuredThemePageAdapter?.setItem(listData)
        }
    }

    private fun setUpView() {
        featuredThemePageAdapter = FeaturedPagerAdapter(childFragmentManager, lifecycle)
        binding.featuredPager.adapter = featuredThemePageAdapter
        // Called for each tab: the first call builds a custom view with getTabView, and later
        // calls only update the text of the existing TextViewCustomFont. Returns early when the
        // fragment has no context.
        TabLayoutMediator(binding.tabLayout, binding.featuredPager) { tab, position ->
            val context = context ?: return@TabLayoutMediator
            if (tab.customView is TextViewCustomFont) {
                val extra = featuredThemePageAdapter?.getItem(position)
                (tab.customView as TextViewCustomFont).setText(extra?.name)
            } else {
                tab.customView = featuredThemePageAdapter?.getTabView(position, context)
            }
            // Clears the indicator on each tab configuration, so no underline is drawn.
            binding.tabLayout.setSelectedTabIndicator(null)
        }.attach()
    }



    override fun onResume() {
        super.onResume()
        // Reports "theme_list" from getScreen to the interstitial manager each time the fragment
        // resumes.
        AdManagerProvider.getInstance().interLoadManager.setScreen(screen)
    }

    override fun getScreen() = "theme_list"
}
