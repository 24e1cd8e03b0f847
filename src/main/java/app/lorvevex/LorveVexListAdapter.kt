/*
 * Shows a mixed list of icon-pack cards, one auto-scrolling banner carousel and native ad slots,
 * choosing the holder from each item's type. PackViewHolder fills price, preview image and name,
 * and on click may show an interstitial through showAdOrContinue before calling the listener.
 * BannerViewHolder starts a lifecycle-bound coroutine on each bind that steps its inner
 * RecyclerView back and forth. It pauses that stepping after the user drags. AdViewHolder requests
 * its ad once, when the holder is created. Detaching a holder calls its onDetached, which stops
 * the banner's job and scroll listener.
 */
package app.lorvevex

import ads.callbacks.AdCallback
import nativeads.NativeAdConfig
import com.norravo.common.ads.adapter.nativead.NativeType as NativeAdType
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads.isFullClickEnabled
import app.ads.showAdOrContinue
import app.iconpack.AdManager
import app.iconpack.ChangedIconManager
import app.iconpack.withCrossFadeTransition
import app.iconpreview.RemotePreviewAdapter
import app.jalrovik.list.IconItem
import app.paging.ChatFlow
import app.ralvetra.binding.IndicatorStepBinding
import app.ralvetra.binding.LottieCardBinding
import app.ui.dialog.LayoutUtils
import app.briritro.SpanCountUtil
import com.norravo.ralvetra.R
import com.norravo.ralvetra.view.AnalyticsTracker
import com.bumptech.glide.Glide
import com.quaravex.eventlog.lib.common.EventScreen
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class LorveVexListAdapter(
    private val mOwner: FragmentActivity,
    private val lifecycleOwner: LifecycleOwner,
    private val interLoadManager: () -> AdCallback,
    private val listener: RemotePreviewAdapter.PackClickListener
) : ChatFlow<IconItem, LorveVexListAdapter.BaseViewHolder>(IconItem.diffCallback) {

    /* ====================== ViewTypes ====================== */

    override fun getItemViewType(position: Int): Int =
        getItem(position)?.type ?: VIEW_TYPE_ICON

    /* ====================== ViewHolder Base ====================== */

    abstract class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view), EventScreen {
        override fun getScreen(): String = "icon_remote_pack"
        override fun getContext(): Context = itemView.context

        abstract fun bind(item: IconItem)

        /**
         * No-op hooks; the adapter calls onDetached from onViewDetachedFromWindow, and
         * BannerViewHolder overrides both to stop its work.
         */
        open fun recycle() {}
        open fun onDetached() {}
    }

    /* ====================== Pack ViewHolder ====================== */

    private inner class PackViewHolder(private val binding: LottieCardBinding) :
        BaseViewHolder(binding.root) {

        override fun bind(item: IconItem) {
            // Non-Icon items return early, leaving the views as the previous bind left them.
            if (item !is IconItem.Icon) return

            binding.bindPrice(
                item.credit,
                item.discount,
                item.isNew,
                item.isPremium
            )

            // Only exceptions thrown while the Glide request is built or started land here and
            // show the error drawable; load failures reported later by Glide do not.
            try {
                withCrossFadeTransition(
                    Glide.with(binding.imageLeft)
                        .load(item.iconModel.previewUrl)
                        .placeholder(R.drawable.icon_pack_placeholder)
                )
                    .into(binding.imageLeft)
            } catch (e: Exception) {
                binding.imageLeft.setImageResource(R.drawable.icon_pack_error)
            }

            binding.subtitle.text =
                item.iconModel.name.ifEmpty { "No Name" }

            itemView.setOnClickListener {
                // The click is ignored unless shouldThrottle() returns true; only then is the
                // click event pushed.
                if (!ChangedIconManager.instance.shouldThrottle()) return@setOnClickListener
                pushActionEvent("click", "preview_pack_${item.iconModel.packId}")

                // When the pack is not available, the listener runs only from the showAdOrContinue
                // completion block. Otherwise it runs at once, with no ad.
                if (!ChangedIconManager.instance.isIconPackAvailable()) {
                    showAdOrContinue(
                        interLoadManager.invoke(),
                        mOwner,
                        "disable_inter_detail_icon_pack", true,
                        "iconpack"
                    ) {
                        listener.onPackClicked(item.iconModel.packId, true)
                    }
                } else {
                    listener.onPackClicked(item.iconModel.packId, true)
                }
            }
        }
    }

    /* ====================== Banner ViewHolder ====================== */

    inner class BannerViewHolder(
        private val binding: IndicatorStepBinding
    ) : BaseViewHolder(binding.root) {

        /**
         * The auto-scroll coroutine for the current bind; it is cancelled before each rebind and
         * by recycle and onDetached.
         */
        private var job: Job? = null
        private val scrollDelay = SpanCountUtil.scrollDelay()
        private val resumeDelay = SpanCountUtil.resumeDelay()

        /**
         * Epoch millis until which auto-scroll ticks are skipped; -1 means the user has not
         * dragged yet.
         */
        private var lastScrollTime = -1L
        private val scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    // When scrolling settles, the indicator follows the first visible page.
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                        val firstVisible = layoutManager.findFirstVisibleItemPosition()
                        binding.indicator.setPosition(firstVisible)
                    }

                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        // delay khi user cuộn
                        lastScrollTime = System.currentTimeMillis() + resumeDelay
                    }
                }
            }
        }

        /**
         * Runs once per holder, not per bind, so the banner observer and margins are set up a
         * single time for its lifetime.
         */
        init {
            lifecycleOwner.lifecycleScope.launch {
                AnalyticsTracker.observe(lifecycleOwner, "theme_list_banner_top") {
                    AnalyticsTracker.showBanners(context, binding, it)
                }
            }
            LayoutUtils.setAllMargins(
                binding.root,
                context.resources.getDimensionPixelSize(R.dimen.banner_margin)
            )
        }

        /**
         * Each tick waits intervalMs and then steps one page. It moves forward until the last
         * index, then steps back down to index 0, then moves forward again. With 3 pages (last
         * index 2): 0→1→2, then at 2 it goes back to 1 and sets moveForward false. At 1 it goes
         * back to 0 and sets moveForward true. At 0 it moves to 1.
         */
        override fun bind(item: IconItem) {
            val intervalMs = scrollDelay
            var moveForward = true

            binding.recyclerView.addOnScrollListener(scrollListener)

            job?.cancel()
            // repeatOnLifecycle cancels the loop when the owner drops below STARTED and starts a
            // fresh loop when it is started again.
            job = lifecycleOwner.lifecycleScope.launch {
                lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    while (isActive) {
                        delay(intervalMs)

                        // Skip nếu đang trong delay
                        if (lastScrollTime != -1L && lastScrollTime >= System.currentTimeMillis()) {
                            continue
                        }

                        val layoutManager =
                            binding.recyclerView.layoutManager as LinearLayoutManager
                        val currentPosition = layoutManager.findFirstVisibleItemPosition()
                        // This is the last index, not the count; an empty carousel gives -1 and
                        // the tick is skipped.
                        val itemCount = layoutManager.itemCount - 1
                        if (itemCount < 0) continue

                        // Đi tới
                        if (currentPosition < itemCount && moveForward) {
                            // If nothing is visible, findFirstVisibleItemPosition returns -1
                            // (RecyclerView.NO_POSITION), so next becomes 0; coerceIn keeps both
                            // directions inside 0..last.
                            val next = (currentPosition + 1).coerceIn(0, itemCount)
                            binding.recyclerView.smoothScrollToPosition(next)
                        }
                        // Đi lùi
                        else {
                            val prev = (currentPosition - 1).coerceIn(0, itemCount)
                            binding.recyclerView.smoothScrollToPosition(prev)
                            // Only reaching index 0 from index 1 turns the direction forward
                            // again; every other backward step keeps moving backward.
                            if (currentPosition == 1) {
                                moveForward = true  // về đầu, lần sau sẽ đi tới
                            } else {
                                moveForward = false
                            }
                        }
                    }
                }
            }
        }

        /**
         * Removes the listener and ends the coroutine so the holder stops scrolling its carousel
         * before reuse.
         */
        override fun recycle() {
            super.recycle()
            binding.recyclerView.removeOnScrollListener(scrollListener)
            job?.cancel()
            job = null
        }

        override fun onDetached() {
            super.onDetached()
            binding.recyclerView.removeOnScrollListener(scrollListener)
            job?.cancel()
            job = null
        }
    }

    /* ====================== Ad ViewHolder ====================== */

    inner class AdViewHolder(root: View) : BaseViewHolder(root) {
        private val adFrame: FrameLayout = root.findViewById(R.id.ad_container)
        /**
         * Chooses the full-click small layout instead of the plain small layout for the ad request
         * below.
         */
        private val isFull = root.context.isFullClickEnabled("icon_pack")
        /**
         * The ad is loaded in init, not here, so rebinding a reused holder never requests a new
         * ad.
         */
        override fun bind(item: IconItem) {
            // nothing
        }

        init {
            val spacing = root.context.resources.getDimensionPixelSize(R.dimen.native_ad_padding)
            adFrame.setPadding(spacing, spacing, spacing, spacing)
            Log.i("LorveVexListAdapter", "full: $isFull")
            // Load ad lần đầu
            AdManager.get().loader.load(
                mOwner,
                mOwner,
                adFrame.apply { tag = "all_icon_pack" },
                NativeAdConfig.AdLaunchConfigBuilder()
                    .iconPack(ChangedIconManager.instance.getSelectedIconPack())
                    .autoScroll(true)
                    .backgroundColor(context.getColor(R.color.native_ad_background))
                    .textColor(context.getColor(R.color.native_ad_text))
                    .titleColor(context.getColor(R.color.native_ad_title))
                    .buttonColor(context.getColor(R.color.native_ad_button))
                    .showHeader(true)
                    .layoutType(if (isFull) NativeAdType.SMALL_FULL_CLICK else NativeAdType.SMALL)
                    .build()
            )
        }

        /**
         * Left empty, so detaching an ad holder keeps its loaded ad; only the banner holder stops
         * work on detach.
         */
        override fun onDetached() {

        }
    }

    /* ====================== Adapter Methods ====================== */

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // Positions whose item is null are not bound at all.
        holder.bind(getItem(position) ?: return)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        when (viewType) {
            VIEW_TYPE_ICON -> {
                val binding =
                    LottieCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                PackViewHolder(binding)
            }

            VIEW_TYPE_BANNER -> {
                val binding = IndicatorStepBinding
                    .inflate(LayoutInflater.from(parent.context), parent, false)
                BannerViewHolder(binding)
            }

            VIEW_TYPE_AD -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_native_ad_container, parent, false)
                AdViewHolder(view)
            }

            else -> {
                val binding =
                    LottieCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                PackViewHolder(binding)
            }
        }

    /**
     * Returns null for positions at or past itemCount instead of calling getItem with them.
     */
    fun getItemOrNull(position: Int): IconItem? =
        if (position < itemCount) getItem(position) else null

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.onDetached()
    }

    /* ====================== Companion ====================== */

    companion object {
        /**
         * getItemViewType returns IconItem.type as it is, so only these values pick the ad or
         * banner holder. Any other value falls back to a pack card.
         */
        const val VIEW_TYPE_ICON = 1
        const val VIEW_TYPE_AD = 4
        const val VIEW_TYPE_BANNER = 8
    }
}
