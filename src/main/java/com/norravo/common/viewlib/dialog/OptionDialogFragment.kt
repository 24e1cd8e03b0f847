/*
 * Shows a bottom-anchored action sheet made of an optional title and description block, a stack of
 * option rows and a separate cancel button. Callers queue rows with addItem before the view
 * exists, and onViewCreated then calls applyItemsIfNeed to build them. That method reuses
 * DividerTextView children already in the option container, removes the rest and appends new rows
 * for any remaining items. A row click runs its callback and dismisses, and onDismiss empties the
 * queue, so the instance must be refilled before it is shown again.
 */
package com.norravo.common.viewlib.dialog

import android.content.Context
import android.content.DialogInterface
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
import androidx.core.view.children
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.setPadding
import androidx.fragment.app.DialogFragment
import com.norravo.common.viewlib.R
import com.norravo.common.viewlib.databinding.DialogIosOptionBinding
import com.norravo.common.viewlib.view.DividerTextView
import kotlin.math.min

class OptionDialogFragment : DialogFragment() {

    var backgroundColorRes: Int = R.color.option_item_bg_color
    var cancelButtonColorRes: Int = R.color.common_main_text_color
    var titleColorRes: Int = R.color.common_main_text_color
    var title: String = ""
    var content: String = ""
    /**
     * Here and in itemTextSizeRes, -1 means no override, so the size falls back to the sp or plain
     * dimen picked by useSpSize.
     */
    var titleTextSizeRes = -1
    var itemTextSizeRes = -1
    var useSpSize = false
    private var binding: DialogIosOptionBinding? = null
    /**
     * Filled by addItem and emptied by clearItems on dismiss; row order follows insertion order.
     */
    private val optionItems = mutableListOf<DialogOptionItem>()
    var dividerColorRes = R.color.divider_color


