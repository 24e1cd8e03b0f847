package com.norravo.ralvetra.icon_studio.view.icon_list

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norravo.common.ads.adapter.common.exceedNativeFullClickDay
import com.norravo.common.ads.adapter.common.showInter
import com.norravo.common.ads.adapter.config.AdManagerProvider
import com.norravo.common.ads.adapter.inter.InterLoadManager
import com.norravo.common.ads.adapter.nativead.NativeConfig
import com.norravo.common.ads.adapter.nativead.NativeType
import com.norravo.common.viewlib.utils.ViewUtils
import com.norravo.ralvetra.R
import com.norravo.ralvetra.databinding.ItemRemoteIconPackBinding
import com.norravo.ralvetra.databinding.LayoutBannerCrossThemeBinding
import com.norravo.ralvetra.icon_studio.view.preview.RemotePreviewAdapter
import com.norravo.ralvetra.icon_studio.viewmodel.icon_list.IconItem
import com.norravo.ralvetra.theme_pack.common.scrollDelay
import com.norravo.ralvetra.theme_pack.common.userScrollDelay
import com.norravo.ralvetra.util.IconPackConstants
import com.norravo.ralvetra.util.handleMemory
import com.norravo.ralvetra.view.applyBannerListStyle
import com.norravo.ralvetra.view.getListBanner
import com.bumptech.glide.Glide
import com.quaravex.eventlog.lib.common.EventScreen
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Paged list adapter that mixes three row kinds: icon pack cards, native ad rows and an
 * auto-scrolling banner row. Each row's holder is chosen by the item's type. Attach and detach
 * events are passed on to the holder so the banner can stop and restart its scroll loop.
 */
