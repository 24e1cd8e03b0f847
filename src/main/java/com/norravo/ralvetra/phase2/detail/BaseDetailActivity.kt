/*
 * Hosts a detail screen whose subclasses set the content type, slug, grid shape, decoration and
 * apply action. The base wires a preview grid to the view model's paged items and span flow, then
 * reacts to `saveState` by switching between loading, error, content and success views. When a
 * save or apply succeeds it shows a success dialog built from the loaded `detailItem`. Two result
 * launchers handle subscription and edit results; back presses and the share, coin and retry
 * buttons are wired once in `onCreate`. Setup order matters, because every step reads `binding`,
 * which exists only after inflation.
 */
package com.norravo.ralvetra.phase2.detail

import databinding.ThemeDetailBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import core.AppCore
import helpers.AppEvents
import com.norravo.ralvetra.util.LoadingHelper as ProgressHelper
import helpers.ThemeEvents
import helpers.ThemeNav
import com.norravo.ralvetra.theme_pack.dialog.SuccessSetThemeDialog as SuccessDialog
import viewmodel.DetailViewModel
import adapters.DetailAdapter
import model.DetailItem
import model.ToggleItem
import utils.RecyclerHelper
import utils.SupportHelper
import ads3.AppConfig as RemoteConfig
import anim.AnimHelper
import theme.ThemeType
import com.norravo.ralvetra.icon_studio.viewmodel.common.UiState as SaveResult
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norravo.common.viewlib.activity.BaseLanguageApplyActivity
import com.norravo.common.viewlib.view.SafeGridLayoutManager
import com.norravo.ralvetra.R
import com.norravo.ralvetra.purchase.MyCoinsActivity
import com.norravo.ralvetra.purchase.PaymentThemeActivity
import com.norravo.ralvetra.theme_pack.RalveTraActivity
import com.norravo.ralvetra.view.DisplayType
import com.norravo.ralvetra.view.ViewUtils
import com.quaravex.eventlog.lib.common.EventScreen

/**
 * Generic detail screen for Theme / Wallpaper / Icon / Widget.
 */
