/*
 * Holds the shared item list and settings for a popup menu built on a PopupWindow, with chained
 * setters that return the same instance. A subclass reads the protected fields when it creates the
 * window. It calls buildStyle to turn the text settings into an AdapterConfig, and registers the
 * window through setPopupWindow so that dismiss and the click wrapper can close it. Setters only
 * store values, so a window built earlier does not pick up later changes.
 */
package app.popup

import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import app.popup2.AdapterConfig
import app.popup2.CustomPadding
import app.popup2.PopupMenuItem
import canvas.CanvasDrawer
import com.norravo.common.osview.R
import itemtype.ItemType

/**
 * popupWindow stays null until a subclass calls setPopupWindow, so dismissing before a build does
 * nothing.
 */
abstract class BasePopupMenu(protected val context: Context) {
    /**
     * Items are kept in insertion order with duplicates allowed, and a subclass passes this list
     * to its adapter at build time.
     */
    protected val items: MutableList<PopupMenuItem> = mutableListOf()
    protected var paddingContainer = CustomPadding()
        private set
    private var itemPadding = CustomPadding()
    protected var popupWindow: PopupWindow? = null
        private set
    protected val itemClickListener: ItemClickListener? = null
    protected var backgroundRes: Int = 0
        private set
    private var textSize: Int = 0
    private var iconSize: Int = 0
    protected val dismissOnClick: Boolean = true

    protected var cornerRadius: Float = 24f
        private set
    protected val elevation: Float = 10f
    protected val cardPadding: CustomPadding = CustomPadding(1, 1, 1, 1)
    /**
     * buildStyle passes this value to the adapter config as its text colour, and
     * setItemBackgroundColor overwrites it.
     */
    private var itemBackgroundColor: Int = context.getColor(R.color.popup_menu_text_color)
    protected val backgroundColor: Int = context.getColor(R.color.popup_menu_background_color)

    private var itemTextColor: Int = context.getColor(R.color.popup_menu_selected_text_color)
    private var gravity: Int = Gravity.START
    private var typeface: Typeface = Typeface.DEFAULT

    /**
     * Copied to the PopupWindow width at build, so it accepts either a pixel size or a
     * LayoutParams constant such as WRAP_CONTENT.
     */
    protected var width: Int = ViewGroup.LayoutParams.WRAP_CONTENT
        private set
    protected val height: Int = ViewGroup.LayoutParams.WRAP_CONTENT

    protected var useCardView: Boolean = true
        private set
    protected var defaultBlurColor: Int = 0
        private set
    /**
     * When true, the subclass measures its content to pick an explicit height instead of using
     * height.
     */
    protected var wrapHeight: Boolean = false
        private set
    protected val outsideTouchable: Boolean = true
    protected val focusable: Boolean = true
    protected val blurColor: Int? = null

    private val animationStyle: AnimationStyle = AnimationStyle.FADE_IN
    protected var blurView: View? = null
        private set
    protected val nonScrollable: Boolean = false


    fun addItem(item: PopupMenuItem): BasePopupMenu {
        items.add(item)
        return this
    }

    fun addItems(itemList: List<PopupMenuItem>): BasePopupMenu {
        this.items.addAll(itemList)
        return this
    }

    fun addCustomViewItem(
        customView: View,
        binder: CanvasDrawer? = null,
        isSelect: Boolean = false
    ): BasePopupMenu {
        // The title is empty because the view supplies the content; PopupMenu.measureContentHeight
        // later adds this view's current height to the measured list height.
        items.add(
            PopupMenuItem(
                title = "",
                customView = customView,
                isSelected = isSelect,
                viewType = ItemType.CUSTOM_VIEW,
                customViewBinder = binder
            )
        )
        return this
    }

    /**
     * The click wrapper reads the popupWindow field only when a click happens. That is why it
     * still works when the config is built before the window is registered, as
     * PopupMenu.buildPopupWindow does.
     */
    protected fun buildStyle(): AdapterConfig {
        val menuListener = createItemListener()
        return AdapterConfig.Builder().setTextColor(itemBackgroundColor)
            .setSelectedTextColor(itemTextColor)
            .setTextGravity(gravity)
            .setTextTypeface(typeface)
            .setSelectedMenuColor(iconSize)
            .setSelectedMenuIconRes(textSize)
            .setOnMenuItemClickListener(menuListener).build()
    }

    fun dismiss() {
        popupWindow?.dismiss()
    }

    /**
     * Each call returns a new wrapper, so every AdapterConfig gets its own listener instance.
     */
    private fun createItemListener(): ItemClickListener {
        return object : ItemClickListener {
            override fun onItemClick(position: Int, item: PopupMenuItem) {
                itemClickListener?.onItemClick(position, item)
                // A click closes the window only when both the item's dismissOnItemClick and the
                // menu-wide dismissOnClick are true.
                if (item.dismissOnItemClick && dismissOnClick) {
                    popupWindow?.dismiss()
                }
            }
        }
    }

    fun setBackgroundRes(res: Int): BasePopupMenu {
        backgroundRes = res
        return this
    }

    fun setUseCardView(use: Boolean): BasePopupMenu {
        useCardView = use
        return this
    }

    fun setDefaultBlurColor(color: Int): BasePopupMenu {
        defaultBlurColor = color
        return this
    }

    fun setWrapHeight(wrap: Boolean): BasePopupMenu {
        wrapHeight = wrap
        return this
    }

    /**
     * The same radius is applied to the CardView and to the blur drawer, so both are clipped to
     * matching corners.
     */
    fun setCornerRadius(radius: Float): BasePopupMenu {
        cornerRadius = radius
        return this
    }

    /**
     * Each side of this padding is passed through dpToPxInt when the window is built.
     */
    fun setPaddingContainer(paddingContainer: CustomPadding): BasePopupMenu {
        this.paddingContainer = paddingContainer
        return this
    }

    /**
     * This setter is not chained; a subclass must call it after building so that dismiss and click
     * dismissal can reach the window.
     */
    protected fun setPopupWindow(popup: PopupWindow) {
        this.popupWindow = popup
    }

    fun setWidth(width: Int): BasePopupMenu {
        this.width = width
        return this
    }

    fun setItemBackgroundColor(color: Int): BasePopupMenu {
        itemBackgroundColor = color
        return this
    }

    fun setBlurView(viewBlur: View): BasePopupMenu {
        this.blurView = viewBlur
        return this
    }
}
