package com.alretra.superboost.home.noticlean.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.provider.Settings;

import androidx.fragment.app.Fragment;

import com.alretra.dortanix.R;
import com.alretra.launcher3.notification.NotificationListener;
import com.alretra.superboost.MainActivityBoost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testenv.TouchKt;

/** The notification cleaner's first step: the dashboard's guide sheet sends the user to notification access for the app's listener. */
@RunWith(RobolectricTestRunner.class)
public class NCGuideBottomSheetFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void allowOpensNotificationAccessForTheListenerAndCloses() {
        // Without notification access the Notification cleaner tile shows the guide sheet. Set empty:
        // NotificationManagerCompat keeps the last list it read while the setting is unset (null).
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", "");
        MainActivityBoost dashboard = Robolectric.buildActivity(MainActivityBoost.class).setup().get();
        TouchKt.scrollIntoViewAndTap(dashboard.findViewById(R.id.lrNotificationCleaner));
        NCGuideBottomSheetFragment sheet = null;
        for (Fragment shown : dashboard.getSupportFragmentManager().getFragments()) {
            if (shown instanceof NCGuideBottomSheetFragment) sheet = (NCGuideBottomSheetFragment) shown;
        }

        TouchKt.tapThroughLatestDialog(sheet.getDialog().findViewById(R.id.btnAllow));

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", next.getAction());
        assertEquals(new ComponentName(app, NotificationListener.class).flattenToString(),
                next.getStringExtra(":settings:fragment_args_key"));
        assertFalse(sheet.isAdded());
    }
}
