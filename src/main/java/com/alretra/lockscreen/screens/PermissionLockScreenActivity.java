/*
 * Walks the user through the setup steps that are still missing, one PermissionFragment page at a
 * time, and then moves on to the next screen. onCreate picks the steps for the launch flow from
 * init_param and the current grant state, puts them in a priority queue so they come out in
 * ascending step order, and sets the step indicator's count. updateFragment is the single point of
 * advance: the continue button, permission results and onResume after a trip to a settings screen
 * all call it. It either shows the next page or, once the queue has nothing left, opens the
 * follow-up activity and finishes.
 */
package com.alretra.lockscreen.screens;

import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.service.notification.NotificationListenerService;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.common.lock.prefs.LockPrefs;

import com.alretra.applockfingerprint.common.Logger;
import com.android.launcher3.Utilities;
import com.alretra.launcher3.notification.NotificationListener;
import com.alretra.dortanix.R;
import com.alretra.dortanix.activities.base.BaseActivity;
import com.alretra.lockscreen.common.StepView;

import zentenix.DynamicMainActivity;
import zentenix.utils.ZenteNixUtils;

import java.util.PriorityQueue;

public class PermissionLockScreenActivity extends BaseActivity {
    private final String TAG = PermissionLockScreenActivity.class.getSimpleName();
    PriorityQueue<Integer> pendingPermissions = new PriorityQueue<>();
    private TextView continueButton;
    private Fragment currentFragment;
    /**
     * Step number of the page on screen, -1 before the first one; nextPermissionFragment compares
     * against it to skip the page being left.
     */
    private int currentPermission = -1;
    private StepView stepView;

    /**
     * Read from the init_param extra: 0 adds phone, storage and system lock, 2 adds usage access,
     * and any non-zero value adds accessibility.
     */
    private int initParam;

    private boolean isPermissionGranted(int type) {
        // Covers only steps 0 to 3, so steps 4, 5 and 6 always read as not granted here and leave
        // the queue only through onResume or the continue button.
        switch (type) {
            case 0:
                return LockPrefs.canDrawOverlays(this);
            case 1:
                return LockPrefs.isNotificationListenerEnabled(this);
            case 2:
                return LockPrefs.hasPhonePermission(this);
            case 3:
                return LockPrefs.hasStoragePermission(this);
        }
        return false;
    }

    private Fragment nextPermissionFragment(boolean pop) {
        // Drops entries that are already granted or already shown
        while (pendingPermissions.size() > 0) {
            // With pop false the head is only peeked, so the shown step stays queued. Example:
            // queue {0, 1} and current -1 shows step 0; pressing continue finds head 0 equal to
            // current, polls it, then shows step 1, so continue skips a step even when it is not
            // granted.
            if (!isPermissionGranted(pendingPermissions.peek()) && currentPermission != pendingPermissions.peek()) {
                currentPermission = pop ? pendingPermissions.poll() : pendingPermissions.peek();
                return PermissionFragment.newInstance(currentPermission, initParam);
            }
            pendingPermissions.poll();
        }
        return null;
    }

    private boolean isDeviceSecured() {
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        // isDeviceSecure is true when a PIN, pattern or password is set.
        return keyguardManager.isDeviceSecure();
    }

    private void onContinueClicked(View v) {
        updateFragment();
    }

    private void showFragment() {
        try {
            // The new page replaces whatever is in R.id.permission_page; if commit throws, for
            // example once the state has been saved, the exception is dropped and the old page
            // stays.
            getSupportFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
                    .replace(R.id.permission_page, currentFragment)
                    .addToBackStack(null)
                    .commit();
        } catch (Exception e) {

        }
    }

