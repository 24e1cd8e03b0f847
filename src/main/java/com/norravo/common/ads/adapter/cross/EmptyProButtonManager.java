/*
 * Inert button manager: it never touches the layouts, params or rectangles it is given, and
 * isEmpty answers true.
 */
package com.norravo.common.ads.adapter.cross;

import android.graphics.Rect;
import android.view.ViewGroup;

public class EmptyProButtonManager implements ProButtonManager {
    @Override
    public void initButton(ViewGroup layout, ViewGroup.LayoutParams params) {

    }

    @Override
    public void setMoveRect(Rect moveRect) {

    }

    @Override
    public void removeButton(ViewGroup layout) {

    }

    @Override
    public void clearButton() {

    }

    @Override
    public boolean isEmpty() {
        return true;
    }
}
