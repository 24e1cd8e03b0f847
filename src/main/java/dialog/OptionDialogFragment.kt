/*
 * Shows a tinted dialog with a title, a subtitle and up to three option buttons, each paired with
 * its own divider. Setters only store values, and refreshContent copies them into the inflated
 * binding. It returns early before onCreateView has run, so onViewCreated calls it once and later
 * changes need another call. A tap runs the item's action and closes the dialog only when the item
 * asks for that. Dismissal empties the item list, and onResume sizes the window and dims what lies
 * behind it.
 */
package dialog

import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.norravo.common.viewlib.R
import com.norravo.common.viewlib.TextViewCustomFont
import databinding.OptionDialogBinding

class OptionDialogFragment : DialogFragment() {
    private var title = ""
    private var subtitle = ""
    private var items = emptyList<DialogOptionItem>()
    private var customView: View? = null
    private var color = Color.WHITE

    private var binding: OptionDialogBinding? = null

    /**
     * Dividers and option views pair up by position, so divider N belongs to option N.
     */
    private fun getDividerViews(): List<View> {
        return binding?.let { listOf(it.divider1, it.divider2, it.divider3) } ?: emptyList()
    }

    private fun getOptionTextViews(): List<TextViewCustomFont> {
        return binding?.let { listOf(it.option1, it.option2, it.option3) } ?: emptyList()
    }

    fun setColor(color: Int) {
        this.color = color
    }

    fun setSubtitle(subtitle: String) {
        this.subtitle = subtitle
    }

    fun refreshContent() {
        val binding = this.binding ?: return
        val context = this.context ?: return
        val dividers = getDividerViews()
        // Only as many option views as there are items are configured. Views with no matching item
        // keep whatever state they already had, and items past the third have no view.
        getOptionTextViews().forEachIndexed { index, button ->
            if (index >= 0 && index < items.size) {
                val item = items[index]
                // An empty title hides both the button and its divider, so a caller can leave a
                // slot blank.
                button.visibility =
                    if (item.title.isNotEmpty()) View.VISIBLE else View.GONE
                if (index >= 0 && index < dividers.size) {
                    dividers[index].apply {
                        visibility = if (item.title.isNotEmpty()) View.VISIBLE else View.GONE
                        if (visibility == View.VISIBLE) {
                            // hideDivider keeps the divider's space by using INVISIBLE, but its
                            // height and color are still set below.
                            if (item.hideDivider) {
                                this.visibility = View.INVISIBLE
                            }
                            if (item.boldDivider) {
                                this.layoutParams.height =
                                    context.resources.getDimensionPixelSize(R.dimen.a)
                                this.setBackgroundColor(context.getColor(R.color.b))
                            } else {
                                this.layoutParams.height =
                                    context.resources.getDimensionPixelSize(R.dimen.b)
                                this.setBackgroundColor(context.getColor(R.color.j))
                            }
                        }
                    }
                }
                button.text = item.title
                button.setTextColor(item.color)
                button.setFont(if (item.isBold) 2 else 0)
                // The listener captures this item, so a later refresh replaces it with whatever
                // item is then at this index.
                button.setOnClickListener {
                    onOptionClicked(item, this, it)
                }
            }
        }
        binding.tvTitle.text = title
        binding.tvSubtitle.text = subtitle
        binding.customContainer.apply {
            removeAllViews()
            customView?.let {
                (it.parent as? ViewGroup)?.removeView(it)
                addView(it)
            }
        }
        // Only the root background's tint changes, so the drawable's shape is kept while its color
        // follows the color field.
        binding.root.backgroundTintList = ColorStateList.valueOf(color)
    }

    private fun onOptionClicked(
        item: DialogOptionItem,
        dialog: OptionDialogFragment,
        view: View
    ) {
        item.onClick()
        // When withDismiss is false, the dialog stays open after the action runs.
        if (item.withDismiss) {
            dialog.dismiss()
        }
    }

    fun setItems(items: List<DialogOptionItem>) {
        this.items = items
    }

    fun setTitle(title: String) {
        this.title = title
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A dialog restored from saved state is closed right away
        if (savedInstanceState != null) {
            // Any exception thrown by dismiss here is ignored, so creation carries on.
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
        binding = OptionDialogBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // With the list empty, a later refreshContent configures no option views until setItems is
        // called again.
        items = emptyList()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        refreshContent()
    }

    override fun onResume() {
        super.onResume()
        val context = context ?: return
        dialog?.apply {
            window?.apply {
                attributes?.apply {
                    // Width is a percentage of screen width, capped by a dimension. With a 1080 px
                    // screen and a hypothetical integer of 80, 1080 * 80 / 100 gives 864 px,
                    // unless the cap is smaller.
                    this.width = Math.min(
                        context.resources.displayMetrics.widthPixels *
                                context.resources.getInteger(R.integer.a) / 100,
                        context.resources.getDimensionPixelSize(R.dimen.m)
                    )
                    this.height = ViewGroup.LayoutParams.WRAP_CONTENT
                }?.run {
                    attributes = this
                }
                // A transparent window background leaves only the tinted root visible, and the
                // content behind is dimmed to half.
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                setDimAmount(0.5f)
            }
        }
    }
}
