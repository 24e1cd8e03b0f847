/*
 * Binds BaseSwitchView's type parameter to this class, so its typed change listeners receive an
 * OsSwitchView; the class body holds only constructors, each passing its arguments unchanged to
 * the base.
 */
package com.norravo.common.osview.view;

import android.content.Context;
import android.util.AttributeSet;

import com.norravo.common.viewlib.view.BaseSwitchView;

/**
 * iOS-style switch of the settings and control-center screens. See BaseSwitchView.
 */
public class OsSwitchView extends BaseSwitchView<OsSwitchView> {
    public OsSwitchView(Context context) {
        super(context);
    }

    public OsSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OsSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
