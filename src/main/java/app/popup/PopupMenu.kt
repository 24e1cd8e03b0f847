/*
 * Builds the concrete popup: a RecyclerView with a QuickMenuAdapter showing the inherited items,
 * wrapped either in a transparent CardView holding a BlurLayout or in a plain coloured CardView,
 * then placed in a new PopupWindow. Instances come from create. Callers chain the inherited
 * setters and then call buildPopupWindow, which reads every setting at that moment. Each build
 * makes a fresh window and stores it in the base class, replacing the one stored before, so
 * dismiss targets the latest one. Showing the window is left to the caller.
 */
package app.popup

import android.content.Context
import android.view.View
import android.widget.PopupWindow
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.quickmenu.QuickMenuAdapter
import app.util.dpToPxInt
import blur.BlurLayout
import itemtype.ItemType

class PopupMenu private constructor(context: Context) : BasePopupMenu(context) {

    fun buildPopupWindow(): PopupWindow {
        val context = this.context
        val popupWindow = PopupWindow(context)

        val config = buildStyle()

        val recyclerView = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = QuickMenuAdapter(items, config)
            // Turns off nested scrolling and the overscroll effect so the list does not scroll
            // separately from its parent.
            if (nonScrollable) {
                isNestedScrollingEnabled = false
                overScrollMode = View.OVER_SCROLL_NEVER
            }

        }

        val innerMostView = if (useCardView) {
            CardView(context).apply {
                radius = cornerRadius
                cardElevation = this@PopupMenu.elevation
                this.elevation = 0f
                this.cardElevation = 0f

                if (useCardView && backgroundRes != 0) {
                    // khi sử dụng màn nên chúng ta đang sử dụng mẹo đó là sẽ scale 1dp bên padding ngoài cùng
                    // từ đó tạo kiểu chừa ra 1dp ngoài để qua đó dùng drawable làm nền bên dưới
                    val sx = dpToPxInt(cardPadding.left, this.context)
                    val sy = dpToPxInt(cardPadding.top, this.context)
                    val se = dpToPxInt(cardPadding.right, this.context)
                    val sb = dpToPxInt(cardPadding.bottom, this.context)
                    setContentPadding(sx, sy, se, sb)
                    setBackgroundResource(backgroundRes)

                }
                // The card itself stays transparent, so what shows is the background resource set
                // above or the BlurLayout's own colour.
                setCardBackgroundColor(ContextCompat.getColor(this.context, android.R.color.transparent))

                val innerContainer = BlurLayout(this.context).apply {
                    blurDrawer.setCornerRadius(cornerRadius)
                    setBlurColor(defaultBlurColor)
                    // This is skipped only when blurColor is exactly 0; when blurColor is null,
                    // the error colour falls back to defaultBlurColor.
                    if (this@PopupMenu.blurColor == null || this@PopupMenu.blurColor != 0) {
                        blurDrawer.setErrorColor(this@PopupMenu.blurColor ?: defaultBlurColor)
                    }
                    this@PopupMenu.blurView?.let { attachBlurView(it) }
                    // A background resource takes precedence, so the solid backgroundColor is
                    // painted on the blur layer only when no resource was set.
                    if (backgroundRes == 0) {
                        setBackgroundColor(backgroundColor)
                    }
                    setPadding(
                        dpToPxInt(paddingContainer.left, context),
                        dpToPxInt(paddingContainer.top, context),
                        dpToPxInt(paddingContainer.right, context),
                        dpToPxInt(paddingContainer.bottom, context)
                    )
                    addView(recyclerView)
                }
                addView(innerContainer)
            }
        } else {
            // Without the blur layer, the card paints backgroundColor itself and uses
            // paddingContainer as its content padding; backgroundRes and blurView are not read in
            // this branch.
            CardView(context).apply {
                setContentPadding(
                    dpToPxInt(paddingContainer.left, this.context),
                    dpToPxInt(paddingContainer.top, this.context),
                    dpToPxInt(paddingContainer.right, this.context),
                    dpToPxInt(paddingContainer.bottom, this.context)
                )
                radius = cornerRadius
                cardElevation = this@PopupMenu.elevation
                setCardBackgroundColor(backgroundColor)
                addView(recyclerView)
            }
        }

        // If measurement yields 0, the height falls back to the default WRAP_CONTENT instead of
        // collapsing the window.
        val measureHeight = if (wrapHeight) {
            measureContentHeight(recyclerView).takeIf { it != 0 } ?: height
        } else height

        popupWindow.apply {
            this.contentView = innerMostView
            this.width = this@PopupMenu.width
            this.height = measureHeight
            this.isOutsideTouchable = outsideTouchable
            this.isFocusable = focusable
            // Clears the window's own background so that only the card and its contents are drawn.
            this.setBackgroundDrawable(null)
        }

        setPopupWindow(popupWindow)
        return popupWindow
    }


    /**
     * Measures the list against the screen width as an upper bound with unlimited height, so it
     * reports its full content height. It then adds each custom-view item's current height and the
     * top and bottom container padding after dpToPxInt. A custom view that has not been laid out
     * yet adds 0. Example: a list measured at 300 px, one custom view laid out at 40 px, and
     * paddings converting to 16 px each give 300 + 40 + 16 + 16 = 372.
     */
    fun measureContentHeight(recyclerView: RecyclerView): Int {
        val widthSpec =
            View.MeasureSpec.makeMeasureSpec(context.resources.displayMetrics.widthPixels, View.MeasureSpec.AT_MOST)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        recyclerView.measure(widthSpec, heightSpec)
        val contentHeight = recyclerView.measuredHeight
        var sumCustomHeight = 0
        // Only items of type CUSTOM_VIEW with a non-null view add to the sum.
        items.filter { it.viewType == ItemType.CUSTOM_VIEW && it.customView != null }.forEach { item ->
            item.customView?.let { sumCustomHeight += it.height }

        }
        val top = dpToPxInt(paddingContainer.top, context)
        val bottom = dpToPxInt(paddingContainer.bottom, context)
        return contentHeight + sumCustomHeight + top + bottom
    }

    companion object {
        fun create(context: Context): PopupMenu {
            return PopupMenu(context)
        }
    }

}
