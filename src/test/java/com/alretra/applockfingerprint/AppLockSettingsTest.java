/*
 * Tests AppLockSettingActivity and the screens it starts: ForgetPassActivity for saving and
 * checking a security question and answer, ChangePassCodeActivity reached through the mode dialog,
 * and the enable switch starting AppLockService. Each later screen is built from the intent the
 * previous one started, read off the shadow application with next(). Every test that builds a
 * screen from an intent first asserts that intent's class name. Spinner picks idle the main looper
 * before the next step.
 */
package com.alretra.applockfingerprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import com.alretra.applockfingerprint.service.AppLockService;
import com.alretra.applockfingerprint.utils.AppLockPrefs;
import com.alretra.dortanix.R;
import com.android.launcher3.Utilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import testenv.TouchKt;

/** App-lock settings, the security question for a forgotten secret, turning the lock on. */
@RunWith(RobolectricTestRunner.class)
public class AppLockSettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Each call consumes one started intent and returns null when none is left, so asserting null
     * also shows no earlier start went unread.
     */
    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Idles the main looper so work the selection posts runs before the test types or submits.
     */
    private static void pick(Activity activity, int question) {
        ((Spinner) activity.findViewById(R.id.spinQuestion)).setSelection(question);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theSecurityAnswerSetInSettingsOpensANewPasscodeLater() {
        AppLockSettingActivity settings = Robolectric.buildActivity(AppLockSettingActivity.class,
                new Intent(app, AppLockSettingActivity.class)).setup().get();
        TouchKt.tapThroughWindow(settings.findViewById(R.id.secureQuestion));
        shadowOf(Looper.getMainLooper()).idle();
        // This intent is kept and reused for the create screen and again for the back test.
        Intent question = next();
        assertEquals(ForgetPassActivity.class.getName(), question.getComponent().getClassName());

        ForgetPassActivity create = Robolectric.buildActivity(ForgetPassActivity.class, question).setup().get();
        // Question index 2 with answer "Rex" is saved by tapping linear_layout; the screen
        // finishing shows it was accepted.
        pick(create, 2);
        ((EditText) create.findViewById(R.id.answer)).setText("Rex");
        TouchKt.tapThroughWindow(create.findViewById(R.id.linear_layout));
        assertTrue(create.isFinishing());

        // forgotten passcode: the question is asked (secure_state 0)
        ForgetPassActivity confirm = Robolectric.buildActivity(ForgetPassActivity.class,
                new Intent(app, ForgetPassActivity.class)).setup().get();
        ((EditText) confirm.findViewById(R.id.answer)).setText("Max");
        // "Max" is wrong for the saved answer, so nothing may start.
        confirm.findViewById(R.id.linear_layout).performClick();
        assertNull("a wrong answer opens nothing", next());
        ((EditText) confirm.findViewById(R.id.answer)).setText("Rex");
        confirm.findViewById(R.id.linear_layout).performClick();
        // "Rex" with question 2 not yet picked on this screen is still refused, so both question
        // and answer must match.
        assertNull("the right answer to another question opens nothing", next());
        pick(confirm, 2);
        confirm.findViewById(R.id.linear_layout).performClick();
        // Question 2 and "Rex" together open the passcode change screen.
        assertEquals(ChangePassCodeActivity.class.getName(), next().getComponent().getClassName());

        // back leaves the question unanswered
        ForgetPassActivity leave = Robolectric.buildActivity(ForgetPassActivity.class, question).setup().get();
        // Built from the same intent as the create screen, back finishes it with no answer given.
        TouchKt.tapThroughWindow(leave.findViewById(R.id.action_back));
        assertTrue(leave.isFinishing());
    }

    @Test
    public void choosingThePasscodeAgainInSettingsMakesItTheSecretInUse() {
        // A pattern is set and passcode use is off, so the mode dialog is reached from pattern
        // mode.
        AppLockPrefs.setPattern(app, "0125");
        AppLockPrefs.setUsePasscode(app, false);
        AppLockSettingActivity settings = Robolectric.buildActivity(AppLockSettingActivity.class,
                new Intent(app, AppLockSettingActivity.class)).setup().get();
        TouchKt.tapThroughWindow(settings.findViewById(R.id.change_Mode));
        // The passcode row in the mode dialog starts ChangePassCodeActivity.
        TouchKt.tapThroughLatestDialog(ShadowDialog.getLatestDialog().findViewById(R.id.pass_code_view));
        Intent setup = next();
        assertEquals(ChangePassCodeActivity.class.getName(), setup.getComponent().getClassName());

        ChangePassCodeActivity a = Robolectric.buildActivity(ChangePassCodeActivity.class, setup).setup().get();
        // The code is typed twice, first to enter it and then to confirm it.
        for (String code : new String[]{"1234", "1234"}) {
            for (char c : code.toCharArray()) {
                // Each key is found by the resource name "button_" plus the digit; a missing name
                // gives id 0, no view, and a thrown exception on click.
                a.findViewById(a.getResources().getIdentifier("button_" + c, "id", a.getPackageName())).performClick();
            }
            // Advances the main looper 1.1 s so work the screen delays after the fourth digit runs
            // before the next round.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        }
        assertEquals("1234", AppLockPrefs.getPassCode(app));
        // Saving the passcode here also switches the lock back to passcode mode.
        assertTrue(AppLockPrefs.isPassCodeMode(app));
    }

    @Test
    public void theEnableSwitchStartsTheWatcher() {
        AppLockSettingActivity settings = Robolectric.buildActivity(AppLockSettingActivity.class,
                new Intent(app, AppLockSettingActivity.class)).setup().get();
        // Tapping the switch turns app lock on in Utilities and starts AppLockService, read as the
        // next started service.
        TouchKt.tapThroughWindow(settings.findViewById(R.id.switchEnable));
        assertTrue(Utilities.isAppLockEnable(app));
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(AppLockService.class.getName(), service.getComponent().getClassName());
    }
}