    private void enableNotificationListener() {
        LockPrefs.setPhoneListenerEnabled(this, true);
        // requestRebind exists from API 24; older releases start the listener service directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            NotificationListenerService.requestRebind(new ComponentName(this, NotificationListener.class));
        } else {
            startService(new Intent(this, NotificationListener.class));
        }
    }

    private void updateFragment() {
        Logger.log(TAG, "updateFragment ");
        currentFragment = nextPermissionFragment(false);
        if (currentFragment != null) {
            // The indicator advances once per page shown, the first one from onCreate included, so
            // together with the count set there it ends on the last step.
            stepView.nextStep();
        }

        if (currentFragment != null) {
            // The transaction is posted to run after the current callback returns, not inside it.
            new Handler().post(() -> {
                showFragment();
            });
        } else {
            Intent intent;
            // For flow 0 the settings screen is opened when the flag is stored or this package is
            // the default home, and the welcome screen otherwise; every other flow goes to
            // DynamicMainActivity.
            if (initParam == 0) {
                if (Utilities.getPrefs(this).getBoolean("EMPTY_DATABASE_CREATED", false)
                        || isLauncherDefault()) {
                    intent = new Intent(this, LockScreenSettingActivity.class);
                } else {
                    intent = new Intent(this, WelcomeActivity.class);
                }
            } else {
                intent = new Intent(this, DynamicMainActivity.class);
            }

            // If the target is already in the task, the activities above it are cleared, and
            // finish then removes this one as well.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);

            finish();
        }
    }

    public boolean isLauncherDefault() {
        try {
            PackageManager localPackageManager = getPackageManager();
            Intent localIntent = new Intent("android.intent.action.MAIN");
            localIntent.addCategory("android.intent.category.HOME");
            // A null resolve result throws inside the try, and the catch turns it into false.
            String str = localPackageManager.resolveActivity(localIntent, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.packageName;
            return str.equals("com.alretra.dortanix");
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        // Back ends the activity instead of popping the fragment back stack that showFragment
        // fills.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            initParam = getIntent().getIntExtra("init_param", 0);
        } catch (Exception e) {
            initParam = 0;
        }

        Logger.log(TAG, "paramInit value = " + initParam);

        setContentView(R.layout.activity_permission_dynamic);
        continueButton = findViewById(R.id.continue_button);
        stepView = findViewById(R.id.step_view);
        continueButton.setOnClickListener(v -> onContinueClicked(v));
        // Counts the queued steps; the total becomes the indicator's step count.
        int i = 0;
        if (!LockPrefs.canDrawOverlays(this)) {
            pendingPermissions.add(0);
            i++;
        }
        if (!LockPrefs.isNotificationListenerEnabled(this)) {
            pendingPermissions.add(1);
            i++;
        }
        if (!LockPrefs.hasPhonePermission(this) && initParam == 0) {
            pendingPermissions.add(2);
            i++;
        }
        if (!LockPrefs.hasStoragePermission(this) && initParam == 0) {
            pendingPermissions.add(3);
            i++;
        }
        // Unlike the other checks, step 4 is queued when the condition holds, that is when a
        // screen lock exists.
        if (isDeviceSecured() && initParam == 0) {
            pendingPermissions.add(4);
            ++i;
        }
        if (!LockPrefs.hasUsageAccess(this) && initParam == 2) {
            pendingPermissions.add(5);
            ++i;
        }

        if (!ZenteNixUtils.isAccessibilityServiceEnabled(this) && initParam != 0) {
            pendingPermissions.add(6);
            ++i;
        }

        stepView.setStepCount(i);
        updateFragment();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Codes 2 and 3 match the phone and storage requests the fragment makes, and other codes
        // are ignored; a denial leaves the step queued and its page on screen.
        switch (requestCode) {
            case 2:
                if (LockPrefs.hasPhonePermission(this)) {
                    // PriorityQueue has only remove(Object), so the int is boxed and the value 2
                    // is removed, not an index.
                    pendingPermissions.remove(2);
                    updateFragment();
                    // Runs after the page has advanced, once the phone permission is held.
                    enableNotificationListener();
                    Toast.makeText(this, getString(R.string.toast_phone_message), Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            case 3:
                if (LockPrefs.hasStoragePermission(this)) {
                    pendingPermissions.remove(3);
                    updateFragment();
                    Toast.makeText(this, getString(R.string.toast_storage_message), Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        Logger.log(TAG, "mQueue.contains(1) " + pendingPermissions.contains(1) + " | " + LockPrefs.isNotificationListenerEnabled(this));
        // Each block removes a step granted while the user was away and advances; several can fire
        // in one resume, and each calls updateFragment.
        if (pendingPermissions.contains(1) && LockPrefs.isNotificationListenerEnabled(this)) {
            pendingPermissions.remove(1);
            updateFragment();
            Toast.makeText(this, getString(R.string.toast_notification_message), Toast.LENGTH_SHORT).show();
        }

        Logger.log(TAG, "mQueue.contains(0) " + pendingPermissions.contains(1) + " | " + LockPrefs.isNotificationListenerEnabled(this));
        if (pendingPermissions.contains(0) && LockPrefs.canDrawOverlays(this)) {
            pendingPermissions.remove(0);
            updateFragment();
            Toast.makeText(this, getString(R.string.toast_overlay_message), Toast.LENGTH_SHORT).show();
        }

        Logger.log(TAG, "mQueue.contains(4) " + pendingPermissions.contains(4) + " | " + isDeviceSecured());
        // Step 4 counts as done once the device is no longer secure.
        if (pendingPermissions.contains(4) && !isDeviceSecured()) {
            pendingPermissions.remove(4);
            updateFragment();
            Toast.makeText(this, getString(R.string.toast_accessibility_success), Toast.LENGTH_SHORT).show();
        }

        Log.i(TAG, "mQueue.contains(5) " + pendingPermissions.contains(5) + " | " + ZenteNixUtils.isAccessibilityServiceEnabled(this));
        if (pendingPermissions.contains(5) && LockPrefs.hasUsageAccess(this)) {
            pendingPermissions.remove(5);
            updateFragment();
            Toast.makeText(this, getString(R.string.toast_disable_system_lock_message), Toast.LENGTH_SHORT).show();
        }

        if (pendingPermissions.contains(6) && ZenteNixUtils.isAccessibilityServiceEnabled(this)) {
            pendingPermissions.remove(6);
            updateFragment();
            Toast.makeText(this, getString(R.string.toast_accessibility_success), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplied on every focus change so the window may extend past the screen decorations.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        );
    }
}
