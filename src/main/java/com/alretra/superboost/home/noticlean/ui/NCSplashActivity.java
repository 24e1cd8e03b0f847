/*
 * Entry screen for notification cleaning that makes sure the app has notification-listener access
 * before handing off to NCleanActivity. The Allow button checks LockPrefs: without access it
 * raises isWaitingEnableNS and shows NCGuideBottomSheetFragment, which sends the user to system
 * settings. With access it marks cleaning as enabled in CleanPreferences if needed and opens
 * NCleanActivity. When the user comes back from settings, onResume looks for this package among
 * the enabled listener packages and, if it is there, makes the same hand-off. The activity
 * registers with EventBus in onCreate and unregisters in onDestroy.
 */
package com.alretra.superboost.home.noticlean.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alretra.dortanix.R;
import com.alretra.dortanix.activities.base.BaseActivity;
import com.alretra.superboost.feature.noticlean.event.NsGuideEvent;
import com.alretra.superboost.feature.noticlean.prefs.CleanPreferences;
import com.alretra.superboost.home.noticlean.fragment.NCGuideBottomSheetFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import app.common.lock.prefs.LockPrefs;

public class NCSplashActivity extends BaseActivity {

    /**
     * This is true only after the guide sheet has been shown. onResume acts on it only while it is
     * true, so an ordinary resume never opens NCleanActivity. It is cleared on success so the
     * hand-off happens once.
     */
    private boolean isWaitingEnableNS = false;

    private final View.OnClickListener allowClickListener = new NotificationAccessClickListener();

    private Context asContext() {
        return this;
    }

    // Finishes the activity
    public void onCloseClick(View v) {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_notification_splash);

        asContext();
        CleanPreferences.getInstance(this);
        // The registration is paired with the unregister call in onDestroy so that the bus never
        // holds a destroyed activity.
        EventBus.getDefault().register(this);

        findViewById(R.id.btnAllow).setOnClickListener(allowClickListener);
        initWindow();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNsGuideEvent(final NsGuideEvent eventObj) {
        throw null;
    }

    @Override
    public void onResume() {
        super.onResume();

        // After enable Notification Access, return to app on resume
        if (isWaitingEnableNS) {
            // Check Allow Notification Access Enable or not
            if (androidx.core.app.NotificationManagerCompat.getEnabledListenerPackages(getApplicationContext())
                    .contains(getApplicationContext().getPackageName())) {
                // The flag is cleared before the hand-off, so a later resume of this instance does
                // not open NCleanActivity a second time.
                isWaitingEnableNS = false;
                asContext();
                // The flag is stored before NCleanActivity starts, because NCleanActivity's
                // onCreate reads it to decide whether to run its scan.
                CleanPreferences.getInstance(this).setCleanEnabled(true);
                // Open Notification Screen
                startActivity(new Intent(NCSplashActivity.this, NCleanActivity.class));
                // Finish Splash Activity
                NCSplashActivity.this.finish();
            }
        }
    }

    // Notification Access button click event
    class NotificationAccessClickListener implements View.OnClickListener {

        public NotificationAccessClickListener() {
        }

        // Button OnClick event
        @Override
        public void onClick(View v) {
            if (!LockPrefs.isNotificationServiceEnabled(NCSplashActivity.this)) {
                isWaitingEnableNS = true;
                NCGuideBottomSheetFragment notificationGuideBottomSheet =
                        new NCGuideBottomSheetFragment();
                notificationGuideBottomSheet.show(
                        NCSplashActivity.this.getSupportFragmentManager(),
                        notificationGuideBottomSheet.getTag());
            } else {
                asContext();
                // Both branches open NCleanActivity and finish this screen. The first branch also
                // stores the clean-enabled flag so the next screen starts scanning instead of
                // showing its idle state.
                if (!CleanPreferences.getInstance(NCSplashActivity.this).isCleanEnabled()) {
                    asContext();
                    CleanPreferences.getInstance(NCSplashActivity.this).setCleanEnabled(true);
                    startActivity(new Intent(NCSplashActivity.this, NCleanActivity.class));
                    NCSplashActivity.this.finish();
                } else {
                    startActivity(new Intent(NCSplashActivity.this, NCleanActivity.class));
                    NCSplashActivity.this.finish();
                }
            }
        }
    }
}
