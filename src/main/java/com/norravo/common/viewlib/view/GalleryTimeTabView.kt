/*
 * Lays out child views in one horizontal row, drawing a rounded background behind them and a
 * rounded indicator behind the selected child. onMeasure measures the children once, scales their
 * widths to fill the resolved width, then measures them again exactly; onLayout places them left
 * to right using that second pass. selectTab either switches at once or runs a ValueAnimator whose
 * interpolated AnimStuff values dispatchDraw reads to slide and resize the indicator, clearing
 * them when the animation ends or is cancelled. Click listeners set in onFinishInflate call the
 * registered callback and then selectTab, and TextView children are recolored to mark the
 * selection.
 */
package com.norravo.common.viewlib.view

import android.animation.Animator
import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import com.norravo.common.viewlib.R
import kotlin.math.max

class GalleryTimeTabView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : ViewGroup(context, attributeSet, defStyle) {

    /**
     * Starts at 0 and changes only in selectTab, which assigns it before any animation begins, so
     * the indicator's target is already current while animStuff carries the in-between geometry.
     */
    var selectedIndex: Int = 0
        private set

    private val backgroundColor: Int // color of the rounded rect behind all tabs
    private val indicatorColor: Int // color of rect showing selected tab (animated on change)
    private val cornerRadius: Float
    private val selectedTextColor: Int // for text in currently selected child
    private val unselectedTextColor: Int // for text in other children

    /**
     * Horizontal center and half-width of the indicator rect, interpolated from the old tab to the
     * new one during an animated switch.
     */
    private data class AnimStuff(val middleX: Float, val halfWidth: Float)

    private val paint: Paint = Paint()
    /**
     * Non-null only between animator updates and the end or cancel of that animation; while null,
     * dispatchDraw uses the selected child's own bounds.
     */
    private var animStuff: AnimStuff? = null
    /**
     * Kept so that a newer animated selection can cancel one still running.
     */
    private var animator: Animator? = null

    init {

        // Defaults used when there are no attributes or reading them throws; both text colors
        // default to the same value, which makes updateTextColors return at once.
        var bgColor = ColorUtils.setAlphaComponent(-7829368, 191)
        var ic = -7829368
        var xc = -1
        var st = -1

        var crv = 50f

        if (attributeSet != null) {
            // If reading throws, the error is logged and any locals assigned before the failure
            // keep their values.
            try {
                val typeArray =
                    context.obtainStyledAttributes(attributeSet, R.styleable.GalleryTimeTabView)
                bgColor = typeArray.getColor(
                    R.styleable.GalleryTimeTabView_backgroundColor,
                    ColorUtils.setAlphaComponent(-7829368, 191)
                )
                ic = typeArray.getColor(R.styleable.GalleryTimeTabView_indicatorColor, -7829368)
                crv = typeArray.getDimension(R.styleable.GalleryTimeTabView_cornerRadius, 50f)
                xc = typeArray.getColor(R.styleable.GalleryTimeTabView_selectedTextColor, -1)
                st = typeArray.getColor(R.styleable.GalleryTimeTabView_unselectedTextColor, -1)

                typeArray.recycle()
            } catch (e: Exception) {
                Log.e("GalleryTimeTabView", "init: error type array", e)
            }
        }

        this.backgroundColor = bgColor
        this.indicatorColor = ic
        this.cornerRadius = crv
        this.selectedTextColor = xc
        this.unselectedTextColor = st
    }

    /**
     * Each weight is multiplied by the width and truncated, e.g. weights 0.25 and 0.75 with width
     * 401 give 100 and 300, so the scaled row can be slightly narrower than the container.
     */
    private fun scaleWidths(containerWidth: Int, widthWeights: List<Float>): List<Int> {
        val result = mutableListOf<Int>()
        val numChildren = widthWeights.size
        for (i in 0 until numChildren) {
            val weightedWidth = widthWeights[i] * containerWidth
            result.add(weightedWidth.toInt())
        }
        return result
    }

