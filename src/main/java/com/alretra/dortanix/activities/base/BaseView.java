/*
 * Operations a screen offers callers: finishing, application context, network and device check,
 * title, progress.
 */
package com.alretra.dortanix.activities.base;

import android.content.Context;

public interface BaseView {
    void finishActivity();

    Context getCurrentApplicationContext();

    void checkNetworkConnectedAndDeviceState();

    void setRootTitle(String title);

    void showProgressBody(boolean isShow);
}
