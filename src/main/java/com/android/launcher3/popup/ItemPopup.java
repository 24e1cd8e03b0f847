package com.android.launcher3.popup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.android.launcher3.LauncherUtils;

/**
 * A popup of actions for an item, floating in the launcher's drag layer. Whoever opened it may
 * set onCloseCallback, which runs once the popup has closed.
 */
public class ItemPopup extends LauncherUtils {
    public Runnable onCloseCallback;

    public ItemPopup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void handleClose(boolean animate) {
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        if (onCloseCallback != null) onCloseCallback.run();
    }
}
