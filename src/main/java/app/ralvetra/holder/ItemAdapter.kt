/*
 * Turns each ListItem's negative viewType code into a view holder with its inflated layout, and
 * binds items by passing them with the shared click callback to the holder's bind. ListAdapter
 * diffs submitted lists with ItemDiffCallback. Each RecyclerView callback for bind, attach, detach
 * and recycle forwards to an open method, so a subclass can replace one step without touching the
 * others. Holders for nested lists receive onItemClick when they are built, and all holders
 * receive it again on each bind.
 */
package app.ralvetra.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.ListAdapter
import app.iconpack.dpToPx
import app.ralvetra.binding.ConstraintGridBinding
import app.ralvetra.binding.CardFrameBinding
import app.ralvetra.binding.CardImageBinding
import app.ralvetra.binding.CardImageBinding2
import app.ralvetra.binding.CustomFontTextBinding
import app.ralvetra.binding.ImageRecyclerBinding
import app.ralvetra.binding.IconLabelItemBinding
import app.ralvetra.binding.ItemFontPreviewBinding
import app.ralvetra.binding.ItemImageBinding
import app.ralvetra.binding.LinearFontBinding
import app.ralvetra.binding.LinearRecyclerBinding
import app.ralvetra.binding.ListTitleBinding
import app.ralvetra.binding.PagerCardBinding
import app.ralvetra.binding.PlayerBinding
import app.ralvetra.binding.PreviewItemBinding2
import app.ralvetra.binding.PreviewPanelBinding
import app.ralvetra.binding.RecyclerPanelBinding
import app.ralvetra.binding.TabPagerBinding
import app.ralvetra.binding.TextImageItemBinding
import app.ralvetra.binding.TextImageItemBinding2
import app.ralvetra.binding.TextImageItemBinding3
import app.ralvetra.binding.ThemeItemBinding2
import app.ralvetra.binding.ThemeItemBinding3
import app.ralvetra.binding.WallpaperItemBinding
import com.norravo.common.viewlib.TextViewCustomFont
import theme.item.ListItem

/**
 * The class is open so subclasses can override the hook methods below. The only use of screen is
 * as the tag of the -8 placeholder container.
 */
