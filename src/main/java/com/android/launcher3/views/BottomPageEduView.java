package com.android.launcher3.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.android.launcher3.LauncherUtils;

/**
 * The bottom page's first-use hint (bottom_edu_view: arrow and handle animations, a description
 * and a spotlight) floating over the home screen. The bottom page closes it when it opens.
 */
public class BottomPageEduView extends LauncherUtils {

    public BottomPageEduView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Fades out when animated, then leaves the drag layer. */
    @Override
    protected void handleClose(boolean animate) {
        if (animate) {
            animate().alpha(0f).withEndAction(this::removeSelf).start();
        } else {
            removeSelf();
        }
    }

    private void removeSelf() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