    private fun updateTextColors() {
        // Recoloring is skipped when both colors match because no child would change; non-TextView
        // children are never recolored.
        if (selectedTextColor == unselectedTextColor) return
        val numChildren = childCount
        for (i in 0 until numChildren) {
            val child = getChildAt(i)
            if (child !is TextView) continue
            child.setTextColor(
                if (i == selectedIndex) selectedTextColor else unselectedTextColor
            )
        }
    }

    /**
     * Background and indicator are drawn before super.dispatchDraw so the children appear on top
     * of them.
     */
    override fun dispatchDraw(canvas: Canvas) {
        paint.color = backgroundColor
        canvas.drawRoundRect(
            0f, 0f, width.toFloat(), height.toFloat(),
            cornerRadius, cornerRadius, paint
        )

        paint.color = indicatorColor
        val numChildren = childCount
        val selectedIndex = selectedIndex
        // Guards against having no children, where the default index 0 has no view to draw behind.
        if (selectedIndex >= 0 && selectedIndex < numChildren) {
            val selectedView = getChildAt(selectedIndex)

            val animStuff = animStuff
            if (animStuff != null) {
                canvas.drawRoundRect(
                    animStuff.middleX - animStuff.halfWidth,
                    selectedView.top.toFloat(),
                    animStuff.middleX + animStuff.halfWidth,
                    selectedView.bottom.toFloat(),
                    cornerRadius,
                    cornerRadius,
                    paint
                )
            } else {
                canvas.drawRoundRect(
                    selectedView.left.toFloat(),
                    selectedView.top.toFloat(),
                    selectedView.right.toFloat(),
                    selectedView.bottom.toFloat(),
                    cornerRadius,
                    cornerRadius,
                    paint
                )
            }
        }

        super.dispatchDraw(canvas)
    }

    val selectedView: View?
        get() {
            val numChildren = childCount
            val selectedIndex = selectedIndex
            if (selectedIndex < 0 || selectedIndex >= numChildren) return null

            return getChildAt(selectedIndex)
        }

    fun selectTab(index: Int, animate: Boolean) {
        // Reselecting the current tab and out-of-range indexes are ignored.
        if (index == this.selectedIndex) return
        val numChildren = childCount
        if (index < 0 || index >= numChildren) return
        val selectedIndex = this.selectedIndex
        // Without animation, or when there is no valid tab to animate from, switch directly
        if (!animate || selectedIndex < 0 || selectedIndex >= numChildren) {
            this.selectedIndex = index
            updateTextColors()
            invalidate()
            return
        }
        // Cancelling fires the old animator's onAnimationCancel, which clears animStuff until the
        // new animator's first update.
        animator?.cancel()

        // Start and end geometry come from the children's laid-out bounds, read before
        // selectedIndex changes.
        val currentView = getChildAt(selectedIndex)
        val currentHalfWidth = currentView.width / 2f
        val targetView = getChildAt(index)
        val targetHalfWidth = targetView.width / 2f
        this.selectedIndex = index
        // The old tab loses the selected color right away, but the new tab gets it only when
        // onAnimationEnd calls updateTextColors.
        if (currentView is TextView) {
            currentView.setTextColor(unselectedTextColor)
        }
        val animator = ValueAnimator.ofObject(
            animStuffEvaluator,
            AnimStuff(
                middleX = currentView.left + currentHalfWidth,
                halfWidth = currentHalfWidth
            ),
            AnimStuff(
                middleX = targetView.left + targetHalfWidth,
                halfWidth = targetHalfWidth
            )
        )

        animator.addUpdateListener { animation ->
            this.animStuff = animation.animatedValue as AnimStuff
            invalidate()
        }

        animator.addListener(
            object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                // Ending clears the animated geometry and applies text colors for the new index;
                // cancelling only clears the geometry.
                override fun onAnimationEnd(animation: Animator) {
                    animStuff = null
                    updateTextColors()
                }

                override fun onAnimationCancel(animation: Animator) {
                    animStuff = null
                }

                override fun onAnimationRepeat(animation: Animator) {}
            }
        )

