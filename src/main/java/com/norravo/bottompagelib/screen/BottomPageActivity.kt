/*
 * Shows a game browsing screen: a featured grid filtered by category, whose header row holds the
 * new-games list, the games list, the category strip and a native ad, plus banner and interstitial
 * ads. Data flows from the view model's flows into the adapters through jobs launched in
 * lifecycleScope, and each new launch cancels the previous one. Adapter load-state listeners all
 * feed updateLoadState, which reads shared loaded and refreshed flags to decide when to hide the
 * loading view and stop the swipe spinner. The network callback registered in onCreate starts
 * every load on reconnect, clears every list when offline, and is unregistered in onDestroy.
 */
package com.norravo.bottompagelib.screen

import adapters.CategoryAdapter
import adapters.FeaturedAdapter
import adapters.GamesAdapter
import adapters.NewGamesAdapter
import ads.RemoteConfig
import ads.ServiceLocator
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.insertHeaderItem
import androidx.recyclerview.widget.GridLayoutManager
import com.norravo.bottompagelib.model.CategoryGame
import com.norravo.bottompagelib.model.HomeItem
import com.norravo.bottompagelib.model.CategoryGameKt.createCategoryAllGame
import databinding.ActivityBottomPageBinding
import databinding.ContentBottomPageBinding
import dialogs.NoticeDialog
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import launcher.GameOpener
import nativead.AdRequest
import nativead.AdSize
import styles.AdColors
import styles.Layouts
import tracking.ScreenProvider
import utils.AdConfig
import utils.DialogPrefs
import utils.NetworkHelper
import utils.NetworkMonitor
import viewmodels.BottomPageViewModel

/**
 * Implements ScreenProvider so ad and tracking calls can get this activity as context and
 * "bottom_page" as the screen name.
 */
class BottomPageActivity : AppCompatActivity(), ScreenProvider {


    private lateinit var binding: ActivityBottomPageBinding
    private lateinit var viewModel: BottomPageViewModel
    private lateinit var categoryAdapter: CategoryAdapter
    private lateinit var networkStateObserver: ConnectivityManager.NetworkCallback

    /**
     * Both stay null until the featured adapter binds its header row, so updateLoadState cannot
     * load the bottom native ad before that happens.
     */
    private var contentBinding: ContentBottomPageBinding? = null
    private var nativeAdFrame: FrameLayout? = null

    /**
     * Each job holds the current collector for one list, so the next load can cancel it before it
     * starts another collector feeding the same adapter.
     */
    private var gamesJob: Job? = null
    private var categoriesJob: Job? = null
    private var categoryGamesJob: Job? = null
    private var newGamesJob: Job? = null

    /**
     * These flags are only ever set to true here; once any one is true, later loading states no
     * longer bring back the full-screen loading view.
     */
    private var featuredLoaded = false
    private var newGamesLoaded = false
    private var gamesLoaded = false

    /**
     * onRefresh resets these flags and the load-state listeners set them again; the swipe spinner
     * stops only when all three are true.
     */
    private var featuredRefreshed = false
    private var newGamesRefreshed = false
    private var gamesRefreshed = false

    /**
     * bottomAdsShown limits loadNativeAd to one call per activity instance; clickBlocked is set on
     * the first game tap and cleared in onResume and onStop.
     */
    private var bottomAdsShown = false
    private var clickBlocked = false


    override fun getContext() = this

    /**
     * The header callback stores the header binding, attaches the three inner adapters to its
     * lists and shows the native ad each time the header row is bound.
     */
    private val featuredAdapter = FeaturedAdapter(
        onItemClick = { game ->
            if (!clickBlocked) {
                // Blocking before opening makes any second tap ignored until onResume or onStop
                // clears the flag.
                clickBlocked = true
                GameOpener.open(this, game)
                logEvent("click", "game_${game.id}")
            }
        },
        onBindHeader = { binding ->

            contentBinding = binding
            binding.newGamesList.adapter = newGamesAdapter
            binding.gamesList.adapter = gamesAdapter
            binding.categoryList.adapter = categoryAdapter
            nativeAdFrame = binding.nativeAdFrame
            showNativeAd(binding.nativeAdFrame)
        }
    )

