/*
 * Creates and binds the RecyclerView view holders for a wallpaper list, with one sealed subclass
 * per WallpaperItem kind. createViewHolder picks the subclass by matching viewType against the
 * type of each item kind, and each holder's bind ignores items of any other kind. The
 * BaseViewHolder hooks onAttached, onOnDetached, onDestroy and reloadContent manage side work:
 * Banner runs an auto-scroll coroutine from attach until detach or destroy, and Native clears the
 * cached ad helper under the key it last bound. Wallpaper taps and the collections "see all"
 * button go through showInterNullable before notifying the listener or navigating, except in the
 * debug picker branch.
 */
package com.norravo.ralvetra.wallpaper_pack.view.viewholder

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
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
import com.norravo.common.ads.adapter.config.AdManagerProvider
import com.norravo.common.ads.adapter.nativead.FailedNativeType
import com.norravo.common.ads.adapter.nativead.NativeConfig
import com.norravo.common.ads.adapter.remote.RemoteClient
import com.norravo.common.viewlib.TextViewCustomFont
import com.norravo.common.viewlib.context
import com.norravo.common.viewlib.utils.ViewUtils
import com.norravo.ralvetra.R
import com.norravo.ralvetra.base.view.BaseViewHolder
import com.norravo.ralvetra.databinding.ItemListCollectionsBinding
import com.norravo.ralvetra.databinding.ItemWallpaperNewBinding
import com.norravo.ralvetra.databinding.LayoutBannerCrossThemeBinding
import com.norravo.ralvetra.theme_pack.common.scrollDelay
import com.norravo.ralvetra.theme_pack.common.userScrollDelay
import com.norravo.ralvetra.util.dpToPx
import com.norravo.ralvetra.util.handleMemory
import com.norravo.ralvetra.util.showInterNullable
import com.norravo.ralvetra.view.applyBannerListStyle
import com.norravo.ralvetra.view.getListBanner
import com.norravo.ralvetra.view.setDebouncedClickListener
import com.norravo.ralvetra.wallpaper_pack.common.getStartActivityResult
import com.norravo.ralvetra.wallpaper_pack.common.getWallpaperSpanCount
import com.norravo.ralvetra.wallpaper_pack.model.item.WallpaperItem
import com.norravo.ralvetra.wallpaper_pack.view.activity.CollectionListActivity
import com.norravo.ralvetra.wallpaper_pack.view.adapter.MiniCollectionAdapter
import com.norravo.ralvetra.wallpaper_pack.view.adapter.MiniFeaturedAdapter
import com.bumptech.glide.Glide
import com.quaravex.eventlog.lib.common.EventConfig
import com.quaravex.eventlog.lib.common.EventScreen
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Sealed, so the subclasses below are the whole set that createViewHolder can return.
 */
sealed class WallpaperViewHolder(view: View) : BaseViewHolder<WallpaperItem>(view) {
    companion object {
        /**
         * lifecycleOwner is used only by Banner, and showPrice and listener only by Wallpaper.
         * innerMargin changes Wallpaper padding and Native margins.
         */
        fun createViewHolder(
            parent: ViewGroup,
            viewType: Int,
            lifecycleOwner: LifecycleOwner,
            showPrice: Boolean,
            innerMargin: Boolean = false,
            listener: WallpaperItemClickListener,
        ) = LayoutInflater.from(parent.context).let { inflater ->
            when (viewType) {
                // The type of a freshly built item of each kind serves as the key, and the
                // branches are tried in order.
                WallpaperItem.Wallpaper().type -> Wallpaper(
                    ItemWallpaperNewBinding.inflate(inflater, parent, false).also {
                        if (innerMargin) {
                            // With innerMargin, both horizontal paddings become 6dp and the
                            // vertical padding from the layout is kept.
                            it.root.setPadding(6.dpToPx(parent.context), it.root.paddingTop, 6.dpToPx(parent.context), it.root.paddingBottom)
                        }
                    },
                    showPrice,
                    listener
                )

                WallpaperItem.ListCollections().type -> ListCollections(ItemListCollectionsBinding.inflate(inflater, parent, false))
                WallpaperItem.ListFeatured().type -> ListFeatured(ItemListCollectionsBinding.inflate(inflater, parent, false))
                // Header has no layout file; it is a TextViewCustomFont built and styled in code.
                WallpaperItem.Header().type -> Header(TextViewCustomFont(parent.context))
                WallpaperItem.Native().type -> Native(FrameLayout(parent.context), innerMargin)
                // Banner's type is read straight from Banner, without building an instance as the
                // other branches do.
                WallpaperItem.Banner.type -> Banner(lifecycleOwner, LayoutBannerCrossThemeBinding.inflate(inflater, parent, false))
                else -> {
                    // An unknown type throws in debug. Otherwise it falls back to a plain
                    // wallpaper tile, which skips the innerMargin padding.
                    if (EventConfig.getInstance().isDebug) {
                        throw IllegalArgumentException("Invalid view type $viewType")
                    } else {
                        Wallpaper(
                            ItemWallpaperNewBinding.inflate(inflater, parent, false),
                            showPrice,
                            listener
                        )
                    }
                }
            }
        }
    }

