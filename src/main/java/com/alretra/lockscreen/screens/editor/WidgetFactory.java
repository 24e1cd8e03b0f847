package com.alretra.lockscreen.screens.editor;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alretra.lockscreen.screens.editor.widgets.WidgetView;

/** Makes the lock-screen widget of a type. */
public final class WidgetFactory {
    private WidgetFactory() {}

    public static WidgetView create(Context context, int type) {
        return new WidgetView(context, type);
    }

    /** The widget as the lock screen itself shows it (filled in, not editable), in a cell. */
    public static ViewGroup createWidget(Context context, int type) {
        WidgetView widget = create(context, type);
        widget.prepare();
        widget.setState(false);
        FrameLayout cell = new FrameLayout(context);
        cell.addView(widget, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return cell;
    }
}
