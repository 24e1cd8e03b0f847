/*
 * Supplies the view holders for the launcher's app-search suggestion list: a native ad frame,
 * search history chips, discovery media cards with their section title, and an expandable grid of
 * suggested apps. Each holder sets up fixed view state and listeners once in its init block, then
 * refreshes its content in a bind call that takes the matching SuggestItem subtype. Most holders
 * look up the Launcher from their view context and use its appSearch to collapse the search, clear
 * focus or fill in the query. Every holder reports clicks through the EventScreen passed to its
 * constructor. Only the app-suggestion holder overrides the attach hooks, so its two grids are
 * registered with the launcher's app store just while they are attached.
 */
package com.android.launcher3.appsearch.v2.ui.adapter

import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import android.content.Intent
import androidx.core.content.edit
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.launcher3.Launcher
import com.android.launcher3.LauncherState
import com.android.launcher3.Utilities
import com.norravo.common.launcher.ads.common.AdsUtil
import com.android.launcher3.appsearch.adapter.SuggestionAdapter
import com.android.launcher3.appsearch.v2.service.model.SuggestItem
import com.android.launcher3.appsearch.v2.ui.HistoryFlowLayout
import com.android.launcher3.dialog.BasePermissionFloatingDialog
import com.android.launcher3.dialog.DeleteHistoryFloatingDialog
import com.android.launcher3.settings.changed_app_icon.extention.dpToPx
import com.norravo.common.ads.adapter.config.AdManagerProvider
import com.norravo.common.ads.adapter.config.AppConfig
import com.norravo.common.ads.adapter.nativead.FailedNativeType
import com.norravo.common.ads.adapter.nativead.NativeConfig
import com.norravo.common.ads.adapter.nativead.NativeType
import com.norravo.common.startpage.startpage.requestUsageStatsPermission
import com.norravo.searchmodel.utils.HistoryItem
import com.norravo.searchmodel.utils.HistoryType
import com.norravo.searchmodel.utils.SearchHistoryManager
import com.elsanor.dortanix.pro.databinding.LayoutDiscoveryItemBinding
import com.elsanor.dortanix.pro.databinding.LayoutSearchHistoryBinding
import com.elsanor.dortanix.pro.databinding.LayoutSuggestBinding
import com.elsanor.dortanix.pro.databinding.LayoutTitleDiscoveryItemBinding
import com.alretra.dortanix.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.quaravex.eventlog.lib.common.EventScreen

/**
 * Being sealed, the holder set is closed, so a when over SuggestViewHolder can cover all five
 * subclasses without an else branch.
 */
