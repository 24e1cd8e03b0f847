/*
 * Builds a bottom-anchored menu dialog made of an optional title block, a vertical list of option
 * rows and a cancel button, with rounded corners only on the outer edges of the stack. Setters and
 * addOption only store values. refreshContent, run from onViewCreated, reads them into the binding
 * and does nothing before the view exists. Option rows are DividerTextView children of
 * optionContainer that are reused across refreshes. Every tap on an option or on cancel dismisses
 * the dialog, and dismissal clears the option list.
 */
package dialog

import android.content.Context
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
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.norravo.common.viewlib.R
import databinding.MenuDialogBinding
import app.widget2.DividerTextView

class OptionMenuDialog : DialogFragment() {
    /**
     * compact switches the default title and option text sizes to a second set of dimension
     * resources.
     */
    private var compact = false
    private val options = mutableListOf<DialogOptionItem>()
    private var dividerColor = R.color.j

    @ColorRes private var backgroundColor = R.color.n

    @ColorRes private var cancelColor = R.color.h

    @ColorRes private var titleColor = R.color.h

    @ColorRes private var subtitleColor = R.color.h

    private var title = ""
    private var subtitle = ""

    private var binding: MenuDialogBinding? = null

    /**
     * -1 means no override. Any other value is passed to getDimensionPixelSize, so it must be a
     * dimension resource id, not a pixel size.
     */
    private var titleSize = -1
    private var optionTextSize = -1

    private fun bindOption(
        view: DividerTextView,
        index: Int,
        item: DialogOptionItem,
        isTop: Boolean
    ) {
        // The size is resolved to pixels and set in COMPLEX_UNIT_PX, so no further scaling is
        // applied.
        view.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            view.context.resources.getDimensionPixelSize(
                if (optionTextSize == -1) if (compact) R.dimen.u else R.dimen.t
                else optionTextSize
            ).toFloat()
        )
        view.setTextColor(item.color)
        view.text = item.title
        view.setOnClickListener {
            onOptionClicked(item, this, it)
        }
        // Option rows may round only their top corners, because the cancel button closes the
        // bottom of the stack.
        view.setBackground(createBackground(view.context, isTop, false))
        val padding = view.context.resources.getDimensionPixelSize(R.dimen.r)
        view.setPadding(padding, padding, padding, padding)
        view.gravity = Gravity.CENTER
        view.dividerColor = view.context.getColor(dividerColor)
        view.showDivider = true

