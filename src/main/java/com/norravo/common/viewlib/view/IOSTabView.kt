/*
 * Lays out a row of equally wide text tabs inside a rounded, padded background and paints a
 * shadowed, outlined rounded block behind the selected tab, with thin dividers between the others.
 * setItems builds the tabs and their click handlers. onLayout derives the per-tab size and the
 * rounded clip outline from the laid-out view, and onDraw combines those with selectedItem and the
 * animated itemXOffset. A click bolds the chosen label, slides the block from the old tab to the
 * new one and reports the index to the listener.
 */
package com.norravo.common.viewlib.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.util.FloatProperty
import android.util.Property
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.RequiresApi
import com.norravo.common.viewlib.R
import com.norravo.common.viewlib.getDimen
import com.norravo.common.viewlib.getDimenFloat

/**
 * API 24 is needed because the animation property below is built on FloatProperty, which the
 * platform added at that level.
 */
@RequiresApi(Build.VERSION_CODES.N)
class IOSTabView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private var itemHeight: Float = 0f
    private var itemWidth: Float = 0f
    private var padding: Float = 0f
    private val cornerRadius = getDimenFloat(R.dimen.ios_tab_view_radius)
    private val clipPath: Path = Path()

    private val selectionRadius = getDimenFloat(R.dimen.ios_tab_item_radius)
    private val selectionPaint: Paint
    private val selectionPaintStoke: Paint
    private val dividerPadding = getDimenFloat(R.dimen.dp8)
    private val dividerPaint: Paint

    private var currentAnim: Animator? = null

    /**
     * Horizontal shift added to the selection block's position; the click animation drives it from
     * the old-minus-new distance back to zero.
     */
    private var itemXOffset: Float = 0f

    init {

        selectionPaint = Paint().apply {
            color = context.getColor(R.color.common_bg_color)
            setShadowLayer(
                getDimenFloat(R.dimen.ios_tab_item_blur),
                0f,
                getDimenFloat(R.dimen.ios_tab_item_shadow_y),
                context.getColor(R.color.ios_tab_shadow_color)
            )
        }
        selectionPaintStoke = Paint().apply {
            style = Paint.Style.STROKE
            strokeWidth = getDimenFloat(R.dimen.ios_tab_item_stroke)
            color = context.getColor(R.color.ios_tab_item_stroke)
        }

        dividerPaint = Paint().apply {
            color = context.getColor(R.color.common_divider_color)
        }

        clipToPadding = false
        background = GradientDrawable().apply {
            cornerRadius = getDimenFloat(R.dimen.ios_tab_view_radius)
            setColor(context.getColor(R.color.ios_tab_view_bg_color))
        }
        val viewPadding = getDimen(R.dimen.ios_tab_view_padding)
        // All four paddings are equal, which lets onLayout read paddingTop as the inset on every
        // side.
        setPadding(viewPadding, viewPadding, viewPadding, viewPadding)
        orientation = HORIZONTAL
    }

    private fun setItemsSelectedStatus() {
        for (index in 0 until childCount) {
            val child = getChildAt(index)
            if (child is TextView) {
                setSelectedStatus(child, index)
            }
        }
    }

    private fun setSelectedStatus(textView: TextView, index: Int) {
        if (index == selectedItem) {
            textView.setTypeface(null, Typeface.BOLD)
        } else {
            textView.setTypeface(null, Typeface.NORMAL)
        }
    }

    companion object {
        /**
         * Lets ObjectAnimator write itemXOffset directly and redraw the view on every animation
         * frame.
         */
        private val ANIM_PROPERTY: Property<IOSTabView, Float> = object : FloatProperty<IOSTabView>("item_offset") {
            override fun get(view: IOSTabView?): Float {
                return view?.itemXOffset ?: 0f
            }

            override fun setValue(view: IOSTabView?, value: Float) {
                view?.itemXOffset = value
                view?.invalidate()
            }
        }
    }

    /**
     * Minus one means nothing is selected: no divider is skipped, and the block is placed one tab
     * width left of the first tab, ending at the inset.
     */
    var selectedItem: Int = -1

    override fun onDraw(canvas: Canvas) {

        for (i in 0 until childCount - 1) {

            // No divider on either side of the selected item
            if (i == selectedItem || i == selectedItem - 1) {
                continue
            }

            // Each divider marks the boundary between tab i and tab i+1; with a 10 px inset and
            // 100 px tabs, the first one is at x = 110.
            canvas.drawLine(
                padding + (i + 1) * itemWidth,
                dividerPadding,
                padding + (i + 1) * itemWidth,
                height - dividerPadding,
                dividerPaint
            )
        }

        val left = padding + itemWidth * selectedItem + itemXOffset
        canvas.save()
        // Clipping to the rounded outline keeps the block's shadow and stroke inside the view's
        // rounded corners.
        canvas.clipPath(clipPath)
        canvas.drawRoundRect(
            left,
            padding,
            left + itemWidth,
            padding + itemHeight,
            selectionRadius,
            selectionRadius,
            selectionPaint
        )
        canvas.drawRoundRect(
            left,
            padding,
            left + itemWidth,
            padding + itemHeight,
            selectionRadius,
            selectionRadius,
            selectionPaintStoke
        )
        canvas.restore()

        // Children are drawn after onDraw returns, so the labels sit on top of the dividers and
        // the selection block.
        super.onDraw(canvas)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        padding = paddingTop.toFloat()
        // Each tab gets an equal share of the width inside the inset: a 320 px view with a 10 px
        // inset gives three tabs 100 px each.
        itemWidth = (width - padding * 2) / childCount
        itemHeight = height - padding * 2
        clipPath.reset()
        clipPath.addRoundRect(
            0f,
            0f,
            width.toFloat(),
            height.toFloat(),
            cornerRadius,
            cornerRadius,
            Path.Direction.CW
        )
        clipPath.close()
    }

    private var itemSelectListener: (Int, Boolean) -> Unit = { _, _ -> }

    /**
     * The new listener is called at once with the current selection and false for anim, so the
     * caller can sync its state without animating.
     */
    fun setItemSelectedListener(listener: (index: Int, anim: Boolean) -> Unit) {
        itemSelectListener = listener
        listener(selectedItem, false)
    }

    fun setItems(items: List<String>) {
        // Old tabs are discarded but selectedItem is kept, so the chosen index carries over to the
        // new list.
        removeAllViews()
        items.forEachIndexed { index, text ->
            val textView = TextView(context).apply {
                this.text = text
                gravity = Gravity.CENTER
                maxLines = 1
                ellipsize = TextUtils.TruncateAt.END
                setTextColor(context.getColor(R.color.common_text))
                val itemPadding = getDimen(R.dimen.ios_tab_item_padding)
                setPadding(itemPadding, itemPadding, itemPadding, itemPadding)
                setOnClickListener {
                    val prevLeft = padding + itemWidth * selectedItem
                    selectedItem = index
                    setItemsSelectedStatus()
                    // With 100 px tabs, moving from tab 0 to tab 2 animates itemXOffset from -200
                    // to 0, so the block starts over tab 0 and slides right.
                    val nextLeft = padding + itemWidth * selectedItem

                    // Slide the selection from its old position to the new one
                    currentAnim?.cancel()
                    // Cancelling the running animation first stops two animators from writing
                    // itemXOffset at the same time.
                    currentAnim = ObjectAnimator.ofFloat(this@IOSTabView, ANIM_PROPERTY, prevLeft - nextLeft, 0f).also {
                        it.duration = 300
                        it.start()
                    }
                    itemSelectListener(selectedItem, true)
                }

                setSelectedStatus(this, index)
            }
            // Zero width with weight 1 makes LinearLayout split the row equally, matching the
            // itemWidth that onLayout computes.
            val layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT)
            layoutParams.weight = 1f
            addView(textView, layoutParams)
        }
    }
}
