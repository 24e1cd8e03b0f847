/*
 * Hosts a paged grid preview for one apply type, while the subclass supplies the view model, span
 * count, decoration, resource ids and apply action. onCreate must set binding first, because the
 * lazy progress helper and every setup step read it. It then wires back handling, the grid, the
 * UI-state collector, the buttons and the coin badge. The view model's paging flow feeds the
 * adapter, its margin flow rebuilds the item decoration, and its UI state decides which of the
 * list, loading, error and apply views show. Both result launchers are registered as property
 * initializers, so registration happens during construction, before the activity starts, as the
 * Activity Result API requires.
 */
package app.ralvetra.preview

import app.ralvetra.holder.WrappedItemAdapter
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import brivenix.ApplyType
import com.norravo.common.ads.adapter.billing.them_pack.PaymentRalveTraActivity
import com.norravo.common.viewlib.view.SafeGridLayoutManager
import com.norravo.ralvetra.R
import com.norravo.ralvetra.purchase.MyCoinsActivity
import com.norravo.ralvetra.theme_pack.RalveTraActivity
import com.norravo.ralvetra.view.DialogStyle
import com.norravo.ralvetra.view.logEvent
import com.norravo.ralvetra.view.logShowEvent
import com.norravo.ralvetra.view.logTrackingEvent
import com.norravo.ralvetra.view.setOnDebouncedClickListener
import com.norravo.ralvetra.view.styleApplyButton
import com.norravo.ralvetra.view.updateApplyState
import com.quaravex.eventlog.lib.common.EventScreen
import com.quaravex.eventlog.lib.data.EventFactory
import config.RemoteConfig
import app.ralvetra.binding.AnimatedListBinding
import app.setsuccess.dialog.SuccessDialog
import ext.AppInfoProvider
import ext.ItemDecorationHelper
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.locale.LocaleAwareActivity
import theme.item.ListItem
import theme.item.Purchasable
import state.HistoryUiState
import user.UserRepository
import util.ActivityHelper
import app.iconpack.AdManager
import util.EventLogs
import app.iconpack.ShardAnimator
import app.iconpack.ThemeTypeMapper
import briritro.show

/**
 * Base activity for preview experiences (theme, icon, wallpaper, widget).
 */
abstract class PreviewActivityBase : LocaleAwareActivity(), EventScreen {

    companion object {
    }

    /**
     * Built on first use, which comes from collectStates after onCreate has set binding; reading
     * it before that would hit the uninitialized lateinit binding.
     */
    private val progressHelperLazy = lazy { createProgressHelper() }
    private val progressHelper by progressHelperLazy

