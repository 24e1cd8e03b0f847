package app.viewholder

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.flow.AppSettings
import app.iconpack.AdManager
import app.iconpack.dpToPx
import app.iconpack.runWithPurchaseCheck
import app.iconpack.withCrossFadeTransition
import com.norravo.common.ads.adapter.remote.RemoteClient
import app.ralvetra.binding.IndicatorStepBinding
import app.ralvetra.binding.ListBinding
import app.ralvetra.binding.WallpaperItemBinding
import app.ralvetra.items.HomeItem
import app.ui.dialog.setMargins
import app.util.systemContext
import app.briritro.SpanCountUtil
import com.norravo.common.viewlib.TextViewCustomFont
import com.norravo.ralvetra.R
import com.norravo.ralvetra.view.bindBannerItems
import com.norravo.ralvetra.view.loadBannerItems
import com.norravo.ralvetra.view.setOnClickListenerCompact
import com.norravo.ralvetra.wallpaper_pack.view.activity.CollectionListActivity
import com.bumptech.glide.Glide
import com.quaravex.eventlog.lib.common.EventScreen
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import com.norravo.common.ads.adapter.nativead.FailedNativeType as AdVisibility
import nativeads.NativeAdConfig
import recycler.BaseItemViewHolder
import wallpaperadapter.CollectionAdapter
import wallpaperadapter.ThemeAdapter
import wallpaperpick.ResponseMapper

/**
 * ViewHolder base class cho các item loại khác nhau trong Wallpaper Picker.
 *
 * Hỗ trợ nhiều loại view khác nhau:
 * - Wallpaper item (có thể có badge credit)
 * - Collection wallpaper list (hiển thị danh sách collection)
 * - Featured wallpaper list
 * - Section header title
 * - Native ad container (từ AdManager)
 * - Banner indicator (auto-scroll)
 */
sealed class ItemHolder(view: View) : BaseItemViewHolder<HomeItem>(view) {
    companion object {
        /**
         * Tạo ViewHolder với đầy đủ tham số tùy chỉnh
         * @param parent RecyclerView parent view
         * @param viewType Loại view (dùng HomeItem.xxx.type)
         * @param lifecycleOwner Lifecycle owner cho banner holder (auto-scroll)
         * @param showCredit Hiển thị badge credit
         * @param isCompact Dùng compact layout (margin ít hơn)
         * @param listener Callback khi user chọn wallpaper
         */
        fun create(
            parent: ViewGroup,
            viewType: Int,
            lifecycleOwner: LifecycleOwner,
            showCredit: Boolean,
            isCompact: Boolean,
            listener: WallpaperSelectionListener
        ): ItemHolder {
            val inflater = LayoutInflater.from(parent.context)
            // View types are matched against the type of a freshly built default item, so each
            // HomeItem subclass must report the same type for every instance.
            return when (viewType) {
                HomeItem.WallpaperItem().type -> {
                    WallpaperItemHolder(
                        WallpaperItemBinding.inflate(inflater, parent, false).apply {
                            // Compact mode replaces only the horizontal padding with 6 dp and
                            // keeps the layout's vertical padding.
                            if (isCompact) {
                                val padding = dpToPx(6, parent.context)
                                root.setPadding(padding, root.paddingTop, padding, root.paddingBottom)
                            }
                        },
                        showCredit,
                        listener
                    )
                }
                HomeItem.ListCollectionsItem().type -> {
                    CollectionRowHolder(
                        ListBinding.inflate(inflater, parent, false)
                    )
                }
                HomeItem.ListFeaturedItem().type -> {
                    ThemeRowHolder(
                        ListBinding.inflate(inflater, parent, false)
                    )
                }
                HomeItem.HeaderItem().type -> TitleHolder(
                    TextViewCustomFont(parent.context)
                )
                HomeItem.NativeAdItem().type -> AdContainerHolder(
                    FrameLayout(parent.context),
                    isCompact,
                )
                HomeItem.BannerItem.type -> BannerHolder(
                    lifecycleOwner,
                    IndicatorStepBinding.inflate(inflater, parent, false)
                )
                else -> {
                    // Unknown view types throw in dev builds. Elsewhere they fall back to a
                    // wallpaper holder without the compact padding.
                    if (AppSettings.getInstance().isDev) {
                        throw IllegalArgumentException("Invalid view type $viewType")
                    }
                    WallpaperItemHolder(
                        WallpaperItemBinding.inflate(inflater, parent, false),
                        showCredit,
                        listener
                    )
                }
            }
        }
    }