    /**
     * listener is a nullable var so onDestroy can drop it.
     */
    class Wallpaper(
        private val binding: ItemWallpaperNewBinding,
        private val showPrice: Boolean,
        private var listener: WallpaperItemClickListener?,
    ) : WallpaperViewHolder(binding.root), EventScreen {
        override fun getScreen(): String = "open_wallpaper"
        /**
         * Holds the last bound wallpaper id, or -1 when the wallpaper has none.
         */
        private var id: Int = -1

        /**
         * Supplies the context EventScreen needs, taken from the item view.
         */
        override fun getContext(): Context = itemView.context

        override fun onDestroy() {
            super.onDestroy()
            // After this, taps still reach the click handler, but the listener?. call does
            // nothing.
            listener = null
        }

        override fun bind(item: WallpaperItem?) {
            // Any other item kind leaves the view as it was.
            if (item !is WallpaperItem.Wallpaper) return
            id = item.wallpaper.id ?: -1

            // The placeholder shows until the thumbnail loads, and on recycled views it covers the
            // previous image.
            Glide.with(binding.wallpaperImage)
                .load(item.wallpaper.thumb)
                .placeholder(R.drawable.theme_default_thumb)
                .handleMemory().into(binding.wallpaperImage)

            // The click handler is set again on every bind so it captures the current item.
            binding.root.setDebouncedClickListener {
                // Only in debug: if the hosting activity was started with ACTION_PICK_WALLPAPER,
                // the tap returns the URL and finishes instead of opening the wallpaper.
                if (EventConfig.getInstance().debug()) {
                    val activity = context as? Activity
                    if (activity != null) {
                        // A picker caller gets the wallpaper URL back instead of opening it
                        if (activity.intent.action == "ACTION_PICK_WALLPAPER") {
                            val result = Intent().apply {
                                // A null URL gives a result Intent with null data, still sent as
                                // RESULT_OK.
                                data = item.wallpaper.url?.let { Uri.parse(it) }
                            }
                            activity.setResult(Activity.RESULT_OK, result)
                            activity.finish()
                            return@setDebouncedClickListener
                        }
                    }
                }
                // The event and the listener call are handed to showInterNullable as its callback,
                // with a null activity when the context isn't one.
                AdManagerProvider.getInstance().interLoadManager.showInterNullable(context as? Activity) {
                    pushActionEvent("click", "open_wallpaper_${item.wallpaper.id}")
                    // Here a missing id is reported as 0, while the id field uses -1.
                    listener?.onWallpaperItemClick(item.wallpaper.id ?: 0)
                }

            }

            // All three must hold. For example, price 5, not premium and showPrice true shows "5",
            // while price 0 or a premium item hides it. The GONE branch stops a recycled view from
            // keeping an earlier badge.
            if (item.wallpaper.notNullPrice > 0 && !item.isPremium && showPrice) {
                binding.creditContainer.visibility = View.VISIBLE
                binding.creditText.text = item.wallpaper.notNullPrice.toString()
            } else {
                binding.creditContainer.visibility = View.GONE
            }
        }
    }

    /**
     * A horizontal strip of collections. Its adapter is made once per holder, and bind only swaps
     * in items.
     */
    class ListCollections(
        binding: ItemListCollectionsBinding
    ) : WallpaperViewHolder(binding.root) {
        private val adapter = MiniCollectionAdapter()

        init {
            binding.collectionList.adapter = adapter
            binding.collectionList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

            // "See all" opens CollectionListActivity. In the debug picker branch it passes the
            // picker action on to the new screen's intent.
            binding.seeAllButton.setOnClickListener {
                val intent = Intent(context, CollectionListActivity::class.java)
                if (EventConfig.getInstance().debug()) {
                    val activity = (context as? Activity)
                    if (activity != null) {
                        if (activity.intent.action == "ACTION_PICK_WALLPAPER") {
                            intent.action = "ACTION_PICK_WALLPAPER"
                            (context as? AppCompatActivity)?.getStartActivityResult()?.launch(intent)
                            return@setOnClickListener
                        }
                    }
                }
                AdManagerProvider.getInstance().interLoadManager.showInterNullable(context as? Activity) {
                    context.startActivity(intent)
                }

            }

            val containerWidth = context.resources.displayMetrics.widthPixels
        }

        override fun bind(item: WallpaperItem?) {
            if (item !is WallpaperItem.ListCollections) return
            // Replaces the strip's items with the bound item's collections.
            adapter.items = item.collections
        }
    }

