package com.android.launcher3.touch;

import android.view.View;

/**
 * Long press on an entry of the search page (a history chip). As with ItemLongClickListener, this
 * launcher has no drag from the search page, so the press is left unhandled (false).
 */
public class LongClickHandler {

    public static final View.OnLongClickListener listener = v -> false;
}
