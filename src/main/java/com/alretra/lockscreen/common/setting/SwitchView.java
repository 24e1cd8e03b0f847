/*
 * A settings switch that passes each checked-state change reported by its base class to at most
 * one listener, together with the switch itself, so one listener can serve several switches.
 */
package com.alretra.lockscreen.common.setting;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.norravo.common.viewlib.view.BaseSwitchView;

/**
 * iOS-style switch of the App Lock and lock-screen settings, reporting to one CheckedChangeListener.
 */
public class SwitchView extends BaseSwitchView<SwitchView> {

    public interface CheckedChangeListener {
        void onCheckedChanged(SwitchView view, boolean isChecked);
    }

    private CheckedChangeListener listener;

    public SwitchView(Context context) {
        super(context);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Replaces any earlier listener; null stops the reports.
     */
    public void setOnCheckedChangeListener(@Nullable CheckedChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Runs for each change the base class reports; with no listener set, the change is dropped.
     */
    @Override
    protected void onCheckedChanged(boolean checked) {
        if (listener != null) listener.onCheckedChanged(this, checked);
    }
}
