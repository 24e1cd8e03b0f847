package com.android.launcher3;

import android.content.Context;
import android.util.AttributeSet;

/** The launcher's text field (a folder's name): the bottom page library's field, with its clear icon and back key. */
public class ExtendedEditText extends com.norravo.bottompagelib.view.ExtendedEditText {

    public ExtendedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
