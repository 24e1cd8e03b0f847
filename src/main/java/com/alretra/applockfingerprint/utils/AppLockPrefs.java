package com.alretra.applockfingerprint.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;

import com.dortanix.blur.NativeBlur;

import java.io.File;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * App Lock settings: the secret (passcode of 4 or 6 digits, or a pattern string), which of the two
 * is used, fingerprint, the security answer for a forgotten secret, the lock background; and the
 * small helpers the lock screens share (error feedback, digit editing).
 */
public class AppLockPrefs {

    private static final String PREFS = "app_lock_prefs";
    /** The launcher's preference file, where Utilities keeps the pending locked package. */
    private static final String LAUNCHER_PREFS = "com.android.launcher3.prefs";

    public static final Executor executor = Executors.newSingleThreadExecutor();

    /** Package whose unlock screen is showing; set by AppLockService. */
    private static volatile String currentLockedPackage;
    private static String cachedCode = "";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static boolean flag(Context context, String key, boolean def) {
        return prefs(context).getBoolean(key, def);
    }

    private static void putFlag(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    // ---- secret ---------------------------------------------------------------------------------

    public static String getPassCode(Context context) {
        return prefs(context).getString("pass_code", "");
    }

    public static void setPassCode(Context context, String passCode) {
        prefs(context).edit().putString("pass_code", passCode).apply();
    }

    /** Digit count of the passcode (4 or 6); 4 until chosen. */
    public static int getPassCodeLength(Context context) {
        return prefs(context).getInt("pass_code_length", 4);
    }

    public static void setPassCodeLength(Context context, int length) {
        prefs(context).edit().putInt("pass_code_length", length).apply();
    }

    /** The length chosen on PreConditionActivity; the same value as the passcode length. */
    public static int getPassCodeType(Context context) {
        return getPassCodeLength(context);
    }

    public static void setPassCodeType(Context context, int type) {
        setPassCodeLength(context, type);
    }

    public static String getPattern(Context context) {
        return prefs(context).getString("pattern", "");
    }

    public static void setPattern(Context context, String pattern) {
        prefs(context).edit().putString("pattern", pattern).apply();
    }

    public static String getPatternCode(Context context) {
        return getPattern(context);
    }

    /** True while the passcode (not the pattern) is the secret; a new pattern turns it off. */
    public static boolean isUsePasscode(Context context) {
        return flag(context, "use_passcode", true);
    }

    public static void setUsePasscode(Context context, Boolean use) {
        putFlag(context, "use_passcode", use != null && use);
    }

    public static boolean isPassCodeMode(Context context) {
        return isUsePasscode(context);
    }

    public static boolean isPassCodeSetupDone(Context context) {
        return flag(context, "pass_code_set_up", false);
    }

    public static void setPassCodeSetUp(Context context, boolean done) {
        putFlag(context, "pass_code_set_up", done);
    }

    /** Set when a pattern is saved: the same flag as a saved passcode's, which AppLockSplash reads. */
    public static boolean isPasswordSet(Context context) {
        return isAppLockSetUp(context);
    }

    public static void setPasswordSet(Context context, boolean set) {
        setAppLockSetUpDone(context, set);
    }

    public static boolean isAppLockSetUp(Context context) {
        return flag(context, "app_lock_set_up", false);
    }

    public static void setAppLockSetUpDone(Context context, boolean done) {
        putFlag(context, "app_lock_set_up", done);
    }

    public static void setSplashShown(Context context, boolean shown) {
        putFlag(context, "splash_shown", shown);
    }

    public static String getSecurityAnswer(Context context) {
        return prefs(context).getString("security_answer", "");
    }

    public static void setSecurityAnswer(Context context, String answer) {
        prefs(context).edit().putString("security_answer", answer).apply();
    }

    // ---- fingerprint ----------------------------------------------------------------------------

    public static boolean isFingerprintEnabled(Context context) {
        return flag(context, "fingerprint", false);
    }

    public static void setFingerprintEnabled(Context context, boolean enabled) {
        putFlag(context, "fingerprint", enabled);
    }

    public static boolean isFingerprintOn(Context context) {
        return isFingerprintEnabled(context);
    }

    public static void setFingerprintOn(Context context, boolean on) {
        setFingerprintEnabled(context, on);
    }

    // ---- wrong entries --------------------------------------------------------------------------

    public static int getFailCount(Context context) {
        return prefs(context).getInt("fail_count", 0);
    }

    public static void increaseFailCount(Context context) {
        prefs(context).edit().putInt("fail_count", getFailCount(context) + 1).apply();
    }

    /** A short vibration for a wrong passcode or pattern. */
    public static void notifyWrongInput(Context context) {
        try {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null && vibrator.hasVibrator()) {
                vibrator.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
            }
        } catch (Exception ignored) {
        }
    }

    public static void shakeView(View view) {
        if (view == null) return;
        view.animate().cancel();
        view.setTranslationX(0f);
        android.animation.ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0f, 25f, -25f, 25f, -25f, 15f, -15f, 6f, -6f, 0f)
                .setDuration(500).start();
    }

    public static void animateError(View view) {
        shakeView(view);
    }

    /** The digits typed so far, kept while the passcode screen edits them. */
    public static void cacheEnteredCode(String code) {
        cachedCode = code == null ? "" : code;
    }

    public static String getCachedCode() {
        return cachedCode;
    }

    /** The input without its last digit; empty stays empty. */
    public static String deleteLastDigit(String input) {
        if (input == null || input.isEmpty()) return "";
        return input.substring(0, input.length() - 1);
    }

    // ---- locked apps ----------------------------------------------------------------------------

    public static String getCurrentLockedPackage() {
        return currentLockedPackage;
    }

    public static void setCurrentLockedPackage(String packageName) {
        currentLockedPackage = packageName;
    }

    /** The app the user asked to lock before the permissions were granted (shared with Utilities). */
    public static String getPendingPackage(Context context) {
        return context.getApplicationContext().getSharedPreferences(LAUNCHER_PREFS, Context.MODE_PRIVATE)
                .getString("pending_lock_package", "");
    }

    public static void setPendingPackage(Context context, String packageName) {
        context.getApplicationContext().getSharedPreferences(LAUNCHER_PREFS, Context.MODE_PRIVATE)
                .edit().putString("pending_lock_package", packageName).apply();
    }

    public static boolean isLockRequested(Context context) {
        return flag(context, "lock_requested", false);
    }

    public static void setLockRequested(Context context, boolean requested) {
        putFlag(context, "lock_requested", requested);
    }

    // ---- background -----------------------------------------------------------------------------

    public static boolean isBlurEnabled(Context context) {
        return flag(context, "blur_background", false);
    }

    public static void setBlurEnabled(Context context, boolean enabled) {
        putFlag(context, "blur_background", enabled);
    }

    public static File getWallpaperFile(Context context) {
        return new File(context.getFilesDir(), "app_lock_wallpaper.png");
    }

    public static File getBlurWallpaperFile(Context context) {
        return new File(context.getFilesDir(), "app_lock_wallpaper_blur.png");
    }

    /** A quarter-size blurred copy of the bitmap. */
    public static Bitmap blurBitmap(Context context, Bitmap bitmap) {
        int w = Math.max(1, bitmap.getWidth() / 4);
        int h = Math.max(1, bitmap.getHeight() / 4);
        Bitmap small = Bitmap.createScaledBitmap(bitmap, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        NativeBlur.f(small, 10, small.getHeight());
        return small;
    }
}
