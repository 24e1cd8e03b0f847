/*
 * Builds the favourites list from MyFavoriteItem entries of several kinds, picking a layout and a
 * holder for each view type. Most holders come from other lists (wallpaper, ad container, theme,
 * widget) and are wrapped in MappedItemViewHolder together with a converter that turns the
 * MyFavoriteItem into the item type that holder expects. Each converter returns null for any other
 * subtype. Icons use a local holder that binds MyFavoriteItem directly and opens the pack on tap,
 * sometimes after an interstitial. An unknown view type yields an empty placeholder when
 * AppSettings reports the full app, and otherwise throws.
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
import app.iconpack.withCrossFadeTransition
import app.lorvevex.PriceBinder
import app.icons.IconPackAdapter.PackClickListener
import app.ralvetra.binding.IcLottieContainerBinding
import app.ralvetra.binding.ItemFontPreviewBinding
import app.ralvetra.binding.PreviewItemBinding
import app.ralvetra.binding.PreviewPanelBinding
import app.ralvetra.binding.ThemeItemBinding
import app.ralvetra.binding.WallpaperItemBinding
import app.ralvetra.items.HomeItem
import app.ralvetra.list.ThemeAdapter
import app.ralvetra.list.ThemeAdapter.MyThemeViewHolder
import app.ralvetra.list.WidgetAdapter
import app.ralvetra.list.WidgetAdapter.CombinedWidgetViewHolder
import app.ralvetra.list.WidgetAdapter.FontPreviewHolder
import app.ralvetra.list.WidgetAdapter.SquardWidgetViewHolder
import app.util.getViewHolderContext
import app.wallpaper.WallpaperAdapter.AdContainerHolder
import app.wallpaper.WallpaperAdapter.WallpaperItemHolder
import app.wallpaper.WallpaperAdapter.WallpaperSelectionListener
import com.norravo.ralvetra.R
import com.norravo.ralvetra.base.model.BaseItem
import com.norravo.ralvetra.theme_pack.data.model.MyFavoriteItem
import com.norravo.ralvetra.theme_pack.data.model.ThemeItem
import com.norravo.ralvetra.theme_pack.data.model.WidgetItem
import com.bumptech.glide.Glide
import recycler.BaseItemAdapter
import recycler.BaseItemViewHolder
import recycler.MappedItemViewHolder

class FavoriteAdapter(
    private val onThemeItemClick: ThemeAdapter.ThemeClickListener,
    private val onWallpaperItemClick: WallpaperSelectionListener,
    private val onIconItemClickListener: PackClickListener,
    private val onWidgetItemClick: WidgetAdapter.ClickListener
) : BaseItemAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {

            // Each branch builds a default instance of a subtype only to read its type, so these
            // values must match what the items report as their view type.
            MyFavoriteItem.Wallpaper().type -> {
                val binding = WallpaperItemBinding.inflate(inflater, parent, false)

                // Sets 6 dp of padding on the left and right of the inflated root and keeps its
                // existing top and bottom padding; the theme branch does the same.
                val padding = dpToPx(6, parent.context)
                binding.root.setPadding(
                    padding,
                    binding.root.paddingTop,
                    padding,
                    binding.root.paddingBottom
                )

                MappedItemViewHolder(
                    WallpaperItemHolder(binding, true, onWallpaperItemClick),
                    ::toWallpaperItem
                )
            }


            MyFavoriteItem.Native().type -> {
                val frameLayout = FrameLayout(parent.context)
                MappedItemViewHolder(
                    AdContainerHolder(frameLayout, true, "my_favorite"),
                    ::toNativeItem
                )
            }

            MyFavoriteItem.Theme().type -> {
                val themeItemBinding = ThemeItemBinding.inflate(inflater, parent, false)

                val padding = dpToPx(6, parent.context)
                themeItemBinding.root.setPadding(
                    padding,
                    themeItemBinding.root.paddingTop,
                    padding,
                    themeItemBinding.root.paddingBottom
                )

                MappedItemViewHolder(
                    MyThemeViewHolder(
                        itemBinding = themeItemBinding,
                        isFavorite = true,
                        listener = onThemeItemClick
                    ),
                    ::toThemeItem
                )
            }

            MyFavoriteItem.Icon().type -> {
                val iconBinding = IcLottieContainerBinding.inflate(inflater, parent, false)
                FavoriteIconViewHolder(binding = iconBinding, listener = onIconItemClickListener)
            }

            -27 -> {
                val widgetItemBinding = PreviewItemBinding.inflate(inflater, parent, false)
                MappedItemViewHolder(
                    CombinedWidgetViewHolder(widgetItemBinding, true) { onWidgetItemClick.onWidgetClick(it) },
                    ::toWidgetItemQuick
                )
            }
            -28 -> {
                val widgetItemBinding = PreviewPanelBinding.inflate(inflater, parent, false)
                MappedItemViewHolder(
                    SquardWidgetViewHolder(widgetItemBinding, true) { onWidgetItemClick.onWidgetClick(it) },
                    ::toWidgetItemBanner
                )
            }

            -29 -> {
                val widgetItemBinding = ItemFontPreviewBinding.inflate(inflater, parent, false)
                MappedItemViewHolder(
                    FontPreviewHolder(widgetItemBinding, true) { onWidgetItemClick.onWidgetClick(it) },
                    ::toWidgetItem
                )
            }

            else -> {
                // This return leaves onCreateViewHolder directly. In the other case the
                // IllegalArgumentException names the rejected view type.
                if (AppSettings.getInstance().getIsFullApp()) {

                    val frameLayout = FrameLayout(parent.context)
                    return FavoritePlaceholderHolder(frameLayout)

                } else throw IllegalArgumentException("Invalid view type: $viewType")


            }

        }

    }


    /**
     * The converters share one pattern: the matching subtype is mapped with its isPremium copied
     * to hasPremium, and any other subtype gives null.
     */
    private fun toWallpaperItem(it: MyFavoriteItem) = when (it) {
        is MyFavoriteItem.Wallpaper -> HomeItem.WallpaperItem(it.wallpaper, hasPremium = it.isPremium)
        else -> null
    }

    private fun toThemeItem(it: MyFavoriteItem) = when (it) {
        is MyFavoriteItem.Theme -> ThemeItem.MyTheme(it.theme, hasPremium = it.isPremium)
        else -> null
    }

    private fun toWidgetItem(it: MyFavoriteItem) = when (it) {
        is MyFavoriteItem.Widget -> WidgetItem.MyWidget(it.widget, hasPremium = it.isPremium)
        else -> null
    }

    private fun toWidgetItemQuick(it: MyFavoriteItem) = when (it) {
        is MyFavoriteItem.Widget -> WidgetItem.MyWidget(it.widget, hasPremium = it.isPremium)
        else -> null
    }

    private fun toWidgetItemBanner(it: MyFavoriteItem) = when (it) {
        is MyFavoriteItem.Widget -> WidgetItem.MyWidget(it.widget, hasPremium = it.isPremium)
        else -> null
    }

    private fun toNativeItem(it: MyFavoriteItem) = when (it) {
        is MyFavoriteItem.Native -> HomeItem.NativeAdItem(it.cachedKey, it.nativeType)
        else -> null
    }

    private class FavoriteIconViewHolder(
        private val binding: IcLottieContainerBinding,
        private val listener: PackClickListener
    ) : BaseItemViewHolder(binding.root) {
        override fun bind(item: BaseItem) {
            // The cast throws ClassCastException if the adapter binds an item that is not a
            // MyFavoriteItem.
            bindIcon(item as MyFavoriteItem)
        }

        fun bindIcon(item: MyFavoriteItem) {
            // A non-Icon item leaves the holder exactly as it was, including any views and
            // listener from a previous bind.
            if (item !is MyFavoriteItem.Icon) return

            PriceBinder.bindPrice(
                binding = binding,
                credit = item.credit,
                discount = item.discount,
                isNew = item.isNew,
                isPremium = item.isPremium
            )

            // Only exceptions thrown while the Glide request is being built are caught here; they
            // swap in the error drawable instead of the placeholder.
            try {
                Glide.with(binding.imageLeft)
                    .load(item.iconModel.imageUrl)
                    .placeholder(R.drawable.icon_placeholder)
                    .withCrossFadeTransition()
                    .into(binding.imageLeft)
            } catch (e: Exception) {
                binding.imageLeft.setImageResource(R.drawable.icon_load_error)
            }

            // An empty pack name is shown as "No Name".
            binding.subtitle.text = item.iconModel.name.ifEmpty { "No Name" }

            // The click goes on only when shouldThrottle returns true. If isIconPackAvailable is
            // true, the pack opens right away. Otherwise an interstitial load starts under the
            // "my_favorite_icons" key, and the pack opens from the runWithPurchaseCheck callback.
            itemView.setOnClickListener {

                if (ChangedIconManager.instance.shouldThrottle().not()) return@setOnClickListener


                if (ChangedIconManager.instance.isIconPackAvailable().not()) {
                    AdManager.getInstance().interLoadManager.load("my_favorite_icons")
                } else {
                    selectIcon(item)
                    return@setOnClickListener
                }

                // Shows the interstitial first, then opens the icon pack
                AdManager.getInstance().interLoadManager.runWithPurchaseCheck(activity = getViewHolderContext() as? Activity) {
                    selectIcon(item)
                }


            }
        }

        private fun selectIcon(item: MyFavoriteItem) {
            // The unchecked cast relies on its only caller, bindIcon, having already returned for
            // any item that is not an Icon.
            item as MyFavoriteItem.Icon
            // Opens the pack by its packId and passes true as the second argument.
            listener.onPackClicked(item.iconModel.packId, true)
        }

    }

    /**
     * Used only for unrecognised view types in the full app. It shows an empty FrameLayout and
     * binds nothing, but its bind still casts, so a non-MyFavoriteItem would throw.
     */
    class FavoritePlaceholderHolder(
        container: FrameLayout
    ) : BaseItemViewHolder(container) {
        override fun bind(item: BaseItem) {
            bindFavorite(item as MyFavoriteItem)
        }

        fun bindFavorite(item: MyFavoriteItem) {
        }


    }

}
