package com.alretra.launcher3;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;

/**
 * The search field of the App Library: the bottom page's ExtendedEditText (showKeyboard focuses it
 * and shows the keyboard), which also hides the keyboard, with or without giving up the focus.
 */
public class ExtendedEditText extends com.norravo.bottompagelib.view.ExtendedEditText {

    public ExtendedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Hides the keyboard and leaves the field. */
    public void hideSoftInput() {
        hideSoftInputOnly();
        clearFocus();
    }

    /** Hides the keyboard; the field keeps the focus, so typing on shows it again. */
    public void hideSoftInputOnly() {
        getContext().getSystemService(InputMethodManager.class).hideSoftInputFromWindow(getWindowToken(), 0);
    }
}