        // Existing LinearLayout params are kept so a reused row keeps its sizing, while a new row
        // gets full width and wrapped height.
        view.layoutParams = (view.layoutParams as? LinearLayout.LayoutParams)
            ?: LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
    }

    private fun createBackground(
        context: Context,
        isTop: Boolean,
        isBottom: Boolean
    ): GradientDrawable {
        // The eight cornerRadii values are x and y radii for top-left, top-right, bottom-right and
        // bottom-left, in that order. With radius r, isTop alone gives [r, r, r, r, 0, 0, 0, 0]
        // and isBottom alone gives [0, 0, 0, 0, r, r, r, r].
        val borderRadius = context.resources.getDimensionPixelSize(R.dimen.s).toFloat()
        val topBorderRadius = if (isTop) borderRadius else 0f
        val bottomBorderRadius = if (isBottom) borderRadius else 0f
        return GradientDrawable().apply {
            if (isTop && isBottom) {
                cornerRadius = borderRadius
            } else {
                cornerRadii = floatArrayOf(
                    topBorderRadius, topBorderRadius, topBorderRadius,
                    topBorderRadius, bottomBorderRadius, bottomBorderRadius,
                    bottomBorderRadius, bottomBorderRadius
                )
            }
            // backgroundColor is a color resource loaded as a state list, so a selector resource
            // can supply colors for different states.
            setColor(
                ContextCompat.getColorStateList(
                    context,
                    backgroundColor
                )
            )
        }
    }

    private fun onCancelClicked(dialog: OptionMenuDialog, view: View) {
        dialog.dismiss()
    }

    private fun onOptionClicked(
        item: DialogOptionItem,
        dialog: OptionMenuDialog,
        view: View
    ) {
        // The item's withDismiss flag is not read here, so every option closes the menu after its
        // action runs.
        item.onClick()
        dialog.dismiss()
    }

    /**
     * Options appear in the order they are added. Call refreshContent afterwards if the view
     * already exists.
     */
    fun addOption(title: String, @ColorInt color: Int, onClick: () -> Unit) {
        options.add(
            DialogOptionItem(
                title = title,
                color = color,
                onClick = onClick
            )
        )
    }

    fun refreshContent() {
        val context = this.context ?: return
        val binding = this.binding ?: return

        // With no title, the title block is hidden and the first option row takes the rounded top
        // corners instead.
        if (title.isNotEmpty()) {
            // Title and subtitle share one size, taken from titleSize or from the compact or
            // normal default.
            val textSize = context.resources.getDimensionPixelSize(
                if (titleSize == -1) {
                    if (compact) R.dimen.w else R.dimen.v
                } else {
                    titleSize
                }
            ).toFloat()
            binding.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            binding.tvSubtitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            binding.tvTitle.text = title
            binding.tvSubtitle.text = subtitle
            binding.titleContainer.apply {
                visibility = View.VISIBLE
                binding.tvTitle.setTextColor(context.getColor(titleColor))
                binding.tvSubtitle.setTextColor(context.getColor(subtitleColor))
                background = createBackground(context, isTop = true, isBottom = false)
            }
            binding.titleDivider.setBackgroundColor(
                context.getColor(dividerColor)
            )
        } else {
            binding.titleContainer.visibility = View.GONE
        }

        // Reuse existing option views, drop the rest and add new ones as needed
        val childrenNeedRemove = mutableListOf<View>()
        binding.optionContainer.apply {
            var optionIndex = 0
            // Views are collected first and removed after the loop, because removing them during
            // the index walk would shift later children and skip some.
            for (i in 0 until childCount) {
                getChildAt(i).let { view ->
                    if (view is DividerTextView && optionIndex >= 0 && optionIndex < options.size) {
                        bindOption(
                            view,
                            optionIndex,
                            options[optionIndex],
                            optionIndex == 0 && title.isEmpty()
                        )
                        ++optionIndex
                    } else {
                        childrenNeedRemove.add(view)
                    }
                }
            }
            childrenNeedRemove.forEach { view ->
                removeView(view)
            }
            // optionIndex now counts the rebound rows, so creation starts at the first option that
            // has no view.
            for (i in optionIndex until options.size) {
                DividerTextView(context).apply {
                    bindOption(
                        this,
                        i,
                        options[i],
                        i == 0 && title.isEmpty()
                    )
                }.let {
                    addView(it)
                }
            }
        }
        // The cancel button always gets the rounded bottom corners, closing the shape started by
        // the title or the first option.
        binding.btnCancel.apply {
            setBackground(
                createBackground(
                    context,
                    isTop = false,
                    isBottom = true
                )
            )
            setTextColor(context.getColor(cancelColor))
        }
    }

    fun clearOptions() {
        options.clear()
    }

    fun setBackgroundColor(@ColorRes backgroundColor: Int) {
        this.backgroundColor = backgroundColor
    }

    fun setCancelColor(@ColorRes cancelColor: Int) {
        this.cancelColor = cancelColor
    }

    fun setSubtitle(subtitle: String) {
        this.subtitle = subtitle
    }

    fun setSubtitleColor(@ColorRes subtitleColor: Int) {
        this.subtitleColor = subtitleColor
    }

    fun setDividerColor(@ColorRes dividerColor: Int) {
        this.dividerColor = dividerColor
    }

    fun setTitle(title: String) {
        this.title = title
    }

    fun setTitleColor(@ColorRes titleColor: Int) {
        this.titleColor = titleColor
    }

    fun setTitleSize(titleSize: Int) {
        this.titleSize = titleSize
    }

    fun setCompact(isCompact: Boolean) {
        this.compact = isCompact
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A dialog restored from saved state is closed right away
        if (savedInstanceState != null) {
            // Any exception from dismiss here is ignored, so creation carries on.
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
        binding = MenuDialogBinding.inflate(layoutInflater, container, false)
        return binding!!.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        clearOptions()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cancel listener is set once per view here, while refreshContent can run many times.
        binding?.apply {
            btnCancel.setOnClickListener {
                onCancelClicked(this@OptionMenuDialog, it)
            }
        }

        refreshContent()
    }

    override fun onResume() {
        super.onResume()
        val context = context ?: return
        dialog?.apply {
            window?.apply {
                attributes?.apply {
                    // Width is the screen width scaled by an integer percentage and capped by a
                    // dimension. With a 1080 px screen and a hypothetical 90, it would be 972 px
                    // or the cap, whichever is smaller.
                    this.width = Math.min(
                        context.resources.displayMetrics.widthPixels *
                                context.resources.getInteger(R.integer.b) / 100,
                        context.resources.getDimensionPixelSize(R.dimen.n)
                    )
                    this.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    this.gravity = Gravity.BOTTOM
                }?.run {
                    attributes = this
                }
                // The transparent window lets only the rounded backgrounds show, over a
                // half-dimmed screen.
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                setDimAmount(0.5f)
            }
        }
    }
}
