/*
 * Settings screen with three switches for hiding notifications, hiding their content and filtering
 * silent notifications. Each is stored through a LockPrefs setter and restored from the matching
 * getter in onCreate. Changing the silent filter also asks a connected NotificationListener for a
 * full notification refresh.
 */
package com.alretra.lockscreen.screens;

import android.os.Bundle;
import android.view.View;

import com.alretra.launcher3.notification.NotificationListener;
import com.alretra.dortanix.R;
import com.alretra.dortanix.activities.base.BaseActivity;
import com.alretra.lockscreen.common.setting.SwitchView;
import app.common.lock.prefs.LockPrefs;

public class NotificationLockScreenActivity extends BaseActivity implements SwitchView.CheckedChangeListener, View.OnClickListener {

    private SwitchView switchHideNotify, switchHideContent, switchFilterSilent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        setupActionBar();
        findViewById(R.id.action_back).setOnClickListener(this);
        switchHideNotify = findViewById(R.id.switchHideNotify);
        switchHideNotify.setOnCheckedChangeListener(this);
        switchHideNotify.setChecked(LockPrefs.isHideNotification(this));
        switchHideContent = findViewById(R.id.switchHideContent);
        switchHideContent.setOnCheckedChangeListener(this);
        switchHideContent.setChecked(LockPrefs.isHideContent(this));
        switchFilterSilent = findViewById(R.id.filterSilentNoti);
        // A method reference to the same onCheckedChanged, so this switch goes through the shared
        // handler like the other two.
        switchFilterSilent.setOnCheckedChangeListener(this::onCheckedChanged);
        switchFilterSilent.setChecked(LockPrefs.isFilterSilentNotification(this));
    }

    @Override
    public void onCheckedChanged(SwitchView view, boolean isChecked) {
        switch (view.getId()) {
            case R.id.switchHideNotify: {
                // The hide-notification and hide-content flags are only stored; nothing here
                // notifies the listener.
                LockPrefs.setHideNotification(this, isChecked);
                break;
            }
            case R.id.switchHideContent: {
                LockPrefs.setHideContent(this, isChecked);
                break;
            }
            case R.id.filterSilentNoti: {
                LockPrefs.setFilterSilentNotification(this, isChecked);
                // If no listener is connected, only the preference is saved and no refresh
                // happens.
                NotificationListener notificationListener = NotificationListener.getInstanceIfConnected();
                if (notificationListener != null) {
                    notificationListener.onNotificationFullRefresh();
                }
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The back button is the only click handled, and it finishes the activity.
        switch (v.getId()) {
            case R.id.action_back: {
                finish();
                break;
            }
        }
    }
}