    private val newGamesAdapter = NewGamesAdapter { game ->
        if (!clickBlocked) {
            clickBlocked = true
            GameOpener.open(this, game)
            logEvent("click", "game_${game.id}")
        }
    }
    private val gamesAdapter = GamesAdapter { game ->
        if (!clickBlocked) {
            clickBlocked = true
            GameOpener.open(this, game)
            logEvent("click", "game_${game.id}")
        }
    }



    override fun getScreen() = "bottom_page"


    /**
     * Each listener is kept as a single stored reference, so removeLoadStateListener can match it
     * and repeated loads replace it rather than stack copies. The onReady lambda sets its pair of
     * flags only after updateLoadState finds loading has settled.
     */
    private val newGamesListener: (CombinedLoadStates) -> Unit = { newGamesLoadState ->
        updateLoadState(newGamesLoadState) {
            gamesRefreshed = true
            gamesLoaded = true
        }
    }

    private val gamesListener: (CombinedLoadStates) -> Unit = { gamesLoadState ->
        updateLoadState(gamesLoadState) {
            featuredRefreshed = true
            featuredLoaded = true
        }
    }

    private val featuredListener: (CombinedLoadStates) -> Unit = { featuredLoadState ->
        updateLoadState(featuredLoadState) {
            newGamesRefreshed = true
            newGamesLoaded = true
        }
    }

    /**
     * One shared heading is inserted as the first item of every category's paging data, so
     * position 0 is always the full-width header row.
     */
    private val heading = HomeItem.Heading()

