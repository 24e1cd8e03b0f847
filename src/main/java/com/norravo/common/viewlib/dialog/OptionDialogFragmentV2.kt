/*
 * Shows a bottom-anchored option sheet: an optional title and description block, a column of
 * tappable option rows, and a cancel button. Callers queue rows with addItem and set the public
 * color, size and text fields before the view exists. onViewCreated then runs applyItemsIfNeed,
 * which styles the header, reuses or creates one DividerTextView per queued row, and styles the
 * cancel button. Tapping a row runs its callback and dismisses, and onDismiss empties the queue,
 * so rows must be added again before each showing. onResume sizes the window, pins it to the
 * bottom and dims what lies behind it.
 */
package com.norravo.common.viewlib.dialog

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.TypedValue
import android.util.TypedValue.COMPLEX_UNIT_PX
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import com.norravo.common.viewlib.R
import com.norravo.common.viewlib.databinding.DialogIosOptionV2Binding
import com.norravo.common.viewlib.view.DividerTextView

class OptionDialogFragmentV2 : DialogFragment() {
    /**
     * Set in onCreateView and null before that; applyItemsIfNeed returns early while it is null.
     */
    private var binding: DialogIosOptionV2Binding? = null
    /**
     * Rows queued by addItem, in display order; read only when applyItemsIfNeed runs, and cleared
     * on dismiss.
     */
    private val optionItems = mutableListOf<DialogOptionItem>()

    /**
     * Color resource ids resolved at apply time, so a change made after the view is built shows
     * only on the next applyItemsIfNeed.
     */
    var dividerColorRes: Int = R.color.divider_color
    var backgroundColorRes: Int = R.color.option_item_bg_color
    var cancelButtonColorRes: Int = R.color.common_main_text_color
    var titleColorRes: Int = R.color.common_main_text_color
    var desColorRes: Int = R.color.common_main_text_color

    /**
     * An empty title hides the whole header, so content is shown only when title is non-empty.
     */
    var title = ""
    var content = ""

