/*
 * A settings row view that inflates its layout into itself and applies XML attributes once at
 * construction: the right icon, the caption, the separator's visibility and the left icon's
 * visibility. It marks itself clickable and focusable, so the row takes clicks and focus.
 */
package com.norravo.ralvetra.util

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.ralvetra.binding.BadgeBinding
import com.norravo.ralvetra.R

class SettingsItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr)  {

    private val binding = BadgeBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    init {
        context.theme.obtainStyledAttributes(
            attrs, R.styleable.SettingsItem, 0, 0
        ).apply {
            try {
                // Without the attribute, the placeholder mipmap is used. The image is set only for
                // a positive resource id.
                getResourceId(R.styleable.SettingsItem_icon, R.mipmap.placeholder).takeIf { it > 0 }?.let {
                    binding.rightIcon.setImageResource(it)
                }
                // A missing or empty title leaves the layout's caption text unchanged.
                getString(R.styleable.SettingsItem_title).takeIf { it.isNullOrEmpty().not() }?.let {
                    binding.captionText.text = it
                }
                getBoolean(R.styleable.SettingsItem_hideSeparator, false).let {
                    // INVISIBLE keeps the separator's space in the layout, while the left icon
                    // below uses GONE, so its space collapses.
                    binding.separator.visibility = if (it) {
                        View.INVISIBLE
                    } else {
                        View.VISIBLE
                    }
                }
                getBoolean(R.styleable.SettingsItem_hideLeftIcon, false).let {
                    binding.leftIcon.visibility = if (it) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                }
            } finally {
                // The finally block recycles the TypedArray even if a binding call throws.
                recycle()
            }
        }
        isClickable = true
        isFocusable = true

    }
}
