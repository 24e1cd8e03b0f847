package com.android.launcher3;

import android.content.Context;
import android.graphics.drawable.Drawable;

import app.launcher.model.WidgetItem2;

/** The pictures of the widget list's app widgets: the provider's preview image, else its icon. */
public class WidgetPreviewLoader {

    private final Context mContext;

    public WidgetPreviewLoader(Context context) {
        mContext = context;
    }

    /** The picture of item's widget; null for a shortcut's row. */
    public Drawable getPreview(WidgetItem2 item) {
        if (item.appInfo == null) return null;
        Drawable preview = item.appInfo.loadPreviewImage(mContext, 0);
        return preview != null ? preview : item.appInfo.loadIcon(mContext, 0);
    }
}