    private fun openPolicy() {
        // If no app can handle the view intent, the exception is printed instead of crashing the
        // screen.
        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://studio.example/policy.html")
                )
            )
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Runs only when the remote flag is on; tagging the container with the screen name marks which
     * screen owns the ad.
     */
    private fun showNativeAd(container: FrameLayout) {
        if (RemoteConfig.instance.isEnabled("enable_bottom_page_native_ads")) {
            val ads = ServiceLocator.instance.adManager
            container.tag = getScreen()
            ads.showNative(
                this, this, container, AdRequest.Builder()
                    .setTargeting(AdConfig.defaultTargeting())
                    .setSize(AdSize.EXTREME_SMALL)
                    .setCollapsible(true)
                    .setBackground(getColor(AdColors.surface))
                    .setPrimary(getColor(AdColors.surface))
                    .setSecondary(getColor(AdColors.background))
                    .setText(getColor(AdColors.text))
                    .setCta(getColor(AdColors.cta))
                    .build()
            )
        }
    }



    /**
     * Uses the same flag, tag and ad styling as showNativeAd but calls loadNative; updateLoadState
     * calls it at most once.
     */
    private fun loadNativeAd(container: FrameLayout) {
        if (RemoteConfig.instance.isEnabled("enable_bottom_page_native_ads")) {
            val ads = ServiceLocator.instance.adManager
            container.tag = getScreen()
            ads.loadNative(
                this, this, container, AdRequest.Builder()
                    .setTargeting(AdConfig.defaultTargeting())
                    .setSize(AdSize.EXTREME_SMALL)
                    .setCollapsible(true)
                    .setBackground(getColor(AdColors.surface))
                    .setPrimary(getColor(AdColors.surface))
                    .setSecondary(getColor(AdColors.background))
                    .setText(getColor(AdColors.text))
                    .setCta(getColor(AdColors.cta))
                    .build()
            )
        }
    }


    /**
     * Every categories emission prepends a built "all" entry and resets the selection to it. For
     * example, categories [A, B] become [All, A, B], and All is selected.
     */
    private fun observeCategories() = with(viewModel) {

        categoriesJob?.cancel()
        categoriesJob = lifecycleScope.launch {
            categories.collectLatest { list ->

                val allGame = createCategoryAllGame(resources)
                val categories = mutableListOf(allGame).apply {
                    addAll(list)
                }

                categoryAdapter.submitList(categories)

                // Setting the selection triggers the observer below, which starts loading the
                // featured grid for that category.
                selectedCategory.value = allGame

            }
        }


        selectedCategory.observe(this@BottomPageActivity) { category ->
            categoryAdapter.select(category)
            category?.let {
                loadCategoryGames(it)
            }
        }

        // Removing first keeps a single featured listener even when reconnects call this method
        // again.
        featuredAdapter.removeLoadStateListener(featuredListener)
        featuredAdapter.addLoadStateListener(featuredListener)
    }


    /**
     * Cancelling the old job first prevents a stale collector from submitting data after the new
     * one starts.
     */
    private fun loadNewGames() {
        newGamesJob?.cancel()
        newGamesJob = lifecycleScope.launch {
            viewModel.pagedGames(newGames = 1).collectLatest { pagingData ->
                newGamesAdapter.submitData(pagingData)
            }
        }
        newGamesAdapter.removeLoadStateListener(newGamesListener)
        newGamesAdapter.addLoadStateListener(newGamesListener)
    }

    private fun loadGames() {
        gamesJob?.cancel()
        gamesJob = lifecycleScope.launch {
            viewModel.pagedGames(games = 1).collectLatest { pagingData ->
                gamesAdapter.submitData(pagingData)
            }
        }
        gamesAdapter.removeLoadStateListener(gamesListener)
        gamesAdapter.addLoadStateListener(gamesListener)
    }



    /**
     * collectLatest together with cancelling the previous job means that after a quick category
     * switch, only the newest category's data reaches the featured adapter.
     */
    private fun loadCategoryGames(category: CategoryGame) {
        categoryGamesJob?.cancel()
        categoryGamesJob = lifecycleScope.launch {
            viewModel.pagedGames(categoryId = category.id).collectLatest { pagingData ->
                val items = pagingData.insertHeaderItem(item = heading)
                featuredAdapter.submitData(items)
            }
        }
    }

    /**
     * Called by all three listeners. It uses the same flags for every list, so the loading view
     * and spinner react to the combined state of all of them.
     */
    private fun updateLoadState(loadState: CombinedLoadStates, onReady: () -> Unit) {
        val spanCount = resources.getInteger(Layouts.spanCount)

        // The lists count as small when all of them fit in about one row. For example, with
        // spanCount 2, item counts featured 1, games 2 and new games 0 are small, so no bottom ad
        // is loaded.
        val isListSmall =
            featuredAdapter.itemCount < spanCount &&
                    gamesAdapter.itemCount <= spanCount &&
                    newGamesAdapter.itemCount <= spanCount


        if (!bottomAdsShown && !isListSmall) {
            nativeAdFrame?.let {
                bottomAdsShown = true
                loadNativeAd(it)
            }
        }

        val isRefreshing =
            loadState.append is LoadState.Loading ||
                    loadState.refresh is LoadState.Loading

        // While any load runs, the loading view replaces the content only if nothing has loaded
        // yet; returning early keeps onReady from running mid-load.
        if (isRefreshing) {
            if (!featuredLoaded && !newGamesLoaded && !gamesLoaded) {
                binding.loadingView.visibility = View.VISIBLE
                binding.swipeRefresh.visibility = View.INVISIBLE
            }
            return
        }

        val isRefreshed =
            loadState.refresh !is LoadState.Loading &&
                    loadState.append !is LoadState.Loading

        if (!isRefreshed) return

        onReady()


        if (featuredLoaded && newGamesLoaded && gamesLoaded) {
            binding.loadingView.isVisible = false
            binding.swipeRefresh.isVisible = true
        }

        if (featuredRefreshed && newGamesRefreshed && gamesRefreshed) {
            binding.swipeRefresh.isRefreshing = false
        }

        // Append errors are checked first, then prepend, then refresh; only the first one found is
        // shown, as its throwable's text.
        val error = when {
            loadState.append is LoadState.Error -> loadState.append as LoadState.Error
            loadState.prepend is LoadState.Error -> loadState.prepend as LoadState.Error
            loadState.refresh is LoadState.Error -> loadState.refresh as LoadState.Error
            else -> null
        }

        error?.let {
            Toast.makeText(this, it.error.toString(), Toast.LENGTH_LONG).show()
        }

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBottomPageBinding.inflate(layoutInflater)
        setContentView(binding.root)



        logScreenView()

        // A tap on the category that is already selected is ignored, so it does not reload the
        // grid.
        categoryAdapter = CategoryAdapter(this) { selected ->
            if (selected != viewModel.selectedCategory.value) {
                viewModel.selectedCategory.value = selected
            }
        }



        binding.recyclerView.adapter = featuredAdapter
        val spanCount = resources.getInteger(Layouts.spanCount)
        val layoutManager = GridLayoutManager(this, spanCount).apply {
            // the header row spans the full width
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // With spanCount 3, the header at position 0 takes all 3 columns and every
                    // game cell takes 1.
                    return if (position == 0) spanCount else 1
                }
            }
        }
        binding.recyclerView.layoutManager = layoutManager


        // Created after the adapters exist; the category click lambda reads viewModel only when a
        // tap happens, so it is set by then.
        viewModel = ViewModelProvider(this).get(BottomPageViewModel::class.java)


        binding.swipeRefresh.setOnRefreshListener {
            onRefresh()
        }

        binding.searchButton.setOnClickListener { openSearch(it) }
        binding.policyButton.setOnClickListener { onPolicyClick(it) }

        // Sets the offline banner at once, before the first network callback arrives.
        binding.networkState.root.isVisible = !NetworkMonitor.isOnline(applicationContext)

        networkStateObserver =
            NetworkMonitor.register(applicationContext) { isConnected ->
                if (isConnected) {
                    // The list loads start only from here, so content appears once the monitor
                    // reports a connection.
                    lifecycleScope.launch {
                        binding.networkState.root.isGone = true
                        binding.bannerAdFrame.isVisible = true
                        loadGames()
                        observeCategories()
                        loadNewGames()
                    }
                } else {
                    // Going offline empties all four lists and swaps the banner ad for the offline
                    // view.
                    lifecycleScope.launch {
                        gamesAdapter.submitData(PagingData.from(emptyList()))
                        newGamesAdapter.submitData(PagingData.from(emptyList()))
                        featuredAdapter.submitData(PagingData.from(emptyList()))
                        categoryAdapter.submitList(emptyList())
                        binding.bannerAdFrame.isGone = true
                        binding.networkState.root.isVisible = true
                    }
                }
            }


        val rc = RemoteConfig.instance

        // The banner is shown only when its remote flag is on; it is released in onDestroy.
        if (rc.isEnabled("enable_bottom_page_banner_ads")) {
            val nativeAds = ServiceLocator.instance.nativeAds
            nativeAds.showBanner(
                this@BottomPageActivity,
                binding.bannerAdFrame.apply { tag = getScreen() },
                "event_banner_bottom_page"
            )
        }


        if (rc.isEnabled("enable_bottom_page_inter_ads")) {
            val ads = ServiceLocator.instance.interstitial
            ads.show(null)
        }


        binding.networkState.retryButton.setOnClickListener { onNetworkRetry(it) }


    }

    /**
     * Releases the banner, stops network callbacks and detaches the listeners so none of them
     * outlive the activity.
     */
    override fun onDestroy() {
        super.onDestroy()

        val bottomNativeAds = ServiceLocator.instance.nativeAds
        bottomNativeAds.release(binding.bannerAdFrame)
        NetworkMonitor.unregister(applicationContext, networkStateObserver)
        newGamesAdapter.removeLoadStateListener(newGamesListener)
        gamesAdapter.removeLoadStateListener(gamesListener)
        featuredAdapter.removeLoadStateListener(featuredListener)
    }

    override fun onResume() {
        super.onResume()
        // Clearing the block here lets taps work again after returning from a game or from search.
        clickBlocked = false

        // The notice dialog is marked as shown right after it is displayed, so later resumes
        // depend on what DialogPrefs reports.
        if (DialogPrefs.shouldShow(this)) {
            showDialog()
            DialogPrefs.markShown(this)
        }
    }

    override fun onStop() {
        super.onStop()
        clickBlocked = false
    }


    private fun showDialog() {
        val dialog = NoticeDialog(this)
        dialog.show()
    }

    private fun onRefresh() {
        // reset flag to avoid for case: refresh stop before other adapter
        featuredRefreshed = false
        newGamesRefreshed = false
        gamesRefreshed = false
        gamesAdapter.refresh()
        featuredAdapter.refresh()
        newGamesAdapter.refresh()
    }

    private fun openSearch(view: View) {
        // Search and policy taps are ignored while a game launch has blocked clicks.
        if (clickBlocked) return
        startActivity(Intent(this, SearchActivity::class.java))
    }

    private fun onPolicyClick(view: View) {
        if (clickBlocked) return
        openPolicy()
    }

    private fun onNetworkRetry(view: View) {
        // The retry button hands the retry to NetworkHelper with this activity.
        NetworkHelper.retry(this)
    }

    companion object {

    }
}
