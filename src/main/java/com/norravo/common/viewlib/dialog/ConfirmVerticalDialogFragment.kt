/*
 * A dialog fragment that shows a title, content text, an optional custom view and up to three
 * stacked option buttons, each paired with a divider. Callers set title, content, customView,
 * backgroundColor and optionItems before the view is created, because onViewCreated copies them
 * into the bound views through setContentIfNeeded. Calling setContentIfNeeded again later
 * re-applies the current values. onResume sizes the window and dims what is behind it, onCreate
 * closes a fragment rebuilt from saved state, and onDismiss clears the options.
 */
package com.norravo.common.viewlib.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.content.res.ColorStateList
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import com.norravo.common.viewlib.R
import com.norravo.common.viewlib.TextViewCustomFont
import com.norravo.common.viewlib.databinding.DialogIosConfirmVerticalBinding
import kotlin.math.min

class ConfirmVerticalDialogFragment : DialogFragment() {
    private var binding: DialogIosConfirmVerticalBinding? = null
    var title: String = ""
    var content: String = ""
    var customView: View? = null
    var backgroundColor: Int = Color.WHITE
    var optionItems = listOf<DialogOptionItem>()

    /**
     * Returns the buttons from top to bottom, or an empty list before inflation, so loops over it
     * then do nothing.
     */
    private fun getOptionViews(): List<TextViewCustomFont> {
        return binding?.let {
            listOf(
                it.topButton,
                it.middleButton,
                it.bottomButton
            )
        }.orEmpty()
    }

    /**
     * Uses the same order as the buttons, so divider i belongs to button i.
     */
    private fun getDividerViews(): List<View> {
        return binding?.let {
            listOf(
                it.dividerTop,
                it.dividerNeutral,
                it.dividerSave
            )
        }.orEmpty()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated instance has its caller-set fields back at their defaults, so it closes
        // itself, and any exception dismiss throws this early is ignored.
        if (savedInstanceState != null) {
            try {
                dismiss()
            } catch (_: Exception) {

            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return DialogIosConfirmVerticalBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Dropping the options releases their click lambdas, and a later setContentIfNeeded then
        // skips every button.
        optionItems = emptyList()
    }

    override fun onResume() {
        super.onResume()
        val ctx = context ?: return
        val dialog = dialog ?: return
        with(dialog.window ?: return) {
            val params = attributes
            // Multiplying before dividing keeps integer precision. For example, a 1080 px screen
            // with the integer at 80 gives 864, and the min then caps that at the max dimension.
            params?.width =
                min(
                    ctx.resources.displayMetrics.widthPixels *
                            ctx.resources.getInteger(R.integer.dialog_confirm_default_width) / 100,
                    ctx.resources.getDimensionPixelSize(R.dimen.max_confirm_dialog_width)
                )
            params?.height = WindowManager.LayoutParams.WRAP_CONTENT
            // With a transparent window, only the layout root, tinted with backgroundColor, is
            // drawn.
            setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            setDimAmount(0.5f)
            // Writing the attributes back applies the changed width and height to the window.
            params?.let {
                attributes = it
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setContentIfNeeded()
    }

    fun setContentIfNeeded() {
        val binding = binding ?: return
        val ctx = context ?: return

        val dividerViews = getDividerViews()
        // Buttons past the end of optionItems keep their XML state. With two items, only the top
        // and middle buttons are set.
        getOptionViews().forEachIndexed { i, opView ->
            if (i !in optionItems.indices) return@forEachIndexed
            val option = optionItems[i]
            // An empty title hides both this button and its divider.
            opView.isVisible = option.title.isNotEmpty()

            if (i in dividerViews.indices) {
                dividerViews[i].isVisible = option.title.isNotEmpty()
                if (dividerViews[i].isVisible) {
                    if (option.hideDivider) {
                        // The divider stays invisible but keeps its space, and it still gets the
                        // height and colour set below.
                        dividerViews[i].isInvisible = true
                    }
                    if (option.boldDivider) {
                        dividerViews[i].layoutParams.height =
                            ctx.resources.getDimensionPixelSize(R.dimen.bold_divider_height)
                        dividerViews[i].setBackgroundColor(ctx.getColor(R.color.bold_divider_color))
                    } else {
                        dividerViews[i].layoutParams.height =
                            ctx.resources.getDimensionPixelSize(R.dimen.dialog_divider_height)
                        dividerViews[i].setBackgroundColor(ctx.getColor(R.color.divider_color))
                    }
                }
            }

            opView.text = option.title
            opView.setTextColor(option.color)
            // font style: 2 for bold items, 0 otherwise
            opView.setFont(if (option.isBold) 2 else 0)
            // The action runs first, and only then does withDismiss decide whether the dialog
            // closes.
            opView.setOnClickListener {
                with(option) {
                    onClick()
                }
                if (option.withDismiss) {
                    dismiss()
                }
            }
        }
        binding.dialogTitle.text = title
        binding.dialogContent.text = content
        // Clearing the container first keeps repeated calls from stacking the custom view.
        binding.customViewContainer.removeAllViews()
        customView?.let { binding.customViewContainer.addView(it) }
        binding.root.backgroundTintList = ColorStateList.valueOf(backgroundColor)
    }
}
