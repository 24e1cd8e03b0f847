/*
 * Provides a game search screen: text typed in the search field drives a query held by
 * SearchViewModel, and the result decides which of two lists is shown. A non-empty trimmed query
 * is searched through paged results in searchAdapter. An empty query shows suggestions built from
 * SearchHistory in historyAdapter. Load-state listeners and the history loader toggle empty views
 * and a banner frame, and bannerAdShown lets the banner load at most once per activity instance.
 * Tapping a game in either list records its id in SearchHistory before opening it, and the
 * navigating flag blocks repeat taps until the screen resumes or stops.
 */
package com.norravo.bottompagelib.screen

import adapter.GameAdapter
import ads.RemoteConfig
import ads.ServiceLocator
import analytics.ScreenProvider
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.recyclerview.widget.RecyclerView
import databinding.ActivitySearchBinding
import history.SearchHistory
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import navigation.GameNavigator
import res.R
import viewmodel.SearchViewModel

class SearchActivity : AppCompatActivity(), ScreenProvider {
    override val context: Context get() = this
    override val screen: String get() = "bottom_page_search"

    lateinit var binding: ActivitySearchBinding
    private lateinit var viewModel: SearchViewModel

    /**
     * Result taps are ignored while navigating is true; otherwise the game id is saved to history
     * first, so it appears among suggestions when the query is cleared.
     */
    private val searchAdapter = GameAdapter { game ->
        if (navigating) return@GameAdapter
        navigating = true

        SearchHistory.add(this, game.id.toString())
        GameNavigator.openGame(this, game)

        trackEvent("click", "game_${game.id}")
    }
    private val historyAdapter = GameAdapter { game ->
        if (navigating) return@GameAdapter
        navigating = true

        SearchHistory.add(this, game.id.toString())
        GameNavigator.openGame(this, game)

        trackEvent("click", "game_${game.id}")
    }
    /**
     * Each job is cancelled before being relaunched, so at most one search and one history
     * collection run at a time.
     */
    private var searchJob: Job? = null
    private var historyJob: Job? = null
    /**
     * Shared by the search listener and loadSuggestions, so whichever list first reaches the
     * minimum item count triggers the only banner load.
     */
    private var bannerAdShown = false

    // Blocks further clicks and the back button while a game is being opened.
    private var navigating = false

    private val sessions = mutableListOf<com.google.androidbrowserhelper.trusted.TwaLauncher>()

    /**
     * Attached to both lists, so starting to drag either one dismisses the keyboard.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                binding.searchEditText.hideKeyboard()
            }
        }
    }

    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            // Trimming plus the equality check means typing "mario " after "mario" leaves the
            // query unchanged and does not restart the search.
            val query = s.toString().trim()
            if (query != viewModel.searchQuery.value) {
                viewModel.searchQuery.value = query
            }
        }
    }

    /**
     * Runs on every load-state change of the search results, but banner logic applies only while a
     * query is set. For example, if min_items_for_banner were 10 and 12 items had loaded, the
     * frame becomes visible and the first such pass loads the banner if the remote flag allows.
     */
    private val searchLoadStateListener: (CombinedLoadStates) -> Unit = { loadState ->
        val currentQuery = viewModel.searchQuery.value
        if (!currentQuery.isNullOrEmpty()) {
            val minItems = resources.getInteger(R.integer.min_items_for_banner)
            binding.bannerAdFrame.visibility = if (searchAdapter.itemCount >= minItems) View.VISIBLE else View.GONE
            if (!bannerAdShown && searchAdapter.itemCount >= minItems) {
                bannerAdShown = true
                if (RemoteConfig.getInstance().getBoolean("enable_bottom_page_search_banner_ads")) {
                    ServiceLocator.getInstance().getNativeAdHelper().loadBanner(this@SearchActivity, binding.bannerAdFrame.also {
                        it.tag = "bottom_page_search"
                    })
                }
            }
        }

        if (loadState.source.refresh is LoadState.NotLoading && loadState.append.endOfPaginationReached) {
            if (searchAdapter.itemCount == 0) {
                binding.searchEmptyView.visibility = View.VISIBLE
            } else {
                binding.searchEmptyView.visibility = View.GONE
            }
        }
    }

