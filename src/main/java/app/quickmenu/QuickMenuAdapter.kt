/*
 * Feeds a RecyclerView quick menu from a list of PopupMenuItem values, choosing for each position
 * between a styled text row and a row that hosts a view supplied by the item. getItemViewType maps
 * each item's ItemType to an internal view-type int, and onCreateViewHolder builds the matching
 * bare holder view from that int. onBindViewHolder then hands the item, its position and the
 * shared AdapterConfig to that holder's bind. The config supplies colors, typeface, gravity and
 * the menu-wide click listener, while each item supplies its own title, padding, icons and
 * optional callback. A click runs the item callback first, then the config listener.
 */
package app.quickmenu

import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.popup2.AdapterConfig
import app.popup2.PopupMenuItem
import app.util.dpToPxInt
import menuitem.ItemType

/**
 * items is read on every bind and count query, so its order fixes the positions passed to click
 * callbacks.
 */
class QuickMenuAdapter(
    private var items: List<PopupMenuItem> ,
    private val config: AdapterConfig
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_DEFAULT -> {
                TextViewHolder(
                    TextView(parent.context).apply {
                        layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        // These are starting values only: bind replaces the text size, typeface
                        // and text color on every bind, while the gravity set here is not touched
                        // again.
                        textSize = 16f

                        setTextColor(config.textColor)
                        gravity =
                            config.textGravity
                        setTypeface(config.textTypeface)

                    }
                )
            }

            // Only an empty full-width frame is made here; the custom view belongs to the item, so
            // it is attached in bind.
            VIEW_TYPE_CUSTOM_VIEW -> {
                CustomViewHolder(
                    FrameLayout(parent.context).apply {
                        layoutParams = FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                        )
                    }
                )
            }

            else -> throw IllegalArgumentException("Unknown view type: $viewType")
        }
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // Only the two holder classes built in onCreateViewHolder are handled; any other holder is
        // skipped without binding.
        when (holder) {
            is TextViewHolder -> holder.bind(item, position, config)
            is CustomViewHolder -> holder.bind(item, position, config)
        }
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        // This when has no else branch, so a new ItemType value must be mapped here before the
        // code compiles.
        return when (item.viewType) {
            ItemType.DEFAULT -> VIEW_TYPE_DEFAULT
            ItemType.CUSTOM_VIEW -> VIEW_TYPE_CUSTOM_VIEW
        }
    }

    /**
     * RecyclerView pools holders by these ints, so a recycled holder always matches the kind of
     * row it is bound to.
     */
    companion object {
        private const val VIEW_TYPE_DEFAULT = 0
        private const val VIEW_TYPE_CUSTOM_VIEW = 1
    }


    class TextViewHolder(private val textView: TextView) :
        RecyclerView.ViewHolder(textView) {
        fun bind(item: PopupMenuItem, position: Int, config: AdapterConfig) {

            // Alignment, padding, text, size and typeface are set on every bind so a recycled row
            // keeps nothing from the item it showed before.
            textView.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
            Log.d("QuickMenuAdapter", "bind: TEXT_ALIGNMENT_VIEW_START ${item.title}")

            textView.setPadding(
                item.paddingItem.left.dpToPxInt(textView.context) ,
                item.paddingItem.top.dpToPxInt(textView.context) ,
                item.paddingItem.right.dpToPxInt(textView.context) ,
                item.paddingItem.bottom.dpToPxInt(textView.context) ,
            )

            textView.text = item.title
            textView.textSize = item.textSize
            textView.typeface = item.fontStyle
            if (item.isSelected) {
                textView.setTextColor(config.selectedTextColor)


                // A zero color means no highlight, but the background is still cleared because a
                // recycled row may carry an earlier highlight.
                if (config.selectedMenuColor != 0) {
                    textView.setBackgroundColor(config.selectedMenuColor)
                } else {
                    textView.background = null
                }

                val selectedIconRes = config.selectedMenuIconRes
                // A selected row shows only the config's selected icon at the start, sized by the
                // item's compoundIconRes rectangle, and the item's own icons are dropped. With no
                // icon resource, or no drawable found, the start slot is cleared.
                val drawable = selectedIconRes?.let {
                    ContextCompat.getDrawable(textView.context, it)
                        ?.apply {
                            setBounds(
                                item.compoundIconRes.left.dpToPxInt(textView.context) ,
                                item.compoundIconRes.top.dpToPxInt(textView.context) ,
                                item.compoundIconRes.right.dpToPxInt(textView.context) ,
                                item.compoundIconRes.bottom.dpToPxInt(textView.context) ,
                            )
                        }
                }

                // setCompoundDrawables uses each drawable's existing bounds, which is why
                // setBounds runs first; null in the end slot removes an end icon left by an
                // earlier bind.
                textView.setCompoundDrawables(drawable , null , null ,
                    null)

            } else {
                // The item's color wins; when item.textColor is null the row falls back to
                // config.textColor.
                val itemTextColor = item.textColor ?: config.textColor
                textView.setTextColor(itemTextColor)

                textView.background = null

                val leftDrawable = item.iconRes?.let {
                    ContextCompat.getDrawable(textView.context , it)
                        ?.apply {
                            setBounds(
                                item.compoundIconRes.left.dpToPxInt(textView.context) ,
                                item.compoundIconRes.top.dpToPxInt(textView.context) ,
                                item.compoundIconRes.right.dpToPxInt(textView.context) ,
                                item.compoundIconRes.bottom.dpToPxInt(textView.context) ,
                            )
                        }
                }

                // The end icon is sized by its own compoundEndIconRes rectangle, so start and end
                // icons can differ in size.
                val rightDrawable = item.iconResEnd?.let {
                    ContextCompat.getDrawable(textView.context , it)
                        ?.apply {
                            setBounds(
                                item.compoundEndIconRes.left.dpToPxInt(textView.context) ,
                                item.compoundEndIconRes.top.dpToPxInt(textView.context) ,
                                item.compoundEndIconRes.right.dpToPxInt(textView.context) ,
                                item.compoundEndIconRes.bottom.dpToPxInt(textView.context),
                            )
                        }
                }

                textView.setCompoundDrawables(leftDrawable , null , rightDrawable , null)

            }

            // Set after both branches, so the gap between text and icons is the same whether or
            // not the row is selected.
            textView.compoundDrawablePadding = item.paddingIconRes
                .dpToPxInt(textView.context)

            // The listener captures the position and item from this bind and is replaced on each
            // rebind.
            textView.setOnClickListener {
                item.onItemClickCallback?.invoke(position , item)


                config.onMenuItemClickListener?.onItemClick(position , item)
            }
        }
    }

    class CustomViewHolder(private val container: FrameLayout) :
        RecyclerView.ViewHolder(container) {
        fun bind(item: PopupMenuItem, position: Int, config: AdapterConfig) {


            when(item.viewType){
                ItemType.CUSTOM_VIEW -> {
                    val view = item.customView
                    if (view != null) {
                        (view.parent as? ViewGroup)?.removeView(view)
                        // Clears any view that an earlier bind put into this container.
                        container.removeAllViews()
                        container.addView(view)

                        // Both hooks run after the view is attached: the item's binder first, then
                        // the config hook.
                        item.customViewBinder?.invoke(view, item, position)
                        config.onCustomViewCreated?.invoke(view, item, position)
                        // The listener goes on the supplied view rather than the container, so
                        // taps on that view trigger both callbacks.
                        view.setOnClickListener {
                            item.onItemClickCallback?.invoke(position , item)
                            config.onMenuItemClickListener?.onItemClick(position , item)
                        }
                    }
                }
                else -> {
                    // For an item whose type is not CUSTOM_VIEW, a plain TextView with the title
                    // and the config text color replaces the container's contents.
                    container.removeAllViews()
                    container.addView(
                        TextView(container.context).apply {
                            text = item.title
                            setTextColor(config.textColor)
                            layoutParams = ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT,

                                )
                            setOnClickListener {
                                item.onItemClickCallback?.invoke(position , item)
                                config.onMenuItemClickListener?.onItemClick(position , item)
                            }
                        }
                    )
                }
            }


        }


    }

}