    /**
     * ViewHolder cho banner item với auto-scroll.
     *
     * Tự động scroll banner list theo chu kỳ, pause khi user scroll thủ công.
     * Sử dụng lifecycleOwner để start/stop animation khi lifecycle thay đổi.
     *
     * @param lifecycleOwner Lifecycle owner để control animation
     * @param binding IndicatorStepBinding chứa RecyclerView và indicator
     */
    class BannerHolder(
        private val lifecycleOwner: LifecycleOwner,
        private val binding: IndicatorStepBinding
    ) : ItemHolder(binding.root) {
        // Job cho auto-scroll animation, có thể cancel
        private var autoScrollJob: Job? = null

        // Delay trước lần scroll đầu tiên và giữa các lần auto-scroll
        private val startDelay: Long = SpanCountUtil.getBannerScrollDelay()
        // Thời gian tạm dừng auto-scroll tính từ lúc user bắt đầu kéo
        private val resumeDelay: Long = SpanCountUtil.getBannerResumeDelay()

        // Thời điểm auto-scroll được tiếp tục sau khi user kéo (-1 = chưa kéo)
        private var lastScrollTime = -1L

        // Listener để biết khi user scroll thủ công
        private val scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        // Scroll xong - cập nhật indicator position
                        val manager = recyclerView.layoutManager as LinearLayoutManager
                        // Runs after both manual and programmatic scrolls settle, so the indicator
                        // also follows the auto-scroll.
                        binding.indicator.setPosition(manager.findFirstVisibleItemPosition())
                    }
                    // Every drag start pushes the resume time forward, so repeated drags extend
                    // the pause. The value is never set back to -1.
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        // User đang kéo - tạm dừng auto-scroll
                        lastScrollTime = System.currentTimeMillis() + resumeDelay
                    }
                }
            }
        }

        init {
            // Load banner list khi init
            lifecycleOwner.lifecycleScope.launch {
                // Banner data is loaded once per holder, here in the owner's scope rather than on
                // bind. This load is separate from autoScrollJob and is not cancelled with it.
                loadBannerItems(lifecycleOwner, "theme_list_banner_top") { list ->
                    bindBannerItems(systemContext, binding, list)
                }
            }

            // Thêm margin cho banner
            val margin = systemContext.resources.getDimensionPixelSize(R.dimen.i)
            // No bottom margin, so the banner sits directly on the next item.
            binding.root.setMargins(margin, margin, margin, 0)
        }

        /**
         * Implement abstract method - delegate to bindItem().
         */
        override fun bind(item: HomeItem) {
            bindItem(item)
        }

        /**
         * Banner content comes only from the load started in init, so binding an item changes
         * nothing here.
         */
        fun bindItem(item: HomeItem) {
        }

        /**
         * Start auto-scroll khi view attach lifecycle.
         * Scroll infinitely với delay giữa các items.
         */
        override fun onAttached() {
            super.onAttached()
            // Declared outside the lifecycle block, so the travel direction survives a stop and
            // restart of the STARTED block. It resets only when the holder is attached again.
            var direction = true
            binding.recyclerView.addOnScrollListener(scrollListener)

            // Cancelling first leaves a single scroll loop if onAttached runs again without a
            // detach in between.
            autoScrollJob?.cancel()
            autoScrollJob = lifecycleOwner.lifecycleScope.launch {
                // The block is cancelled when the owner drops below STARTED and runs again from
                // the top on the next start, so every resume waits startDelay before the first
                // step.
                lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    if (!isActive) return@repeatOnLifecycle
                    delay(startDelay)

                    // Each tick checks the resume time set by a drag. With a resumeDelay of 3000
                    // ms, a drag at time T pauses scrolling until T+3000, while the loop keeps
                    // ticking every startDelay.
                    while (true) {
                        // Check nếu cần auto-scroll (hoặc đã hết pause delay)
                        if (lastScrollTime == -1L || lastScrollTime < System.currentTimeMillis()) {
                            val manager = binding.recyclerView.layoutManager as LinearLayoutManager
                            val firstVisible = manager.findFirstVisibleItemPosition()
                            val itemCount = manager.itemCount

                            // Thay hướng nếu đến cuối hoặc đầu
                            if (firstVisible < itemCount - 1 && direction) {
                                // Forward step while not on the last item. coerceIn keeps the
                                // target inside 0..itemCount-1.
                                binding.recyclerView.smoothScrollToPosition(
                                    (firstVisible + 1).coerceIn(0, itemCount - 1)
                                )
                            } else if (itemCount > 0) {
                                binding.recyclerView.smoothScrollToPosition(
                                    (firstVisible - 1).coerceIn(0, itemCount - 1)
                                )
                                // Direction turns forward again only when a backward step starts
                                // at position 1 and lands on 0. With 3 items the banner moves
                                // 0→1→2, then 2→1 (still backward), 1→0 (forward again), then 0→1.
                                direction = firstVisible == 1
                            }
                        }
                        if (!isActive) break
                        delay(startDelay)
                    }
                }
            }
        }

        /**
         * Cleanup khi view release.
         * Cancel auto-scroll job.
         */
        override fun onReleased() {
            super.onReleased()
            binding.recyclerView.removeOnScrollListener(scrollListener)
            autoScrollJob?.cancel()
            autoScrollJob = null
        }

        /**
         * Cleanup khi view detach.
         * Cancel auto-scroll job.
         */
        override fun onDetached() {
            super.onDetached()
            // Same cleanup as onReleased, so the listener and loop stop whichever of the two
            // callbacks arrives.
            binding.recyclerView.removeOnScrollListener(scrollListener)
            autoScrollJob?.cancel()
            autoScrollJob = null
        }
    }

    /**
     * ViewHolder cho wallpaper item (photo/gallery view).
     *
     * Hiển thị wallpaper thumbnail với:
     * - Glide image với placeholder và cross-fade transition
     * - Badge credit price
     * - Click listener để select wallpaper
     *
     * Implement EventScreen để tích hợp với analytics.
     *
     * @param binding WallpaperItemBinding
     * @param showCredit Hiển thị badge price/credit
     * @param listener Callback khi user chọn wallpaper
     */
    class WallpaperItemHolder(
        private val binding: WallpaperItemBinding,
        private val showCredit: Boolean,
        private var listener: WallpaperSelectionListener?
    ) : ItemHolder(binding.root), EventScreen {
        // ID của wallpaper hiện tại (-1 = không bind)
        private var wallpaperId = -1

        /**
         * Bind wallpaper item vào view.
         *
         * Setup:
         * 1. Load image Glide (placeholder + cross-fade transition)
         * 2. Set click listener
         * 3. Show/hide badge dựa vào price + premium
         */
        override fun bind(item: HomeItem) {
            if (item !is HomeItem.WallpaperItem) return

            val wp = item.wallpaper
            // A missing id is stored as -1 here, while onWallpaperPicked reports it as 0.
            wallpaperId = wp.id ?: -1

            // Load thumbnail bằng Glide
            Glide.with(binding.badgeImage)
                .load(wp.thumb)
                .placeholder(R.drawable.P1)
                .withCrossFadeTransition()
                .into(binding.badgeImage)

            // Setup click listener
            binding.root.setOnClickListenerCompact { onWallpaperClick(item, it) }

            // Setup badge dựa vào price + premium
            binding.apply {
                // The badge needs all three conditions: a positive price, a non-premium item, and
                // showCredit from the creator.
                if (wp.notNullPrice > 0 && !item.isPremium && showCredit) {
                    // Hiển thị badge price
                    creditContainer.visibility = View.VISIBLE
                    labelText.text = wp.notNullPrice.toString()
                } else {
                    // Hide badge
                    creditContainer.visibility = View.GONE
                }
            }
        }

        /**
         * Handle user click vào wallpaper item.
         *
         * Flow:
         * 1. Nếu PICK_WALLPAPER action → return Uri ngay (không ads)
         * 2. Nếu không → chạy qua runWithPurchaseCheck
         * 3. Callback onWallpaperPicked() → select wallpaper
         */
        private fun onWallpaperClick(item: HomeItem, view: View) {
            // Chế độ pick wallpaper từ Intent (ACTION_PICK_WALLPAPER)
            if (AppSettings.getInstance().isPickWallpaperEnabled()) {
                val activity = context as? Activity
                // Pick mode needs both the setting and the caller's intent action. The URL goes
                // straight back as the result, skipping the purchase check and the listener.
                if (activity != null && activity.intent.action == "ACTION_PICK_WALLPAPER") {
                    val intent = android.content.Intent()
                    // The cast holds because this click handler is only set in bind, after the
                    // WallpaperItem check.
                    val uriPath = (item as HomeItem.WallpaperItem).wallpaper.url
                    // A null URL still returns RESULT_OK, with no data Uri.
                    intent.data = uriPath?.let { Uri.parse(it) }
                    activity.setResult(Activity.RESULT_OK, intent)
                    activity.finish()
                    return
                }
            }

            // Chế độ normal
            runWithPurchaseCheck(
                interstitialCallback = AdManager.getInstance().interLoadManager,
                activity = context as? Activity?
            ) {
                // Selection is reported only from inside the runWithPurchaseCheck callback, never
                // directly from the click.
                onWallpaperPicked(item)
            }
        }

        /**
         * Callback khi user chọn wallpaper.
         *
         * Log event + notify listener
         */
        private fun onWallpaperPicked(item: HomeItem) {
            // The interstitial manager gets this holder's screen name before the click event is
            // logged.
            AdManager.getInstance().interLoadManager.setScreen(screen)
            pushActionEvent("click", "open_wallpaper_" + (item as HomeItem.WallpaperItem).wallpaper.id)
            listener?.onWallpaperSelected(item.wallpaper.id ?: 0)
        }

        /**
         * Bỏ listener khi view release.
         */
        override fun onReleased() {
            super.onReleased()
            // After release, clicks on this holder no longer reach any listener, since it is
            // called through a null-safe call.
            listener = null
        }

        /**
         * EventScreen implementation - context lấy từ itemView.
         * Được sử dụng cho analytics tracking.
         */
        override fun getContext() = itemView.context

        /**
         * EventScreen implementation - screen name để analytics.
         */
        override fun getScreen() = "open_wallpaper"
    }

    /**
     * ViewHolder cho featured themes list.
     *
     * Hiển thị list theme pack horizontal scrollable.
     * Adapter: ThemeAdapter
     */
    class ThemeRowHolder(
        private val binding: ListBinding
    ) : ItemHolder(binding.root) {
        // Adapter cho theme list
        private val adapter = ThemeAdapter()

        init {
            // Setup RecyclerView
            binding.listView.apply {
                adapter = this@ThemeRowHolder.adapter
                layoutManager = LinearLayoutManager(
                    systemContext,
                    LinearLayoutManager.HORIZONTAL,  // Scroll ngang
                    false
                )

                // Setup layout size - compute từ screen width và số columns
                val screenWidth = systemContext.resources.displayMetrics.widthPixels
                val columns = ResponseMapper.getSpanCount(systemContext)
                // Row height equals one column of screen width. For example, 1080 px over 3
                // columns gives 360 px, and the integer division drops any remainder.
                layoutParams.height = screenWidth / columns
            }

            // Setup footer text
            binding.apply {
                footerText.setText(R.string.D0)
                // Ẩn nút "See All"
                binding.seeAllButton.visibility = View.GONE
            }
        }

        /**
         * Implement abstract method.
         */
        override fun bind(item: HomeItem) {
            bindItems(item)
        }

        /**
         * Bind theme list items.
         */
        fun bindItems(item: HomeItem) {
            if (item !is HomeItem.ListFeaturedItem) return
            adapter.setItems(item.featuredList)
        }
    }

    /**
     * ViewHolder cho collection wallpaper list.
     *
     * Hiển thị list collection horizontal scrollable.
     * Có nút "See All" để mở activity danh sách collection đầy đủ
     *
     * Adapter: CollectionAdapter
     */
    class CollectionRowHolder(
        private val binding: ListBinding
    ) : ItemHolder(binding.root) {
        // Adapter cho collection list
        private val adapter = CollectionAdapter()

        init {
            // Setup RecyclerView
            binding.listView.apply {
                adapter = this@CollectionRowHolder.adapter
                layoutManager = LinearLayoutManager(systemContext, LinearLayoutManager.HORIZONTAL, false)

                val screenWidth = systemContext.resources.displayMetrics.widthPixels
            }

            // Setup "See All" button
            binding.seeAllButton.setOnClickListener(::onSeeAllClick)
        }

        /**
         * Implement abstract method.
         */
        override fun bind(item: HomeItem) {
            bindItems(item)
        }

        /**
         * Bind collection list items.
         */
        fun bindItems(item: HomeItem) {
            if (item !is HomeItem.ListCollectionsItem) return
            adapter.setItems(item.collections)
        }

        /**
         * Handle click vào "See All" button.
         * Mở CollectionListActivity hiển thị full collection list.
         */
        private fun onSeeAllClick(v: View) {
            val intent = Intent(systemContext, CollectionListActivity::class.java)
            
            // Only an Activity context can carry the pick action. A null action becomes the text
            // "null" and does not match.
            if (AppSettings.getInstance().isPickWallpaperEnabled() && systemContext is Activity) {
                if ((systemContext as Activity).intent.action.toString() == "ACTION_PICK_WALLPAPER") {
                    // The pick action is passed on, and the activity is started through the pick
                    // launcher so its result comes back to the caller. The launch needs an
                    // AppCompatActivity, and the method returns here either way.
                    intent.action = "ACTION_PICK_WALLPAPER"
                    (systemContext as? AppCompatActivity)?.let { ResponseMapper.getPickLauncher(it).launch(intent) }
                    return
                }
            }

            // The screen name is set before the purchase check runs.
            AdManager.getInstance().interLoadManager.setScreen("wallpaper_collect")
            runWithPurchaseCheck(AdManager.getInstance().interLoadManager, systemContext as? Activity?) {
                systemContext.startActivity(intent)
            }
        }
    }

    /**
     * ViewHolder cho native ad item.
     *
     * Container holder - load ad view từ AdManager dựa vào ad key.
     *
     * @param container FrameLayout container cho ad view
     * @param isCompact Dùng margin compact
     * @param defaultScreen Tên screen mặc định nếu context không phải EventScreen
     */
    class AdContainerHolder(
        private val container: FrameLayout,
        isCompact: Boolean,
        defaultScreen: String = "wallpaper_pack"
    ) : ItemHolder(container) {
        // Key của ad đang hiển thị, dùng để release
        private var screenName = ""

        /**
         * Implement abstract method.
         */
        override fun bind(item: HomeItem) {
            bindBanner(item)
        }

        init {
            // Cast to EventScreen để lấy tên screen tracking
            val eventScreen = systemContext as? EventScreen
            container.apply {
                // Setup layout params (margin từ dimen resources)
                val layoutParams = RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT,
                )
                
                // Compact mode uses 6 dp sides with dimen m at top and bottom. Otherwise dimen g
                // goes on the sides and top, with m at the bottom.
                if (isCompact) {
                    layoutParams.setMarginEnd(dpToPx(6, systemContext))
                    layoutParams.setMarginStart(dpToPx(6, systemContext))
                    layoutParams.topMargin = systemContext.resources.getDimensionPixelSize(R.dimen.m)
                    layoutParams.bottomMargin = systemContext.resources.getDimensionPixelSize(R.dimen.m)
                } else {
                    layoutParams.setMarginEnd(systemContext.resources.getDimensionPixelSize(R.dimen.g))
                    layoutParams.setMarginStart(systemContext.resources.getDimensionPixelSize(R.dimen.g))
                    layoutParams.topMargin = systemContext.resources.getDimensionPixelSize(R.dimen.g)
                    layoutParams.bottomMargin = systemContext.resources.getDimensionPixelSize(R.dimen.m)
                }
                
                // RecyclerView.LayoutParams are set here because the container is built without a
                // parent and is itself the item root.
                setLayoutParams(layoutParams)

                // Setup tracking tag
                tag = eventScreen?.screen ?: defaultScreen
            }
        }

        /**
         * Bind native ad từ AdManager theo cachedKey của item,
         * hiển thị trong container với config dựng từ resources.
         */
        fun bindBanner(item: HomeItem) {
            // Non-ad items are ignored. The ad's max height is 36% of screen height, truncated:
            // 2400 px gives 864 px.
            if (item !is HomeItem.NativeAdItem) return

            // Render ad từ AdManager + config
            AdManager.getInstance().getNativeLoader(item.cachedKey)
                .showAd(
                    container,
                    NativeAdConfig.AdLaunchConfigBuilder()
                        .setNativeType(item.nativeType)
                        .setMaxHeight(
                            // 36% chiều cao màn hình
                            (systemContext.resources.displayMetrics.heightPixels * 0.36f).toInt(),
                        )
                        .setHideCloseButton(true)
                        .setMinHeight(systemContext.resources.getDimensionPixelSize(R.dimen.e))
                        .setStrokeColor(systemContext.getColor(R.color.T))
                        .setCornerRadius(systemContext.resources.getDimensionPixelSize(R.dimen.i))
                        .setStrokeWidth(0)
                        .setBackgroundColor(systemContext.getColor(R.color.Q))
                        .setMediaBackgroundColor(systemContext.getColor(R.color.R))
                        .setVisibility(AdVisibility.GONE)
                        .build()
                )
            // The key is recorded after showAd, so onReleased and onRecycled release the loader of
            // the last bound item.
            screenName = item.cachedKey
        }

        /**
         * Release ad khi view release.
         */
        override fun onReleased() {
            super.onReleased()
            AdManager.getInstance()
                .getNativeLoader(screenName)
                .release("main")
        }

        /**
         * Cleanup khi view recycled.
         * Nếu remove ads = true thì release ad + remove views.
         */
        override fun onRecycled() {
            super.onRecycled()
            // On recycle, the ad is released and its views removed only for users whose
            // subscription removes ads. Otherwise the ad view stays in the container for the next
            // bind.
            if (RemoteClient.instance.userData.subscType.removeAds) {
                AdManager.getInstance()
                    .getNativeLoader(screenName)
                    .release("main")
                container.removeAllViews()
            }
        }
    }

    /**
     * ViewHolder cho section header title.
     *
     * Text view simple hiển thị section title (text được từ R.string)
     *
     * @param textView TextViewCustomFont cho header text
     */
    class TitleHolder(
        private val textView: TextViewCustomFont
    ) : ItemHolder(textView) {
        init {
            textView.apply {
                setFont(2)
                // Bottom padding uses dimen n, and the other three sides use g.
                setPadding(
                    systemContext.resources.getDimensionPixelSize(R.dimen.g),
                    systemContext.resources.getDimensionPixelSize(R.dimen.g),
                    systemContext.resources.getDimensionPixelSize(R.dimen.g),
                    systemContext.resources.getDimensionPixelSize(R.dimen.n)
                )
                textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                // The dimension is already in pixels, so the size is set with COMPLEX_UNIT_PX to
                // avoid scaling it twice.
                setTextSize(TypedValue.COMPLEX_UNIT_PX, systemContext.resources.getDimensionPixelSize(R.dimen.j).toFloat())
                setTextColor(systemContext.getColor(R.color.Q))
            }
        }

        /**
         * Implement abstract method.
         */
        override fun bind(item: HomeItem) {
            bindText(item)
        }

        /**
         * Bind header text string từ R.string resource
         */
        fun bindText(item: HomeItem) {
            if (item !is HomeItem.HeaderItem) return
            textView.text = systemContext.getString(item.textRes)
        }
    }

    // ========== WallpaperSelectionListener interface ==========
    /**
     * Callback interface cho wallpaper selection.
     */
    interface WallpaperSelectionListener {
        /**
         * Callback khi user chọn một wallpaper.
         * Trigger khi user tap vào wallpaper item.
         * @param wallpaperId Wallpaper ID (0 nếu không có)
         */
        fun onWallpaperSelected(wallpaperId: Int)
    }
}