abstract class BaseDetailActivity<T : DetailItem> : BaseLanguageApplyActivity(),
    EventScreen {

    companion object
    ; // ends the companion's declaration: Kotlin would otherwise read the next line's lateinit as its name

    /**
     * Assigned in `onCreate`; any member that touches it before then, including the lazy
     * `progressHelper`, throws.
     */
    lateinit var binding: ThemeDetailBinding
    /**
     * The decoration currently attached to the preview list, kept so it can be removed before a
     * replacement is added.
     */
    private var decoration: RecyclerView.ItemDecoration? = null

    /**
     * Lazy because it needs `binding.progressItem`, so it is built on first use after `onCreate`
     * has inflated the layout.
     */
    private val progressHelper by lazy { createProgressHelper() }
    protected val adapter: DetailAdapter by lazy { createAdapter() }

    // ─── Abstract API each subclass must implement ────────────────────────────────

    /**
     * The content type this activity represents.
     */
    abstract val themeType: ThemeType

    /**
     * Slug used in the share link, the screen name and event names.
     */
    abstract val themeSlug: String

    /**
     * Number of columns in the preview [RecyclerView].
     */
    protected abstract val spanCount: Int

    /**
     * Value passed when styling the apply button.
     */
    abstract val previewLayoutId: Int

    /**
     * Span size of the item at [position] in a grid of [spanCount] columns.
     */
    open fun getSpanSize(position: Int, spanCount: Int): Int {
        // Maps the adapter's view type to a column count: `spanViewType` and the three listed
        // types fill the row, the others take fixed widths. With `spanCount` 6, a -27 item takes 2
        // columns (three per row), a -29 item takes 3 and an unlisted type takes 1.
        val viewType = adapter.getItemViewType(position)
        return when (viewType) {
            spanViewType, -8, -33, -12 -> {
                spanCount // Full width
            }
            -27 -> {
                2
            }
            -28 -> {
                4
            }
            -29 -> {
                3
            }
            else -> {
                1
            }
        }
    }


    /**
     * The [RecyclerView] view-type value that should span the full width.
     */
    abstract val spanViewType: Int

    /**
     * The [DetailViewModel] instance for this activity.
     */
    protected abstract val viewModel: DetailViewModel

    /** Message string-resource shown when applying fails. */
    abstract val errorMessage: Int


    /**
     * Starts the edit flow through `resultLauncher`, so its result reaches `handleEditResult`,
     * which always finishes this screen.
     */
    protected fun sendIntentEvent(intent: Intent) {
        resultLauncher.launch(intent)
    }

    // ─── Optional hooks / overrides ──────────────────────────────────────────────

    /** Called once the content has loaded, before the apply button is shown. */
    open fun onPostApply() {}

    /** Handle a click on a specific item inside the preview list. */
    abstract fun onItemAction(item: DetailItem, view: View?)

    /** Notifies local receivers that the theme data changed. */
    protected fun broadcastThemeChanged() {
        // The extra key matches the one `handleEditResult` passes back to the caller, so receivers
        // and callers read the same flag.
        val intent = Intent("com.norravo.ralvetra.ACTION_THEME_CHANGED")
            .putExtra("extra_theme_data_changed", true)

        // Local broadcasts are delivered only inside this app's process.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }

    /** Displays the success dialog after the apply operation. */
    open fun showSuccessDialog() {
        // The display event is logged before the dialog is shown, using the slug in the event
        // name.
        ViewUtils.pushDisplayEvent(this, screen, "success_apply_$themeSlug", DisplayType.DIALOG)
        // Empty strings and a null widget size come back when no item is loaded or the item type
        // does not match `themeType`.
        val (previewImage, previewImageThumb, widgetSize) = buildPreviewInfo()
        SuccessDialog.show(
            supportFragmentManager,
            screen,
            themeType,
            previewImage,
            previewImageThumb,
            widgetSize,
            onSupport = { openSupport() },
            onHome = { goHomeFromDialog() }
        )
    }

    protected fun startSubscription() {
        val intent = Intent(this, PaymentThemeActivity::class.java)
        // Passes this screen's tracker name as the entry point; the result returns to
        // `onSubscribeResult`.
        intent.putExtra("extra_subsc_entry", screen)
        subscribeLauncher.launch(intent)
    }

    abstract fun onApply()

    /**
     * Builds the [RecyclerView.ItemDecoration] used by the preview list.
     *
     * @param spanCountValue Number of columns (from [spanCount]).
     * @param spanValue      Value emitted by [DetailViewModel.spanCountFlow].
     */
    abstract fun createItemDecoration(
        spanCountValue: Int,
        spanValue: Int
    ): RecyclerView.ItemDecoration

    // ─── Shared helpers exposed to subclasses ────────────────────────────────────

    protected fun shareTheme() {
        // The click is logged even when no item has loaded yet and the early return below skips
        // the share.
        pushActionEvent("click", "btn_share")
        val item = viewModel.detailItem.value ?: return

        // The share link is built from the slug and the loaded item's `shareKey()`.
        val shareUri = Uri.parse("https://www.share-site.example/${themeSlug}/share/${item.shareKey()}")

        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        shareIntent.type = "text/plain"
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareUri.toString())
        // The chooser lets the user pick the target app, titled by the subclass's `shareTitleRes`.
        startActivity(Intent.createChooser(shareIntent, getString(shareTitleRes)))

        // Tracked right after the chooser opens, whether or not the user completes the share.
        AppEvents.get().share().track()
    }

    /** String resource shown in the share sheet title. */
    abstract val shareTitleRes: Int

    /**
     * Builds the tracker screen identifier from [themeSlug].
     */
    override fun getScreen() = "${themeSlug}_detail_activity"

    /**
     * Returns preview info for the success dialog.
     */
    private fun buildPreviewInfo(): Triple<String, String, String?> {
        // Reads the current value once, so the dialog uses whatever item was loaded when it was
        // requested.
        val item = viewModel.detailItem.value
        if (item == null) {
            return Triple("", "", null)
        }

        // The `when` covers every `ThemeType` branch without an `else`, so a new enum value would
        // fail to compile here. Each branch also checks the item's subtype, falling back to empty
        // strings on a mismatch.
        val url = when (themeType) {
            ThemeType.THEME -> {
                if (item is DetailItem.ThemeItem) {
                    val largeUrl = item.response.preview ?: ""
                    // Uses the last thumbnail in the list, or an empty string when the list is
                    // null or empty.
                    val thumbUrl = item.response.thumbs?.lastOrNull() ?: ""
                    Triple(largeUrl, thumbUrl, null)
                } else {
                    Triple("", "", null)
                }
            }

            ThemeType.WALLPAPER -> {
                if (item is DetailItem.WallpaperItem) {
                    val largeUrl = item.response.url ?: ""
                    val thumbUrl = item.response.thumb ?: ""
                    Triple(largeUrl, thumbUrl, null)
                } else {
                    Triple("", "", null)
                }
            }

            ThemeType.ICON -> {
                if (item is DetailItem.IconItem) {
                    val largeUrl = item.response.thumb ?: ""
                    // The fallback equals `largeUrl`, so a null thumb leaves both strings empty.
                    val thumbUrl = item.response.thumb ?: largeUrl
                    Triple(largeUrl, thumbUrl, null)
                } else {
                    Triple("", "", null)
                }
            }

            ThemeType.WIDGETS -> {
                if (item is DetailItem.WidgetItem) {
                    val largeUrl = item.response.thumb ?: ""
                    val widgetSize = item.response.widgetSize
                    // Widgets carry no separate thumbnail; the third slot holds the widget size
                    // for the dialog.
                    Triple(largeUrl, "", widgetSize)
                } else {
                    Triple("", "", null)
                }
            }
        }

        return url
    }

    // ─── ActivityResult launchers ─────────────────────────────────────────────────

    private val subscribeLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::onSubscribeResult)

    /**
     * Both launchers are registered in property initializers, at construction, which satisfies the
     * Activity Result rule that registration happens before the activity is started.
     */
    private val resultLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ::handleEditResult
        )

    // ─── Lifecycle ───────────────────────────────────────────────────────────────

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ThemeEvents.init(this)
        // Inflation must come before the setup calls below, since each of them reads `binding`.
        binding = ThemeDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Clears the tracker's screen before the impression event; `onResume` later reports this
        // screen by name.
        AppEvents.get().tracker().setScreen(null)
        pushImpEvent()

        setupListeners()
        setupPreview()
        observeApplyState()
        setupButtons()
        loadCredits()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after `super.onDestroy()`; `binding` is always set by then because `onCreate`
        // assigns it first.
        RecyclerHelper.release(binding.rvPreview)
    }

    override fun getContext(): Context = this

    // ─── Internal setup ───────────────────────────────────────────────────────────

    private fun setupListeners() {
        // Both values are read once at creation and captured by the two back handlers.
        val deepLinkAds = RemoteConfig.getInstance().getBoolean("show_deep_link_ads_on_back")
        // A missing intent or extra counts as not coming from a deep link.
        val isFromDeepLink = intent?.getBooleanExtra("extra_is_deep_link", false) ?: false
        binding.btnBack.setOnClickListener {
            // The toolbar back button and the system back gesture share one path: `performApply`
            // with the captured flags.
            performApply(deepLinkAds, isFromDeepLink)
        }
        // Registered with this activity as lifecycle owner, so the callback is active only while
        // the activity is started.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                performApply(deepLinkAds, isFromDeepLink)
            }
        })
    }

    private fun performApply(deepLinkAds: Boolean, isFromDeepLink: Boolean) {
        lifecycleScope.launch {
            // Runs inside `lifecycleScope`, so the call is cancelled if the activity is destroyed
            // first.
            ThemeEvents.applyTheme(this@BaseDetailActivity, isFromDeepLink, deepLinkAds, 0, viewModel.themeEntry)
        }
    }

    private fun setupButtons() {
        ViewUtils.applyFont(binding.apply, this)
        updateApplyButton()
        ViewUtils.setSafeClick(binding.apply) { onApply() }
        ViewUtils.setSafeClick(binding.ownerCoin) {
            startActivity(MyCoinsActivity.newIntent(this@BaseDetailActivity, screen, true))
        }
        ViewUtils.setSafeClick(binding.errorLayout.exploreButton) {
            // Retrying is ignored while a load is already in progress. Otherwise a rewarded ad is
            // prepared, then the view model and the adapter both reload.
            if (viewModel.saveState.value == SaveResult.LOADING) return@setSafeClick
            AppCore.prepareRewardedAd(applicationContext)

            viewModel.refresh()

            adapter.reload()
        }
    }

    private fun loadCredits() {
        lifecycleScope.launch {
            // `collectLatest` redraws the coin badge on each user-data emission for as long as the
            // activity's scope lives.
            AppCore.userDataFlow().collectLatest { data ->
                val credit = data.creditTheme
                // A non-premium user with credit 0 sees "0"; a negative credit or a premium user
                // hides the badge. `INVISIBLE` keeps its space in the layout.
                if (credit >= 0 && !data.isPremiumTheme) {
                    binding.ownerCoin.text = credit.toString()
                    binding.ownerCoin.visibility = View.VISIBLE
                } else {
                    binding.ownerCoin.visibility = View.INVISIBLE
                }
            }
        }
    }

    private fun updateApplyButton() =
        ViewUtils.applyStyle(binding.apply, this, previewLayoutId, false)

    private fun setupPreview() {
        // The abstract value is read once into a local, so the lookup below always uses the column
        // count the grid was built with.
        val spanCount = spanCount

        binding.rvPreview.layoutManager =
            SafeGridLayoutManager(this, spanCount).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    // Delegates to the open `getSpanSize`, so subclasses can change span sizes
                    // without replacing the layout manager.
                    override fun getSpanSize(position: Int): Int =
                        this@BaseDetailActivity.getSpanSize(position, spanCount)
                }
            }
        binding.rvPreview.adapter = adapter

        // Observe items from ViewModel
        lifecycleScope.launch {
            // `collectLatest` lets a new paging snapshot cancel the previous `submitData`, so only
            // the newest data is shown.
            viewModel.previewItems.collectLatest { pagingData ->
                adapter.submitData(pagingData)
            }
        }

        // Observe spanCountFlow changes from ViewModel for decoration
        lifecycleScope.launch {
            viewModel.spanCountFlow.collectLatest { spanValue ->
                decoration?.let {
                    // The old decoration is removed first, so repeated span emissions do not stack
                    // spacing on the list.
                    binding.rvPreview.removeItemDecoration(it)
                }
                val newDecoration = createItemDecoration(spanCount, spanValue)
                binding.rvPreview.addItemDecoration(newDecoration)
                decoration = newDecoration
            }
        }
    }

    fun observeApplyState() {
        lifecycleScope.launch {
            viewModel.saveState
                .collectLatest { result ->
                    when (result) {
                        SaveResult.LOADING -> {
                            progressHelper.show()

                            binding.noItemContainer.isVisible = true
                            binding.errorLayout.root.isVisible = false
                            binding.rvPreview.isVisible = false
                            // `INVISIBLE` rather than `GONE` keeps the button's space while it is
                            // hidden.
                            binding.apply.visibility = View.INVISIBLE
                            binding.btnEdit.visibility = View.GONE
                        }

                        SaveResult.FAILED -> {
                            pushActionEvent("view", "load_failed")
                            progressHelper.hide()
                            binding.noItemContainer.isVisible = true
                            binding.errorLayout.root.isVisible = true
                            binding.rvPreview.isVisible = false
                            // The error view starts transparent, and after a 300 ms wait it fades
                            // in.
                            binding.errorLayout.root.alpha = 0f
                            viewModel.setDelay(1000L)
                            delay(300L)
                            binding.errorLayout.root.animate().alpha(1f).start()
                        }

                        SaveResult.IDLE -> {
                            progressHelper.hide()
                            binding.rvPreview.isVisible = true
                            binding.noItemContainer.isVisible = false
                            // The delay is cleared once content is shown; the failure branch sets
                            // it to 1000 ms.
                            viewModel.setDelay(0L)

                            delay(500L)
                            onPostApply()
                            binding.apply.visibility = View.VISIBLE
                        }

                        SaveResult.SUCCESS_APPLY,
                        SaveResult.SUCCESS_DELETE,
                        SaveResult.SUCCESS_SAVE,
                        SaveResult.SUCCESS_SAVE_AND_APPLY -> {
                            // Runs in its own coroutine, so if `resetSaveState` makes `saveState`
                            // emit again, `collectLatest` cannot cancel the animation or the
                            // success dialog.
                            lifecycleScope.launch {
                                updateApplyButton()
                                AnimHelper.show(binding.successAnim)
                                binding.successAnim.playAnimation()
                                showSuccessDialog()
                            }
                            viewModel.resetSaveState()
                        }

                        SaveResult.APPLY_FAILED -> {
                            updateApplyButton()
                            // `errorMessage` is a string resource id, chosen by the subclass.
                            Toast.makeText(this@BaseDetailActivity, errorMessage, Toast.LENGTH_SHORT).show()
                            viewModel.resetSaveState()
                        }

                        else -> Unit
                    }
                }
        }.invokeOnCompletion { throwable -> onLoadError(throwable) }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onLoadError(throwable: Throwable?) { progressHelper.hide() }

    private fun onSubscribeResult(result: ActivityResult) {
        // After a successful subscription the list reloads and the credit badge is read again;
        // other result codes are ignored.
        if (result.resultCode == Activity.RESULT_OK) {
            adapter.reload()
            loadCredits()
        }
    }

    private fun openSupport() {
        SupportHelper.open(this)
    }

    private fun createAdapter() = DetailAdapter(screen, { item, view ->
        if (item is DetailItem.ActionItem) {
            // An action item whose payload is not a `ToggleItem` is dropped without any action.
            val payload = item.payload as? ToggleItem ?: return@DetailAdapter
            if (view?.id == R.id.R2) {
                // Each toggle sends the negation of the current flag; only the second option also
                // broadcasts a theme-change notice.
                viewModel.toggleOption(1, !payload.isFollowed)
            } else if (view?.id == R.id.h) {
                viewModel.toggleOption(2, !payload.isLiked)
                broadcastThemeChanged()
            } else if (view?.id == R.id.i) {
                shareTheme()
            }
        } else {
            // Any item that is not an `ActionItem` goes to the subclass hook.
            onItemAction(item, view)
        }
    })

    private fun createProgressHelper() =
        ProgressHelper(this, binding.progressItem)

    /** Navigates to the theme pack tab for this type and closes this screen. */
    private fun goToRalveTra() {
        val navTab = ThemeNav.getNavIndex(themeType)
        val intent = Intent(this, RalveTraActivity::class.java)
        intent.putExtra("extra_theme_nav", navTab)
        // `CLEAR_TASK` with `NEW_TASK` makes the pack activity the root of a fresh task, so Back
        // cannot return to this screen.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        finish()
    }

    private fun goHomeFromDialog() {
        goToRalveTra()
    }

    private fun handleEditResult(result: ActivityResult) {
        // The changed flag is passed up only when the edit screen returned OK with the flag set.
        // In every case this screen then finishes.
        if (result.resultCode == Activity.RESULT_OK && result.data?.getBooleanExtra("extra_theme_data_changed", false) == true) {
            setResult(Activity.RESULT_OK, Intent().putExtra("extra_theme_data_changed", true))
        }
        finish()
    }

    override fun onResume() {
        super.onResume()
        // Reports this screen by name on every resume, including returns from the share chooser or
        // other launched screens.
        AppEvents.get().tracker().onScreenResume(screen)
    }
}
