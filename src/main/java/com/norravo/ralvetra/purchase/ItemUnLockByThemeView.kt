/*
 * Inflates a bound layout into this row, then reads the icon, text and background resource ids
 * from the view's styled attributes and applies them to the inflated views. The binding must exist
 * before the init block calls applyStyledAttributes.
 */
package com.norravo.ralvetra.purchase

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.norravo.ralvetra.R
import databinding.ItemUnlockByThemeBinding

/**
 * Row with an icon and a label on a background, all set from the view's styled attributes.
 */
class ItemUnLockByThemeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : LinearLayout(context, attrs) {

    /**
     * Kotlin runs initializers in declaration order, so this must stay above the init block or
     * binding would still be null when applyStyledAttributes uses it.
     */
    private val binding = ItemUnlockByThemeBinding.inflate(LayoutInflater.from(getContext()), this, true)

    init {
        applyStyledAttributes(context, attrs)
    }

    /**
     * defStyle is passed as the default style attribute, so a caller can re-apply values from a
     * theme attribute after construction.
     */
    fun applyStyledAttributes(context: Context, attrs: AttributeSet?, defStyle: Int = 0) {
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.ItemUnLockByThemeView,
            defStyle,
            0
        )

        // getResourceId returns the given default when the attribute is unset or is not a resource
        // reference.
        val iconResId = typedArray.getResourceId(R.styleable.ItemUnLockByThemeView_icon, R.drawable.ic_unlock_by_theme)
        val text = typedArray.getResourceId(R.styleable.ItemUnLockByThemeView_text, R.string.unlock_by_theme)
        val bg = typedArray.getResourceId(R.styleable.ItemUnLockByThemeView_background, R.drawable.bg_unlock_by_theme)

        binding.container.setBackgroundResource(bg)
        binding.icon.setImageResource(iconResId)
        binding.title.setText(text)
        // The typed array must not be read after recycling.
        typedArray.recycle()
    }
}