    /**
     * Reuses the collections layout with a fixed title and no "see all" button.
     */
    class ListFeatured(
        binding: ItemListCollectionsBinding
    ) : WallpaperViewHolder(binding.root) {
        private val adapter = MiniFeaturedAdapter()

        init {
            binding.collectionList.adapter = adapter
            binding.collectionList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

            val containerWidth = context.resources.displayMetrics.widthPixels

            // The strip height is the screen width divided by the span count. For example, 1080px
            // with 3 spans gives 360px. This changes the layout params the inflated view already
            // has.
            binding.collectionList.layoutParams.height = containerWidth / context.getWallpaperSpanCount()
            binding.title.setText(R.string.features_icon)
            binding.seeAllButton.visibility = View.GONE
        }

        override fun bind(item: WallpaperItem?) {
            if (item !is WallpaperItem.ListFeatured) return
            adapter.items = item.featuredList
        }
    }


    /**
     * All styling happens once in init; bind only changes the text.
     */
    class Header(val text: TextViewCustomFont) : WallpaperViewHolder(text) {
        init {
            text.setFont(2)
            // 12dp on start, top and end, and 8dp at the bottom.
            text.setPadding(
                context.resources.getDimensionPixelSize(R.dimen.dp12),
                context.resources.getDimensionPixelSize(R.dimen.dp12),
                context.resources.getDimensionPixelSize(R.dimen.dp12),
                context.resources.getDimensionPixelSize(R.dimen.dp8)
            )
            text.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
            // Set in pixels because getDimensionPixelSize has already converted dp. Using sp here
            // would scale the size again.
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimensionPixelSize(R.dimen.dp18).toFloat())
            text.setTextColor(text.context.getColor(R.color.theme_text_primary))
        }