class LorveVexListAdapter(
    private val mOwner: FragmentActivity,
    val lifecycleOwner: LifecycleOwner,
    private val interLoadManager: InterLoadManager,
    private val listener: RemotePreviewAdapter.IconItemClickListener
) : PagingDataAdapter<IconItem, LorveVexListAdapter.IconViewHolder>(IconItem.DIFF_CALLBACK) {

    companion object {
        private const val TAG = "LorveVexListAdapter"
    }

    /**
     * Returns null for positions at or past itemCount instead of calling getItem.
     * BannerViewHolder.onAttached uses it to look up its item again.
     */
    fun getItemAt(position: Int): IconItem? {
        return if (position < itemCount) {
            getItem(position)
        } else {
            null
        }
    }


    override fun getItemViewType(position: Int): Int {
        // A null item is a paging placeholder. It reports type 1, which falls into the else branch
        // of onCreateViewHolder and so gets an icon card holder.
        val item = getItem(position) ?: return 1
        return item.type
    }

    override fun onBindViewHolder(holder: IconViewHolder, position: Int) {
        // Placeholders are not bound, so a recycled holder keeps whatever it showed before until
        // the real item arrives.
        getItem(position)?.let { holder.bind(it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IconViewHolder {
        // Type 4 maps to a native ad row and type 8 to the banner row. Every other type, including
        // the placeholder's 1, gets an icon pack card.
        when (viewType) {
            4 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(
                        R.layout.icon_pack_layout_ads_native_utilities,
                        parent,
                        false
                    )
                return NativeViewHolder(view)
            }

            8 -> {
                val binding = LayoutBannerCrossThemeBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                return BannerViewHolder(binding)
            }

            else -> {
                val binding = ItemRemoteIconPackBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                return IconItemViewHolder(binding)
            }
        }
    }

    override fun onViewDetachedFromWindow(holder: IconViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.onDetached()
    }

    override fun onViewAttachedToWindow(holder: IconViewHolder) {
        super.onViewAttachedToWindow(holder)
        holder.onAttached()
    }


    /**
     * Base holder for all rows. As an EventScreen, it reports events under the screen name
     * "icon_remote_pack" and uses the row view's context.
     */
    abstract class IconViewHolder(view: View) : RecyclerView.ViewHolder(view), EventScreen {

        abstract fun bind(item: IconItem)

        open fun onDetached() {}

        open fun onAttached() {}

        override fun getContext(): Context {
            return itemView.context
        }

        open fun onDestroy() {}
        override fun getScreen(): String {
            return "icon_remote_pack"
        }
    }

    private inner class IconItemViewHolder(private val binding: ItemRemoteIconPackBinding) :
        IconViewHolder(binding.root) {
        override fun bind(item: IconItem) {
            // Non-Icon items are ignored, so a card holder given another type keeps its old
            // content and click listener.
            if (item !is IconItem.Icon) return

            binding.applyIconItem(
                item.credit,
                item.discount,
                item.isNew,
                item.isPremium
            )
            // If Glide throws while the request is being set up, the preview falls back to the
            // theme default drawable instead of the placeholder.
            try {
                Glide
                    .with(binding.imagePreview)
                    .load(item.iconModel.thumbUrl)
                    .placeholder(R.drawable.icon_pack_default_thumb)
                    .handleMemory()
                    .into(binding.imagePreview)
            } catch (e: Exception) {
                binding.imagePreview.setImageResource(R.drawable.theme_default_thumb)
            }
            // An empty pack name is shown as "No Name".
            binding.iconPackName.text = item.iconModel.name.ifEmpty { "No Name" }

            itemView.setOnClickListener {
                handleItemClick(this, item)
            }
        }

        private fun handleItemClick(
            holder: IconItemViewHolder,
            item: IconItem
        ) {
            // Clicks that canClick rejects are dropped before any event is logged.
            if (!IconPackConstants.canClick()) return
            // The cast holds because bind only sets this click handler after its Icon check.
            item as IconItem.Icon
            holder.pushActionEvent("click", "preview_pack_${item.iconModel.id}")
            // Users below the pro tier see an interstitial first, and the selection is only
            // reported from its completion callback. Pro users are reported right away.
            if (!IconPackConstants.isAtLeastPro()) {
                interLoadManager.showInter(
                    mOwner,
                    "disable_inter_detail_icon_pack",
                    true,
                    "iconpack"
                ) {
                    notifyIconSelected(item)
                }
            } else {
                notifyIconSelected(item)
            }
        }

        private fun notifyIconSelected(item: IconItem) {
            item as IconItem.Icon
            // Passes the pack id with true to the listener.
            listener.onIconItemClick(item.iconModel.id, true)
        }
    }

    /**
     * Holder for native ad rows. The ad is requested once, when the holder is created, so
     * rebinding the same holder to another ad item shows the same ad.
     */
    inner class NativeViewHolder(
        view: View
    ) : IconViewHolder(view) {

        private val frameLayout: FrameLayout = view.findViewById(R.id.native_ad_frame)
        /**
         * Read once per holder, during construction and before init runs. It picks
         * SMALL_FULL_CLICK instead of SMALL for the ad layout.
         */
        private val enableFullClickNative: Boolean =
            getContext().exceedNativeFullClickDay("icon_pack")

        init {
            // Applies the same dp8 inset on all four sides of the ad frame.
            with(view.context.resources.getDimensionPixelSize(R.dimen.dp8)) {
                frameLayout.setPadding(this, this, this, this)
            }
            Log.i(TAG, "full: $enableFullClickNative")
            frameLayout.tag = "all_icon_pack"
            AdManagerProvider.getInstance().activityNativeAdManager.applyNativeAd(
                mOwner, mOwner, frameLayout, NativeConfig.Builder()
                    .setId(IconPackConstants.libraryNativeId)
                    .setShowStroke(true)
                    .setBackgroundColor(
                        getContext().getColor(
                            R.color.icon_pack_bg_color
                        )
                    )
                    .setStrokeColor(
                        getContext().getColor(
                            R.color.icon_pack_divider_color
                        )
                    )
                    .setMainTextColor(
                        getContext().getColor(
                            R.color.icon_pack_text
                        )
                    )
                    .setSubTextColor(
                        getContext().getColor(
                            R.color.icon_pack_sub_text
                        )
                    )
                    .setDisableElevation(true)
                    .setType(if (enableFullClickNative) NativeType.SMALL_FULL_CLICK else NativeType.SMALL)
                    .build()

            )
        }

        /**
         * Empty on purpose: the ad content depends only on the init block, not on the item.
         */
        override fun bind(item: IconItem) {
        }

        override fun onDetached() {}
    }

    /**
     * Banner row holding a horizontal RecyclerView, rvCategory, that scrolls itself back and forth
     * until a user drag pauses it.
     */
    inner class BannerViewHolder(val binding: LayoutBannerCrossThemeBinding) :
        IconViewHolder(binding.root) {

        private var job: Job? = null

        init {
            // Loads the banner content once per holder in the lifecycle scope, so the request is
            // tied to the owner's lifecycle rather than to binding.
            lifecycleOwner.lifecycleScope.launch {
                getListBanner(
                    lifecycleOwner, "theme_list_banner_top"
                ) { listBanner ->
                    applyBannerListStyle(getContext(), binding, listBanner)
                }
            }

            ViewUtils.setMargin(
                binding.root,
                getContext().resources.getDimensionPixelSize(R.dimen.dp10)
            )
        }

        val scrollDelay: Long = scrollDelay()
        val userScrollDelay: Long = userScrollDelay()

        /**
         * The time in milliseconds until which auto-scroll is paused. -1 means no drag has
         * happened yet, so scrolling is allowed.
         */
        var canScrollTime: Long = -1

        override fun bind(item: IconItem) {
            binding.rvCategory.addOnScrollListener(scrollListener)
            // Cancels any earlier loop so each holder runs only one scroll loop at a time.
            job?.cancel()
            job = lifecycleOwner.lifecycleScope.launch {
                if (!isActive) return@launch
                var isLeft = true
                // The loop waits one scrollDelay before the first step and one more after each
                // step.
                delay(scrollDelay)
                while (true) {
                    // Skips the step while a drag pause is still running. The loop keeps ticking
                    // anyway, so it resumes on the first tick after the pause ends.
                    if (canScrollTime == -1L || canScrollTime < System.currentTimeMillis()) {
                        val layoutManager =
                            binding.rvCategory.layoutManager as LinearLayoutManager
                        val position = layoutManager.findFirstVisibleItemPosition()
                        // With no items, maxItem is -1 and neither branch runs, so the loop only
                        // ticks.
                        val maxItem = layoutManager.itemCount - 1
                        // Moves forward one item at a time. Once the first visible item is the
                        // last one, or the direction has turned, it moves back one item per tick.
                        if (position < maxItem && isLeft) {
                            binding.rvCategory.smoothScrollToPosition(
                                (position + 1).coerceIn(
                                    0,
                                    maxItem
                                )
                            )
                        } else if (maxItem >= 0) {
                            binding.rvCategory.smoothScrollToPosition(
                                (position - 1).coerceIn(0, maxItem)
                            )
                            // The loop goes back to forward only after stepping back from position
                            // 1. Example with 4 items: forward 0→1→2→3, then backward 3→2, 2→1,
                            // 1→0, where isLeft becomes true, then forward again from 0.
                            isLeft = position == 1
                        }
                    }
                    // Checked before each delay so a cancelled job stops without scheduling
                    // another step.
                    if (!isActive) return@launch
                    delay(scrollDelay)
                }
            }
        }

        override fun onDestroy() {
            super.onDestroy()
            // Does the same cleanup as onDetached: removes the drag listener and ends the loop.
            binding.rvCategory.removeOnScrollListener(scrollListener)
            job?.cancel()
            job = null
        }

        // Pauses auto-scrolling for a while after the user drags the banner list
        private val scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Only the start of a drag sets the pause. Flings and idle states leave
                // canScrollTime as it is, and each new drag pushes the pause end to now plus
                // userScrollDelay.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    canScrollTime = System.currentTimeMillis() + userScrollDelay
                }
            }
        }
        /**
         * Stops the auto-scroll loop and drops the drag listener while off screen. The next bind
         * or reattach adds the listener and starts a new loop.
         */
        override fun onDetached() {
            super.onDetached()
            binding.rvCategory.removeOnScrollListener(scrollListener)
            job?.cancel()
            job = null
        }

        override fun onAttached() {
            super.onAttached()
            // bindingAdapterPosition is NO_POSITION while the holder is not tied to an adapter
            // position. In that case the loop is not restarted.
            val position = bindingAdapterPosition
            // A null job means onDetached or onDestroy cancelled the loop. Binding again re-adds
            // the listener and starts a fresh loop. If bind already ran after reattaching, job is
            // set and nothing is done here.
            if (job == null && position != RecyclerView.NO_POSITION) {
                getItemAt(position)?.let { bind(it) }
            }
        }
    }
}
