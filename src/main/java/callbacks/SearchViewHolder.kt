/*
 * Supplies the RecyclerView view holders for the launcher's search page: a discovery card that
 * opens a link, a clickable section header, an app-usage grid with a usage-access setup prompt, a
 * native ad slot, and a search-history flow. Each holder extends SearchViewHolder, which keeps the
 * EventScreen used to send analytics events and offers empty onAttached/onDetached hooks; only
 * AppUsageViewHolder overrides them, to register its two grids with the launcher scroll observer.
 * Most holders look up the Launcher from their view's context once and send header clicks to the
 * search container's onHeaderClick. Data arrives through each holder's bind call (bindItem,
 * bindText, bind, loadAd), which fills views and installs listeners that call into the launcher,
 * shared preferences, dialogs and search-history utilities.
 */
package callbacks

import imagecache.GlideDiskStrategy
import nativeads.NativeAdConfig
import com.norravo.common.ads.adapter.nativead.NativeType as NativeAdType
import dimens.DimensionUtils
import app.dialog.ConfirmDialog
import app.ui.binding2.AppUsageBinding
import app.ui.binding2.DiscoveryItemBinding
import app.ui.binding2.SearchHeaderBinding
import app.ui.binding2.SearchHistoryBinding
import app.startpage.StartPageUtils
import app.util.TypefaceCache
import util.getViewHolderContext
import ads3.AdManagerProvider
import ads3.AppConfig
import com.android.launcher3.AppInfo
import com.android.launcher3.LauncherAppState
import com.android.launcher3.LauncherState
import com.android.launcher3.Launcher
import com.android.launcher3.R
import com.android.launcher3.Utilities
import com.android.launcher3.ads.NativeAdUtils
import com.android.launcher3.ads.NativeAdsConfig
import com.android.launcher3.appsearch.v2.ui.HistoryFlowLayout
import com.android.launcher3.dialog.BasePermissionFloatingDialog
import com.android.launcher3.dialog.DeleteHistoryFloatingDialog
import com.norravo.searchmodel.utils.HistoryItem
import com.norravo.searchmodel.utils.HistoryType
import com.norravo.searchmodel.utils.SearchUtils
import com.bumptech.glide.Glide
import com.quaravex.eventlog.lib.common.EventScreen
import prefs.LauncherPrefs
import events.sendLauncherEvent
import appusage.AppUsageAdapter
import search.SearchItems
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.content.edit
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Base holder whose protected constructor lets only subclasses build it; it stores the screen that
 * every click event in the subclasses is sent through.
 */