open class ItemAdapter(
    private val screen: String? = "",
    private val onItemClick: (ListItem, View) -> Unit
) : ListAdapter<ListItem, BaseViewHolder>(ItemDiffCallback()) {

    /**
     * Each branch builds a new holder. inflate gets the parent so the layout can resolve its
     * layout params, but gets false for attaching because RecyclerView adds the view itself. Codes
     * with no branch, such as -22 to -24, reach the IllegalArgumentException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            -1 -> {
                // -1 wraps a card frame layout in a CategoryViewHolder.
                CategoryViewHolder(
                    CardFrameBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }

            -2 -> {
                // -2 wraps the first card image layout in a PackViewHolder. Its sibling layout
                // CardImageBinding2 belongs to code -5.
                PackViewHolder(
                    CardImageBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }

            -3 -> {
                // -3 is the only code whose holder gets extra work in recycleHolder, where
                // release() is called on it.
                PlayerViewHolder(
                    PlayerBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }

            -4 -> {
                ThemeItemViewHolder(
                    ConstraintGridBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }

            -5 -> {
                ClickableItemViewHolder(
                    CardImageBinding2.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }

            -6 -> {
                // The nested-list holders (-6, -7, -13, -15, -17) take onItemClick here, so taps
                // on their inner rows reach the same callback as taps on top-level items.
                ImageRecyclerViewHolder(
                    ImageRecyclerBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ), onItemClick
                )
            }

            -7 -> {
                // -7 and -15 inflate the same RecyclerPanelBinding layout but wrap it in different
                // holders, so one layout can be bound two ways.
                RecommendListViewHolder(
                    RecyclerPanelBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ), onItemClick
                )
            }

            -8 -> {
                // -8 builds its view in code instead of inflating a layout.
                val context = parent.context
                // A FrameLayout serves as an empty container that the placeholder holder can fill
                // later.
                val placeholderContainer = FrameLayout(context).apply {
                    // Full width with height that follows the content, so the container grows with
                    // whatever is placed inside it.
                    layoutParams = ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    // The same 16dp, converted to pixels, is applied on all four sides.
                    setPadding(
                        16.dpToPx(parent.context),
                        16.dpToPx(parent.context),
                        16.dpToPx(parent.context),
                        16.dpToPx(parent.context)
                    )
                    // With clipToPadding off, children can draw into the 16dp padding instead of
                    // being cut at its inner edge.
                    clipToPadding = false
                    // The screen string is stored as the view tag. Because screen is nullable, the
                    // tag can be null, and a reader must cast it back to String.
                    tag = screen
                }

                // Unlike the other branches, this holder gets a bare container with no binding
                // object.
                PlaceholderViewHolder(placeholderContainer)
            }

            -9 -> {
                WallpaperViewHolder(
                    WallpaperItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }

            -10 -> {
                ThemeItem2ViewHolder(
                    ThemeItemBinding2.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }

            -11 -> {
                ApplyViewHolder(
                    TextImageItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }

            -12 -> {
                // -12 wraps a TextViewCustomFont created directly from the parent's context, with
                // no inflated layout or binding.
                TextViewHolder2(TextViewCustomFont(parent.context))
            }

            -13 -> {
                ListTitleViewHolder(
                    ListTitleBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ), onItemClick
                )
            }

            -14 -> {
                ApplyViewHolder2(
                    TextImageItemBinding2.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }

            -15 -> {
                CollectionListViewHolder(
                    RecyclerPanelBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ), onItemClick
                )
            }

            -16 -> {
                TextImageViewHolder(
                    TextImageItemBinding3.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }

            -17 -> {
                HorizontalListViewHolder(
                    LinearRecyclerBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ), onItemClick
                )
            }

            -18 -> {
                // -18 and -19 both show fonts, but they use different layouts and holders.
                FontPreviewViewHolder(
                    ItemFontPreviewBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }

            -19 -> {
                FontViewHolder(
                    LinearFontBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }

            -20 -> {
                ImageItemViewHolder(
                    ItemImageBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }

            -21 -> {
                // -21 and -27 build the same holder on the same layout. RecyclerView still keeps
                // separate recycle pools for them because pools are keyed by view type.
                PreviewItemViewHolder(
                    PreviewItemBinding2.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }

            -25 -> {
                // -25 reuses the PreviewItemBinding2 layout from -21, but Widget2x2ViewHolder
                // resizes it to a fixed square on bind.
                Widget2x2ViewHolder(
                    PreviewItemBinding2.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }

            -26 -> {
                // -26 and -28 share PreviewPanelBinding with different holders.
                Widget4x2ViewHolder(
                    PreviewPanelBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }

            -27 -> {
                PreviewItemViewHolder(
                    PreviewItemBinding2.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }

            -28 -> {
                PreviewPanelViewHolder(
                    PreviewPanelBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }

            -29 -> {
                ThemeItem3ViewHolder(
                    ThemeItemBinding3.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }

            -30 -> {
                IconLabelViewHolder(
                    IconLabelItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }

            -31 -> {
                TextViewHolder(
                    CustomFontTextBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }

            -32 -> {
                PagerCardViewHolder(
                    PagerCardBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }

            -33 -> {
                // -33 is the last code handled. Any other value falls through to the throw.
                TabPagerViewHolder(
                    TabPagerBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }

            else -> throw IllegalArgumentException("Invalid view type: $viewType")
        }
    }

    /**
     * The view type is read from the item itself, so every item's code must match a branch in
     * onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position)?.viewType ?: 0
    }

    /**
     * This is the open bind hook. By default it looks up the item at the position and hands it,
     * with the click callback, to the holder.
     */
    open fun bindHolderAt(holder: BaseViewHolder, position: Int) {
        holder.bind(getItem(position), onItemClick)
    }

    /**
     * Binds an item supplied by the caller instead of one looked up in this adapter's list, which
     * lets another adapter, such as WrappedItemAdapter, reuse these holders and this callback.
     */
    fun bindItem(holder: BaseViewHolder, item: ListItem) {
        holder.bind(item, onItemClick)
    }

    open fun attachHolder(holder: BaseViewHolder) {
        // super here means ListAdapter's implementation, not the override below, so the call does
        // not loop back into attachHolder.
        super.onViewAttachedToWindow(holder)
        holder.onRecycled()
    }

    open fun detachHolder(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.onAttached()
    }

    /**
     * release() runs only for PlayerViewHolder, and it runs before the base recycle returns the
     * holder to the pool.
     */
    open fun recycleHolder(holder: BaseViewHolder) {
        if (holder is PlayerViewHolder) {
            holder.release()
        }
        // The qualified super call reaches ListAdapter's onViewRecycled directly. Going through
        // this class's onViewRecycled would call recycleHolder again and recurse.
        super<ListAdapter>.onViewRecycled(holder)
    }

    /**
     * Each RecyclerView callback from here on only forwards to its open hook, so an override of
     * the hook changes that step for every holder.
     */
    override fun onViewRecycled(holder: BaseViewHolder) {
        recycleHolder(holder)
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        attachHolder(holder)
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        detachHolder(holder)
    }

    /**
     * Binding goes through bindHolderAt, so a subclass that overrides it controls how items reach
     * holders.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        bindHolderAt(holder, position)
    }

}
