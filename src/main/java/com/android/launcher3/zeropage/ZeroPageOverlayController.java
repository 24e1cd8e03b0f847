package com.android.launcher3.zeropage;

import com.android.launcher3.Launcher;

/**
 * The Today view as an overlay over the home screen: how far it slides to be out of sight. That
 * is the screen width less the page's side padding (a 1080 px screen with 40 px padding gives
 * 1040), so it is taken again whenever the page's insets change (refreshInsets).
 */
public class ZeroPageOverlayController {
    private final Launcher launcher;
    private float targetTranslation;

    public ZeroPageOverlayController(Launcher launcher) {
        this.launcher = launcher;
        this.targetTranslation = launcher.getDeviceProfile().widthPx;
    }

    /** Called by the page once it has laid out its padding for new insets. */
    public void refreshInsets() {
        targetTranslation = launcher.getDeviceProfile().widthPx
                - launcher.getZeroPageContainer().horizontalPadding;
    }

    /** The distance the page slides between shown (0) and hidden. */
    public float getTargetTranslation() {
        return targetTranslation;
    }
}
