package com.android.launcher3;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.android.launcher3.dragndrop.DragLayer;

/**
 * Base of the views that float over the home screen (the bottom page's edu view, the Today view's
 * widget sheet): added to the launcher's drag layer while open. The launcher finds the one on top
 * with getTopOpenView and closes them all when its state changes (closeOpenViews).
 */
public abstract class LauncherUtils extends LinearLayout {

    protected boolean mIsOpen;

    public LauncherUtils(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LauncherUtils(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isOpen() {
        return mIsOpen;
    }

    /** Closes the view, animated or at once; it ends by leaving the drag layer. */
    public final void close(boolean animate) {
        handleClose(animate && isShown());
        mIsOpen = false;
    }

    /** Takes the view down (a subclass may animate first); ends by removing it from its parent. */
    protected abstract void handleClose(boolean animate);

    /** The open floating view added last (the one on top), or null. */
    public static LauncherUtils getTopOpenView(Launcher launcher) {
        DragLayer dragLayer = launcher.getDragLayer();
        if (dragLayer == null) return null;
        for (int i = dragLayer.getChildCount() - 1; i >= 0; i--) {
            View child = dragLayer.getChildAt(i);
            if (child instanceof LauncherUtils && ((LauncherUtils) child).isOpen()) {
                return (LauncherUtils) child;
            }
        }
        return null;
    }

    /** Closes every open floating view at once, top first. */
    public static void closeOpenViews(Launcher launcher) {
        LauncherUtils view;
        while ((view = getTopOpenView(launcher)) != null) {
            view.close(false);
            // close() clears the open flag, so a view that stays attached is not met again.
        }
    }
}
