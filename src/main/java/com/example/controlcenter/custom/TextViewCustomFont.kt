/*
 * Text view that applies one of four bundled fonts chosen by an integer code. The code comes from
 * the fontType XML attribute when the view is inflated, or is passed later to setFont. Both paths
 * load through the shared TypefaceCache instance with the same mapping: 0 default, 1 alternate, 2
 * secondary, anything else fallback.
 */
package com.example.controlcenter.custom

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.example.controlcenter.R
import app.util.TypefaceCache

/**
 * JvmOverloads generates the Java constructor overloads, including the (Context, AttributeSet) one
 * that layout inflation calls.
 */
class TextViewCustomFont @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        try {
            if (attrs != null) {
                val typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextViewCustomFont)
                // An absent attribute reads as 0 and gives the default font, while a value such as
                // 7 lands in the else branch and gives the fallback.
                val fontConst = typedArray.getInt(R.styleable.TextViewCustomFont_fontType, 0)
                
                val typeface = when (fontConst) {
                    0 -> TypefaceCache.getInstance().loadTypeface(context, R.font.font_type_default)
                    1 -> TypefaceCache.getInstance().loadTypeface(context, R.font.font_type_alternate)
                    2 -> TypefaceCache.getInstance().loadTypeface(context, R.font.font_type_secondary)
                    else -> TypefaceCache.getInstance().loadTypeface(context, R.font.font_type_fallback)
                }
                setTypeface(typeface)
                typedArray.recycle()
            } else {
                val typeface = TypefaceCache.getInstance().loadTypeface(context, R.font.font_type_default)
                setTypeface(typeface)
            }
        } catch (e: Exception) {
            // Keep the current typeface if the font can't be applied
        }
    }
    
    /**
     * Unlike the constructor, errors from loading the font are not caught here and reach the
     * caller.
     */
    fun setFont(fontType: Int) {
        val typeface = when (fontType) {
            0 -> TypefaceCache.getInstance().loadTypeface(context, R.font.font_type_default)
            1 -> TypefaceCache.getInstance().loadTypeface(context, R.font.font_type_alternate)
            2 -> TypefaceCache.getInstance().loadTypeface(context, R.font.font_type_secondary)
            else -> TypefaceCache.getInstance().loadTypeface(context, R.font.font_type_fallback)
        }
        setTypeface(typeface)
    }
}
