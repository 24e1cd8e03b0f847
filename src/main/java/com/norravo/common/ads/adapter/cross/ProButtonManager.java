/*
 * Contract for a button managed inside a ViewGroup: it is set up with layout params, can be given
 * a movement rectangle, can be removed or cleared, and can be asked whether it is empty.
 */
package com.norravo.common.ads.adapter.cross;

import android.graphics.Rect;
import android.view.ViewGroup;

public interface ProButtonManager {
    void initButton(ViewGroup layout, ViewGroup.LayoutParams params);

    void setMoveRect(Rect moveRect);

    void removeButton(ViewGroup layout);

    void clearButton();

    boolean isEmpty();
}
