/*
 * Gathers the launches that the control center's tiles make. Nearly every opener builds an intent
 * and passes it to start, which adds FLAG_ACTIVITY_NEW_TASK and turns a failed launch into a
 * toast. launchApp and openRecorder first choose between an explicit component, a package's launch
 * intent and the recorder choice screen. performOpenFeedback starts nothing and only vibrates.
 */
package com.example.controlcenter.util;

import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.AlarmClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.Toast;

import com.elsanor.calculator.CalculatorActivity;

import permissions.PermissionRouter;

/** The screens a control-center tile or switch opens once the panel has closed. */
public final class ActivityUtil {

    private ActivityUtil() {
    }

    /** Starts the intent as a new task; says so in a toast when nothing on the device handles it. */
    private static void start(Context context, Intent intent) {
        // NEW_TASK is required to start an activity from a context that is not an activity, such
        // as a service.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Any exception from the launch, such as no activity matching the intent, ends in the same
        // toast instead of reaching the tile.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, "No app can open this", Toast.LENGTH_SHORT).show();
        }
    }

    /** The service tile: the control center's own home screen. */
    public static void launch(Context context) {
        start(context, new Intent(context, PermissionRouter.Companion.getActivityClass()));
    }

    /** An app tile: the given activity of the package, or its launcher activity when none is named. */
    public static void launchApp(Context context, String packageName, String activityName) {
        Intent intent;
        // Null and empty names alike fall back to the package's launcher activity.
        if (activityName != null && !activityName.isEmpty()) {
            intent = new Intent(Intent.ACTION_MAIN).setComponent(new ComponentName(packageName, activityName));
        } else {
            // Null when the package is not installed or has no launcher activity; the toast is
            // then shown here, because start is never reached.
            intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent == null) {
                Toast.makeText(context, "No app can open this", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        start(context, intent);
    }

    public static void openAirplaneModeSettings(Context context) {
        start(context, new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS));
    }

    public static void openHotspotSettings(Context context) {
        start(context, new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }

    public static void openMobileDataSettings(Context context) {
        start(context, new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS));
    }

    public static void openBluetoothEnablePrompt(Context context) {
        start(context, new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
    }

    public static void openBluetoothDisablePrompt(Context context) {
        start(context, new Intent("android.bluetooth.adapter.action.REQUEST_DISABLE"));
    }

    public static void openWifiPanel(Context context) {
        // From Android Q the Wi-Fi panel opens over the current app; older versions open the full
        // Wi-Fi settings screen.
        start(context, new Intent(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? Settings.Panel.ACTION_WIFI : Settings.ACTION_WIFI_SETTINGS));
    }

    public static void openTimer(Context context) {
        start(context, new Intent(AlarmClock.ACTION_SET_TIMER));
    }

    public static void openAlarm(Context context) {
        start(context, new Intent(AlarmClock.ACTION_SHOW_ALARMS));
    }

    public static void openSettings(Context context) {
        start(context, new Intent(Settings.ACTION_SETTINGS));
    }

    public static void openCalculator(Context context) {
        start(context, new Intent(context, CalculatorActivity.class));
    }

    public static void openCamera(Context context) {
        start(context, new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA));
    }

    public static void openNotes(Context context) {
        start(context, new Intent("android.intent.action.CREATE_NOTE"));
    }

    /** The recorder the user chose on RecorderActivity; that screen when none is chosen yet. */
    public static void openRecorder(Context context) {
        String recorder = ControlCenterPrefs.getRecorderPackage(context);
        // An empty string, the stored default, counts as no recorder chosen.
        if (recorder == null || recorder.isEmpty()) {
            start(context, new Intent(context, PermissionRouter.Companion.getRoutes().getRecorderActivity()));
        } else {
            // Passing null makes launchApp open the recorder package's launcher activity.
            launchApp(context, recorder, null);
        }
    }

    /** A short tick when the panel opens. */
    public static void performOpenFeedback(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Devices without a vibrator get no feedback and no error.
        if (vibrator != null && vibrator.hasVibrator()) {
            // One 20 ms pulse at the device's default strength.
            vibrator.vibrate(VibrationEffect.createOneShot(20, VibrationEffect.DEFAULT_AMPLITUDE));
        }
    }
}
