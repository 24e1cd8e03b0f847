package com.android.launcher3.touch;

import android.view.View;

/**
 * Long press on an app in the app list or search results. This launcher has no drag from these
 * lists, so the press is left unhandled (false): the view's own long-press feedback stays.
 */
public class ItemLongClickListener {

    public static final View.OnLongClickListener INSTANCE_ALL_APPS = v -> false;
}
