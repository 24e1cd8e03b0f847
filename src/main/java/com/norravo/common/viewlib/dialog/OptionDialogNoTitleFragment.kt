/*
 * Shows a bottom-anchored option sheet with no header and no cancel button: a column of tappable
 * rows, each with an optional start icon. Callers queue rows with addItem, and onViewCreated runs
 * applyItemsIfNeed, which reuses or creates one DividerTextView per queued row. The first row
 * rounds its top corners, the last rounds its bottom corners and drops its divider. Tapping a row
 * runs its callback and dismisses, and onDismiss empties the queue, so rows must be re-added
 * before each showing.
 */
package com.norravo.common.viewlib.dialog

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment
import com.norravo.common.viewlib.R
import com.norravo.common.viewlib.databinding.DialogIosOptionNoTitleBinding
import com.norravo.common.viewlib.view.DividerTextView

class OptionDialogNoTitleFragment : DialogFragment() {
    private var binding: DialogIosOptionNoTitleBinding? = null
    /**
     * Queued rows in display order; the list size decides which row counts as last for corners and
     * divider.
     */
    private val optionItems = mutableListOf<DialogOptionItemWithDrawable>()

    var dividerColorRes: Int = R.color.divider_color
    var backgroundColorRes: Int = R.color.option_item_bg_color
    /**
     * -1 means unset, and the size then comes from the sp or plain dimen chosen by useSpSize; any
     * other value is read as a dimension resource id.
     */
    var itemTextSizeRes: Int = -1
    var useSpSize = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The queued rows and callbacks are not saved, so a recreated dialog is dismissed at once,
        // with any exception from dismiss swallowed.
        if (savedInstanceState != null) {
            try {
                dismiss()
            } catch (e: Exception) {
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogIosOptionNoTitleBinding.inflate(layoutInflater, container, false)
        return binding!!.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        clearItems()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyItemsIfNeed()
    }

    override fun onResume() {
        super.onResume()
        val context = context ?: return
        dialog?.window?.apply {
            attributes?.apply {
                // Width is a percentage of the screen width, capped by the max width dimen, with
                // the multiplication done before the integer division.
                width = Math.min(
                    context.resources.displayMetrics.widthPixels * context.resources.getInteger(
                        R.integer.dialog_option_default_width
                    ) / 100,
                    context.resources.getDimensionPixelSize(R.dimen.max_option_dialog_width)
                )
                height = WindowManager.LayoutParams.WRAP_CONTENT
                gravity = Gravity.BOTTOM
                setAttributes(this)
            }
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            setDimAmount(0.5f)
        }
    }

    private fun applyOption(
        optionView: DividerTextView,
        index: Int,
        item: DialogOptionItemWithDrawable,
        top: Boolean = false
    ) {
        optionView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX, optionView.context.resources.getDimensionPixelSize(
                if (itemTextSizeRes != -1) {
                    itemTextSizeRes
                } else {
                    if (useSpSize) {
                        R.dimen.option_item_text_size_sp
                    } else {
                        R.dimen.option_item_text_size
                    }
                }
            ).toFloat()
        )
        optionView.setTextColor(item.color)
        optionView.text = item.title
        optionView.setOnClickListener {
            item.onClick.invoke()
            dismiss()
        }
        // With 3 items, index 0 rounds its top and index 2 its bottom; a single item is both first
        // and last, so getBackground rounds all four corners uniformly.
        optionView.background = getBackground(
            optionView.context,
            top,
            index == optionItems.size - 1
        )
        val padding = optionView.context.resources.getDimensionPixelSize(
            R.dimen.option_item_padding_vert
        )
        optionView.setPadding(padding, padding, padding, padding)
        item.drawableRes?.let {
            val drawable: Drawable? = ResourcesCompat.getDrawable(
                optionView.resources,
                it,
                optionView.context.theme
            )
            drawable?.let {
                // Compound drawables set through the relative API draw only within their bounds,
                // so the intrinsic size is applied first.
                it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
            }
            // The icon goes at the start edge, which is the left in left-to-right layouts and the
            // right in right-to-left ones.
            optionView.setCompoundDrawablesRelative(drawable, null, null, null)
            optionView.setCompoundDrawablePadding(padding)
        }
        // Text is aligned to the start rather than centered, so it lines up after the icon.
        optionView.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        optionView.setDividerColor(optionView.context.getColor(dividerColorRes))
        // The last row hides its divider because nothing follows it.
        optionView.showDivider = index != optionItems.size - 1
        optionView.layoutParams = (optionView.layoutParams as? LinearLayout.LayoutParams)
            ?: LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
    }

    /**
     * Builds a filled shape whose radii array holds x,y pairs for top-left, top-right,
     * bottom-right and bottom-left. Both flags set give one uniform radius.
     */
    private fun getBackground(
        context: Context,
        top: Boolean,
        bottom: Boolean
    ): GradientDrawable {
        val radius = context.resources.getDimensionPixelSize(R.dimen.option_item_radius).toFloat()
        val topRadius = if (top) radius else 0f
        val bottomRadius = if (bottom) radius else 0f
        return GradientDrawable().apply {
            if (top && bottom) {
                setCornerRadius(radius)
            } else {
                setCornerRadii(
                    floatArrayOf(
                        topRadius,
                        topRadius,
                        topRadius,
                        topRadius,
                        bottomRadius,
                        bottomRadius,
                        bottomRadius,
                        bottomRadius
                    )
                )
            }
            setColor(ContextCompat.getColorStateList(context, backgroundColorRes))
        }
    }

    /**
     * A null drawableRes queues a row without an icon; nothing is shown until applyItemsIfNeed
     * runs.
     */
    fun addItem(title: String, color: Int, drawableRes: Int?, onClick: () -> Unit) {
        optionItems.add(
            DialogOptionItemWithDrawable(
                title,
                color,
                drawableRes = drawableRes,
                onClick = onClick
            )
        )
    }

    /**
     * Can be called repeatedly because existing row views are restyled; it returns without effect
     * before the view is created or while detached.
     */
    fun applyItemsIfNeed() {
        val context = context ?: return
        val binding = binding ?: return

        // Reuse existing option views; collect the rest for removal
        var displayCount = 0
        // Restyles the first optionItems.size DividerTextViews with consecutive items and returns
        // every other child for removal after the walk.
        val views = binding.optionContainer.run {
            (0 until this.childCount).map {
                this.getChildAt(it)
            }
        }.mapNotNull { item ->
            if (item is DividerTextView &&
                displayCount >= 0 && displayCount < optionItems.size
            ) {
                applyOption(
                    item,
                    displayCount,
                    optionItems[displayCount],
                    displayCount == 0
                )
                displayCount++
                null
            } else {
                item
            }
        }

        views.forEach {
            binding.optionContainer.removeView(it)
        }

        // Builds views only for items beyond the reused ones, so index 0 gets top rounding here
        // only when no view was reused.
        for (it in displayCount until optionItems.size) {
            val view = DividerTextView(context)
            applyOption(view, it, optionItems[it], it == 0)
            binding.optionContainer.addView(view)
        }
    }

    /**
     * Clears only the queue; views already in the container stay until the next applyItemsIfNeed.
     */
    fun clearItems() {
        optionItems.clear()
    }
}
