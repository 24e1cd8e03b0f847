package com.android.launcher3;

import android.graphics.Rect;

/** A view that lays itself out around the system window insets it is given. */
public interface InsetAwareView {
    void setInsets(Rect insets);
}
