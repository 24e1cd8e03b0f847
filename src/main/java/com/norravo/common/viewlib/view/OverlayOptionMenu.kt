/*
 * Shows a popup list of options over the screen, attached either to a supplied container or as its
 * own window through WindowManager. A show call runs bind, which attaches the full-screen overlay,
 * sets showing and rebuilds the rows. It then measures the options container, places it with
 * translations, picks scale pivots from the bound flags and animates it in. Closing goes through
 * animateClose, triggered by a tap on the overlay, the back key or forceRemove, and detaches the
 * overlay once the shrink animation ends or is cancelled. The animating and showing flags keep
 * show and close from overlapping.
 */
package com.norravo.common.viewlib.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PixelFormat
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.annotation.ColorRes
import com.norravo.common.viewlib.R
import com.norravo.common.viewlib.databinding.DividerOptionItemBinding
import com.elsanor.iosgallery.lib.databinding.GalleryItemOptionBinding
import com.norravo.common.viewlib.getBoundsScaleType
import com.norravo.common.viewlib.setBoundsScaleType

class OverlayOptionMenu @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    companion object {
        private const val TAG = "OverlayOptionMenu"
    }

    private val optionsContainer: LinearLayout = LinearLayout(context)

    /**
     * True from an animation's start callback until its end or cancel callback; while set, both
     * show overloads and animateClose return without doing anything.
     */
    private var animating = false
    private var anchorView: View? = null

    /**
     * Set by bind and cleared only after the overlay is detached, so show refuses a second open
     * while the menu is attached.
     */
    var showing = false
        private set

    /**
     * When non-null at bind time the overlay becomes a child of this group instead of a window;
     * the removal paths read it again, so it must not change while the menu is showing.
     */
    var outsideContainer: ViewGroup? = null

    /**
     * Fixed pixel width of the options container, also used as the horizontal offset and the
     * right-edge pivot when positioning.
     */
    private val optionWidth = context.resources.getDimensionPixelSize(R.dimen.gallery_options_width)

    @ColorRes
    var dividerColorRes = R.color.divider_color

    /**
     * The row's text colour comes from colorRes; open so that DividerItem can be placed in the
     * same list.
     */
    open class OptionItem(
        val name: String,
        val iconRes: Int,
        @ColorRes val colorRes: Int = R.color.common_main_text_color,
        val onClick: () -> Unit
    )

    /**
     * Renders only as a coloured bar from colorRes; the empty name, zero icon and no-op click are
     * never used, because bind routes this type to bindDivider.
     */
    class DividerItem(
        @ColorRes colorRes: Int = R.color.divider_color,
    ) : OptionItem(
        "",
        0,
        colorRes,
        {}
    )

    /**
     * The options container has a fixed width and wraps its height, while the overlay itself fills
     * its parent so that it can catch taps outside the rows.
     */
    init {
        optionsContainer.orientation = LinearLayout.VERTICAL
        optionsContainer.setBackgroundResource(R.drawable.gallery_option_background)
        addView(optionsContainer, LayoutParams(optionWidth, LayoutParams.WRAP_CONTENT))

        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }

    /**
     * Shrinks and fades the options to a corner and calls onDone from either the end or the cancel
     * callback, so removal happens even when the animation is interrupted.
     */
    private fun animateClose(onDone: () -> Unit) {
        if (animating)
            return

        optionsContainer
            .animate()
            .scaleX(0f)
            .scaleY(0f)
            .alpha(0f)
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    animating = true
                }

                override fun onAnimationEnd(animation: Animator) {
                    onDone.invoke()
                    animating = false
                }

                override fun onAnimationCancel(animation: Animator) {
                    onDone.invoke()
                    animating = false
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            }).start()

        // The anchor is restored right away rather than when the animation finishes.
        anchorView?.let {
            it.isSelected = false
            it.animate().alpha(1f).start()
        }
    }

    /**
     * Must run before show measures the container, because the rows it adds decide the measured
     * height used for placement.
     */
    private fun bind(anchorView: View, options: List<OptionItem>) {
        val windowManager: WindowManager
        if (outsideContainer != null) {
            outsideContainer?.apply {
                addView(
                    this@OverlayOptionMenu,
                    FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    )
                )
            }
        } else {
            // With no container, the overlay is added as its own full-screen, transparent window.
            windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            WindowManager.LayoutParams().let {
                it.width = LayoutParams.MATCH_PARENT
                it.height = LayoutParams.MATCH_PARENT
                it.flags = it.flags or WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                it.format = PixelFormat.TRANSPARENT
                windowManager.addView(this@OverlayOptionMenu, it)
            }
        }

        showing = true

        // Taps that miss every row land on the full-screen overlay and close the menu; the inner
        // showing check stops a second removal if forceRemove already detached it.
        setOnClickListener {
            animateClose {
                if (showing) {
                    val container = outsideContainer
                    if (container != null) {
                        container.removeView(this@OverlayOptionMenu)
                    } else {
                        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
                            .removeViewImmediate(this@OverlayOptionMenu)
                    }

                    showing = false
                    anchorView.alpha = 1f
                }
            }
        }

        // Clears rows from any previous show so they are not appended twice.
        optionsContainer.removeAllViews()

        options.forEachIndexed { index, optionItem ->
            if (optionItem is DividerItem) {
                bindDivider(optionItem)
            } else {
                bindOption(optionItem, index, options)
            }
        }
    }

    /**
     * Uses the divider's own colorRes and ignores dividerColorRes.
     */
    private fun bindDivider(optionItem: DividerItem) {
        val binding = DividerOptionItemBinding.inflate(LayoutInflater.from(context), optionsContainer, false)
        binding.root.setBackgroundColor(context.getColor(optionItem.colorRes))
        optionsContainer.addView(
            binding.root
        )
    }

    /**
     * A row click runs only the item's callback and does not close the menu by itself.
     */
    private fun bindOption(optionItem: OptionItem, index: Int, options: List<OptionItem>) {
        val binding = GalleryItemOptionBinding.inflate(LayoutInflater.from(context), optionsContainer, false)

        binding.name.text = optionItem.name
        binding.icon.setImageResource(optionItem.iconRes)
        binding.name.setTextColor(context.getColor(optionItem.colorRes))

        binding.root.setOnClickListener { optionItem.onClick() }

        binding.name.measure(
            View.MeasureSpec.UNSPECIFIED,
            View.MeasureSpec.AT_MOST
        )

        optionsContainer.addView(binding.root)

        // The check uses the index in the full list, so options A, B and C give A, line, B, line,
        // C; a separator is still added before a trailing DividerItem.
        if (index != options.size - 1) {
            val divider = View(context)
            divider.setBackgroundColor(context.getColor(dividerColorRes))
            optionsContainer.addView(
                divider,
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    context.resources.getDimensionPixelSize(R.dimen.divider_height)
                )
            )
        }
    }

    /**
     * Back is consumed and closes the menu with animation; every other key follows the default
     * path.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            forceRemove()
            return true
        } else {
            super.dispatchKeyEvent(event)
        }
    }

    /**
     * Does nothing when the menu is not showing. The animated path defers detaching to
     * animateClose's callback and checks showing again there, while the non-animated path detaches
     * at once.
     */
    fun forceRemove(animate: Boolean = true) {
        if (!showing)
            return

        if (animate) {
            animateClose {
                if (showing) {
                    anchorView?.alpha = 1f
                    anchorView?.isSelected = false

                    val container = outsideContainer
                    if (container != null) {
                        container.removeView(this@OverlayOptionMenu)
                    } else {
                        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
                            .removeViewImmediate(this@OverlayOptionMenu)
                    }

                    showing = false
                }
            }
        } else {
            showing = false
            anchorView?.alpha = 1f
            anchorView?.isSelected = false

            val container = outsideContainer
            if (container != null) {
                container.removeView(this)
            } else {
                (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
                    .removeViewImmediate(this)
            }
        }
    }

    /**
     * Drops the anchor reference once detached, so the menu no longer points at a view from the
     * last show.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        anchorView = null
    }

    /**
     * Tints the container background instead of replacing the drawable.
     */
    fun setOptionBackgroundColor(color: Int) {
        optionsContainer.backgroundTintList = ColorStateList.valueOf(color)
    }

    /**
     * Example: anchor at window position (100, 400), size 60x40, optionWidth 200, measured height
     * 300. With BOTTOM|END, startX is 160 and startY is 360, so the translation is (-40, 60).
     * Without END, x is 160 - 60 = 100, the anchor's left edge. Without BOTTOM, y is 400.
     */
    fun show(anchorView: View, gravity: Int, options: List<OptionItem>) {
        if (animating || showing)
            return

        bind(anchorView, options)

        val realPos = IntArray(2)
        anchorView.getLocationInWindow(realPos)

        val alignBottom = gravity.and(Gravity.BOTTOM) == Gravity.BOTTOM
        val alignEnd = gravity.and(Gravity.END) == Gravity.END

        // Begins at the anchor's right edge; the translation below subtracts the menu or anchor
        // width from it.
        var optionMenuStartX = realPos[0].toFloat() + anchorView.width
        var optionMenuStartY = if (alignBottom) {
            realPos[1].toFloat() - anchorView.height
        } else {
            realPos[1].toFloat()
        }

        // The container has not been laid out yet, so an unconstrained measure supplies the height
        // used for the vertical offset and the pivot.
        optionsContainer.measure(
            View.MeasureSpec.UNSPECIFIED,
            View.MeasureSpec.UNSPECIFIED
        )

        optionsContainer.translationX = optionMenuStartX - if (alignEnd) optionWidth else anchorView.width
        optionsContainer.translationY =
            optionMenuStartY - if (alignBottom)
                optionsContainer.measuredHeight
            else
                0

        // Scale flags: 8 pivots on the bottom edge, 2 on the top; 4 on the right edge, 1 on the left
        var scaleType = if (alignBottom)
            8
        else
            2

        scaleType = scaleType or if (alignEnd)
            4
        else
            1

        optionsContainer.setBoundsScaleType(scaleType)

        // animateClose leaves these at 0, so they are reset before the open animation.
        optionsContainer.alpha = 1f
        optionsContainer.scaleX = 1f
        optionsContainer.scaleY = 1f

        this.anchorView = anchorView

        // make the anchor view appear pressed
        anchorView.isSelected = true

        val animatorSet = AnimatorSet()

        // Exactly one of each flag pair is set just above. Bit 8 puts the pivot on the bottom edge
        // and bit 2 on the top; bit 4 on the right edge and bit 1 on the left.
        optionsContainer.pivotY = if ((optionsContainer.getBoundsScaleType() and 8) != 0) {
            optionsContainer.measuredHeight.toFloat()
        } else if ((optionsContainer.getBoundsScaleType() and 2) != 0) {
            0f
        } else {
            optionsContainer.pivotY
        }

        optionsContainer.pivotX = if ((optionsContainer.getBoundsScaleType() and 4) != 0) {
            optionWidth.toFloat()
        } else if ((optionsContainer.getBoundsScaleType() and 1) != 0) {
            0f
        } else {
            optionsContainer.pivotX
        }

        animatorSet.play(ObjectAnimator.ofFloat(optionsContainer, View.SCALE_X, 0f, 1f))
        animatorSet.play(ObjectAnimator.ofFloat(optionsContainer, View.SCALE_Y, 0f, 1f))
        animatorSet.play(ObjectAnimator.ofFloat(optionsContainer, View.ALPHA, 0f, 1f))
        // The anchor is dimmed to half opacity while the menu is open. Cancel pins it at 0.5, and
        // end does too unless the menu was already removed.
        animatorSet.play(ObjectAnimator.ofFloat(anchorView, View.ALPHA, 0.5f))

        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                animating = true
            }

            override fun onAnimationEnd(animation: Animator) {
                animating = false

                anchorView.alpha = if (showing) 0.5f else 1f
            }

            // Cancel counts as opened: showing stays true and the anchor keeps the dimmed alpha.
            override fun onAnimationCancel(animation: Animator) {
                animating = false
                showing = true

                anchorView.alpha = 0.5f
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })

        animatorSet.start()
    }

    /**
     * Places the menu left of the pointer, above it when it fits and otherwise below. Example:
     * pointer (500, 200), padding 16, width 200, height 300: 200 - 300 - 16 < 0, so it opens
     * downward at y 216 with x 284. A pointer x of 150 gives -66, which is raised to 16.
     */
    fun show(anchorView: View, pointerX: Float, pointerY: Float, paddingX: Int, paddingY: Int, options: List<OptionItem>) {
        if (animating || showing)
            return

        bind(anchorView, options)

        optionsContainer.measure(
            View.MeasureSpec.UNSPECIFIED,
            View.MeasureSpec.UNSPECIFIED
        )

        Log.d(TAG, "show: ${optionsContainer.measuredHeight}")

        val point = floatArrayOf(pointerX, pointerY) // TopStartPoint

        val alignBottom = point[1] - optionsContainer.measuredHeight - paddingY < 0

        val optionMenuStartX = (point[0] - optionWidth - paddingX).coerceAtLeast(
            paddingX.toFloat()
        )
        val optionMenuStartY = if (alignBottom) point[1] + paddingY else point[1] - optionsContainer.measuredHeight - paddingY

        optionsContainer.translationX = optionMenuStartX
        optionsContainer.translationY = optionMenuStartY

        var scaleType = if (alignBottom)
            2
        else
            8

        // The menu always sits left of the pointer, so it grows from its right edge.
        scaleType = scaleType or 4

        optionsContainer.setBoundsScaleType(scaleType)

        optionsContainer.alpha = 1f
        optionsContainer.scaleX = 1f
        optionsContainer.scaleY = 1f

        this.anchorView = anchorView

        // make the anchor view appear pressed
        anchorView.isSelected = true

        // Unlike the gravity overload, this animation leaves the anchor's alpha unchanged; only
        // its selected state marks it.
        val animatorSet = AnimatorSet()

        optionsContainer.pivotY = if ((optionsContainer.getBoundsScaleType() and 8) != 0) {
            optionsContainer.measuredHeight.toFloat()
        } else if ((optionsContainer.getBoundsScaleType() and 2) != 0) {
            0f
        } else {
            optionsContainer.pivotY
        }

        optionsContainer.pivotX = if ((optionsContainer.getBoundsScaleType() and 4) != 0) {
            optionWidth.toFloat()
        } else if ((optionsContainer.getBoundsScaleType() and 1) != 0) {
            0f
        } else {
            optionsContainer.pivotX
        }

        animatorSet.play(ObjectAnimator.ofFloat(optionsContainer, View.SCALE_X, 0f, 1f))
        animatorSet.play(ObjectAnimator.ofFloat(optionsContainer, View.SCALE_Y, 0f, 1f))
        animatorSet.play(ObjectAnimator.ofFloat(optionsContainer, View.ALPHA, 0f, 1f))

        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                animating = true
            }

            override fun onAnimationEnd(animation: Animator) {
                animating = false
            }

            override fun onAnimationCancel(animation: Animator) {
                animating = false
                showing = true
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })

        animatorSet.start()
    }
}