        override fun bind(item: WallpaperItem?) {
            if (item !is WallpaperItem.Header) return
            // textRes is a string resource id, resolved on each bind.
            text.text = text.context.getString(item.textRes)
        }
    }

    /**
     * Hosts a native ad inside a FrameLayout that is built in code.
     */
    class Native(
        private val frameLayout: FrameLayout,
        innerMargin: Boolean,
        defaultScreen: String = "wallpaper_pack",
    ) : WallpaperViewHolder(frameLayout) {

        /**
         * Key of the last bound item, so onDestroy and reloadContent clear the same cached manager
         * that bind used.
         */
        private var cacheKey: String = ""

        init {
            // The frame has no parent when created, so RecyclerView params are set here: full
            // width and wrap-content height.
            frameLayout.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                // innerMargin gives 6dp sides and 4dp top and bottom. Otherwise the start, end and
                // top margins are 12dp and the bottom is 4dp.
                if (innerMargin) {
                    marginStart = 6.dpToPx(context)
                    marginEnd = 6.dpToPx(context)
                    topMargin = context.resources.getDimensionPixelSize(R.dimen.dp4)
                    bottomMargin = context.resources.getDimensionPixelSize(R.dimen.dp4)
                } else {
                    marginStart = context.resources.getDimensionPixelSize(R.dimen.dp12)
                    marginEnd = context.resources.getDimensionPixelSize(R.dimen.dp12)
                    topMargin = context.resources.getDimensionPixelSize(R.dimen.dp12)
                    bottomMargin = context.resources.getDimensionPixelSize(R.dimen.dp4)
                }
            }
            // The tag holds the screen name of the hosting context when it is an EventScreen, else
            // defaultScreen.
            frameLayout.tag = (context as? EventScreen)?.screen ?: defaultScreen
        }

        override fun onDestroy() {
            super.onDestroy()
            AdManagerProvider.getInstance().getCachedNativeManager(cacheKey).clearNativeHelper("main")

        }

        override fun reloadContent() {
            super.reloadContent()
            // Only when the user's subscription removes ads: the ad helper is cleared and the
            // frame emptied. Otherwise a reload changes nothing.
            if (RemoteClient.getUserData().subscType.removeAds) {
                AdManagerProvider.getInstance().getCachedNativeManager(cacheKey).clearNativeHelper("main")
                frameLayout.removeAllViews()
            }
        }

        override fun bind(item: WallpaperItem?) {
            if (item !is WallpaperItem.Native) return
            // The ad height is 36% of the screen height; for example, 2000px gives 720px.
            AdManagerProvider.getInstance().getCachedNativeManager(item.cachedKey).applyNative(
                frameLayout,
                NativeConfig.Builder()
                    .setType(item.nativeType)
                    .setAdHeight((context.resources.displayMetrics.heightPixels * 0.36f).toInt())
                    .setShowStroke(true)
                    .setStrokeWidth(context.resources.getDimensionPixelSize(R.dimen.dp1))
                    .setStrokeColor(context.getColor(R.color.theme_transparent_separator))
                    .setBackgroundRadius(context.resources.getDimensionPixelSize(R.dimen.dp16))
                    .setBackgroundColor(Color.TRANSPARENT)
                    .setMainTextColor(context.getColor(R.color.theme_text_primary))
                    .setSubTextColor(context.getColor(R.color.theme_text_secondary))
                    .setFailedType(FailedNativeType.GONE)
                    .build()
            )
            // The key is saved after applyNative, so a later destroy targets the manager used
            // here.
            cacheKey = item.cachedKey
        }
    }

    /**
     * A banner carousel. Banners load once in init, and while attached the list scrolls by itself
     * back and forth.
     */
    class Banner(private val lifecycleOwner: LifecycleOwner, val binding: LayoutBannerCrossThemeBinding) : WallpaperViewHolder(binding.root) {
        private var job: Job? = null
        /**
         * scrollDelay is the wait between auto-scroll steps. userScrollDelay is how long
         * auto-scrolling pauses after a drag.
         */
        internal val scrollDelay = scrollDelay()
        private val userScrollDelay = userScrollDelay()
        private val scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    // When scrolling stops, the dots follow the first visible position.
                    val firstCompletelyVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                    binding.dotsIndicator.setPosition(firstCompletelyVisibleItemPosition)
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // Pause auto-scrolling for a while after the user drags the list
                    canScrollTime = System.currentTimeMillis() + userScrollDelay
                }
            }
        }

        init {
            // Banner loading is launched in the owner's scope once per holder, not per bind, which
            // is why bind is empty.
            lifecycleOwner.lifecycleScope.launch {
                getListBanner(lifecycleOwner, "theme_list_banner_top") {
                    applyBannerListStyle(context, binding, it)
                }
            }
            val margin = context.resources.getDimensionPixelSize(R.dimen.dp16)
            // 16dp on start, top and end, and no bottom margin.
            ViewUtils.setMargin(binding.root, margin, margin, margin, 0)
        }

        /**
         * -1 means no pause. Otherwise it is a time in milliseconds since the epoch, and
         * auto-scroll skips its steps until then.
         */
        var canScrollTime: Long = -1

        override fun bind(item: WallpaperItem?) {

        }

        override fun onAttached() {
            super.onAttached()
            // A direction flag that restarts on each attach: true scrolls forward until the last
            // index, then it steps back. With three banners the positions run 0→1→2→1→0→1 and so
            // on.
            var userScrolled = true
            binding.rvCategory.addOnScrollListener(scrollListener)
            // Cancelling any earlier job keeps a repeated attach from running two loops.
            job?.cancel()
            // Auto-scroll the banners back and forth while the owner is started
            job = lifecycleOwner.lifecycleScope.launch {
                // The loop runs only while the owner is at least STARTED. It is cancelled below
                // that state and starts again when the owner returns.
                lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    while (isActive) {
                        delay(scrollDelay)
                        if (canScrollTime == -1L || canScrollTime < System.currentTimeMillis()) {
                            val layoutManager = binding.rvCategory.layoutManager as LinearLayoutManager
                            val firstCompletelyVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                            // This is the last index, not the count. An empty list gives -1, and
                            // the loop then waits for the next delay.
                            val itemCount = layoutManager.itemCount - 1
                            if (itemCount < 0) continue
                            // At the last index, or while moving backward, it steps back one.
                            // userScrolled turns true again only when the step starts from
                            // position 1, that is, when it lands on 0.
                            if (firstCompletelyVisibleItemPosition >= itemCount || !userScrolled) {
                                // coerceIn keeps the target inside 0 to the last index.
                                binding.rvCategory.smoothScrollToPosition((firstCompletelyVisibleItemPosition - 1).coerceIn(0, itemCount))
                                userScrolled = firstCompletelyVisibleItemPosition == 1
                            } else {
                                binding.rvCategory.smoothScrollToPosition((firstCompletelyVisibleItemPosition + 1).coerceIn(0, itemCount))
                            }
                        }

                    }
                }
            }
        }

        override fun onDestroy() {
            super.onDestroy()
            // Destroy and detach both remove the listener and cancel the loop, so cleanup happens
            // whichever comes first.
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

    /**
     * Receives the tapped wallpaper's id, or 0 when the wallpaper has none.
     */
    interface WallpaperItemClickListener {
        fun onWallpaperItemClick(wallpaperId: Int)
    }

}
