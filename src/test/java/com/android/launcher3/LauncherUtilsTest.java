package com.android.launcher3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Floating views over the home screen: the top open one is found; a state change closes all. */
@RunWith(RobolectricTestRunner.class)
public class LauncherUtilsTest {

    /** The smallest floating view: opens by joining the drag layer, closes by leaving it. */
    static class Sheet extends LauncherUtils {
        Sheet(Context context) {
            super(context, null);
        }

        void open(Launcher launcher) {
            mIsOpen = true;
            launcher.getDragLayer().addView(this);
        }

        @Override
        protected void handleClose(boolean animate) {
            ((android.view.ViewGroup) getParent()).removeView(this);
        }
    }

    @Test
    public void topOpenViewIsTheLastOpenedAndCloseOpenViewsClosesThemAll() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().get();
        int before = launcher.getDragLayer().getChildCount();
        Sheet first = new Sheet(launcher);
        Sheet second = new Sheet(launcher);
        first.open(launcher);
        second.open(launcher);
        assertSame(second, LauncherUtils.getTopOpenView(launcher));

        second.close(false);
        assertSame(first, LauncherUtils.getTopOpenView(launcher));

        second.open(launcher);
        LauncherUtils.closeOpenViews(launcher);
        assertNull(LauncherUtils.getTopOpenView(launcher));
        assertEquals(before, launcher.getDragLayer().getChildCount());
    }
}
