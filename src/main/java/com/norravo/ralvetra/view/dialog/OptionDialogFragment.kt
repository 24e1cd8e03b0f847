/*
 * Shows a bottom-anchored dialog that lists tappable text options above a cancel button. Callers
 * queue items with addItem, and applyItemsIfNeed turns that queue into rows inside
 * optionContainer. onViewCreated calls it once the binding exists, and callers may call it again
 * later. Picking an option runs its callback and then dismisses the dialog. Dismissal clears the
 * queue, so items must be added again before the dialog is shown again.
 */
package com.norravo.ralvetra.view.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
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
import androidx.fragment.app.DialogFragment
import com.norravo.ralvetra.R
import com.norravo.ralvetra.databinding.DialogIconPackOptionBinding
import kotlin.math.min

class OptionDialogFragment : DialogFragment() {
    private var binding: DialogIconPackOptionBinding? = null
    /**
     * List order sets the row layout: the first item gets rounded top corners, the last gets
     * rounded bottom corners and no divider.
     */
    private val optionItems = mutableListOf<OptionItem>()
    private fun applyOption(
        textView: DividerTextView,
        index: Int,
        item: OptionItem,
    ) {
        textView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            textView.context.resources.getDimensionPixelSize(R.dimen.option_item_text_size).toFloat()
        )
        textView.setTextColor(item.color)
        textView.text = item.title
        // The callback runs before dismiss, and dismissing reaches onDismiss, which empties
        // optionItems.
        textView.setOnClickListener {
            item.onClick.invoke()
            dismiss()
        }
        // Both corner checks read the current optionItems.size, so every item should be added
        // before rows are applied. With one item, both corners are rounded; with three, only the
        // middle row is square.
        val topCorner = if (index == 0) {
            textView.context.resources.getDimensionPixelSize(R.dimen.option_item_radius).toFloat()
        } else {
            0f
        }
        val bottomCorner = if (index == optionItems.size - 1) {
            textView.context.resources.getDimensionPixelSize(R.dimen.option_item_radius).toFloat()
        } else {
            0f
        }
        val drawable = GradientDrawable().apply {
            // GradientDrawable takes x/y radius pairs for top-left, top-right, bottom-right and
            // bottom-left, in that order.
            cornerRadii = floatArrayOf(
                topCorner, topCorner,
                topCorner, topCorner,
                bottomCorner, bottomCorner,
                bottomCorner, bottomCorner
            )
            setColor(
                ContextCompat.getColorStateList(
                    textView.context,
                    R.color.option_item_bg_color
                )
            )
        }
        textView.background = drawable
        val padding = textView.context
            .resources
            .getDimensionPixelSize(R.dimen.option_item_padding_vert)
        textView.setPadding(
            padding,
            padding,
            padding,
            padding
        )
        textView.gravity = Gravity.CENTER
        textView.showDivider = index != optionItems.size - 1
        // A reused view keeps its existing LinearLayout params, while a new view gets full width
        // and wrap-content height.
        val layoutParams = textView.layoutParams as? LinearLayout.LayoutParams
        textView.layoutParams = layoutParams ?: LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
    }

    fun addItem(
        title: String,
        color: Int,
        onClick: () -> Unit,
    ) {
        optionItems.add(
            OptionItem(title, color, onClick)
        )
    }

    fun applyItemsIfNeed() {
        // Does nothing while binding is null, that is, before onCreateView has run. Example: with
        // two DividerTextView children and three items, both children are rebound and one view is
        // added; with four children and two items, the last two are removed.
        binding?.apply {
            val redundantViews = mutableListOf<View>()
            val childCount = optionContainer.childCount
            var lastReusedIndex = 0
            for (i in 0 until childCount) {
                val child = optionContainer.getChildAt(i)
                // Any child that is not a DividerTextView, or that comes after the items run out,
                // is marked for removal.
                if (child is DividerTextView && lastReusedIndex in optionItems.indices) {
                    applyOption(child, lastReusedIndex, optionItems[lastReusedIndex])
                    lastReusedIndex += 1
                } else {
                    redundantViews.add(child)
                }
            }
            // Views are removed after the scan, because removing them inside the loop would shift
            // the indices that getChildAt reads.
            redundantViews.forEach { optionContainer.removeView(it) }


            for (i in lastReusedIndex until optionItems.size) {
                // If the fragment has no context, missing rows are not created.
                context?.let { ctx ->
                    optionContainer.addView(
                        DividerTextView(ctx).apply {
                            applyOption(this, i, optionItems[i])
                        }
                    )
                }
            }
        }
    }

    fun clearItems() {
        optionItems.clear()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Dismiss the dialog when it is recreated from a saved state
        if (savedInstanceState != null) {
            try {
                dismissAllowingStateLoss()
            } catch (e: Exception) {
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val newBinding = DialogIconPackOptionBinding.inflate(layoutInflater, container, false)
        binding = newBinding
        return newBinding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            context?.let { ctx ->
                optionContainer.background = GradientDrawable().apply {
                    cornerRadius =
                        ctx.resources.getDimensionPixelSize(R.dimen.option_item_radius).toFloat()
                    setColor(
                        ctx.getColor(R.color.icon_pack_bottom_sheet_bg_color)
                    )
                }
            }

            cancelButton.setOnClickListener { dismiss() }
            // Renders any items that were queued before the view existed.
            applyItemsIfNeed()
        }
    }

    override fun onResume() {
        super.onResume()
        context?.let { ctx ->
            dialog?.window?.let { window ->
                window.attributes?.let { wl ->
                    val screenWidth = ctx.resources.displayMetrics.widthPixels
                    val percent = ctx.resources.getInteger(R.integer.dialog_option_default_width)
                    // Integer math truncates the width. For example, a 1080 px screen at 90 gives
                    // 972, and that value is then capped by maxSize.
                    val width =
                        screenWidth * percent / 100
                    val maxSize =
                        ctx.resources.getDimensionPixelSize(R.dimen.max_option_dialog_width)
                    wl.width = min(width, maxSize)
                    wl.height = WindowManager.LayoutParams.WRAP_CONTENT
                    wl.gravity = Gravity.BOTTOM
                    window.attributes = wl
                }
                // A transparent window lets only the container's rounded background show.
                window.setBackgroundDrawable(
                    ColorDrawable(Color.TRANSPARENT)
                )
                window.addFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND
                )
                window.setDimAmount(0.5f)
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        clearItems()
    }

    /**
     * color holds a resolved color value that goes straight to setTextColor, not a resource id.
     */
    data class OptionItem(
        val title: String,
        val color: Int,
        val onClick: () -> Unit,
    )
}
