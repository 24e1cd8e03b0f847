/*
 * Builds and binds the rows of a theme RecyclerView, choosing one of three holder kinds from the
 * view type. createViewHolder maps each type to a theme card, a native slot that forwards every
 * call to WallpaperViewHolder.Native, or a banner carousel. Theme cards show the preview, name and
 * price or sale state, and on click run interLoadManager.showInterNullable before calling the
 * listener. The banner loads its list when it is constructed. While it is attached and its owner
 * is started, it auto-scrolls back and forth and pauses after user drags; attach, detach and
 * destroy start and stop that loop.
 */
package com.norravo.ralvetra.theme_pack.viewholder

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
import com.norravo.common.ads.adapter.config.AdManagerProvider
import com.norravo.common.viewlib.context
import com.norravo.common.viewlib.utils.ViewUtils
import com.norravo.ralvetra.R
import com.norravo.ralvetra.base.view.BaseViewHolder
import com.norravo.ralvetra.databinding.ItemMyThemeBinding
import com.norravo.ralvetra.databinding.LayoutBannerCrossThemeBinding
import com.norravo.ralvetra.theme_pack.common.beGone
import com.norravo.ralvetra.theme_pack.common.beVisible
import com.norravo.ralvetra.theme_pack.common.scrollDelay
import com.norravo.ralvetra.theme_pack.common.userScrollDelay
import com.norravo.ralvetra.theme_pack.data.model.ThemeItem
import com.norravo.ralvetra.util.dpToPx
import com.norravo.ralvetra.util.handleMemory
import com.norravo.ralvetra.util.showInterNullable
import com.norravo.ralvetra.view.applyBannerListStyle
import com.norravo.ralvetra.view.getListBanner
import com.norravo.ralvetra.view.setDebouncedClickListener
import com.norravo.ralvetra.wallpaper_pack.model.item.WallpaperItem
import com.norravo.ralvetra.wallpaper_pack.view.viewholder.WallpaperViewHolder
import com.bumptech.glide.Glide
import com.quaravex.eventlog.lib.common.EventConfig
import com.quaravex.eventlog.lib.common.EventScreen
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * The private constructor means only the nested holder classes below can extend this type.
 */
