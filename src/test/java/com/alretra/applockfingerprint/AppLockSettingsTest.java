package com.alretra.applockfingerprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.alretra.applockfingerprint.service.AppLockService;
import com.alretra.dortanix.R;
import com.android.launcher3.Utilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J105: app-lock settings, the security question for a forgotten secret, turning the lock on. */
@RunWith(RobolectricTestRunner.class)
public class AppLockSettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void theSecurityAnswerSetInSettingsOpensANewPasscodeLater() {
        AppLockSettingActivity settings = Robolectric.buildActivity(AppLockSettingActivity.class,
                new Intent(app, AppLockSettingActivity.class)).setup().get();
        settings.findViewById(R.id.secureQuestion).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent question = next();
        assertEquals(ForgetPassActivity.class.getName(), question.getComponent().getClassName());

        ForgetPassActivity create = Robolectric.buildActivity(ForgetPassActivity.class, question).setup().get();
        ((EditText) create.findViewById(R.id.answer)).setText("Rex");
        create.findViewById(R.id.linear_layout).performClick();
        assertTrue(create.isFinishing());

        // forgotten passcode: the question is asked (secure_state 0)
        ForgetPassActivity confirm = Robolectric.buildActivity(ForgetPassActivity.class,
                new Intent(app, ForgetPassActivity.class)).setup().get();
        ((EditText) confirm.findViewById(R.id.answer)).setText("Max");
        confirm.findViewById(R.id.linear_layout).performClick();
        assertNull("a wrong answer opens nothing", next());
        ((EditText) confirm.findViewById(R.id.answer)).setText("Rex");
        confirm.findViewById(R.id.linear_layout).performClick();
        assertEquals(ChangePassCodeActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void theEnableSwitchStartsTheWatcher() {
        AppLockSettingActivity settings = Robolectric.buildActivity(AppLockSettingActivity.class,
                new Intent(app, AppLockSettingActivity.class)).setup().get();
        settings.findViewById(R.id.switchEnable).performClick();
        assertTrue(Utilities.isAppLockEnable(app));
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(AppLockService.class.getName(), service.getComponent().getClassName());
    }
}
