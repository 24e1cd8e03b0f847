/*
 * Builds view holders for home banner rows of several kinds. Each view type is matched against the
 * type of a default MyBannerItem of that kind, or against fixed negative numbers for the three
 * widget layouts. Most rows reuse holders from other lists by wrapping them in
 * MappedItemViewHolder with a function that turns the banner item into the model that holder
 * expects. Icon rows use a holder of their own that fills a lottie card and sends taps through an
 * icon pack check. Unknown types fail except in QA builds, which get an empty row.
 */
package ralvetra.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import app.analytics.flow.AppSettings
import app.iconpack.AdManager
import app.iconpack.ChangedIconManager
import app.iconpack.dpToPx
import app.iconpack.runWithPurchaseCheck
import app.iconpack.withCrossFadeTransition
import app.iconpreview.RemotePreviewAdapter
import app.lorvevex.PriceBinder
import app.ralvetra.binding.ItemFontPreviewBinding
import app.ralvetra.binding.LottieCardBinding
import app.ralvetra.binding.PreviewItemBinding2
import app.ralvetra.binding.PreviewPanelBinding
import app.ralvetra.binding.ThemeItemBinding2
import app.ralvetra.binding.WallpaperItemBinding
import app.ralvetra.items.HomeItem
import app.ralvetra.list.ThemeItemViewHolder
import app.ralvetra.list.ThemeItemViewHolder2
import app.util.getViewHolderContext
import app.viewholder.ItemHolder
import com.norravo.ralvetra.R
import com.norravo.ralvetra.base.model.BaseItem
import com.norravo.ralvetra.theme_pack.data.model.MyBannerItem
import com.norravo.ralvetra.theme_pack.data.model.ThemeItem
import com.norravo.ralvetra.theme_pack.data.model.WidgetItem
import com.bumptech.glide.Glide
import recycler.BaseItemAdapter
import recycler.BaseItemViewHolder
import recycler.MappedItemViewHolder

/**
 * Adapter for home page banners: wallpaper, native ad, theme, icon and widget items.
 *
 * Wallpaper, theme and widget items are wrapped in [MappedItemViewHolder] around
 * existing view holders. Native ad reuses [ItemHolder.AdContainerHolder].
 */
