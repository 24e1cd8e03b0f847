package com.android.launcher3.widget.photo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

public final class PhotoSizeReceiver extends BroadcastReceiver {
    public final BasePhotoWidgetView view;

    public PhotoSizeReceiver(BasePhotoWidgetView photoWidgetOrig) {
        this.view = photoWidgetOrig;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The background is redrawn at the current size only when the text is
        // visible and photo permission is held.
        if (BasePhotoWidgetView.textViewOf(this.view).getVisibility() == View.VISIBLE && BasePhotoWidgetView.hasPhotoPermission(this.view)) {
            this.view.updateBackground(this.view.getWidth(), this.view.getHeight());
        }
    }
}