abstract class SearchViewHolder protected constructor(
    view: View,
    private val screen: EventScreen
) : RecyclerView.ViewHolder(view) {

    /**
     * Exposed so listener objects and helper methods that receive a holder parameter can send
     * events on that holder's screen.
     */
    fun getScreen(): EventScreen = screen

    /**
     * Default no-op lifecycle hooks for the owner of the adapter to call when a holder's view is
     * attached or detached.
     */
    open fun onAttached() {}
    open fun onDetached() {}

    /**
     * Card with a thumbnail, title, type label and type icon; a click opens the item's URL, first
     * in a fixed app chosen by type, then in any handler.
     */
    class DiscoveryViewHolder(
        private val binding: DiscoveryItemBinding,
        eventScreen: EventScreen
    ) : SearchViewHolder(binding.root, eventScreen) {

        /**
         * Styling is applied once per holder rather than per bind, so recycled holders keep the
         * 16dp rounded corners and 0.5dp stroke without redoing it.
         */
        init {
            // Cấu hình giao diện
            binding.thumbnail.shapeAppearanceModel =
                binding.thumbnail.shapeAppearanceModel.toBuilder()
                    .setAllCornerSizes(DimensionUtils.dpToPx(16f, binding.root.context))
                    .build()
            binding.thumbnail.strokeColor = ColorStateList.valueOf(Color.parseColor("#5C3C435C"))
            binding.thumbnail.strokeWidth = DimensionUtils.dpToPx(0.5f, binding.root.context)
        }

        /**
         * The label special-cases two type strings and otherwise capitalizes the first letter,
         * e.g. type "news" shows "News"; the icon is only set for those two types, and for any
         * other type the icon view is left as it was.
         */
        fun bindItem(item: SearchItems.DiscoveryItem) {
            // Hiển thị hoặc ẩn divider
            binding.divider.visibility =
                if (item.showDivider) View.VISIBLE
                else View.GONE

            // Hiển thị tiêu đề
            binding.title.text = item.data.title.toString()

            // Hiển thị thumbnail
            Glide.with(binding.root.context)
                .load(item.data.thumbnail)
                .placeholder(R.drawable.static_grid_shadow_color_18)
                .diskCacheStrategy(GlideDiskStrategy.AUTOMATIC)
                .error(R.drawable.static_grid_shadow_color_18)
                .into(binding.thumbnail)

            // Hiển thị type
            binding.typeLabel.text = when (item.data.type) {
                "tiktok" -> "TikTok"
                "youtube" -> "YouTube"
                else -> item.data.type.replaceFirstChar { it.uppercase() }
            }

            // Hiển thị icon tương ứng
            when (item.data.type) {
                "tiktok" -> binding.typeIcon.setImageResource(R.drawable.keyboard_arrow_right_clr01)
                "youtube" -> binding.typeIcon.setImageResource(R.drawable.keyboard_arrow_right_clr02)
            }

            // Mở URL khi click
            binding.root.setOnClickListener { view ->
                openDiscoveryUrl(item, this, view)
            }
        }

        // Hàm mở URL
        private fun openDiscoveryUrl(
            item: SearchItems.DiscoveryItem,
            holder: DiscoveryViewHolder,
            view: View?
        ) {
            // Any exception from sending the event, parsing the URL or starting an activity ends
            // in a short "Error!" toast instead of propagating.
            try {
                // The event name carries the raw type string, so a type "news" is logged as
                // "click_discovery_item_news".
                holder.getScreen().sendLauncherEvent(
                    "click_discovery_item_" + item.data.type
                )
                // The holder argument is always this holder, so the context is the card's own view
                // context.
                val context = holder.binding.root.context
                val uri: Uri = Uri.parse(item.data.url)
                val pm = context.packageManager

                // Thử mở app trước
                val appIntent = Intent(Intent.ACTION_VIEW, uri).apply {
                    // NEW_TASK lets the target open in its own task and also allows starting from
                    // a context that is not an Activity.
                    this.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    // For the two known types the package restricts resolution to one app; for
                    // other types no package is set, so this intent already matches any handler.
                    when (item.data.type) {
                        "youtube" -> `package` = "com.google.android.youtube"
                        "tiktok" -> `package` = "com.zhiliaoapp.musically"
                    }
                }

                // resolveActivity returns null when no activity in the chosen package can handle
                // the URI, and the code then falls through to the unrestricted intent.
                if (appIntent.resolveActivity(pm) != null) {
                    context.startActivity(appIntent)
                    return
                }

                // Fallback mở browser
                val browserIntent = Intent(Intent.ACTION_VIEW, uri).apply {
                    this.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }

                // Same VIEW intent without a package, so any installed handler of the URI can take
                // it.
                if (browserIntent.resolveActivity(pm) != null) {
                    context.startActivity(browserIntent)
                } else {
                    // With no handler at all the click only logs a warning; the user sees nothing.
                    Log.w("DiscoveryHolder", "No handler for URL: " + item.data.url)
                }
            } catch (ex: Exception) {
                Toast.makeText(
                    binding.root.context,
                    "Error!",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * Section header that only shows text; tapping it goes to the search container's header
     * handler.
     */
    class SearchHeaderViewHolder(
        private val binding: SearchHeaderBinding,
        eventScreen: EventScreen
    ) : SearchViewHolder(binding.root, eventScreen) {

        /**
         * Resolved once at construction from the view's context.
         */
        private val launcher: Launcher = Launcher.getLauncher(binding.root.context)

        init {
            // The listener is installed in init rather than in bindText because the action does
            // not depend on the bound item.
            binding.header.setOnClickListener {v -> openLauncherSettings(this@SearchHeaderViewHolder, v)
            }
        }

        private fun openLauncherSettings(holder: SearchHeaderViewHolder, view: View?) {
            holder.launcher.getSearchContainer().onHeaderClick()
        }
        fun bindText(item: SearchItems.SearchHeaderItem) {
            binding.header.text = item.text
        }
    }

    /**
     * Shows the first two rows of usage items in two grids, or a setup prompt in their place;
     * onAppUsageShow receives the value of the "show_setup_search" preference on every bind.
     */
    class AppUsageViewHolder(
        private val binding: AppUsageBinding,
        eventScreen: EventScreen,
        private val onAppUsageShow: (Boolean) -> Unit
    ) : SearchViewHolder(binding.root, eventScreen) {

        private val launcher: Launcher = Launcher.getLauncher(binding.root.context)
        /**
         * Both grids live inside expandSuggestion, so hiding that view hides both of them
         * together.
         */
        private val appsRecycler: RecyclerView = binding.expandSuggestion.findViewById(R.id.appsRecyclerView)
        private val shortcutsRecycler: RecyclerView = binding.expandSuggestion.findViewById(R.id.shortcutsRecyclerView)

        /**
         * Column count from the launcher grid with a floor of 4, e.g. 3 columns gives 4 and 5
         * gives 5; it is used both as the grid span and as the row size in bind so each row fills
         * one grid line.
         */
        private val spanCount: Int = launcher.getGridConfig().getColumnCount().coerceAtLeast(4)
        /**
         * Written in bind and read by updateSuggestionVisibility to decide whether the show-more
         * toggle appears.
         */
        private var hasMultipleApps = false
        /**
         * Separate adapters because the first grid shows row one and the second grid row two of
         * the same list.
         */
        private val appsAdapter = AppUsageAdapter(launcher)
        private val shortcutsAdapter = AppUsageAdapter(launcher)

        init {
            appsRecycler.layoutManager = GridLayoutManager(binding.root.context, spanCount)
            shortcutsRecycler.layoutManager = GridLayoutManager(binding.root.context, spanCount)
            appsRecycler.adapter = appsAdapter
            shortcutsRecycler.adapter = shortcutsAdapter
            binding.header.setOnClickListener {
                v -> onSearchSettingsClick(this@AppUsageViewHolder, v)
            }
        }

        private fun onSearchSettingsClick(holder: AppUsageViewHolder, view: View?) {
            holder.launcher.getSearchContainer().onHeaderClick()
        }
        /**
         * Focus leaves the search input before the permission dialog opens.
         */
        private fun onTapSetup(holder: AppUsageViewHolder, view: View?) {
            holder.launcher.getSearchContainer().searchInput.clearFocus()
            holder.showPermissionDialog()
        }

        /**
         * Shows one of two dialog styles depending on isSearchEnabled; both carry the same texts
         * and lead to the same accept and decline steps.
         */
        private fun showPermissionDialog() {
            if (LauncherAppState.getInstance(launcher)!!.isSearchEnabled) {
                val dialog = BasePermissionFloatingDialog.newInstance(
                    launcher.getLayoutInflater()
                )
                dialog.tag = "usage_permission"
                dialog.setContent(
                    R.drawable.ic_visibility_gr01,
                    launcher.getString(R.string.title_visibility_dialog),
                    launcher.getString(R.string.description_visibility_dialog),
                    launcher.getString(R.string.btn_continue),
                    launcher.getString(R.string.btn_close),
                    true,
                    true
                )
                dialog.setOnActionComplete(object :
                    BasePermissionFloatingDialog.OnActionCompleteListener {
                    override fun onAccept() {
                        // A failure while recording acceptance or opening the usage-access
                        // settings is swallowed, and the pending usage-access check is still set
                        // afterwards.
                        runCatching {
                            Utilities.setUsageAccessAccepted(launcher, true)
                            StartPageUtils.openUsageAccessSettings(launcher)
                        }
                        launcher.setPendingUsageAccessCheck(true)
                    }

                    // Records the refusal, stores "show_setup_search" as false so later binds read
                    // it, and hides the prompt right away instead of waiting for a rebind.
                    override fun onDecline() {
                        Utilities.setUsageAccessAccepted(launcher, false)
                        val prefs = Utilities.getPrefs(launcher.context)
                        prefs.edit { putBoolean("show_setup_search", false) }
                        updateSuggestionVisibility(false)
                    }
                })
                dialog.show()
            } else {
                // The two callbacks map to onPermissionGranted and onPermissionDenied, which
                // repeat the accept and decline steps of the floating dialog.
                Utilities.showConfirmDialog(
                    launcher,
                    1,
                    launcher.getString(R.string.title_visibility_dialog),
                    launcher.getString(R.string.description_visibility_dialog),
                    launcher.getString(R.string.btn_continue),
                    launcher.getString(R.string.btn_close),
                    "usage_permission",
                    { v -> onPermissionGranted(this@AppUsageViewHolder, v) },
                    { v -> onPermissionDenied(this@AppUsageViewHolder, v) }
                )
            }
        }

        /**
         * Same steps as the floating dialog's onAccept; the Void argument is ignored.
         */
        private fun onPermissionGranted(holder: AppUsageViewHolder, v: Void?) {
            runCatching {
                Utilities.setUsageAccessAccepted(holder.launcher, true)
                val s = holder.launcher
                StartPageUtils.openUsageAccessSettings(s)
            }
            holder.launcher.setPendingUsageAccessCheck(true)
        }

        /**
         * Same steps as the floating dialog's onDecline, applied to the given holder.
         */
        private fun onPermissionDenied(holder: AppUsageViewHolder, v: Void?) {
            Utilities.setUsageAccessAccepted(holder.launcher, false)
            val prefs = Utilities.getPrefs(holder.launcher.context)
            prefs.edit { putBoolean("show_setup_search", false) }
            holder.updateSuggestionVisibility(false)
        }
        /**
         * isExpanded is read after toggle, so the label names the action for the new state: "show
         * less" once expanded.
         */
        private fun onToggleExpand(holder: AppUsageViewHolder, view: View?) {
            holder.binding.expandSuggestion.toggle()
            val tvToggle = holder.binding.showMore
            tvToggle.setText(
                if (holder.binding.expandSuggestion.isExpanded())
                    R.string.showless_search
                else R.string.showmore_search)
        }

        /**
         * Unregistering before registering means a second onAttached without an onDetached in
         * between does not depend on register ignoring duplicates.
         */
        override fun onAttached() {
            super.onAttached()
            launcher.getScrollObserver().unregister(appsRecycler)
            launcher.getScrollObserver().unregister(shortcutsRecycler)
            launcher.getScrollObserver().register(appsRecycler)
            launcher.getScrollObserver().register(shortcutsRecycler)
        }

        override fun onDetached() {
            super.onDetached()
            // Chỉ cần xóa listener
            launcher.getScrollObserver().unregister(appsRecycler)
            launcher.getScrollObserver().unregister(shortcutsRecycler)
        }

        /**
         * Items are split into rows of spanCount and only two rows are shown; e.g. 9 items with
         * spanCount 4 give rows of 4, 4 and 1, the grids get 4 and 4, the last item is dropped and
         * hasMultipleApps is true; 3 items give one row, an empty second grid and no show-more.
         */
        fun bind(item: SearchItems.AppUsageItem) {
            val prefs = Utilities.getPrefs(launcher)
            // Same key the decline handlers set to false; when the key is absent the prompt is
            // hidden and the grids are shown.
            val showSuggestion = prefs.getBoolean("show_setup_search", false)

            val rows = item.data.chunked(spanCount)

            val hideTitle = LauncherPrefs
                .getPreferences(getViewHolderContext(this))
                .getBoolean("pref_hide_app_name", false)

            // Only the bottom padding changes: 0 when app names are hidden, otherwise 12dp.
            binding.expandSuggestion.setPadding(
                binding.expandSuggestion.paddingLeft,
                binding.expandSuggestion.paddingTop,
                binding.expandSuggestion.paddingRight,
                if (hideTitle) 0 else DimensionUtils.dpToPxInt(12, getViewHolderContext(this))
            )

            // An empty item list leaves both adapters with empty lists rather than null.
            appsAdapter.setItems(rows.firstOrNull() ?: emptyList())
            shortcutsAdapter.setItems(rows.getOrNull(1) ?: emptyList())

            hasMultipleApps = rows.size > 1
            // The label follows the current expansion state, which stays with a recycled holder
            // between binds.
            binding.showMore.setText(
                if (binding.expandSuggestion.isExpanded()) R.string.showless_search else R.string.showmore_search
            )
            // The callback gets the same value that updateSuggestionVisibility receives below.
            onAppUsageShow(showSuggestion)

            // Listeners are set again on every bind; they capture the holder, not the item.
            binding.tapSetupSuggest.setOnClickListener { v -> onTapSetup(this@AppUsageViewHolder, v) }
            binding.showMore.setOnClickListener { v -> onToggleExpand(this@AppUsageViewHolder, v) }

            // Runs last so it reads the hasMultipleApps value computed for this item.
            updateSuggestionVisibility(showSuggestion)
        }

        /**
         * Prompt and grids never show together; show-more appears only when the grids are visible
         * and there is more than one row, e.g. visible=false with two rows shows grids and
         * show-more, visible=true shows only the prompt.
         */
        private fun updateSuggestionVisibility(visible: Boolean) {
            binding.tapSetupSuggest.visibility = if (visible) View.VISIBLE else View.GONE

            binding.expandSuggestion.visibility = if (visible) View.GONE else View.VISIBLE

            if (!visible) {
                binding.showMore.visibility =
                    if (hasMultipleApps) View.VISIBLE
                    else View.GONE
            } else {
                binding.showMore.visibility = View.GONE
            }
        }

    }

    /**
     * Frame that hosts a native ad, loaded either through a queued page manager or through the
     * "search-page" cached manager depending on a config flag.
     */
    class AdViewHolder(
        private val frameLayout: FrameLayout,
        eventScreen: EventScreen
    ) : SearchViewHolder(frameLayout, eventScreen) {

        private val launcher: Launcher = Launcher.getLauncher(frameLayout.context)
        /**
         * Becomes true after the first loadAd call on either path and is never reset; refreshAd
         * and the queued path read it.
         */
        private var adLoaded = false

        /**
         * Each new holder asks the same cached manager used by loadAd's non-queued path to preload
         * "main".
         */
        init {
            AdManagerProvider.getInstance()
                .getCachedNativeManager("search-page")
                .preload("main")

            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full row width, height of the ad
            // content.
            frameLayout.setLayoutParams(RecyclerView.LayoutParams(-1, -2))

            // 8dp horizontal padding; the existing vertical padding is kept.
            val padding = DimensionUtils.dpToPxInt(8, launcher)
            frameLayout.setPadding(
                padding,
                frameLayout.paddingTop,
                padding,
                frameLayout.paddingBottom
            )
        }

        /**
         * A fresh options object is built on each load: with media disabled by remote config the
         * simple layout with an accent color is used, otherwise the media layout with media shown.
         */
        private fun buildAdRequest(): NativeAdConfig {
            val builder = NativeAdsConfig.createNativeAdOptions(itemView.context)

            if (AppConfig.getInstance().getBoolean("native_search_media_disable")) {
                builder
                    .setLayoutType(NativeAdType.SEARCH_SIMPLE)
                    .setAccentColor(-0x777778)
            } else {
                builder
                    .setLayoutType(NativeAdType.SEARCH_MEDIA)
                    .setShowMedia(true)
            }

            return builder.build()
        }

        /**
         * On the queued path an ad already loaded into this frame is shown again instead of
         * reloading; on the other path the cached manager is asked to show into the frame on every
         * call.
         */
        fun loadAd() {
            if (NativeAdsConfig.isSearchQueueEnabled()) {
                val adManager = NativeAdUtils.getLauncherPageAdManager(
                    AdManagerProvider.getInstance()
                )
                if (adLoaded && adManager.hasLoadedAd(frameLayout)) {
                    adManager.showLoadedAd(frameLayout)
                } else {
                    // The container is prepared by the launcher before a new load into it.
                    launcher.prepareAdContainer(frameLayout)
                    adManager.loadAd(frameLayout, buildAdRequest())
                    adLoaded = true
                }
            } else {
                AdManagerProvider.getInstance()
                    .getCachedNativeManager("search-page")
                    .show(frameLayout, buildAdRequest())
                adLoaded = true
            }
        }

        /**
         * Loads when nothing was loaded yet or when the launcher is in the SEARCH state; otherwise
         * the current ad is left as is.
         */
        fun refreshAd() {
            if (!adLoaded || launcher.isInState(LauncherState.SEARCH)) {
                loadAd()
            }
        }
    }

    // ───────────────── HISTORY VIEW HOLDER ─────────────────
    class SearchHistoryViewHolder(
        private val binding: SearchHistoryBinding,
        eventScreen: EventScreen
    ) : SearchViewHolder(binding.root, eventScreen) {

        /**
         * Resolved once at construction and used by the header click handler.
         */
        private val launcher: Launcher = Launcher.getLauncher(binding.root.context)

        init {
            binding.header.setOnClickListener { v -> onSearchClick(this@SearchHistoryViewHolder, v)
            }
        }

        private fun onSearchClick(holder: SearchHistoryViewHolder, view: View?) {
            holder.launcher.getSearchContainer().onHeaderClick()
        }

        // Clear history
        fun clearHistory() {
            // Only schedules a rebuild of the flow layout; stored history and the layout's items
            // are not cleared here.
            binding.historyLayout.scheduleRebuild()
        }

        // Bind dữ liệu
        fun bind(item: SearchItems.SearchHistoryItem) {
            val launcher = Launcher.getLauncher(binding.root.context)

            // Thiết lập data vào flow layout
            binding.historyLayout.setHistoryItems(item.data.historyItems)

            // Hiển thị hoặc ẩn container
            binding.root.visibility =
                if (item.data.historyItems.isEmpty())
                    // An empty list hides the whole section; a later bind with items makes it
                    // visible again, including after a delete set it to GONE.
                    View.GONE
                else View.VISIBLE

            // Xử lý sự kiện xóa lịch sử
            binding.delete
                .setOnClickListener { view ->
                    onDeleteClick(this@SearchHistoryViewHolder, launcher, view)
                }

            // Xử lý sự kiện click từng item trong flow
            binding.historyLayout.setOnHistoryItemClickListener(object : HistoryFlowLayout.OnHistoryItemClickListener {

                // Trả về HistoryItem khi click vào từng mục
                override fun onItemClick(item: HistoryItem) {
                    // Failures while launching an app or filling the input are logged only; the
                    // user sees nothing.
                    try {
                        // Nếu là app -> mở app
                        if (item.type == HistoryType.COMPONENT) {
                            // The event name uses the enum ordinal, e.g. ordinal 0 gives
                            // "click_search_history_0", so reordering HistoryType changes the
                            // logged names.
                            getScreen().sendLauncherEvent(
                                "click_search_history_" + item.type.ordinal
                            )
                            // The launch intent is built from the stored component, marked with
                            // from_launcher=1, and started with the search input as the source
                            // view.
                            val intent = AppInfo.makeLaunchIntent(item.toComponentName())
                            intent.putExtra("from_launcher", 1)
                            launcher.startActivitySafely(
                                launcher.getSearchContainer().searchInput,
                                intent,
                                null
                            )
                            // Nếu không phải app -> điền text đó vào ô search
                        } else {
                            getScreen().sendLauncherEvent(
                                "click_search_history_" + item.type.ordinal
                            )
                            // Hiển thị nội dung lịch sử vào ô search
                            launcher.getSearchContainer().searchInput.setText(item.valueHistory)
                            // Đưa con trỏ về cuối text
                            launcher.getSearchContainer().searchInput
                                .setSelection(item.valueHistory.length)
                        }
                    } catch (e: Exception) {
                        Log.e("onHistoryItemClick", "onHistoryItemClick: ", e)
                    }
                }
            })
        }

        /**
         * Sends the event and clears focus, then asks for confirmation in one of two dialogs
         * chosen by isSearchEnabled; confirming either one clears the stored history, empties the
         * flow layout and hides the section.
         */
        private fun onDeleteClick(holder: SearchHistoryViewHolder, launcher: Launcher, view: View?) {
            holder.getScreen().sendLauncherEvent("click_delete_search_history")
            launcher.getSearchContainer().searchInput.clearFocus()
            if (LauncherAppState.getInstance(launcher)!!.isSearchEnabled) {
                val dialog = DeleteHistoryFloatingDialog
                    .newInstance(LayoutInflater.from(holder.binding.root.context))
                dialog.setOnCloseComplete(object : DeleteHistoryFloatingDialog.OnCloseCompleteListener() {
                    override fun onConfirm() {
                        super.onConfirm()
                        // Stored history is cleared before the view, so a rebind from stored data
                        // would not bring the entries back.
                        SearchUtils.clearSearchHistory()
                        holder.binding.historyLayout.clearHistory()
                        holder.binding.root.visibility = View.GONE
                    }
                })
                dialog.show()
            } else {
                // Inside apply, this is the dialog, so both button callbacks receive the dialog
                // they must dismiss.
                val dialog = ConfirmDialog(launcher).apply {
                    setTitle(launcher.getString(R.string.account_sheet_delete_accounts_title))
                    setMessage(launcher.getString(R.string.search_delete_history_note))
                    setOrientation(LinearLayout.VERTICAL)
                    addButton(
                        launcher.getString(R.string.btn_delete),
                        -1,
                        launcher.getColor(R.color.c3),
                        TypefaceCache.getInstance()
                            .loadTypeface(
                                getViewHolderContext(holder),
                                R.font.roboto_semibold
                            )
                    ) { view -> onConfirmDelete(holder, this, view) }
                    // Cancel only dismisses the dialog; history stays untouched.
                    addAccentButton(
                        launcher.getString(R.string.btn_cancel),
                        launcher.getColor(R.color.c8),
                        null
                    ) { view -> onCancelDelete(this, view)}
                }
                // The tag is set before show so the dialog can be found by that name.
                dialog.setTag("delete_search_history")
                dialog.show()
            }
        }

        /**
         * Same three steps as the floating dialog's onConfirm, followed by dismissing the dialog;
         * the dialog argument is always the one created in onDeleteClick.
         */
        private fun onConfirmDelete(
            holder: SearchHistoryViewHolder,
            dialog: ConfirmDialog?,
            v: View?
        ) {
            SearchUtils.clearSearchHistory()
            holder.binding.historyLayout.clearHistory()
            holder.binding.root.visibility = View.GONE
            dialog!!.dismissDialog()
        }

        /**
         * Only closes the dialog passed in from onDeleteClick.
         */
        private fun onCancelDelete(dialog: ConfirmDialog?, v: View?) {
            dialog!!.dismissDialog()
        }

    }
}