    /**
     * Index is compared with optionItems.size, so only the last row gets bottom corners and loses
     * its divider; isTop is passed as true only for row 0 when there is no title.
     */
    private fun applyOption(
        view: DividerTextView,
        index: Int,
        option: DialogOptionItem,
        isTop: Boolean
    ) {
        val res = view.context.resources
        // Units are px because getDimensionPixelSize has already converted the dimen.
        view.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            res.getDimensionPixelSize(
                if (itemTextSizeRes != -1) itemTextSizeRes else if (useSpSize) R.dimen.option_item_text_size_sp else R.dimen.option_item_text_size
            ).toFloat()
        )
        view.setTextColor(option.color)
        view.text = option.title
        // The callback runs before dismiss, and dismiss then clears optionItems through onDismiss.
        view.setOnClickListener {
            option.onClick()
            dismiss()
        }
        // With three items and no title, row 0 rounds its top, row 2 rounds its bottom and row 1
        // stays square; a lone item rounds both ends.
        view.background = getBackground(view.context, isTop, index == optionItems.size - 1)
        val padding = view.context.resources.getDimensionPixelSize(R.dimen.option_item_padding_vert)
        view.setPadding(padding)
        view.gravity = Gravity.CENTER
        view.dividerColor = view.context.getColor(dividerColorRes)
        view.setShowDivider(index != optionItems.size - 1)
        // A reused row keeps its LinearLayout params, while a new row gets full width and wrapped
        // height.
        val lp = view.layoutParams as? LinearLayout.LayoutParams
            ?: LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        view.layoutParams = lp
    }

    private fun getBackground(context: Context, isTop: Boolean, isBottom: Boolean): GradientDrawable {
        val radius = context.resources.getDimensionPixelSize(R.dimen.option_item_radius).toFloat()
        val topRadius = if (isTop) radius else 0f
        val bottomRadius = if (isBottom) radius else 0f
        // When both ends are rounded a single radius is used; otherwise cornerRadii lists pairs
        // clockwise from top-left, so the first four values set the top corners.
        return GradientDrawable().apply {
            if (isTop && isBottom) {
                cornerRadius = radius
            } else {
                cornerRadii = floatArrayOf(
                    topRadius, topRadius,
                    topRadius, topRadius,
                    bottomRadius, bottomRadius,
                    bottomRadius, bottomRadius
                )
            }
            color = ContextCompat.getColorStateList(context, backgroundColorRes)
        }
    }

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
     * Returns without effect while there is no context or binding, so items added before
     * onViewCreated are applied there.
     */
    fun applyItemsIfNeed() {
        val context = context ?: return
        val binding = binding ?: return
        if (title.isNotEmpty()) {
            val res = context.resources
            val textSizePx = res.getDimensionPixelSize(
                if (titleTextSizeRes != -1) titleTextSizeRes else if (useSpSize) R.dimen.option_title_text_size_sp else R.dimen.option_title_text_size
            ).toFloat()
            binding.title.setTextSize(
                TypedValue.COMPLEX_UNIT_PX, textSizePx
            )
            binding.desc.setTextSize(
                TypedValue.COMPLEX_UNIT_PX, textSizePx
            )
            binding.title.text = title
            binding.desc.text = content
            binding.titleContainer.isVisible = true
            binding.title.setTextColor(context.getColor(titleColorRes))
            binding.desc.setTextColor(context.getColor(titleColorRes))
            // The header takes the top corners, which is why rows start square whenever a title is
            // present.
            binding.titleContainer.background = getBackground(context, true, false)
            binding.divider.setBackgroundColor(context.getColor(dividerColorRes))
        } else {
            binding.titleContainer.isGone = true
        }

        val oldChildList = mutableListOf<View>()
        var index = 0
        binding.optionContainer.run {
            for (child in children) {
                // With four existing DividerTextViews and two items, the first two are restyled
                // and the other two go to oldChildList, as do any non-DividerTextView children.
                if (child is DividerTextView && index >= 0 && index < optionItems.size) {
                    applyOption(child, index, optionItems[index], index == 0 && title.isEmpty())
                    index++
                } else {
                    oldChildList.add(child)
                }
            }
        }
        // Removal waits until the loop ends so the children sequence is not changed while it is
        // being walked.
        oldChildList.forEach {
            binding.optionContainer.removeView(it)
        }
        // Index now equals the count of reused rows, and a new row is created for each item past
        // that count.
        while (index < optionItems.size) {
            binding.optionContainer.addView(DividerTextView(context).apply {
                applyOption(this, index, optionItems[index], index == 0 && title.isEmpty())
            })
            index++
        }
        // The cancel button sits apart as its own fully rounded block.
        binding.cancelButton.background = getBackground(context, true, true)
        binding.cancelButton.setTextColor(context.getColor(cancelButtonColorRes))

    }

    fun clearItems() {
        optionItems.clear()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A restored dialog has lost its items, so close it
        savedInstanceState ?: return
        // Any exception from dismiss here is swallowed, so creation continues.
        try {
            dismiss()
        } catch (e: Exception) {

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // applyItemsIfNeed depends on this binding, and it stays null until this point.
        binding = DialogIosOptionBinding.inflate(layoutInflater, container, false)
        return binding!!.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The same instance shows no options later unless addItem is called again.
        clearItems()
    }

    override fun onResume() {
        super.onResume()
        val context = context ?: return
        dialog?.window?.apply {
            attributes?.let { attrs ->
                attributes = attrs.apply {
                    // The percentage is multiplied before dividing to limit integer truncation;
                    // for example 1080 px at 90 gives 972 px, which is then capped by the max
                    // dimen.
                    this.width = min(context.resources.displayMetrics.widthPixels * context.resources.getInteger(R.integer.dialog_option_default_width) / 100,
                        context.resources.getDimensionPixelSize(R.dimen.max_option_dialog_width))
                    this.height = WindowManager.LayoutParams.WRAP_CONTENT
                    this.gravity = Gravity.BOTTOM
                }
            }
            // A transparent window background lets the rounded drawables show through instead of a
            // rectangle.
            setBackgroundDrawable(ColorDrawable(0))
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            setDimAmount(0.5f)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Cancel only dismisses and runs no item callback.
        binding?.cancelButton?.setOnClickListener {
            dismiss()
        }
        applyItemsIfNeed()
    }

}
