/*
 * Text view that sets its typeface from a small font index, read from a layout attribute when
 * inflated or passed to setFont later. Each font is loaded through the shared TypefaceCache.
 */
package com.norravo.common.viewlib;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.util.TypefaceCache;

public class TextViewCustomFont extends AppCompatTextView {
    public TextViewCustomFont(Context context) {
        this(context, null);
    }

    public TextViewCustomFont(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public TextViewCustomFont(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);

        // Any failure here is swallowed, leaving whatever typeface the superclass set up.
        try {
            if (attributeSet != null) {
                TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.x);
                // An absent attribute reads as 0, the same as an explicit 0. Indices 0, 1 and 2
                // each pick a font, and anything else takes the default branch.
                int fontsSelector = a.getInt(R.styleable.y,0);
                switch (fontsSelector) {
                    case 0:
                        this.setTypeface(TypefaceCache.getInstance().loadTypeface(context, R.font.a));
                        break;
                    case 1:
                        this.setTypeface(TypefaceCache.getInstance().loadTypeface(context, R.font.b));
                        break;
                    case 2:
                        this.setTypeface(TypefaceCache.getInstance().loadTypeface(context, R.font.d));
                        break;
                    default:
                        this.setTypeface(TypefaceCache.getInstance().loadTypeface(context, R.font.c));
                        break;
                }
                a.recycle();
            } else {
                // Without attributes, as with the one-argument constructor, the font for index 0
                // is used.
                this.setTypeface(TypefaceCache.getInstance().loadTypeface(context, R.font.a));
            }
        } catch (Exception e) {

        }
    }
    /**
     * Uses the same mapping as the constructor, so 2 loads R.font.d and 7 falls to R.font.c, but
     * there is no catch around the load.
     */
    public void setFont(int font){
        switch (font) {
            case 0:
                this.setTypeface(TypefaceCache.getInstance().loadTypeface(getContext(), R.font.a));
                break;
            case 1:
                this.setTypeface(TypefaceCache.getInstance().loadTypeface(getContext(), R.font.b));
                break;
            case 2:
                this.setTypeface(TypefaceCache.getInstance().loadTypeface(getContext(), R.font.d));
                break;
            default:
                this.setTypeface(TypefaceCache.getInstance().loadTypeface(getContext(), R.font.c));
                break;
        }
    }
}
