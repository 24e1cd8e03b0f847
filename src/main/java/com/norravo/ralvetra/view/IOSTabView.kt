/*
 * Implements a segmented tab bar: a horizontal row of equally weighted text tabs with a rounded
 * selection indicator drawn behind the selected tab. The init block reads XML attributes, each
 * with a resource default, into paints, colors, padding and radii. setItems builds the tabs.
 * onLayout splits the padded width evenly and sizes the indicator clip path, and onDraw uses those
 * sizes for dividers, the indicator fill and its stroke. Changing selectedItem restyles every tab
 * and redraws; tab clicks set it and report to the listener.
 */
package com.norravo.ralvetra.view

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.util.AttributeSet
import android.util.FloatProperty
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

import com.norravo.common.viewlib.TextViewCustomFont
import com.norravo.ralvetra.R

public class IOSTabView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * Starts as a no-op; setItemSelectedListener replaces it, and each tab click calls it with
     * fromUser set to true.
     */
    private var itemSelectedListener: (position: Int, fromUser: Boolean) -> Unit = { _, _ -> }

    /**
     * Pixel shift added to the indicator's left edge; at 0 the indicator sits exactly over the
     * selected tab, and only ITEM_OFFSET writes it.
     */
    private var indicatorOffset = 0f

    private var showDividers: Boolean = true
    /**
     * Off by default on API 28; the shadowEnabled attribute is combined with this value by AND, so
     * it can turn the shadow off but never back on.
     */
    private var shadowEnabled: Boolean = Build.VERSION.SDK_INT != Build.VERSION_CODES.P
    /**
     * itemWidth, itemHeight and itemTop are set in onLayout and stay 0 until the first layout
     * pass.
     */
    private var itemWidth = 0f
    private var itemHeight = 0f
    private var itemTop = 0f

    private val indicatorPath = Path()
    private val strokePaint: Paint = Paint()
    private val dividerPaint: Paint = Paint()
    /**
     * Vertical gap between each divider line and the view's top and bottom edges.
     */
    private val dividerInset = dimen(R.dimen.dividerInset)
    private val fillPaint: Paint
    private var tabPadding: Int
    private var tabTextSize: Float
    private var indicatorRadius: Float
    /**
     * Outer corner radius, used for the clip path; indicatorRadius is the smaller radius the
     * indicator itself is drawn with.
     */
    private var indicatorRadiusBase: Float
    private var fontStyle: Int = 0
    private var selectedTextColor: Int
    private var unselectedTextColor: Int
    private var applyCustomFont: Boolean = true

    /**
     * -1 means no tab is selected, and onDraw then skips the indicator.
     */
    public var selectedItem = -1
        set(value) {
            // Assigning the current value again does nothing, so no restyle or redraw happens.
            if (field != value) {
                field = value
                updateTabStyles()
                invalidate()
            }
        }

    init {
        strokePaint.apply {
            style = Paint.Style.STROKE
            strokeWidth = dimen(R.dimen.strokeWidth)
            color = context.getColor(R.color.strokeColor)
        }

        dividerPaint.apply {
            color = context.getColor(R.color.dividerColor)
        }

        // Children may draw into the padding area instead of being clipped to it.
        clipToPadding = false

        // Null when there are no XML attributes, so every read below falls back through the elvis
        // operator to the same resource default.
        val attributes: TypedArray? = if (attrs != null) {
            context.obtainStyledAttributes(
                attrs,
                R.styleable.IOSTabView
            )
        } else {
            null
        }

        val backgroundColor =
            attributes?.getColor(R.styleable.tabBackgroundColor, context.getColor(R.color.backgroundColor))
                ?: context.getColor(R.color.backgroundColor)

        // Both branches install a drawable, so the view always has a background, which keeps a
        // ViewGroup's onDraw running even when the background is hidden.
        if (attributes?.getBoolean(R.styleable.showBackground, true) ?: true) {
            val corner = dimenPx(R.dimen.indicatorRadius)

            background = GradientDrawable().apply {
                cornerRadius = attributes?.getDimensionPixelSize(R.styleable.backgroundCornerRadius, corner)?.toFloat()
                    ?: corner.toFloat()
                setColor(backgroundColor)
            }
        }
        else {
            background = GradientDrawable().apply {
                setColor(Color.TRANSPARENT)
            }
        }

        // Padding is equal on all sides; onLayout uses paddingTop as the inset on both axes.
        if (attributes?.getBoolean(R.styleable.usePadding, true) ?: true) {
            val padding = dimenPx(R.dimen.contentPadding)
            setPadding(padding, padding, padding, padding)
        }

        val indicatorCorner = attributes?.getDimensionPixelSize(R.styleable.indicatorCornerRadius, dimenPx(R.dimen.indicatorRadius))?.toFloat()
            ?: dimen(R.dimen.indicatorRadius)

        indicatorRadiusBase = indicatorCorner.toFloat()
        // Shrinking by indicatorInset keeps the indicator's corners inside the rounder outer
        // corners.
        indicatorRadius = indicatorRadiusBase - dimen(R.dimen.indicatorInset)

        showDividers = attributes?.getBoolean(R.styleable.showDividers, true) ?: true

        val fillColor = attributes?.getColor(R.styleable.indicatorColor, context.getColor(R.color.fillColor))
            ?: context.getColor(R.color.fillColor)
        shadowEnabled = (attributes?.getBoolean(R.styleable.shadowEnabled, true) ?: true) && shadowEnabled

        fillPaint = Paint().apply {
            color = fillColor

            // The shadow layer is added to the fill paint only, so the stroke outline casts no
            // shadow.
            if (shadowEnabled) {
                setShadowLayer(
                    dimen(R.dimen.shadowRadius),
                    0f,
                    dimen(R.dimen.shadowDy),
                    context.getColor(R.color.shadowColor)
                )
            }
        }
        tabPadding = attributes?.getDimensionPixelSize(R.styleable.tabPadding, dimenPx(R.dimen.tabPadding)) ?: dimenPx(R.dimen.tabPadding)
        fontStyle = attributes?.getInteger(R.styleable.fontStyle, 0) ?: 0

        selectedTextColor = attributes?.getColor(R.styleable.selectedTextColor, context.getColor(R.color.selectedTextColor))
            ?: context.getColor(R.color.selectedTextColor)

        // Defaults to the selected color, so without this attribute both states share one color
        // and only the typeface differs.
        unselectedTextColor = attributes?.getColor(R.styleable.unselectedTextColor, selectedTextColor)
            ?: selectedTextColor

        applyCustomFont = attributes?.getBoolean(R.styleable.applyCustomFont, true) ?: true
        tabTextSize = attributes?.getDimensionPixelSize(R.styleable.tabTextSize, dimenPx(R.dimen.tabTextSize))?.toFloat() ?: dimen(R.dimen.tabTextSize)

        attributes?.recycle()

        orientation = HORIZONTAL
    }

    /**
     * Selected tabs get setFont(2) on TextViewCustomFont or bold on a plain TextView, and
     * unselected tabs get setFont(0) or normal; with applyCustomFont false only the text color
     * changes.
     */
    private fun TextView.applyTabStyle(position: Int) {

        val isSelected = position == selectedItem

        if (isSelected) {
            if (applyCustomFont) {
                if (this is TextViewCustomFont) {
                    setFont(2)
                }
                else {
                    setTypeface(null, Typeface.BOLD)
                }
            }

            setTextColor(selectedTextColor)
        }
        else {
            if (applyCustomFont) {
                if (this is TextViewCustomFont) {
                    setFont(0)
                }
                else {
                    setTypeface(null, Typeface.NORMAL)
                }
            }

            setTextColor(unselectedTextColor)
        }
    }

    /**
     * The child index is used as the tab position; children that are not TextViews are skipped.
     */
    fun updateTabStyles() {
        (0 until childCount).forEach { index ->
            (getChildAt(index) as? TextView)?.applyTabStyle(index)
        }
    }

    override fun onDraw(canvas: Canvas) {
      // With 3 tabs, width 300 and padding 10, itemWidth is about 93.3 and dividers fall at x
      // 103.3 and 196.7; with selectedItem 1 both are skipped. Zero or one child draws no divider.
      if (showDividers) {
          // Dividers touching the selected tab are left out
          repeat(childCount - 1) {
              if ((it != selectedItem) && (it != (selectedItem - 1)))
                  canvas.drawLine(
                      itemTop + itemWidth * (it + 1),
                      dividerInset,
                      itemTop + itemWidth * (it + 1),
                      height.toFloat() - dividerInset,
                      dividerPaint
                  )
          }
      }

        // With no tab selected (-1) no indicator is drawn.
        if (selectedItem < 0) {
            super.onDraw(canvas)
            return
        }

        // Example: padding 10, itemWidth 100, selectedItem 1 and offset 0 give a left edge of 110
        // and a right edge of 210.
        val left = indicatorOffset + itemTop + itemWidth * selectedItem

        // Clipping to the view's rounded outline keeps the fill's shadow from spreading past the
        // background shape.
        if (shadowEnabled) {
            canvas.save()
            canvas.clipPath(indicatorPath)
        }

        canvas.drawRoundRect(
            left,
            itemTop,
            left + itemWidth,
            itemTop + itemHeight,
            indicatorRadius,
            indicatorRadius,
            fillPaint
        )

        // The stroke is drawn after the fill so that the outline lies on top of it.
        canvas.drawRoundRect(
            left,
            itemTop,
            left + itemWidth,
            itemTop + itemHeight,
            indicatorRadius,
            indicatorRadius,
            strokePaint
        )

        if (shadowEnabled) {
            canvas.restore()
        }

        // Children are drawn after onDraw, so the tab text appears above the indicator and the
        // dividers.
        super.onDraw(canvas)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)

        itemTop = paddingTop.toFloat()
        // This matches the equal-weight layout params from setItems. With no children the float
        // division gives infinity instead of throwing.
        itemWidth = (width - itemTop * 2f) / childCount
        itemHeight = (height - itemTop * 2f)

        indicatorPath.reset()
        // Covers the whole view with the outer radius, and is rebuilt on every layout so it
        // follows size changes.
        indicatorPath.addRoundRect(
            0f,
            0f,
            width.toFloat(),
            height.toFloat(),
            indicatorRadiusBase,
            indicatorRadiusBase,
            Path.Direction.CW
        )
        indicatorPath.close()
    }

    /**
     * The new listener is called at once with the current selection, which may be -1, and fromUser
     * false.
     */
    public fun setItemSelectedListener(listener: (position: Int, fromUser: Boolean) -> Unit) {
        itemSelectedListener = listener
        listener(selectedItem, false)
    }

    /**
     * Replaces every existing tab. selectedItem keeps its value across calls.
     */
    public fun setItems(items: List<String>) {
        removeAllViews()

        items.forEachIndexed { index, text ->
            val tabView = TextViewCustomFont(context).apply {
                this.text = text
                gravity = Gravity.CENTER
                maxLines = 1

                setTextColor(unselectedTextColor)
                setPadding(tabPadding, tabPadding, tabPadding, tabPadding)
                // When applyCustomFont is true, the applyTabStyle call below overrides this font
                // for both states.
                this.setFont(fontStyle)
                setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize)

                // The listener fires on every click, even when the tab was already selected and
                // the setter therefore did nothing.
                setOnClickListener { _ ->
                    this@IOSTabView.selectedItem = index
                    itemSelectedListener(index, /*fromUser=*/ true)
                }
                applyTabStyle(index)
            }

            // Zero width with weight 1 gives every tab an equal share of the row, whatever its
            // text length.
            val params = LayoutParams(
                0,
                LayoutParams.WRAP_CONTENT
            ).apply {
                weight = 1f
            }

            addView(tabView, params)
        }
    }

    companion object {
        // Animatable horizontal offset of the selection indicator
        private val ITEM_OFFSET = object : FloatProperty<IOSTabView>("item_offset") {
            // A null view reads as offset 0.
            override fun get(view: IOSTabView?): Float {
                return view?.indicatorOffset ?: 0f
            }

            // Invalidating on each set makes the indicator redraw at every animation step.
            override fun setValue(view: IOSTabView?, value: Float) {
                view?.indicatorOffset = value
                view?.invalidate()
            }
        }
    }

}
