package com.alretra.launcher3.util;

import android.view.View;
import android.view.Window;

/**
 * Keeps the light/dark look of the status and navigation bars of one window. Several parts of a
 * screen may ask for a look (one slot each, by index); the first slot that asks wins.
 */
public class SystemUiController {
    public static final int UI_STATE_BASE_WINDOW = 0;

    private static final int FLAG_LIGHT = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;

    private final Window mWindow;
    // Per slot: 0 = no request, 1 = light bars, 2 = dark bars.
    private final int[] mStates = new int[5];

    public SystemUiController(Window window) {
        mWindow = window;
    }

    /** Slot which asks for light bars (dark icons) when isLight, otherwise dark bars. */
    public void updateUiState(int which, boolean isLight) {
        mStates[which] = isLight ? 1 : 2;
        int state = 0;
        for (int s : mStates) {
            if (s != 0) {
                state = s;
                break;
            }
        }
        View decor = mWindow.getDecorView();
        int old = decor.getSystemUiVisibility();
        int flags = state == 1 ? old | FLAG_LIGHT : old & ~FLAG_LIGHT;
        if (flags != old) {
            decor.setSystemUiVisibility(flags);
        }
    }
}
