/*
 * Shows a vertical list of category entries fed by a CategoryViewModel, logs an analytics event
 * for each tapped entry, and switches between progress, error and list views as the view model's
 * load state changes. onCreateView makes the binding and progress controller, then onViewCreated
 * wires the recycler, starts collecting items into the adapter and collects load state, all in the
 * view's lifecycle scope. A tap logs by entry type, updates the ad manager's screen and passes the
 * entry to the subclass's handleItemClick through runWithPurchaseCheck. retryCount links the retry
 * button to failure logging, and onDestroy destroys native ads still held in the item list.
 */
package category.ui

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.iconpack.AdManager
import app.iconpack.runWithPurchaseCheck
import app.iconpack.ShardAnimator
import com.norravo.common.ads.adapter.remote.RemoteClient
import app.ralvetra.binding.ScrollListBinding
import app.ralvetra.holder.ItemAdapter
import viewmodel.CategoryViewModel
import com.norravo.ralvetra.view.AnalyticsTracker
import com.quaravex.eventlog.lib.common.EventScreen
import state.LoadState
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import theme.item.ListItem
import theme.item.ShortcutItem
import util.RecyclerTracker

/**
 * Subclasses supply viewModel and handleItemClick, and getScreen() labels every analytics event
 * and the ad screen update.
 */
abstract class BaseCategoryFragment<T : ListItem> : Fragment(), EventScreen {
    lateinit var binding: ScrollListBinding

    /**
     * Not reset by a reload, so once any retry has been tapped, every later failure on this
     * instance logs "try_again".
     */
    private var retryCount = 0

    abstract val viewModel: CategoryViewModel

    /**
     * Built once per fragment instance and set on each newly created RecyclerView, and every click
     * goes through onItemClick.
     */
    open val adapter = ItemAdapter(getScreen()) { item, view ->
        onItemClick(item, view)
    }

    /**
     * Made in onCreateView for each new binding, so show/hide act on the current view.
     */
    private lateinit var progressController: ShardAnimator

    /**
     * Returns early when the fragment has no context, so neither logging nor handleItemClick runs
     * for that tap.
     */
    private fun onItemClick(item: ListItem, view: View) {
        val c = context ?: return
        when (item) {
            is ListItem.CategoryItem -> {
                // The two negative ids from the companion log fixed labels instead of the category
                // name, e.g. id -1 logs "category_type_popular" and id -2 logs
                // "category_type_new".
                when (item.category.id) {
                    ID_POPULAR_CATEGORY -> {
                        AnalyticsTracker.logEvent(
                            c,
                            "click",
                            "cate_name",
                            "category_type_popular",
                            getScreen()
                        )
                    }

                    ID_RECENT_CATEGORY -> {
                        AnalyticsTracker.logEvent(
                            c,
                            "click",
                            "cate_name",
                            "category_type_new",
                            getScreen()
                        )
                    }

                    else -> {
                        AnalyticsTracker.logEvent(
                            c,
                            "click",
                            "cate_name",
                            item.category.originalName ?: "unknown",
                            getScreen()
                        )
                    }
                }
            }

            is ListItem.IconPackItem -> {
                // "unknown" covers a null category list and one with no non-null name.
                AnalyticsTracker.logItemEvent(
                    c,
                    "icon",
                    item.iconPack.category?.firstNotNullOfOrNull {
                        it?.originalName
                    } ?: "unknown",
                    item.iconPack.id.toString(),
                    if (item.iconPack.notNullCredit <= 0) {
                        "free"
                    } else {
                        "${item.iconPack.credit}"
                    },
                    getScreen()
                )
            }

            is ListItem.ThemeItem2 -> {
                AnalyticsTracker.logItemEvent(
                    c,
                    "theme",
                    item.theme.category?.firstNotNullOfOrNull {
                        it?.originalName
                    } ?: "unknown",
                    item.theme.id.toString(),
                    if (item.theme.notNullCredit <= 0) {
                        "free"
                    } else {
                        "${item.theme.credit}"
                    },
                    getScreen()
                )
            }
            is ListItem.WallpaperItem -> {
                AnalyticsTracker.logItemEvent(
                    c,
                    "wallpaper",
                    item.wallpaper.featured?.firstNotNullOfOrNull { it?.originalName }
                        ?: "unknown",
                    item.wallpaper.id.toString(),
                    if ((item.wallpaper.credit ?: 0) <= 0) {
                        "free"
                    } else {
                        "${item.wallpaper.credit}"
                    },
                    getScreen()
                )
            }

            is ShortcutItem.CategorizedItem -> {
                AnalyticsTracker.logEvent(
                    c,
                    "click",
                    "cate_name",
                    item.category.response.originalName
                        ?: "unknown",
                    getScreen()
                )
            }

            is ShortcutItem.SubtitleItem -> {
                AnalyticsTracker.logEvent(
                    c, "click",
                    "cate_name",
                    "category_sale",
                    getScreen()
                )
            }

            is ShortcutItem.TitleItem -> {
                AnalyticsTracker.logEvent(
                    c, "click",
                    "cate_name",
                    "category_new",
                    getScreen()
                )
            }
            else -> {}
        }
        // Runs on every tap, including item types that log nothing.
        AdManager.getInstance().interLoadManager.updateScreen(getScreen())
        // A context that is not an Activity passes null, and handleItemClick runs only inside this
        // callback, so runWithPurchaseCheck decides whether and when the tap is handled.
        AdManager.getInstance().interLoadManager.runWithPurchaseCheck(
            c as? Activity
        ) {
            handleItemClick(c, item, view)
        }
    }

