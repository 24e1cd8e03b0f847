package com.android.launcher3.widget.photo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class PhotoSizeReceiver extends BroadcastReceiver {
    public final BasePhotoWidgetView view;

    public PhotoSizeReceiver(BasePhotoWidgetView photoWidgetOrig) {
        this.view = photoWidgetOrig;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // 0 is View.VISIBLE. The background is redrawn at the current size only when the text is
        // visible and photo permission is held.
        if (BasePhotoWidgetView.textViewOf(this.view).getVisibility() == 0 && BasePhotoWidgetView.hasPhotoPermission(this.view)) {
            this.view.updateBackground(this.view.getWidth(), this.view.getHeight());
        }
    }
}
