/*
 * Broadcast receiver tied to one photo widget view; on any broadcast, whatever its action, it
 * first clears the view's stored photo URI and then asks that widget to refresh, so the refresh no
 * longer sees the old URI.
 */
package com.android.launcher3.widget.photo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.launcher3.widget.custom.CustomWidgetExtensionKt;

public final class PhotoRefreshReceiver extends BroadcastReceiver {
    public final BasePhotoWidgetView view;

    public PhotoRefreshReceiver(BasePhotoWidgetView photoWidgetOrig) {
        this.view = photoWidgetOrig;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        BasePhotoWidgetView.setPhotoUriOf(this.view, null);
        CustomWidgetExtensionKt.refreshWidget(this.view);
    }
}