    private val historyLoadStateListener: (CombinedLoadStates) -> Unit = { loadState ->
        if (loadState.source.refresh is LoadState.NotLoading && loadState.append.endOfPaginationReached) {
            if (historyAdapter.itemCount == 0) {
                binding.suggestionEmptyView.visibility = View.VISIBLE
            } else {
                binding.suggestionEmptyView.visibility = View.GONE
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySearchBinding.inflate(layoutInflater)
        setContentView(binding.root)

        trackScreen()

        viewModel = ViewModelProvider(this).get(SearchViewModel::class.java)

        binding.searchResultList.adapter = searchAdapter
        binding.suggestionList.adapter = historyAdapter

        // An empty or null query cancels the running search and shows suggestions. INVISIBLE
        // rather than GONE keeps each list's layout in place while hidden.
        viewModel.searchQuery.observe(this) { query ->
            if (query.isNullOrEmpty()) {
                searchJob?.cancel()
                // submitData suspends, so clearing the results has to run in a coroutine.
                lifecycleScope.launch {
                    searchAdapter.submitData(PagingData.empty())
                    binding.searchEmptyView.visibility = View.GONE
                }
                binding.suggestionContainer.visibility = View.VISIBLE
                binding.searchResultList.visibility = View.INVISIBLE
                loadSuggestions()
            } else {
                startSearch(query)
                binding.suggestionContainer.visibility = View.INVISIBLE
                binding.searchResultList.visibility = View.VISIBLE
            }
        }

        // Registered after both adapters are attached and before any text is entered.
        registerLoadStateListeners()

        binding.searchEditText.addTextChangedListener(textWatcher)
        binding.backButton.setOnClickListener {
            if (!navigating) finish()
        }

        binding.suggestionList.addOnScrollListener(scrollListener)
        binding.searchResultList.addOnScrollListener(scrollListener)

        // The search key only hides the keyboard, because the text watcher has already started the
        // search as the user typed.
        binding.searchEditText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                binding.searchEditText.hideKeyboard()
                binding.searchEditText.clearFocus()
                true
            } else false
        }
        binding.searchEditText.setOnBackKeyListener {
            binding.searchEditText.hideKeyboard()
            binding.searchEditText.clearFocus()
            true
        }

        // The interstitial is preloaded only when the remote flag is enabled.
        if (RemoteConfig.getInstance().getBoolean("enable_bottom_page_inter_ads")) {
            ServiceLocator.getInstance().getInterstitialAdHelper().loadAd(null)
        }
    }

    private fun startSearch(query: String) {
        searchJob?.cancel()
        searchJob = lifecycleScope.launch {
            // collectLatest drops the submit of an older PagingData as soon as a newer one is
            // emitted for the same query.
            viewModel.searchGames(query).collectLatest { pagingData ->
                searchAdapter.submitData(pagingData)
            }
        }
    }

    private fun loadSuggestions() {
        historyJob?.cancel()
        historyJob = lifecycleScope.launch {
            val searchHistory = SearchHistory.get(this@SearchActivity)
            if (!searchHistory.isNullOrEmpty()) {
                binding.suggestionEmptyView.visibility = View.VISIBLE
                // The emitted value is a plain list here, so the banner threshold is checked
                // against its size rather than the adapter's item count.
                viewModel.gamesFromHistory(searchHistory).collectLatest { pagingData ->
                    val minItems = resources.getInteger(R.integer.min_items_for_banner)
                    binding.bannerAdFrame.visibility = if (pagingData.size >= minItems) View.VISIBLE else View.GONE
                    if (!bannerAdShown && pagingData.size >= minItems) {
                        bannerAdShown = true
                        if (RemoteConfig.getInstance().getBoolean("enable_bottom_page_search_banner_ads")) {
                            ServiceLocator.getInstance().getNativeAdHelper().loadBanner(this@SearchActivity, binding.bannerAdFrame.also {
                                it.tag = "bottom_page_search"
                            })
                        }
                    }
                    historyAdapter.submitData(PagingData.from(pagingData))
                }
            } else {
                // With no saved history, the list is cleared and both the empty view and the
                // banner frame are hidden.
                historyAdapter.submitData(PagingData.from(emptyList()))
                binding.suggestionEmptyView.visibility = View.GONE
                binding.bannerAdFrame.visibility = View.GONE
            }
        }
    }

    private fun registerLoadStateListeners() {
        searchAdapter.addLoadStateListener(searchLoadStateListener)
        historyAdapter.addLoadStateListener(historyLoadStateListener)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // Runs every time the window regains focus, including on return from an opened game,
            // so the keyboard reappears.
            binding.searchEditText.showKeyboard()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases everything registered in onCreate so the views and adapters keep no references
        // to this activity's listeners.
        sessions.forEach { it.destroy() }
        binding.suggestionList.removeOnScrollListener(scrollListener)
        binding.searchResultList.removeOnScrollListener(scrollListener)
        binding.searchEditText.removeTextChangedListener(textWatcher)
        searchAdapter.removeLoadStateListener(searchLoadStateListener)
        historyAdapter.removeLoadStateListener(historyLoadStateListener)
    }

    override fun onPause() {
        super.onPause()
        // Hides the keyboard before another screen covers this one.
        binding.searchEditText.hideKeyboard()
        binding.searchEditText.clearFocus()
    }

    override fun onResume() {
        super.onResume()
        // Re-enables taps and the back button once the user returns from an opened game.
        navigating = false
    }

    override fun onStop() {
        super.onStop()
        // Also cleared on stop, so the flag is reset even if the screen is left without resuming.
        navigating = false
    }

    companion object
}
