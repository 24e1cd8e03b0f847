/*
 * Adds one replaceable listener to the base switch: setOnCheckedChangeListener stores it, and the
 * overridden onCheckedChanged hook forwards each reported state change to it together with this
 * switch.
 */
package com.norravo.common.settings.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.norravo.common.viewlib.view.BaseSwitchView;

/**
 * iOS-style switch of the settings screens, reporting to one SwitchListener.
 */
public class SwitchView extends BaseSwitchView<SwitchView> {

    public interface SwitchListener {
        void onCheckedChanged(@Nullable SwitchView switchView, boolean isChecked);
    }

    private SwitchListener listener;

    public SwitchView(Context context) {
        super(context);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnCheckedChangeListener(@Nullable SwitchListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCheckedChanged(boolean checked) {
        // BaseSwitchView calls this after its own callbacks, and only for changes made with notify
        // on; with no listener set the change goes unreported here.
        if (listener != null) listener.onCheckedChanged(this, checked);
    }
}
