/*
 * Lets a framework Preference show or hide the widget frame of its row. The flag lives in the
 * object, is applied each time the row view is bound, and changing it asks the preference to
 * rebind.
 */
package com.alretra.launcher3.views;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class ButtonPreference extends Preference {
    /**
     * Starts hidden, so no widget frame appears until setWidgetFrameVisible(true) is called.
     */
    private boolean mWidgetFrameVisible = false;

    public ButtonPreference(Context context, AttributeSet attrs, int defStyleAttr,
                            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public ButtonPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ButtonPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ButtonPreference(Context context) {
        super(context);
    }

    /**
     * called when the view is bound, usually because it's being displayed on
     * screen.
     */
    @Override
    protected void onBindView(View view) {
        super.onBindView(view);

        ViewGroup mWidgetFrame = (ViewGroup) view.findViewById(
                android.R.id.widget_frame);
        // A layout without a widget_frame view is left as it is.
        if (mWidgetFrame != null) {
            mWidgetFrame.setVisibility(
                    mWidgetFrameVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Sets whether to show the widget frame for this view.
     */
    public void setWidgetFrameVisible(boolean visible) {
        // Only a real change calls notifyChanged, which rebinds the row so onBindView applies the
        // new value; repeating the same value does nothing.
        if (mWidgetFrameVisible != visible) {
            mWidgetFrameVisible = visible;
            notifyChanged();
        }
    }
}
