package com.alretra.superboost.home.noticlean.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.alretra.dortanix.R;
import com.alretra.launcher3.notification.NotificationListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J98 first step: the dashboard's guide sheet sends the user to notification access for the app's listener. */
@RunWith(RobolectricTestRunner.class)
public class NCGuideBottomSheetFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void allowOpensNotificationAccessForTheListenerAndCloses() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NCGuideBottomSheetFragment sheet = new NCGuideBottomSheetFragment();
        sheet.show(host.getSupportFragmentManager(), sheet.getTag());
        shadowOf(Looper.getMainLooper()).idle();

        sheet.getDialog().findViewById(R.id.btnAllow).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", next.getAction());
        assertEquals(new ComponentName(app, NotificationListener.class).flattenToString(),
                next.getStringExtra(":settings:fragment_args_key"));
        assertFalse(sheet.isAdded());
    }
}