    /**
     * -1 means unset, and the size then comes from the sp or plain dimen chosen by useSpSize; any
     * other value is read as a dimension resource id.
     */
    var titleTextSizeRes: Int = -1
    var itemTextSizeRes: Int = -1
    var useSpSize = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // optionItems and its callbacks are not written to the saved state, so a recreated dialog
        // would have no rows and is dismissed at once; any exception from dismiss here is
        // swallowed.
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
        binding = DialogIosOptionV2Binding.inflate(layoutInflater, container, false)
        return binding!!.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Emptying the queue here means a reshown instance starts with no rows until addItem is
        // called again.
        clearItems()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.cancelButton?.setOnClickListener {
            dismiss()
        }
        // The first point where binding exists; calls to applyItemsIfNeed made before this
        // returned without effect.
        applyItemsIfNeed()
    }

    override fun onResume() {
        super.onResume()
        val context = context ?: return
        dialog?.window?.apply {
            attributes?.apply {
                // Multiplies before dividing so integer truncation happens once. If the integer
                // were 90 on a 1080 px screen, the result is 1080*90/100 = 972 px, which is then
                // capped by the max width dimen.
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
            // A transparent window background lets the rounded corners of the row and header
            // drawables show through.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            setDimAmount(0.5f)
        }
    }

    private fun applyOption(
        optionView: DividerTextView,
        index: Int,
        item: DialogOptionItem,
        top: Boolean = false
    ) {
        // Sizes are read as pixel dimensions and applied in px, so a sp-based dimen still scales
        // with the user's font setting.
        optionView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            optionView.context.resources.getDimensionPixelSize(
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
        // The callback runs before dismiss, and dismiss leads to onDismiss clearing optionItems.
        optionView.setOnClickListener {
            item.onClick.invoke()
            dismiss()
        }
        // Only the top corners can be rounded here, when top is true; the cancel button below
        // carries the rounded bottom.
        optionView.background = getBackground(optionView.context, top, false)
        val padding = optionView.context.resources.getDimensionPixelSize(
            R.dimen.option_item_padding_vert
        )
        optionView.setPadding(padding, padding, padding, padding)
        optionView.gravity = Gravity.CENTER
        optionView.setDividerColor(optionView.context.getColor(dividerColorRes))
        optionView.setShowDivider(true)
        // A reused view keeps its existing LinearLayout params; a new one gets full width and
        // wrapped height.
        optionView.layoutParams = (optionView.layoutParams as? LinearLayout.LayoutParams)
            ?: LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
    }

    /**
     * Builds a filled shape for one section. The radii array holds x,y pairs for top-left,
     * top-right, bottom-right and bottom-left, so the first four entries shape the top and the
     * last four the bottom.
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
            // A color state list, so state colors defined in the resource, such as pressed, are
            // applied.
            setColor(ContextCompat.getColorStateList(context, backgroundColorRes))
        }
    }

    /**
     * Only queues the row; if the sheet is already showing, applyItemsIfNeed must be called to
     * display it.
     */
    fun addItem(title: String, color: Int, onClick: () -> Unit) {
        optionItems.add(
            DialogOptionItem(
                title,
                color,
                onClick = onClick
            )
        )
    }

    /**
     * Can be called repeatedly, because existing row views are restyled instead of stacked; it
     * does nothing before the view is created or while detached.
     */
    fun applyItemsIfNeed() {
        val context = context ?: return
        val binding = binding ?: return

        if (title.isNotEmpty()) {
            binding.title.setTextSize(COMPLEX_UNIT_PX,
                context.resources.getDimensionPixelSize(
                    if (titleTextSizeRes != -1) {
                        titleTextSizeRes
                    } else {
                        if (useSpSize) {
                            R.dimen.option_title_text_size_sp
                        } else {
                            R.dimen.option_title_text_size
                        }
                    }
                ).toFloat())
            binding.desc.setTextSize(COMPLEX_UNIT_PX,
                context.resources.getDimensionPixelSize(
                    if (titleTextSizeRes != -1) {
                        titleTextSizeRes
                    } else {
                        if (useSpSize) {
                            R.dimen.option_title_text_size_sp
                        } else {
                            R.dimen.option_title_text_size
                        }
                    }
                ).toFloat())
            binding.title.text = title
            binding.desc.text = content
            binding.titleContainer.isVisible = true
            binding.title.setTextColor(context.getColor(titleColorRes))
            binding.desc.setTextColor(context.getColor(desColorRes))
            // The header takes the rounded top corners because it sits above the first row.
            binding.titleContainer.background = getBackground(context, true, false)
            binding.divider.setBackgroundColor(context.getColor(dividerColorRes))
        } else {
            binding.titleContainer.isGone = true
        }

        // Reuse existing option views; collect the rest for removal
        var displayCount = 0
        // Walks the container's children in order. The first optionItems.size DividerTextViews are
        // restyled with consecutive items, and every other child is returned for removal. With 3
        // existing rows and 2 items, rows 0 and 1 are reused and row 2 is removed.
        val views = binding.optionContainer.run {
            (0 until this.childCount).map {
                this.getChildAt(it)
            }
        }.mapNotNull { item ->
            if (item is DividerTextView &&
                displayCount >= 0 && displayCount < optionItems.size
            ) {
                // The first row rounds its top only when there is no header above it.
                applyOption(item, displayCount, optionItems[displayCount], displayCount == 0 && title.isEmpty())
                displayCount++
                null
            } else {
                item
            }
        }

        // Removal happens after the walk, so child indices don't shift while they are being read.
        views.forEach {
            binding.optionContainer.removeView(it)
        }

        // Creates views only for items beyond the reused ones: with 1 reused view and 3 items,
        // indices 1 and 2 are built here.
        for (it in displayCount until optionItems.size) {
            val view = DividerTextView(context)
            applyOption(view, it, optionItems[it], it == 0 && title.isEmpty())
            binding.optionContainer.addView(view)
        }

        // The cancel button closes the sheet with rounded bottom corners only.
        binding.cancelButton.background = getBackground(context, false, true)
        binding.cancelButton.setTextColor(context.getColor(cancelButtonColorRes))
    }

    fun clearItems() {
        optionItems.clear()
    }
}