        animator.duration = 300
        animator.start()
        this@GalleryTimeTabView.animator = animator
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        val childCount = childCount
        for (i in 0 until childCount) {
            // Each listener captures its own index i; the callback runs before selectTab, so it
            // fires even when the tapped tab is already selected.
            getChildAt(i).setOnClickListener { view: View ->
                onTabSelected(view)
                selectTab(i, true)
            }
        }
        updateTextColors()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Children sit side by side from paddingLeft, all top-aligned at paddingTop, using the
        // widths set in onMeasure's second pass.
        var left = paddingLeft
        val childCount = childCount
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val childWidth = child.measuredWidth
            val childHeight = child.measuredHeight

            val top = paddingTop
            val right = left + childWidth

            child.layout(left, top, right, top + childHeight)
            left = right
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // For example, first-pass widths 100 and 300 with no padding give totalWidth 400; under
        // AT_MOST 800 the view is 400 wide and the children keep 100 and 300, while under EXACTLY
        // 800 they are scaled to 200 and 600.
        measureChildren(widthMeasureSpec, heightMeasureSpec)

        val numChildren = childCount
        var totalWidth = 0
        var maxHeight = 0

        for (i in 0 until numChildren) {
            totalWidth += getChildAt(i).measuredWidth
            maxHeight = max(maxHeight, getChildAt(i).measuredHeight)
        }

        val screenWidth = View.resolveSize(totalWidth + paddingLeft + paddingRight, widthMeasureSpec)
        val desiredWidth = screenWidth - paddingLeft - paddingRight

        // Each weight is a child's first-pass width divided by the sum of all first-pass widths.
        val widthWeights = List(numChildren) { i ->
            val child = getChildAt(i)
            child.measuredWidth.toFloat() / totalWidth
        }
        val scaledWidths = scaleWidths(desiredWidth, widthWeights)

        val desiredHeight = paddingTop + maxHeight + paddingBottom
        // The view's own width is resolved from the sum of first-pass child widths plus padding,
        // and the scaled widths fill that width.
        setMeasuredDimension(
            screenWidth,
            View.resolveSize(desiredHeight, heightMeasureSpec)
        )

        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val childWidth = scaledWidths[i]
            // Each child keeps its own first-pass height rather than the row height, so a shorter
            // child stays shorter than the row.
            val childHeightSpec = View.MeasureSpec.makeMeasureSpec(
                child.measuredHeight, View.MeasureSpec.EXACTLY
            )
            val childWidthSpec = View.MeasureSpec.makeMeasureSpec(
                childWidth,
                View.MeasureSpec.EXACTLY
            )
            child.measure(childWidthSpec, childHeightSpec)
        }
    }

    /**
     * Replaces the callback that tab clicks invoke before the selection changes; the default does
     * nothing.
     */
    fun setOnTabSelected(onTabSelected: (view: View) -> Unit) {
        this.onTabSelected = onTabSelected
    }

    private var onTabSelected: (view: View) -> Unit = { }

    companion object {
        private val animStuffEvaluator: TypeEvaluator<AnimStuff> =
            TypeEvaluator { fraction, start: AnimStuff, endValue: AnimStuff ->
                interpolate(fraction, start, endValue)
            }

        /**
         * Linear interpolation of both fields, e.g. middleX from 50 to 250 and halfWidth from 50
         * to 100 at fraction 0.5 give 150 and 75.
         */
        private fun interpolate(fraction: Float, start: AnimStuff, endValue: AnimStuff): AnimStuff {
            val middleX = start.middleX + (endValue.middleX - start.middleX) * fraction
            val halfWidth = start.halfWidth + ((endValue.halfWidth - start.halfWidth) * fraction)
            return AnimStuff(middleX, halfWidth)
        }
    }
}
