package com.android.launcher3.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.launcher.model.WidgetItem2;
import com.android.launcher3.R;
import com.android.launcher3.WidgetPreviewLoader;

/** An app widget of the widget list: its picture (widget_preview), loaded when refreshPreview asks. */
public class WidgetCell extends FrameLayout {

    private WidgetItem2 mItem;
    private WidgetPreviewLoader mLoader;
    private boolean mApplyBitmapDeferred;

    public WidgetCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void applyFromWidgetItem(WidgetItem2 item, WidgetPreviewLoader loader) {
        mItem = item;
        mLoader = loader;
    }

    /** While deferred the picture waits for a later refreshPreview. */
    public void setApplyBitmapDeferred(boolean deferred) {
        mApplyBitmapDeferred = deferred;
    }

    public void refreshPreview() {
        if (mApplyBitmapDeferred || mItem == null) return;
        ((ImageView) findViewById(R.id.widget_preview)).setImageDrawable(mLoader.getPreview(mItem));
    }
}
