package com.alretra.dortanix;

/** Attribute sets of the old custom views (declared in values/attrs_legacy.xml). */
public final class Styleable {

    /** passCodeColor, passCodeLength, passCodePadding. */
    public static final int[] PassCode = R.styleable.PassCode;

    /** visibleLock. */
    public static final int[] WallpaperView = R.styleable.WallpaperView;

    private Styleable() {
    }
}
