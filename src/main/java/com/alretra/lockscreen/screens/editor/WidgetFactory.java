package com.alretra.lockscreen.screens.editor;

import android.content.Context;

import com.alretra.lockscreen.screens.editor.widgets.WidgetView;

/** Makes the lock-screen widget of a type. */
public final class WidgetFactory {
    private WidgetFactory() {}

    public static WidgetView create(Context context, int type) {
        return new WidgetView(context, type);
    }
}
