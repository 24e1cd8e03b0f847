/*
 * A compound view that inflates its item layout into itself and fills the subtitle text, the icon
 * and the title text from the XML attributes nameSetting, iconAction and bonusCoin. Only the
 * subtitle can be changed after construction, through setNameSetting.
 */
package com.norravo.ralvetra.theme_pack.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.ralvetra.binding.ThemeItemBinding
import com.norravo.ralvetra.R

class ItemGetCoin @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Attaching to this view makes the inflated views its children.
     */
    private val binding = ThemeItemBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    init {
        // When the view is created from code without attrs, nothing is set and the views keep
        // their layout defaults.
        attrs?.let {

            val attributeSet = context.obtainStyledAttributes(it, R.styleable.ItemGetCoin, 0, 0)
            val nameSettings = attributeSet.getString(R.styleable.ItemGetCoin_nameSetting)
            val iconAction = attributeSet.getDrawable(R.styleable.ItemGetCoin_iconAction)
            val bonusCoin = attributeSet.getString(R.styleable.ItemGetCoin_bonusCoin)

            // All values are read before recycle, because the TypedArray must not be used after it
            // is recycled.
            attributeSet.recycle()

            setNameSetting(nameSettings)
            setIconAction(iconAction)
            setBonusCoin(bonusCoin)
        }
    }

    private fun setBonusCoin(bonusCoin: String?) {
        // A missing attribute shows as empty text.
        binding.textTitle.text = bonusCoin.orEmpty()
    }

    private fun setIconAction(iconAction: Drawable?) {
        binding.ivIcon.setImageDrawable(iconAction)
    }

    fun setNameSetting(nameSettings: String?) {
        binding.textSubtitle.text = nameSettings.orEmpty()
    }
}