    /**
     * On RESULT_OK, onSubscribeResult refreshes the adapter and launches another coin-badge
     * collector alongside the one started in onCreate.
     */
    private val subscribeLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::onSubscribeResult)

    /**
     * Lazy because createAdapter reads screen, which depends on the subclass's screenPrefix;
     * during base-class construction that property would not yet be initialized.
     */
    private val adapterLazy = lazy { createAdapter() }
    protected val adapter by adapterLazy

    /**
     * Results from screens started here always end in handleActivityResult, which finishes this
     * preview.
     */
    private val themeLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleActivityResult(result)
        }

    /**
     * The decoration now attached to the grid, kept so the next margin value can remove it before
     * adding a replacement; null until the first margin arrives.
     */
    private var itemDecoration: RecyclerView.ItemDecoration? = null
    lateinit var binding: AnimatedListBinding
    /**
     * Only read to tag load-failure events; it goes up once per accepted retry click.
     */
    private var retryCount = 0

    protected abstract val viewModel: CalculatorViewModel
    abstract val themeType: ApplyType
    protected abstract val spanCount: Int
    abstract val shareTitleRes: Int
    abstract val screenPrefix: String
    abstract val errorMessageRes: Int
    abstract val applyTitleRes: Int
    abstract val fullSpanViewType: Int

    /**
     * Returns how many of spanCount columns the item at position covers. fullSpanViewType and the
     * three fixed types in the check take the whole row, while -27, -28 and -29 take 2, 4 and 3
     * columns and any other type takes one. With spanCount 4, a -29 item takes 3 columns and
     * leaves one column for a following ordinary item.
     */
    open fun getSpanSize(position: Int, spanCount: Int): Int {
        val itemViewType = adapter.getItemViewType(position)
        // These view types always take the full row
        if (itemViewType != fullSpanViewType && itemViewType != -8 && itemViewType != -33 && itemViewType != -12) {
            return when (itemViewType) {
                -27 -> 2
                -28 -> 4
                -29 -> 3
                else -> 1
            }
        }
        return spanCount
    }

    /**
     * Called each time marginEdge emits, with the current margin; the result replaces the
     * previously attached decoration.
     */
    abstract fun createItemDecoration(spanCount: Int, marginEdge: Int): RecyclerView.ItemDecoration

    /**
     * Receives every adapter click whose item is not a DetailPreviewItem.
     */
    abstract fun onItemAction(item: ListItem, view: View?)

    /**
     * Runs only in the IDLE branch, after the 500 ms pause and just before the apply button is
     * shown.
     */
    open fun onAfterLoading() {}

    private fun createProgressHelper(): ShardAnimator {
        val tp = binding.progressItem
        return ShardAnimator(this, tp)
    }

    private fun createAdapter(): WrappedItemAdapter =
        WrappedItemAdapter(screen, { item, view -> onItemClick(item, view) })

    /**
     * Called from the apply button after the apply action event is pushed.
     */
    abstract fun startApply()

    /**
     * Any result other than RESULT_OK leaves the screen unchanged.
     */
    private fun onSubscribeResult(a: ActivityResult) {
        if (a.resultCode == RESULT_OK) {
            adapter.refresh()
            observeLoadingState()
        }
    }

    /**
     * Passed to SuccessDialog as onDismiss; navigateCallback is passed as onNavigate.
     */
    private fun dismissCallback() {
        AppInfoProvider.onDialogDismiss(this)
    }

    private fun navigateCallback() {
        navigateToRalveTra()
    }

    private fun navigateToRalveTra() {
        // themeType is mapped to the value sent as extra_theme_nav to RalveTraActivity.
        val navTarget = ThemeTypeMapper.navIndexOf(themeType)
        val intent = Intent(this, RalveTraActivity::class.java).apply {
            putExtra("extra_theme_nav", navTarget)
            // CLEAR_TASK with NEW_TASK discards the current task, so RalveTraActivity becomes its
            // root and back does not return here.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        startActivity(intent)
        finish()
    }

    /**
     * Picks the images for the success dialog from the selected item: a main image, a secondary
     * image or wallpaper URL, and a widget size for widgets only. Missing getter values become
     * empty strings. A null selection, or an item whose class does not match themeType, yields two
     * empty strings and null. For ICON, both slots get the same thumb.
     */
    private fun getBoundItemPreview(): Triple<String, String, String?> {
        val currentItem = viewModel.selectedItem().value ?: return Triple("", "", null)
        return when (themeType) {
            ApplyType.THEME -> {
                if (currentItem is ListItem.ThemeItem2) {
                    val d = currentItem.theme()
                    val preview = d.getPreview() ?: ""
                    val thumb = d.getThumbs()?.firstOrNull() ?: ""
                    Triple(preview, thumb, null)
                } else Triple("", "", null)
            }
            ApplyType.ICON -> {
                if (currentItem is ListItem.IconPackItem) {
                    val d = currentItem.icon()
                    val thumb = d.getThumb() ?: ""
                    Triple(thumb, d.getThumb() ?: thumb, null)
                } else Triple("", "", null)
            }
            ApplyType.WALLPAPER -> {
                if (currentItem is ListItem.WallpaperItem) {
                    val d = currentItem.wallpaper()
                    val thumb = d.getThumb() ?: ""
                    val url = d.getUrl() ?: ""
                    Triple(thumb, url, null)
                } else Triple("", "", null)
            }
            ApplyType.WIDGETS -> {
                if (currentItem is ListItem.WidgetItem2) {
                    val d = currentItem.widget()
                    val imageUrl = d.getThumb() ?: ""
                    val widgetSize = d.getWidgetSize()
                    Triple(imageUrl, "", widgetSize)
                } else Triple("", "", null)
            }
        }
    }

    /**
     * Open so subclasses can replace it. It logs the show event as screenPrefix followed by
     * _success_apply, then builds the dialog from the selected item's images.
     */
    open fun showSuccessDialog() {
        logShowEvent(
            this,
            screen,
            "${screenPrefix}_success_apply",
            DialogStyle.DIALOG
        )
        val (imageUrl, wallpaperUrl, widgetSize) = getBoundItemPreview()
        SuccessDialog.newInstance(
            manager = supportFragmentManager,
            screen = screen,
            type = themeType,
            imageUrl = imageUrl,
            wallpaperUrl = wallpaperUrl,
            widgetSize = widgetSize,
            onDismiss = ::dismissCallback,
            onNavigate = ::navigateCallback,
        )
    }

    /**
     * Passes a data-changed flag from the launched screen on to this activity's caller. It
     * finishes whether or not the result was OK, so returning from that screen also leaves this
     * preview.
     */
    private fun handleActivityResult(a: ActivityResult) {
        if (a.resultCode == RESULT_OK) {
            val intent = a.data
            // Missing result data or a missing extra both count as false.
            val dataChanged = intent?.getBooleanExtra("extra_theme_data_changed", false) ?: false
            if (dataChanged) {
                setResult(RESULT_OK, Intent().putExtra("extra_theme_data_changed", true))
            }
        }
        finish()
    }

    /**
     * A local broadcast, so only receivers registered in this process get it.
     */
    protected fun sendThemeChangedBroadcast() {
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).sendBroadcast(
            Intent("com.norravo.ralvetra.ACTION_THEME_CHANGED")
                .putExtra("extra_theme_data_changed", true)
        )
    }

    override fun getContext(): Context = this

    /**
     * For example, screenPrefix icon gives icon_preview, which is the screen name used by every
     * event logged here.
     */
    override fun getScreen(): String = "${screenPrefix}_preview"

    /**
     * placement goes out as extra_subsc_entry, and the outcome returns through onSubscribeResult.
     */
    protected fun launchSubscription(placement: String) {
        val intent = Intent(this, PaymentRalveTraActivity::class.java)
        intent.putExtra("extra_subsc_entry", placement)
        subscribeLauncher.launch(intent)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        ActivityHelper.lockOrientationForWindow(this)

        val b = AnimatedListBinding.inflate(layoutInflater)
        setContentView(b.root)
        // binding must be assigned before any step below, since each of them reads it.
        binding = b

        // Clears any callback left on the screen controller.
        AdManager.getInstance().screenController().setCallback(null)

        pushImpEvent()

        setupBackHandling()
        setupRecyclerView()
        collectStates()
        setupButtons()
        observeLoadingState()
    }

    /**
     * super.onDestroy runs first, but binding stays valid, so the grid can still be passed to the
     * release helper.
     */
    override fun onDestroy() {
        super.onDestroy()
        val recyclerView = binding.rvPreview
        ItemDecorationHelper.release(recyclerView)
    }

    override fun onResume() {
        super.onResume()
        AdManager.getInstance().screenController().onResume(screen)
    }

    /**
     * The remote flag and the deep-link extra are read once, at creation. The on-screen button and
     * system back both call handleBackPressed with the same values, but only the button logs click
     * events.
     */
    private fun setupBackHandling() {
        val showAdsOption = RemoteConfig.getInstance().getBoolean("show_deep_link_ads_on_back")
        val isFromDeepLink = intent?.getBooleanExtra("extra_is_deep_link", false) ?: false

        binding.btnBack.setOnClickListener {
            EventLogs.logAction(this, screen, "click", "back")
            context?.let { ctx ->
                logTrackingEvent(ctx, "click", "back", screen)
            }
            handleBackPressed(shouldShowAds = showAdsOption, isFromDeepLink = isFromDeepLink)
        }
        // With this activity as lifecycle owner, the callback is removed when the activity is
        // destroyed. Because it is enabled from the start, it takes the place of the default back
        // behaviour.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    handleBackPressed(shouldShowAds = showAdsOption, isFromDeepLink = isFromDeepLink)
                }
            }
        )
    }

    private fun handleBackPressed(shouldShowAds: Boolean, isFromDeepLink: Boolean) {
        // handleBack runs in a coroutine tied to the activity lifecycle, so it is cancelled if the
        // activity is destroyed first.
        lifecycleScope.launch {
            ActivityHelper.handleBack(
                this@PreviewActivityBase,
                isFromDeepLink,
                shouldShowAds,
                0,
                viewModel.backNavigationData()
            )
        }
    }

    private fun setupButtons() {
        styleApplyButton(binding.apply, this)
        updateApplyButton()

        // All three buttons use debounced listeners, so rapid repeated taps do not start an action
        // twice.
        binding.apply.setOnDebouncedClickListener(onClick = ::onApplyClick)
        binding.ownerCoin.setOnDebouncedClickListener(onClick = ::onCoinClick)
        binding.errorLayout.exploreButton.setOnDebouncedClickListener(onClick = ::onRetryClick)
    }

    private fun onApplyClick(it: View) {
        EventFactory.newActionEvent().screen(screen)
            .name("apply")
            .push(this)

        startApply()
    }

    private fun onCoinClick(it: View) {
        EventLogs.logAction(this, screen, "click", "coin")
        startActivity(MyCoinsActivity.createIntent(this, screen, true))
    }

    private fun updateApplyButton() {
        updateApplyState(binding.apply, this, applyTitleRes, false)
    }

    /**
     * Ignored while already loading, so taps cannot stack reloads. Otherwise it refreshes user
     * data, reloads the view model, refreshes the adapter and counts the retry.
     */
    private fun onRetryClick(it: View) {
        if (viewModel.uiState().value == HistoryUiState.LOADING) return
        UserRepository.refresh(context.applicationContext)
        viewModel.reload()
        adapter.refresh()
        retryCount++
    }

    private fun observeLoadingState() {
        lifecycleScope.launch {
            UserRepository.userData().collectLatest { user ->
                val coin = user.getCreditTheme()
                // The badge shows only for non-premium users with a non-negative count. For
                // example, 0 credits shows "0", while -1 or a premium user hides it; INVISIBLE
                // keeps the badge's space in the layout.
                if (coin >= 0 && !user.isPremiumTheme()) {
                    binding.ownerCoin.text = coin.toString()
                    binding.ownerCoin.visibility = View.VISIBLE
                } else {
                    binding.ownerCoin.visibility = View.INVISIBLE
                }
            }
        }
    }

    private fun setupRecyclerView() {
        // Read once into a local, so the span lookup and every decoration use the same value.
        val spanCount = this.spanCount
        val recyclerView = binding.rvPreview

        val layoutManager = SafeGridLayoutManager(this, spanCount).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return this@PreviewActivityBase.getSpanSize(position, spanCount)
                }
            }
        }
        recyclerView.layoutManager = layoutManager

        binding.rvPreview.adapter = adapter

        lifecycleScope.launch {
            // collectLatest cancels a pending submitData when a newer page set arrives.
            viewModel.pagingData().collectLatest { items ->
                adapter.submitData(items)
            }
        }

        lifecycleScope.launch {
            viewModel.marginEdge().collectLatest { margin ->
                itemDecoration?.let { binding.rvPreview.removeItemDecoration(it) }
                itemDecoration = createItemDecoration(spanCount, margin).also { decoration ->
                    binding.rvPreview.addItemDecoration(decoration)
                }
            }
        }
    }

    /**
     * Maps each UI state to view visibility. Because collectLatest is used, a new state that
     * arrives during a delay cancels the rest of that branch. For instance, if IDLE is replaced
     * within 500 ms, onAfterLoading never runs and apply is never made visible.
     */
    fun collectStates() {
        lifecycleScope.launch {
            viewModel.uiState().collectLatest { state ->
                when (state) {
                    HistoryUiState.LOADING -> {
                        progressHelper.show()
                        binding.noItemContainer.visibility = View.VISIBLE
                        binding.errorLayout.root.visibility = View.GONE
                        binding.rvPreview.visibility = View.GONE
                        binding.apply.visibility = View.INVISIBLE
                        binding.btnEdit.visibility = View.GONE
                    }
                    HistoryUiState.IDLE -> {
                        progressHelper.hide()
                        binding.rvPreview.visibility = View.VISIBLE
                        binding.noItemContainer.visibility = View.GONE
                        viewModel.setDelay(0L)
                        delay(500)
                        onAfterLoading()
                        binding.apply.visibility = View.VISIBLE
                    }
                    HistoryUiState.FAILED -> {
                        val eventName = "load_failed"
                        // The first failure logs "null"; a failure after any retry click logs
                        // "try_again".
                        val eventValue = if (retryCount >= 1) "try_again" else "null"
                        logEvent(this@PreviewActivityBase, eventName, screen, eventValue)

                        progressHelper.hide()
                        binding.noItemContainer.visibility = View.VISIBLE
                        binding.errorLayout.root.visibility = View.VISIBLE
                        binding.rvPreview.visibility = View.GONE
                        // Starting from fully transparent, the error view fades in once the 300 ms
                        // delay has passed.
                        binding.errorLayout.root.alpha = 0f
                        viewModel.setDelay(1000L)
                        delay(300)
                        binding.errorLayout.root.animate().alpha(1f).start()
                    }
                    HistoryUiState.SUCCESS_APPLY,
                    HistoryUiState.SUCCESS_DELETE,
                    HistoryUiState.SUCCESS_SAVE,
                    HistoryUiState.SUCCESS_SAVE_AND_APPLY -> {
                        // Launched on lifecycleScope rather than as a child of the collector, so
                        // the next state cancelling this branch does not stop the animation or the
                        // dialog. resetState runs right away without waiting for them.
                        lifecycleScope.launch {
                            updateApplyButton()
                            show(binding.successAnim)
                            binding.successAnim.v()
                            showSuccessDialog()
                        }
                        viewModel.resetState()
                    }
                    // The button is restored, the error toast shows, and the state is reset.
                    HistoryUiState.APPLY_FAILED -> {
                        updateApplyButton()
                        Toast.makeText(this@PreviewActivityBase, errorMessageRes, Toast.LENGTH_SHORT).show()
                        viewModel.resetState()
                    }
                    else -> {}
                }
            }
        }.invokeOnCompletion {
            // Runs when the collector ends, including cancellation on destroy, so the progress
            // animation stops.
            progressHelper.hide()
        }
    }

    /**
     * Detail items are handled by the clicked child view. Two of the ids set option 1 or 2 to the
     * opposite of the current Purchasable flag, and the third shares. A null view or any other id
     * does nothing. A detail whose content is not Purchasable is dropped.
     */
    private fun onItemClick(item: ListItem, view: View?) {
        if (item is ListItem.DetailPreviewItem) {
            val detail = item as? ListItem.DetailPreviewItem ?: return
            val purchasable = detail.content() as? Purchasable ?: return
            when (view?.id) {
                R.id.D2 -> viewModel.updateOption(1, !purchasable.isOption1Enabled())
                R.id.h -> {
                    viewModel.updateOption(2, !purchasable.isOption2Enabled())
                    // Only the option-2 toggle sends the theme-changed broadcast.
                    sendThemeChangedBroadcast()
                }
                R.id.i -> sharePreview()
            }
        } else {
            onItemAction(item, view)
        }
    }

    /**
     * Does nothing when no item is selected. Otherwise it builds a link from screenPrefix and the
     * item id and sends it as plain text through a chooser titled with shareTitleRes. It then
     * calls skipNext on the ad manager's resume controller.
     */
    protected fun sharePreview() {
        pushActionEvent("click", "btn_share")
        viewModel.selectedItem().value?.let { listItem ->
            val id = listItem.id()
            val shareUrl = Uri.parse("https://www.preview-share.example/$screenPrefix/share/$id")
            Intent().apply {
                action = Intent.ACTION_SEND
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, shareUrl.toString())
            }.also { shareIntent ->
                startActivity(Intent.createChooser(shareIntent, getString(shareTitleRes)))
                AdManager.getInstance().resumeController().skipNext()
            }
        }
    }

    /**
     * Any screen started here ends this preview when it returns, through handleActivityResult.
     */
    protected fun launchThemeActivity(intent: Intent) {
        themeLauncher.launch(intent)
    }
}