    fun observeItems() {
        // Lives in the view's lifecycle scope, so it collects until this view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // submitList replaces the adapter contents with each new list from the view model.
            viewModel.items.collectLatest {
                adapter.submitList(it)
            }
        }
    }

    fun setupRecycler() {
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext()).apply {
                orientation = RecyclerView.VERTICAL
            }
            // The qualified this is needed because inside apply a bare adapter would mean the
            // RecyclerView's own property.
            adapter = this@BaseCategoryFragment.adapter
        }
    }

    /**
     * Must run after onCreateView, because it uses binding and progressController.
     */
    fun setupListeners() {
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels a branch that is still running when a new state arrives, e.g.
            // LOADING during the 300 ms delay skips the header fade-in.
            viewModel.loadState.collectLatest {
                when (it) {
                    LoadState.FAILED -> {
                        context?.let { c ->
                            AnalyticsTracker.logErrorEvent(
                                c, "load_failed", "${getScreen()}",
                                if (retryCount >= 1) "try_again" else "null"
                            )
                        }
                        progressController?.hide()
                        // A failure shows the error area together with the header that holds the
                        // retry button, and hides the list.
                        binding.errorScroll.visibility = View.VISIBLE
                        binding.noItemContainer.visibility = View.VISIBLE
                        binding.headerSection.root.visibility = View.VISIBLE
                        binding.recyclerView.visibility = View.GONE
                        // animation show retry
                        binding.headerSection.root.alpha = 0f
                        delay(300)
                        binding.headerSection.root.animate().alpha(1f).start()
                    }

                    // The header's visibility is left as it was and only the error area and empty
                    // container are hidden.
                    LoadState.IDLE -> {
                        progressController?.hide()
                        binding.errorScroll.visibility = View.GONE
                        binding.recyclerView.visibility = View.VISIBLE
                        binding.noItemContainer.visibility = View.GONE
                    }

                    LoadState.LOADING -> {
                        progressController?.show()
                        binding.errorScroll.visibility = View.VISIBLE
                        binding.noItemContainer.visibility = View.VISIBLE
                        // Hiding the header also hides the retry button while loading.
                        binding.headerSection.root.visibility = View.GONE
                        binding.recyclerView.visibility = View.GONE
                    }

                    else -> {}
                }
            }
        }.invokeOnCompletion {
            progressController?.hide()
        }
        binding.headerSection.retryButton.setOnClickListener {
            // Taps during loading are ignored, so one load is not started twice.
            if (viewModel.loadState.value == LoadState.LOADING) return@setOnClickListener
            context?.let {
                // The remote client is set up again with the application context before each
                // reload.
                RemoteClient.instance.initClient(it.applicationContext)
            }
            viewModel.reload()
            retryCount++
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ScrollListBinding.inflate(inflater, container, false)
        // Made after the binding because it wraps binding.progressItem from this inflation.
        progressController = ShardAnimator(requireContext(), binding.progressItem)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Uses the binding from the most recently created view.
        RecyclerTracker.release(binding.recyclerView)
        viewModel.items.value.forEach { item ->
            when (item) {
                is ListItem.NativeAds -> {
                    // Each native ad is destroyed under the key "main" plus its id, e.g. id 3
                    // gives "main3".
                    AdManager.getInstance().getNativeManager(item.cachedKey)
                        .destroyAd("main" + item.id)
                }

                else -> {}
            }
        }
    }

    override fun onResume() {
        super.onResume()
        RecyclerTracker.resume(binding.recyclerView)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The impression event is sent each time a view is created, before the list and listeners
        // are wired.
        pushImpEvent()
        setupRecycler()
        observeItems()
        setupListeners()
    }

    /**
     * Gets a non-null context and every item type, including types that onItemClick does not log.
     */
    abstract fun handleItemClick(c: Context, item: ListItem, view: View)

    companion object {
        // Kept in the companion, so one value is shared by every subclass and instance.
        var currentPage: Int = 0
        const val ID_POPULAR_CATEGORY = -1
        const val ID_RECENT_CATEGORY = -2
    }
}