abstract class ThemeViewHolder private constructor(
    view: View,
) : BaseViewHolder<ThemeItem>(view) {

    companion object {
        fun createViewHolder(
            parent: ViewGroup,
            viewType: Int,
            lifecycleOwner: LifecycleOwner,
            showPrice: Boolean = true,
            innerMargin: Boolean = false,
            listener: ThemeItemClickListener,
        ): ThemeViewHolder {
            // Each branch compares viewType against the type of a freshly created item instance,
            // so the adapter must report types from the same ThemeItem values.
            return when (viewType) {
                ThemeItem.MyTheme().type -> {
                    val binding = ItemMyThemeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    // With innerMargin the card gets 6dp of horizontal padding, and its existing
                    // top and bottom padding are kept.
                    if (innerMargin) {
                        val padding = dpToPx(6, parent.context)
                        binding.root.setPadding(padding, binding.root.paddingTop, padding, binding.root.paddingBottom)
                    }
                    Theme(
                        binding,
                        showPrice,
                        listener,
                    )
                }

                // The native slot is a bare FrameLayout that is not attached to parent; the
                // delegate fills it.
                ThemeItem.Native().type -> Native(FrameLayout(parent.context),innerMargin)
                ThemeItem.Banner.type -> {
                    Banner(
                        lifecycleOwner,
                        LayoutBannerCrossThemeBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                    )
                }

                else -> {
                    // An unknown type is an error only in debug builds; otherwise it falls back to
                    // a normal theme card.
                    if (EventConfig.getInstance().isDebug()) {
                        throw IllegalArgumentException("Invalid view type $viewType")
                    }
                    Theme(
                        ItemMyThemeBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                        showPrice,
                        listener,
                    )
                }
            }
        }
    }

    class Native(
        frameLayout: FrameLayout,
        innerMargin: Boolean
    ) : ThemeViewHolder(frameLayout) {
        /**
         * All native-slot behaviour is delegated to the wallpaper native holder, tagged with
         * "theme_packs".
         */
        private val viewHolderDelegate = WallpaperViewHolder.Native(
            frameLayout,
            innerMargin,
            "theme_packs"
        )
        override fun reloadContent() {
            super.reloadContent()
            viewHolderDelegate.reloadContent()
        }

        /**
         * Items other than ThemeItem.Native are ignored; a native item is converted into the
         * wallpaper model using its cached key and native type.
         */
        override fun bind(item: ThemeItem?) {
            if (item is ThemeItem.Native) {
                viewHolderDelegate.bind(WallpaperItem.Native(item.cachedKey, item.nativeType))
            }
        }

        override fun onAttached() {
            super.onAttached()
            viewHolderDelegate.onAttached()
        }

        override fun onOnDetached() {
            super.onOnDetached()
            viewHolderDelegate.onOnDetached()
        }
    }

    interface ThemeItemClickListener {
        fun onThemeItemClick(
            context: Context,
            themeId: Int,
        )

    }

    class Theme(
        private val binding: ItemMyThemeBinding,
        private val showPrice: Boolean,
        private val listener: ThemeItemClickListener
    ) : ThemeViewHolder(binding.root), EventScreen {
        override fun getContext(): Context = itemView.context

        init {
            // The strike-through flag is set once per holder, so every rebind keeps it on the
            // old-price text.
            binding.saleCreditText.paintFlags = binding.saleCreditText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }

        override fun getScreen(): String = "open_theme"

        override fun bind(item: ThemeItem?) {
            // Binding only continues for a MyTheme item that carries a theme.
            if (item !is ThemeItem.MyTheme || item.theme == null) return
            Glide.with(binding.root.context)
                 .load(item.theme.preview)
                 .placeholder(R.drawable.theme_default_thumb)
                 .handleMemory()
                 .into(binding.ivImage)

            binding.tvName.text = item.theme.name
            val mCredit = item.theme.notNullCredit
            val mSalePercent = item.theme.discountPercent
            // A price is shown only when the theme costs credits, the item is not premium and the
            // list allows prices; every other case takes the free/plain branch below.
            if (mCredit > 0 && !item.isPremium && showPrice) {
                binding.txtFree.visibility = View.INVISIBLE
                binding.creditText.text = item.theme.notNullCredit.toString()
                binding.creditText.isVisible = true
                binding.coinIcon.isVisible = true
                // Sale styling needs a percent strictly between 0 and 100, which also keeps the
                // divisor below non-zero.
                if (mSalePercent != null && mSalePercent > 0 && mSalePercent < 100) {
                    binding.saleCreditText.beVisible()
                    binding.saleCoinIcon.beVisible()
                    binding.themeSaleLightningIc.beVisible()
                    binding.themeSalePercent.beVisible()
                    // Original price before the discount
                    val mSaleCredit = mCredit.times(100).div(100.minus(mSalePercent))
                    binding.saleCreditText.text = mSaleCredit.toString()
                    binding.themeSalePercent.text = "-$mSalePercent%"
                    // Sale and regular prices use different setFont arguments and colours, and
                    // each branch sets both so a reused view does not keep the other state.
                    binding.creditText.setFont(2)
                    binding.creditText.setTextColor(context.getColor(R.color.theme_color_red))
                    binding.icSaleOff.beVisible()
                    binding.icNew.beGone()
                } else {
                    binding.saleCreditText.beGone()
                    binding.saleCoinIcon.beGone()
                    binding.themeSaleLightningIc.beGone()
                    binding.themeSalePercent.beGone()
                    binding.icSaleOff.beGone()

                    binding.creditText.setFont(0)
                    binding.creditText.setTextColor(context.getColor(R.color.theme_color_orange))
                    // check isNew
                    binding.icNew.isVisible = item.theme.isNew()
                }
            } else {
                // "Free" appears only for non-premium items in lists that show prices; here the
                // credit is zero or the price is suppressed.
                binding.txtFree.isVisible = !item.isPremium && showPrice
                binding.creditText.isVisible = false
                binding.coinIcon.isVisible = false
                binding.saleCreditText.beGone()
                binding.saleCoinIcon.beGone()
                binding.themeSaleLightningIc.beGone()
                binding.themeSalePercent.beGone()
                binding.icSaleOff.beGone()

                // check isNew
                binding.icNew.isVisible = item.theme.isNew()
            }
            // The listener is replaced on every bind, so the click always refers to the most
            // recently bound item.
            binding.root.setDebouncedClickListener {
                AdManagerProvider.getInstance().interLoadManager.showInterNullable(context as? Activity) {
                    pushActionEvent("click", "open_theme_${item.theme.id}")
                    // The event label uses the theme's id, but the listener receives the item's
                    // id.
                    listener.onThemeItemClick(context, item.id)
                }
            }
        }
    }

    class Banner(
        private val lifecycleOwner: LifecycleOwner,
        val binding: LayoutBannerCrossThemeBinding
    ) : ThemeViewHolder(binding.root) {

        /**
         * Holds the auto-scroll coroutine so it can be cancelled on re-attach, detach or destroy.
         */
        private var job: Job? = null
        val scrollDelay = scrollDelay()
        private val userScrollDelay = userScrollDelay()
        /**
         * A value of -1 means the user has not dragged yet; otherwise this is the earliest time in
         * milliseconds that auto-scroll may resume.
         */
        var canScrollTime: Long = -1
        /**
         * Nothing is bound per item; the banner content comes from the load started in init.
         */
        override fun bind(item: ThemeItem?) {
        }

        private val scrollListener =
            object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(
                    recyclerView: RecyclerView,
                    newState: Int,
                ) {
                    super.onScrollStateChanged(recyclerView, newState)
                    when (newState) {
                        RecyclerView.SCROLL_STATE_IDLE -> {
                            // The cast assumes rvCategory uses a LinearLayoutManager; the dots
                            // follow the first visible page once scrolling settles.
                            val position =
                                (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                            binding.dotsIndicator.setPosition(position)
                        }
                        RecyclerView.SCROLL_STATE_DRAGGING -> {
                            // A drag pushes the resume time to now plus userScrollDelay, so the
                            // auto-scroll loop skips its ticks until that time has passed.
                            canScrollTime = System.currentTimeMillis() + userScrollDelay
                        }
                    }
                }
            }

        init {
            // The load runs in the owner's lifecycleScope, so it is tied to the owner's lifetime
            // rather than to this holder's.
            lifecycleOwner.lifecycleScope.launch {
                getListBanner(lifecycleOwner, "theme_list_banner_top") {
                    applyBannerListStyle(context, binding, it)
                }
            }
            ViewUtils.setMargin(binding.root, context.resources.getDimensionPixelSize(R.dimen.dp10))
        }

        override fun onAttached() {
            super.onAttached()
            // The listener is removed again on detach and destroy, so re-attaching does not
            // register it twice.
            binding.rvCategory.addOnScrollListener(scrollListener)
            // Cancelling first ensures that only one scroll loop runs per holder.
            job?.cancel()
            // The direction flag is created for each attach, so every attach starts moving
            // forward.
            var isNextPageDirection = true
            job =
                lifecycleOwner.lifecycleScope.launch {
                    // The loop suspends when the owner drops below STARTED and restarts when it
                    // returns, keeping the direction flag.
                    lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                        // Auto-scroll forward, then back towards the start once the end is reached
                        while (isActive) {
                            delay(scrollDelay)
                            if (canScrollTime == -1L || canScrollTime < System.currentTimeMillis()) {
                                val layoutManager = binding.rvCategory.layoutManager as LinearLayoutManager
                                val position = layoutManager.findFirstVisibleItemPosition()
                                // Trace with 3 items: from 0 it goes to 1, then to 2. At 2 it
                                // steps back to 1 and sets the flag false. From 1 it steps back to
                                // 0 and sets the flag true, then moves forward again. With no
                                // items the position is -1 and neither branch scrolls.
                                if (position < layoutManager.itemCount - 1 && isNextPageDirection) {
                                    val nextIndex = (position + 1).coerceIn(0, layoutManager.itemCount - 1)
                                    binding.rvCategory.smoothScrollToPosition(nextIndex)
                                } else if (layoutManager.itemCount > 0) {
                                    val prevIndex = (position - 1).coerceIn(0, layoutManager.itemCount - 1)
                                    binding.rvCategory.smoothScrollToPosition(prevIndex)
                                    // The direction turns forward only when a backward step starts
                                    // from index 1, which lands on the first page.
                                    isNextPageDirection = position == 1
                                }
                            }
                        }
                    }
                }
        }

        override fun onDestroy() {
            super.onDestroy()
            // Destroy and detach perform the same teardown, so whichever comes first stops the
            // listener and the loop.
            binding.rvCategory.removeOnScrollListener(scrollListener)
            job?.cancel()
            job = null
        }

        override fun onOnDetached() {
            super.onOnDetached()
            binding.rvCategory.removeOnScrollListener(scrollListener)
            job?.cancel()
            job = null
        }
    }
}
