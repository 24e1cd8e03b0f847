package com.norravo.common.viewlib.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * iOS-style switch of the start pages and the clock. See BaseSwitchView.
 */
public class IOSSwitchView extends BaseSwitchView<IOSSwitchView> {
    public IOSSwitchView(Context context) {
        super(context);
    }

    public IOSSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IOSSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
