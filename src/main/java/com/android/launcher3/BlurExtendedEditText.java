package com.android.launcher3;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;

import com.norravo.common.viewlib.ExtendedEditText;

import blur.BlurDrawer;

/**
 * The search page's query field: an ExtendedEditText that paints its slice of the blurred
 * wallpaper (its BlurDrawer's bitmap) behind the text.
 */
public class BlurExtendedEditText extends ExtendedEditText {

    private final BlurDrawer blurDrawer;

    public BlurExtendedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        blurDrawer = new BlurDrawer(context, attrs, this);
    }

    public BlurDrawer getBlurDrawer() {
        return blurDrawer;
    }

    /** Redraws the blur after the field moved over the wallpaper. */
    public void refreshBlur() {
        invalidate();
    }

    /** Focuses the field and asks for the soft keyboard. */
    public void showKeyboard() {
        if (requestFocus()) {
            InputMethodManager imm = getContext().getSystemService(InputMethodManager.class);
            if (imm != null) imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        blurDrawer.drawBlur(canvas);
        super.onDraw(canvas);
    }
}