class MyBannerAdapter(
    private val onThemeItemClick: ThemeItemViewHolder.ThemeClickListener,
    private val onWallpaperItemClick: ItemHolder.WallpaperSelectionListener,
    private val onIconItemClickListener: RemotePreviewAdapter.PackClickListener,
    private val onWidgetItemClick: ThemeItemViewHolder2.ClickListener
) : BaseItemAdapter() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            // Compares with the type of a freshly built Wallpaper item, so the value reported as
            // the row's view type must come from that same type property.
            MyBannerItem.Wallpaper().type -> {
                val binding = WallpaperItemBinding.inflate(inflater, parent, false)
                // Only left and right padding are replaced, with 6dp, keeping the layout's own top
                // and bottom padding; the theme row does the same.
                binding.root.setPadding(dpToPx(6, parent.context), binding.root.paddingTop, dpToPx(6, parent.context), binding.root.paddingBottom)
                val inner = ItemHolder.WallpaperItemHolder(binding, useFullWidth = true, listener = onWallpaperItemClick)
                // The mapper gives the inner holder a HomeItem.WallpaperItem built from the
                // banner's wallpaper and premium flag, and null for any other item.
                MappedItemViewHolder(inner) { item ->
                    if (item is MyBannerItem.Wallpaper) HomeItem.WallpaperItem(item.wallpaper, item.isPremium) else null
                }
            }
            MyBannerItem.Native().type -> {
                // The ad row has no inflated layout; a bare FrameLayout is handed to
                // AdContainerHolder with the "theme_banner" label.
                val container = FrameLayout(parent.context)
                val inner = ItemHolder.AdContainerHolder(container, true, "theme_banner")
                // The banner's cached key and native type are copied into a HomeItem.NativeItem
                // for the inner holder.
                MappedItemViewHolder(inner) { item ->
                    if (item is MyBannerItem.Native) HomeItem.NativeItem(item.cachedKey, item.nativeType) else null
                }
            }
            MyBannerItem.Theme().type -> {
                val binding = ThemeItemBinding2.inflate(inflater, parent, false)
                binding.root.setPadding(dpToPx(6, parent.context), binding.root.paddingTop, dpToPx(6, parent.context), binding.root.paddingBottom)
                val inner = ThemeItemViewHolder.MyThemeViewHolder(binding, useFullWidth = true, listener = onThemeItemClick)
                MappedItemViewHolder(inner) { item ->
                    if (item is MyBannerItem.Theme) ThemeItem.MyTheme(item.theme, item.isPremium) else null
                }
            }
            MyBannerItem.Icon().type -> {
                val binding = LottieCardBinding.inflate(inflater, parent, false)
                IconBannerViewHolder(binding, onIconItemClickListener)
            }
            -27 -> {
                // Types -27, -28 and -29 all take MyBannerItem.Widget and map it to
                // WidgetItem.MyWidget; they differ only in binding and holder class.
                val binding = PreviewItemBinding2.inflate(inflater, parent, false)
                // A new ClickListener forwards each widget id to onWidgetItemClick; the other two
                // widget branches build the same forwarder.
                val clickListener = ThemeItemViewHolder2.ClickListener { widgetId -> onWidgetItemClick.onWidgetClick(widgetId) }
                val inner = ThemeItemViewHolder2.WidgetViewHolder(binding, useFullWidth = true, listener = clickListener)
                MappedItemViewHolder(inner) { item ->
                    if (item is MyBannerItem.Widget) WidgetItem.MyWidget(item.widget, item.isPremium) else null
                }
            }
            -28 -> {
                val binding = PreviewPanelBinding.inflate(inflater, parent, false)
                val clickListener = ThemeItemViewHolder2.ClickListener { widgetId -> onWidgetItemClick.onWidgetClick(widgetId) }
                val inner = ThemeItemViewHolder2.CompactWidgetViewHolder(binding, useFullWidth = true, listener = clickListener)
                MappedItemViewHolder(inner) { item ->
                    if (item is MyBannerItem.Widget) WidgetItem.MyWidget(item.widget, item.isPremium) else null
                }
            }
            -29 -> {
                val binding = ItemFontPreviewBinding.inflate(inflater, parent, false)
                val clickListener = ThemeItemViewHolder2.ClickListener { widgetId -> onWidgetItemClick.onWidgetClick(widgetId) }
                val inner = ThemeItemViewHolder2.AltWidgetViewHolder(binding, useFullWidth = true, listener = clickListener)
                MappedItemViewHolder(inner) { item ->
                    if (item is MyBannerItem.Widget) WidgetItem.MyWidget(item.widget, item.isPremium) else null
                }
            }
            else -> {
                // An unknown view type throws outside QA; in QA the row becomes an empty
                // FrameLayout so the list still renders.
                if (!AppSettings.getInstance().isQa) {
                    throw IllegalArgumentException("Invalid view type: $viewType")
                }
                EmptyBannerViewHolder(FrameLayout(parent.context))
            }
        }
    }

    /**
     * Row with nothing to show; bind still needs a MyBannerItem, as the cast throws for anything
     * else.
     */
    private class EmptyBannerViewHolder(
        itemView: FrameLayout
    ) : BaseItemViewHolder(itemView) {
        override fun bind(item: BaseItem) {
            bindBanner(item as MyBannerItem)
        }

        fun bindBanner(item: MyBannerItem) {}
    }

    /**
     * Custom ViewHolder for icon (LottieCard) item.
     */
    private class IconBannerViewHolder(
        private val binding: LottieCardBinding,
        private val listener: RemotePreviewAdapter.PackClickListener
    ) : BaseItemViewHolder(binding.root) {

        override fun bind(item: BaseItem) {
            bindIcon(item as MyBannerItem)
        }

        fun bindIcon(item: MyBannerItem) {
            // Any banner kind other than Icon is ignored, leaving the views as they were.
            if (item !is MyBannerItem.Icon) return
            // Subtitle
            binding.subtitle.text = item.iconModel.name.ifEmpty { "No Name" }

            // Price / badge state
            PriceBinder.bindPrice(binding, item.credit, item.discount, item.isNew, item.isPremium)

            // Thumbnail
            try {
                Glide.with(binding.imageLeft).load(item.iconModel.thumb)
                    .placeholder(R.drawable.icon_placeholder)
                    .withCrossFadeTransition()
                    .into(binding.imageLeft)
            } catch (e: Exception) {
                // If Glide throws while setting up the request, the view gets img_placeholder at
                // once instead of the icon_placeholder used during loading.
                binding.imageLeft.setImageResource(R.drawable.img_placeholder)
            }

            // Click handler
            itemView.setOnClickListener {
                val manager = ChangedIconManager
                // Taps are dropped whenever shouldThrottle returns false.
                if (!manager.shouldThrottle()) return@setOnClickListener
                if (!manager.isIconPackAvailable()) {
                    // For a pack that isn't available the placement is set to "my_banner" first,
                    // then runWithPurchaseCheck is given the holder's context if it is an
                    // Activity, or null, with the click callback.
                    AdManager.getInstance().interLoadManager.setPlacement("my_banner")
                    AdManager.getInstance().interLoadManager.runWithPurchaseCheck(
                        getViewHolderContext() as? Activity
                    ) {
                        listener.onPackClicked(item.iconModel.keyName, true)
                    }
                } else {
                    // An available pack opens right away; both branches pass true as the second
                    // argument.
                    listener.onPackClicked(item.iconModel.keyName, true)
                }
            }
        }
    }

}
