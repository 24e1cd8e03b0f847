package com.norravo.common.settings.custom;

import android.content.Context;
import android.util.AttributeSet;

import com.norravo.common.viewlib.TextViewCustomFont;

/**
 * The settings screens' text view (their layouts name it): the app's font chosen by the same
 * attribute as TextViewCustomFont, which their bindings read it as.
 */
public class TextCustomFont extends TextViewCustomFont {
    public TextCustomFont(Context context) {
        super(context);
    }

    public TextCustomFont(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public TextCustomFont(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }
}