sealed class SuggestViewHolder(
    itemView: View,
    internal val eventScreen: EventScreen
) : RecyclerView.ViewHolder(itemView) {

    /**
     * The hooks do nothing by default; a subclass overrides them to acquire and release resources
     * tied to the window lifetime.
     */
    open fun onAttached() {}
    open fun onDetached() {}

    class NativeFrameViewHolder(
        private val frameLayout: FrameLayout,
        eventScreen: EventScreen
    ) : SuggestViewHolder(frameLayout, eventScreen) {

        private val launcher = Launcher.getLauncher(frameLayout.context)
        /**
         * Stays false until the first ad request. After that, bind skips reloading unless the
         * launcher is in APP_SEARCH, and queue mode polls the next ad instead of initializing
         * again.
         */
        private var isFirstInitAds = false
        init {
            // RecyclerView needs its own LayoutParams type on child views; the frame spans the
            // full width and takes its height from the ad content.
            frameLayout.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Only the left and right padding change (8dp, converted to pixels); the existing top
            // and bottom padding are passed back unchanged.
            val horizontalMargin = 8.dpToPx(launcher)
            frameLayout.setPadding(horizontalMargin, frameLayout.paddingTop, horizontalMargin, frameLayout.paddingBottom)
        }

        /**
         * A new config is built on every call, so a change to the remote flag is picked up on the
         * next ad request.
         */
        private fun getNativeConfig(): NativeConfig {
            val nativeConfig = NativeConfig.Builder()
                .apply {
                    this.setBackgroundColor(itemView.context.getColor(R.color.app_search_dim_color))
                    this.setDisableElevation(true)
                    this.setRatingBarColor(itemView.context.getColor(com.calranix.banner.R.color.white))
                    this.setIconSize(Launcher.getLauncher(itemView.context).deviceProfile.iconSizePx)
                    this.setMainTextColor(Color.WHITE)
                    this.setSubTextColor(itemView.context.getColor(R.color.native_search_sub_text))
                    this.setFailedType(FailedNativeType.SHOW_CROSS)
                    setBackgroundRadius(launcher.resources.getDimensionPixelSize(R.dimen.dp24))
                    setIconBackgroundColor(launcher.getColor(R.color.ads_icon_background))
                    // When "native_search_media_disable" is true, the compact search layout with a
                    // gray shimmer is used; otherwise the media layout with blurred media is used.
                    if (AppConfig.getInstance().getBoolean("native_search_media_disable")) {
                        setType(NativeType.SEARCH_SIMPLE)
                        setShimmerContentColor(Color.GRAY)
                    } else {
                        this.setType(NativeType.SEARCH_MEDIA)
                        this.setBlurMedia(true)

                    }
                }
                .build()
            return nativeConfig
        }

        /**
         * Two paths depend on the queue setting: a shared queue manager keyed "launcher-page", or
         * a cached manager keyed "search-page" that applies an ad on each call.
         */
        fun applyNativeAds() {
            if (AdsUtil.enableSearchPageNativeQueue()) {
                val nativeManager = AdManagerProvider.getInstance().getQueueCacheNativeAdManager("launcher-page")
                // A frame is advanced to the next queued ad only when this holder has already
                // initialized it and the manager still holds a helper for it. Otherwise the frame
                // is registered with the launcher and initialized from scratch.
                if (isFirstInitAds && nativeManager.hasNativeHelper(frameLayout)) {
                    nativeManager.pollNextNative(frameLayout)
                } else {
                    launcher.addQueueNativeAdsFrame(frameLayout)
                    nativeManager.initNativeView(frameLayout, getNativeConfig())
                    isFirstInitAds = true
                }
            } else {
                val nativeManager = AdManagerProvider.getInstance().getCachedNativeManager("search-page")
                nativeManager.applyNative(frameLayout, getNativeConfig())
                // The flag is set here as well, so bind's state check also limits later reloads in
                // the non-queue path.
                isFirstInitAds = true
            }

        }

        fun bind() {
            // For example, the first bind always requests an ad because the flag is false. A
            // rebind while the launcher is in any state other than APP_SEARCH returns early and
            // keeps the ad already shown.
            if (isFirstInitAds && !launcher.isInState(LauncherState.APP_SEARCH)) {
                return
            }
            applyNativeAds()
        }
    }

    class SearchHistoryViewHolder(
        private val binding: LayoutSearchHistoryBinding,
        eventScreen: EventScreen
    ) : SuggestViewHolder(binding.root, eventScreen) {
        private val launcher = Launcher.getLauncher(binding.root.context)
        init {
            // Tapping the section title closes the search UI; this listener is set once, because
            // it does not depend on the bound item.
            binding.title.setOnClickListener {
                launcher.appSearch.collapseSearch()
            }
        }
        fun bind(item: SuggestItem.SearchHistoryItem) {
            val launcher = Launcher.getLauncher(binding.root.context)
            binding.appsHistory.setHistoryItems(item.history.hisItem)
            // With an empty history list the whole section is hidden instead of showing an empty
            // header.
            binding.root.visibility = if (item.history.hisItem.isNotEmpty()) View.VISIBLE else View.GONE
            // The listener is replaced on each bind, so it always acts on this holder's current
            // views.
            binding.delete.setOnClickListener {
                eventScreen.pushActionEvent("click", "click_delete_search_history")
                launcher.appSearch.searchEditText.clearFocus()
                // Only the dialog's onDelete path clears anything: the stored history first, then
                // the chips on screen, and then the section is hidden.
                DeleteHistoryFloatingDialog.fromXml(LayoutInflater.from(binding.root.context)).apply {
                    setOnCloseComplete(object : DeleteHistoryFloatingDialog.OnCloseComplete() {
                        override fun onDelete() {
                            super.onDelete()
                            SearchHistoryManager.clearHistory()
                            binding.appsHistory.clearHistory()
                            binding.root.visibility = View.GONE
                        }
                    })
                    show()
                }
            }
            // Component entries launch an app directly, and every other entry becomes the new
            // search query.
            binding.appsHistory.setOnHistoryItemClickListener(object : HistoryFlowLayout.OnHistoryItemClickListener {
                override fun onItemClick(item: HistoryItem) {
                    try {
                        if (item.type == HistoryType.COMPONENT) {
                            eventScreen.pushActionEvent("click", "click_search_history_${item.type.ordinal}")
                            val intent = Intent()
                            // Because the start comes from a view click rather than an activity
                            // launch flow, NEW_TASK is set on the intent.
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            intent.component = item.toComponentName()
                            launcher.startActivitySafely(launcher.appSearch.searchEditText, intent, null)
                        } else {
                            // An event is pushed only when the entry has a type, because the event
                            // name is built from the type's ordinal.
                            if (item.type != null) {
                                eventScreen.pushActionEvent("click", "click_search_history_${item.type.ordinal}")
                            }
                            launcher.appSearch.searchEditText.setText(item.valueHistory)
                            // The cursor moves to the end of the text. For example, an entry
                            // "maps" puts the selection at 4, so the user can keep typing.
                            launcher.appSearch.searchEditText.setSelection(item.valueHistory.length)
                        }
                    } catch (e: Exception) {
                        // Any failure while handling the click is only logged, so a malformed
                        // history entry cannot crash the launcher.
                        Log.e("onHistoryItemClick", "onHistoryItemClick: ", e)
                    }
                }
            })
        }

        /**
         * Rebuilds the chip views from the items the layout already holds, without passing new
         * history.
         */
        fun rebind() {
            binding.appsHistory.rebuildChildren()
        }
    }

    class DiscoveryHolder(
        private val binding: LayoutDiscoveryItemBinding,
        eventScreen: EventScreen
    ) : SuggestViewHolder(binding.root, eventScreen) {

        init {
            // The corners (16dp) and the thin stroke (0.5dp) are set once per holder, not on every
            // bind.
            binding.imThumb.apply {
                this.shapeAppearanceModel = this.shapeAppearanceModel
                    .toBuilder()
                    .setAllCornerSizes(16f.dpToPx(binding.root.context).toFloat()).build()
                strokeColor = ColorStateList.valueOf(Color.parseColor("#5C3C435C"))
                strokeWidth = 0.5f.dpToPx(binding.root.context).toFloat()
            }

        }
        fun bind(item: SuggestItem.Discovery) {
            binding.divider.visibility = if (item.hasDivider) View.VISIBLE else View.GONE
            binding.title.text = item.data.title.toString()
            // Glide shows the same drawable while loading and when the load fails, so the
            // thumbnail area is never left empty.
            Glide.with(binding.root.context)
                .load(item.data.thumbnail)
                .placeholder(R.drawable.image_disscorvery)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .error(R.drawable.image_disscorvery)
                .into(binding.imThumb)
            // The two known types get fixed capitalization; any other type has only its first
            // letter uppercased, so "news" becomes "News".
            binding.nameType.text = when (item.data.type) {
                "tiktok" -> "TikTok"
                "youtube" -> "YouTube"
                else -> item.data.type.capitalize()
            }

            // Only the two known types set an icon; other types leave the image view unchanged.
            when (item.data.type) {
                "tiktok" -> binding.imType.setImageResource(R.drawable.ic_type_tiktok)
                "youtube" -> binding.imType.setImageResource(R.drawable.ic_type_youtube)
            }

            // Xử lý sự kiện click trên root (toàn bộ item)
            binding.root.setOnClickListener {
                try {
                    // The click is recorded both as an action event and as a custom action event.
                    eventScreen.pushActionEvent("click", "click_discovery_item_${item.data.type}")
                    eventScreen.pushCustomActionEvent("click_discovery_item_${item.data.type}")
                    val context = binding.root.context
                    val uri = Uri.parse(item.data.url)
                    val pm = context.packageManager
                    val mainIntent = Intent(Intent.ACTION_VIEW, uri).apply {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    // For the two known types, the intent is pinned to a specific app package so
                    // the link opens in that app.
                    if (item.data.type == "youtube") {
                        mainIntent.setPackage("com.google.android.youtube")
                    } else if (item.data.type == "tiktok") {
                        mainIntent.setPackage("com.zhiliaoapp.musically")
                    }

                    // resolveActivity returns null when no installed activity matches, for example
                    // when the pinned app is missing.
                    val mainHandler = mainIntent.resolveActivity(pm)
                    if (mainHandler != null) {
                        context.startActivity(mainIntent)
                    } else {
                        // The fallback intent carries the same URI with no package, so any app
                        // that can view the URL may handle it.
                        val fallbackIntent = Intent(Intent.ACTION_VIEW, uri).apply {
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        }
                        val fallbackHandler = fallbackIntent.resolveActivity(pm)
                        fallbackHandler?.let {
                            context.startActivity(fallbackIntent)
                        } ?: run {
                            Log.w("DiscoveryHolder", "No handler for URL: ${item.data.url}")
                        }
                    }
                } catch (e: Exception) {
                    // Any exception during parsing or launching shows a short generic toast
                    // instead of failing.
                    Toast.makeText(binding.root.context, "Error!", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    class DiscoveryTitleHolder(
        val binding: LayoutTitleDiscoveryItemBinding,
        eventScreen: EventScreen
    ) : SuggestViewHolder(binding.root, eventScreen) {
        private val launcher = Launcher.getLauncher(binding.root.context)

        init {
            // As in the other headers, a tap on the title collapses the search.
            binding.titleDiscovery.setOnClickListener {
                launcher.appSearch.collapseSearch()
            }
        }
        fun bind(item: SuggestItem.DiscoveryTitle) {
            binding.titleDiscovery.text = item.title
        }
    }

    /**
     * The first row of suggested apps goes into the header grid and the second row into the
     * content grid. The onAppUsageShow callback is told on every bind whether the usage-permission
     * setup prompt is pending.
     */
    class ExpandSuggestionViewHolder(
        private val binding: LayoutSuggestBinding,
        eventScreen: EventScreen,
        private val onAppUsageShow: (isShow: Boolean) -> Unit,
    ) : SuggestViewHolder(binding.root, eventScreen) {

        private val mHeader: RecyclerView = binding.expandSuggestion.findViewById(R.id.apps_suggestion)
        private val mContent: RecyclerView = binding.expandSuggestion.findViewById(R.id.content_suggestion)
        private var showMore = false

        private val launcher = Launcher.getLauncher(binding.root.context)
        /**
         * The column count is capped at 4. For example, a 5-column profile gives 4 apps per row
         * and a 3-column profile gives 3.
         */
        private var maxApps = launcher.deviceProfile.column.coerceAtMost(4)

        private lateinit var mHeaderAdapter: SuggestionAdapter
        private lateinit var mContentAdapter: SuggestionAdapter

        init {
            // Both grids use the same span count, so the two rows line up column by column.
            mHeader.layoutManager = GridLayoutManager(binding.root.context, maxApps)
            mContent.layoutManager = GridLayoutManager(binding.root.context, maxApps)

            mHeaderAdapter = SuggestionAdapter(launcher)
            mContentAdapter = SuggestionAdapter(launcher)

            mHeader.adapter = mHeaderAdapter
            mContent.adapter = mContentAdapter

            binding.appSuggest.setOnClickListener {
                launcher.appSearch.collapseSearch()
            }
        }
        /**
         * The setup prompt and the suggestion area are never visible together. The "see more"
         * button can appear only when the suggestions are visible and a second row exists.
         */
        private fun updateSetupVisibility(showSetup: Boolean) {
            binding.tapSetupSuggest.visibility = if (showSetup) View.VISIBLE else View.GONE
            binding.expandSuggestion.visibility = if (!showSetup) View.VISIBLE else View.GONE
            if (showSetup) {
                binding.showMore.visibility = View.GONE
            } else {
                binding.showMore.visibility = if (showMore) View.VISIBLE else View.GONE
            }
        }
        private fun usagePermissionDialog() {
            BasePermissionFloatingDialog.fromXml(
                launcher.layoutInflater
            ).apply {
                tag = "usage_permission"
                setData(
                    R.drawable.ic_usage_permission,
                    launcher.getString(R.string.access_to_usage_stats),
                    launcher.getString(R.string.des_usage_permission),
                    launcher.getString(R.string.smart_suggest),
                    launcher.getString(R.string.suggest_default),
                    true,
                    true
                )
                setOnActionComplete(object : BasePermissionFloatingDialog.OnActionComplete {
                    // Any error while enabling smart suggest or requesting the permission is
                    // swallowed, so the event and the requesting flag below are still set.
                    override fun onGo() {
                        try {
                            Utilities.setEnableSmartSuggest(launcher, true)
                            requestUsageStatsPermission(launcher)
                        } catch (ignored: Throwable) {
                        }
                        eventScreen.pushCustomActionEvent("app_usage_dialog_go")
                        launcher.setRequestingUsageStats(true)
                    }

                    // Choosing "later" saves show_setup_search as false, so later binds skip the
                    // prompt, and the suggestions are shown right away.
                    override fun onLate() {
                        eventScreen.pushCustomActionEvent("app_usage_dialog_go_later")
                        Utilities.setEnableSmartSuggest(launcher, false)
                        Utilities.getPrefs(launcher).edit {
                            putBoolean("show_setup_search", false)
                        }
                        updateSetupVisibility(false)
                    }
                })
                show()
            }
        }

        fun bind(item: SuggestItem.ExpandSuggestionItem) {
            // The preference defaults to true, so the setup prompt shows until the user makes a
            // choice in the dialog.
            val isRequestSmartSuggest =
                Utilities.getPrefs(launcher).getBoolean("show_setup_search", true)
            // For example, 10 apps with maxApps 4 split into chunks of 4, 4 and 2. The header
            // shows the first 4 and the content the next 4; a third chunk is not displayed.
            val paginatedList = item.data.chunked(maxApps)
            mHeaderAdapter.setApps(paginatedList.firstOrNull() ?: emptyList())
            mContentAdapter.setApps(paginatedList.getOrNull(1) ?: emptyList())

            // This must be set before updateSetupVisibility runs at the end of bind, which reads
            // it to decide whether the button shows.
            showMore = paginatedList.size > 1
            // The label follows the current expanded state, because a holder may be rebound while
            // its section is still open.
            binding.showMore
                .setText(if (binding.expandSuggestion.isOpened) R.string.see_less_text else R.string.see_more_text)
            onAppUsageShow(isRequestSmartSuggest)
            binding.tapSetupSuggest.setOnClickListener {
                launcher.appSearch.searchEditText.clearFocus()
                eventScreen.pushCustomActionEvent("app_usage_click")
                usagePermissionDialog()
            }

            binding.showMore.setOnClickListener {
                // The label is updated after the toggle, so it reads the new open state.
                binding.expandSuggestion.callExpandedExtended()
                binding.showMore
                    .setText(if (binding.expandSuggestion.isOpened) R.string.see_less_text else R.string.see_more_text)
            }
            updateSetupVisibility(isRequestSmartSuggest)
        }

        /**
         * Both grids are unregistered and then registered again on every attach; onDetached
         * removes the same two containers.
         */
        override fun onAttached() {
            super.onAttached()
            launcher.appStore.unregisterIconContainer(mHeader)
            launcher.appStore.unregisterIconContainer(mContent)
            launcher.appStore.registerIconContainer(mHeader)
            launcher.appStore.registerIconContainer(mContent)
        }

        override fun onDetached() {
            super.onDetached()
            launcher.appStore.unregisterIconContainer(mHeader)
            launcher.appStore.unregisterIconContainer(mContent)
        }
    }
}
