/*
 * Compound settings row that inflates its own layout into itself, then uses XML attributes to set
 * the title text, the icon drawable and whether the arrow image shows.
 */
package com.elsanor.common.ai_lib.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.elsanor.common.ai_lib.databinding.ItemSettingsBinding
import com.elsanor.common.ai_lib.R

class ItemSettings(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {
    private val binding =
        ItemSettingsBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // Without XML attributes nothing is set, so the arrow keeps whatever visibility the
        // inflated layout defines.
        attrs?.let {
            val ta = context.obtainStyledAttributes(it, R.styleable.ItemSettings, 0, 0)
            val label = ta.getString(R.styleable.ItemSettings_labelText)
            val icon = ta.getDrawable(R.styleable.ItemSettings_icon)
            val isArrowShow = ta.getBoolean(R.styleable.ItemSettings_isArrowShow, false)
            binding.ivArrow.visibility =
                if (!isArrowShow) View.GONE else View.VISIBLE
            // The label and drawable are read before recycle; an empty or missing label leaves the
            // layout's own title text in place.
            ta.recycle()
            if (!label.isNullOrEmpty()) {
                binding.tvTitle.text = label
            }
            if (icon != null) {
                binding.ivIcon.setImageDrawable(icon)
            }
        }
    }
}
