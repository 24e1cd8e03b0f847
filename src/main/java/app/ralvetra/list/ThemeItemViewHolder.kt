/*
 * Builds the rows of a theme list in three kinds: a theme card with its price, a native ad slot,
 * and a banner carousel that scrolls by itself. Factory.create picks the subclass by matching the
 * view type against the type of default ThemeItem instances. In the banner holder, a coroutine
 * started on attach reads a pause time that its scroll listener sets when the user drags, so a
 * manual swipe holds off auto-scroll for a while. A click on a theme card first sets the ad
 * manager's current screen, then runs the purchase check, and only inside that check logs an event
 * and calls the listener.
 */
package app.ralvetra.list

import android.app.Activity
import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.flow.AppSettings
import app.iconpack.AdManager
import app.iconpack.dpToPx
import app.iconpack.isFeatureDisabled
import app.iconpack.runWithPurchaseCheck
import app.iconpack.withCrossFadeTransition
import app.ralvetra.binding.IndicatorStepBinding
import app.ralvetra.binding.ThemeItemBinding
import app.ralvetra.items.HomeItem
import app.ui.layout.setAllMargins
import app.util.getViewHolderContext
import app.briritro.ConfigUtils
import app.briritro.hide
import app.briritro.show
import app.viewholder.ItemHolder
import com.norravo.ralvetra.R
import com.norravo.ralvetra.base.model.BaseItem
import com.norravo.ralvetra.theme_pack.data.model.ThemeItem
import com.norravo.ralvetra.view.observeBanners
import com.norravo.ralvetra.view.setSafeClickListener
import com.norravo.ralvetra.view.setupBanner
import com.bumptech.glide.Glide
import com.quaravex.eventlog.lib.common.EventScreen
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import recycler.BaseItemViewHolder

/**
 * The constructor is private, so only the holders nested in this class can extend it.
 */
abstract class ThemeItemViewHolder private constructor(view: View) : BaseItemViewHolder(view) {
    companion object Factory {
        fun create(
            parent: ViewGroup,
            viewType: Int,
            lifecycleOwner: LifecycleOwner,
            showCredit: Boolean,
            compact: Boolean,
            listener: ThemeClickListener
        ): ThemeItemViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            // Each call compares against the type of a fresh default instance, so the match
            // depends only on what each item class reports as its type.
            return if (viewType == ThemeItem.MyTheme().type) {
                val binding = ThemeItemBinding.inflate(inflater, parent, false)
                // Compact mode sets left and right padding to 6dp and keeps the inflated top and
                // bottom padding.
                if (compact) {
                    val padding = dpToPx(6, parent.context)
                    binding.root.setPadding(
                        padding,
                        binding.root.paddingTop,
                        padding,
                        binding.root.paddingBottom
                    )
                }
                MyThemeViewHolder(binding, showCredit, listener)
            } else if (viewType == ThemeItem.Native().type) {
                // The native row has no inflated layout, just an empty FrameLayout that is handed
                // to the ad container holder.
                val frameLayout = FrameLayout(parent.context)
                NativeViewHolder(frameLayout, compact)
            } else if (viewType == ThemeItem.Banner.type) {
                val binding = IndicatorStepBinding.inflate(inflater, parent, false)
                BannerViewHolder(lifecycleOwner, binding)
            } else {
                // An unknown view type crashes only in debug mode; otherwise the row falls back to
                // a theme card so the list still renders.
                if (AppSettings.getInstance().isDebugMode()) {
                    throw IllegalArgumentException("Invalid view type $viewType")
                }

                val binding = ThemeItemBinding.inflate(inflater, parent, false)
                return MyThemeViewHolder(binding, showCredit, listener)
            }
        }
    }

    class BannerViewHolder internal constructor(
        private val lifecycleOwner: LifecycleOwner,
        private val binding: IndicatorStepBinding
    ) :
        ThemeItemViewHolder(binding.root) {
        /**
         * Handle to the auto-scroll loop, so attach can replace it and detach or release can
         * cancel it.
         */
        private var loadJob: Job? = null
        /**
         * -1 means no pause; otherwise the wall-clock millisecond until which auto-scroll skips
         * its step.
         */
        private var pauseUntil = -1L
        /**
         * Both delays are read once per holder, so a config change only affects holders created
         * after it.
         */
        private val idleDelay = ConfigUtils.getBannerAutoScrollDelay()
        private val resumeDelay = ConfigUtils.getBannerPauseDuration()

        private val scrollListener: RecyclerView.OnScrollListener =
            object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    when (newState) {
                        RecyclerView.SCROLL_STATE_DRAGGING -> {
                            // Each new drag pushes the pause end forward; with a pause of 5000, a
                            // drag at time t stops auto-steps until t+5000.
                            pauseUntil = System.currentTimeMillis() + resumeDelay
                        }
                        RecyclerView.SCROLL_STATE_IDLE -> {
                            // Runs after both user and automatic scrolls settle, so the indicator
                            // follows the first visible page either way; the cast throws if the
                            // list uses another layout manager.
                            val linearLayoutManager =
                                recyclerView.layoutManager as LinearLayoutManager
                            val firstVisibleItem =
                                linearLayoutManager.findFirstVisibleItemPosition()
                            binding.indicator.setPosition(firstVisibleItem)
                        }
                    }

                }
            }
        init {
            // Banner content comes from this observer for the owner's whole lifetime, not from
            // bind, and each emission is passed to setupBanner.
            lifecycleOwner.lifecycleScope.launch {
                observeBanners(lifecycleOwner, "theme_list_banner_top") {
                    setupBanner(getViewHolderContext(), binding, it)
                }
            }
            binding.root.setAllMargins(getViewHolderContext().resources.getDimensionPixelSize(R.dimen.f))

        }

        override fun bind(item: BaseItem) {
            bindBanner(item as ThemeItem)
        }

        override fun onAttached() {
            super.onAttached()
            // Auto-scroll direction: forward while true, backward otherwise
            var next = true
            binding.recyclerView.addOnScrollListener(scrollListener)
            // Cancelling first keeps a single loop running if attach is called again without a
            // detach.
            loadJob?.cancel()
            loadJob = lifecycleOwner.lifecycleScope.launch {
                // The block is cancelled when the owner drops below STARTED and restarted on
                // return, beginning again with the initial delay; next lives outside it, so the
                // direction survives the restart.
                lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    if (!isActive) return@repeatOnLifecycle
                    delay(idleDelay)
                    while (true) {
                        // A step happens when no drag was ever recorded or the pause has already
                        // ended.
                        if (pauseUntil == -1L || pauseUntil < System.currentTimeMillis()) {
                            //Slide normally
                            val linearLayoutManager =
                                binding.recyclerView.layoutManager as LinearLayoutManager
                            val firstVisibleItem =
                                linearLayoutManager.findFirstVisibleItemPosition()
                            // An empty adapter gives -1 here, which fails both branches below, so
                            // nothing scrolls.
                            val lastItem = linearLayoutManager.itemCount - 1
                            // With 3 pages (lastItem 2), the carousel moves 0→1→2. At 2 it steps
                            // back to 1 and next becomes false, then steps back to 0 and next
                            // becomes true again, so it bounces end to end.
                            if (firstVisibleItem < lastItem && next) {
                                val nextPosition = (firstVisibleItem + 1).coerceIn(
                                    0,
                                    lastItem
                                )
                                binding.recyclerView.smoothScrollToPosition(nextPosition)
                            } else if (lastItem >= 0) {
                                val prevPosition = (firstVisibleItem - 1).coerceIn(
                                    0,
                                    lastItem
                                )
                                binding.recyclerView.smoothScrollToPosition(prevPosition)
                                // Only a backward step taken from position 1 turns the direction
                                // forward again, so backward travel goes all the way to the first
                                // page.
                                next = firstVisibleItem == 1
                            }
                        }
                        // Checked before sleeping so a cancelled loop exits without another delay.
                        if (!isActive) return@repeatOnLifecycle
                        delay(idleDelay)
                    }

                }
            }
        }

        /**
         * Release and detach do the same cleanup, and clearing the job lets the next attach start
         * a fresh loop.
         */
        override fun onReleased() {
            super.onReleased()
            binding.recyclerView.removeOnScrollListener(scrollListener)
            loadJob?.cancel()
            loadJob = null
        }

        override fun onDetached() {
            super.onDetached()
            binding.recyclerView.removeOnScrollListener(scrollListener)
            loadJob?.cancel()
            loadJob = null
        }

        /**
         * The bound item is not used; the carousel is filled by the observer set up in init.
         */
        fun bindBanner(item: ThemeItem) {
        }
    }

    class NativeViewHolder(frameLayout: FrameLayout, compact: Boolean) :
        ThemeItemViewHolder(frameLayout) {
        /**
         * Attach, detach and recycle calls are forwarded to this ad container so its lifecycle
         * follows the row.
         */
        private val nativeAdHolder =
            ItemHolder.AdContainerHolder(frameLayout, compact, "theme_packs")

        override fun bind(item: BaseItem) {
            bindNative(item as ThemeItem)
        }

        override fun onAttached() {
            super.onAttached()
            nativeAdHolder.onAttached()
        }

        override fun onDetached() {
            super.onDetached()
            nativeAdHolder.onDetached()
        }

        override fun onRecycled() {
            super.onRecycled()
            nativeAdHolder.onRecycled()
        }

        fun bindNative(item: ThemeItem) {
            // Items of other types leave the ad container as it was.
            if (item is ThemeItem.Native) {
               nativeAdHolder.bindBanner(HomeItem.NativeAdItem(item.cachedKey,item.nativeType))
            }
        }
    }

    class MyThemeViewHolder internal constructor(
        private val binding: ThemeItemBinding,
        private val showCredit: Boolean,
        private val listener: ThemeClickListener
    ) :
        ThemeItemViewHolder(binding.root), EventScreen {
        init {
            // Set once in init because the paint flag persists across rebinds of the
            // struck-through original price.
            binding.saleCreditText.apply { paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG }
        }

        override fun bind(item: BaseItem) {
            bindMyTheme(item as ThemeItem)
        }

        fun bindMyTheme(item: ThemeItem) {
            if (item is ThemeItem.MyTheme) {
                // When theme is null, no view or click listener is updated for this item.
                if (item.theme != null) {
                    Glide.with(binding.root.context)
                        .load(item.theme.preview)
                        .placeholder(R.drawable.P1)
                        .withCrossFadeTransition()
                        .into(binding.icon4)
                    binding.text3.text = item.theme.name
                    binding.icNew.visibility = if (item.theme.isNew) View.VISIBLE else View.GONE
                    val discount = item.theme.discountPercent

                    // The credit price shows only when isFeatureDisabled() is true, the credit is
                    // above zero, the item is not premium and credits are to be shown.
                    if (isFeatureDisabled() && item.theme.notNullCredit > 0 && !item.isPremium && showCredit) {
                        // INVISIBLE rather than GONE keeps this view's space, so the row layout
                        // stays the same.
                        binding.text4.visibility = View.INVISIBLE
                        binding.creditText.text = item.theme.notNullCredit.toString()
                        binding.creditText.visibility = View.VISIBLE
                        binding.coinIcon.visibility = View.VISIBLE

                        // 100 is excluded because it would make the divisor below zero.
                        if (discount != null && discount in 1..99) {
                            binding.saleCreditText.show()
                            binding.saleCoinIcon.show()
                            // Works back to the pre-discount price with integer division: 80
                            // credits at 20% gives 8000/80 = 100, and 50 at 30% gives 5000/70 = 71
                            // after truncation.
                            val originalPrice = (item.theme.notNullCredit * 100) / (100 - discount)
                            binding.saleCreditText.text = originalPrice.toString()
                            binding.salePercent.text = "-$discount%"
                            // The sale and regular branches each set both font and color, so a
                            // recycled row never keeps the other branch's style.
                            binding.creditText.setFont(2)
                            binding.creditText.setTextColor(binding.root.context.getColor(R.color.K))
                            binding.icSaleOff.show()
                            binding.salePercent.show()
                        } else {
                            // discount is null or outside 1..99
                            binding.saleCreditText.hide()
                            binding.saleCoinIcon.hide()
                            binding.icSaleOff.hide()
                            binding.salePercent.hide()

                            binding.creditText.setFont(0)
                            binding.creditText.setTextColor(
                                binding.root.context.getColor(
                                    R.color.I
                                )
                            )
                        }
                    } else {
                        // In this branch, if all three conditions hold, the credit must be zero or
                        // below, so text4 replaces the price.
                        binding.text4.isVisible = !item.isPremium && showCredit && isFeatureDisabled()

                        binding.creditText.visibility = View.GONE
                        binding.coinIcon.visibility = View.GONE
                        binding.saleCreditText.hide()
                        binding.saleCoinIcon.hide()
                        binding.icSaleOff.hide()
                        binding.salePercent.hide()

                    }
                    // The listener is set again on every bind, so it always captures the item
                    // currently shown.
                    binding.root.setSafeClickListener {
                        AdManager.getInstance().interLoadManager.setCurrentScreen(getScreen())
                        // The context is passed as null when it is not an Activity.
                        AdManager.getInstance().interLoadManager.runWithPurchaseCheck(getContext() as? Activity) {
                            pushActionEvent(
                                "click",
                                "open_theme_${item.theme.id}"
                            )
                            // The listener gets the item's id, while the logged event uses the
                            // theme's own id.
                            listener.onThemeClick(getContext(), item.id)
                        }
                    }
                }
            }

        }

        override fun getContext(): Context {
            return binding.root.context
        }

        /**
         * The same screen name is passed to the ad manager before the purchase check on click.
         */
        override fun getScreen(): String {
            return "open_theme"
        }
    }

    /**
     * Implemented by the list's owner to open the chosen theme.
     */
    interface ThemeClickListener {
        fun onThemeClick(context: Context, themeId: Int)

    }
}
