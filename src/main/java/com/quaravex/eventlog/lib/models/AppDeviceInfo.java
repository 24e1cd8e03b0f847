/*
 * Reads the device and app fields once, in the constructor, into final fields, and applyTo copies
 * them onto each TrackingEvent. The constructor never throws for a failed package-info or
 * advertising-id lookup: it logs the error and leaves the field null, or 0 for the version code.
 */
package com.quaravex.eventlog.lib.models;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.Locale;

/**
 * Device and app fields that every tracking event carries. Built once, off the main thread,
 * because reading the advertising id blocks.
 */
public class AppDeviceInfo {
    private static final String TAG = "AppDeviceInfo";

    public final String bundleId;
    public final String platform = "android";
    public final String deviceId;
    public final String deviceType;
    public final String deviceBrand = Build.BRAND;
    public final String deviceModel = Build.MODEL;
    public final String deviceName = Build.DEVICE;
    public final String osVersion = Build.VERSION.RELEASE;
    public final String locale;
    public final String appVersion;
    public final int appVersionCode;
    public final String advertisingId;

    @SuppressLint("HardwareIds")
    public AppDeviceInfo(Context context) {
        // The same package name is used below to look up this app's package info.
        bundleId = context.getPackageName();
        // The HardwareIds lint suppression on the constructor covers this ANDROID_ID read.
        deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Android counts a smallest width of 600dp or more as a tablet.
        deviceType = context.getResources().getConfiguration().smallestScreenWidthDp >= 600
                ? "tablet" : "phone";
        // Locale.toString joins language and country with an underscore, for example "en_US".
        locale = Locale.getDefault().toString();
        // These defaults stand when the lookup below throws: a null version name and a version
        // code of 0.
        String versionName = null;
        int versionCode = 0;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
            // getLongVersionCode holds versionCodeMajor in its upper 32 bits, and the int cast
            // keeps only the lower 32, the manifest versionCode.
            versionCode = (int) info.getLongVersionCode();
        } catch (Exception e) {
            Log.w(TAG, "package info unavailable", e);
        }
        appVersion = versionName;
        appVersionCode = versionCode;
        // Without Play services, or when the user limits ad tracking, the id stays null.
        String adId = null;
        try {
            // This call blocks, and on the main thread it throws IllegalStateException, which the
            // catch below also takes.
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
            if (!info.isLimitAdTrackingEnabled()) {
                adId = info.getId();
            }
        } catch (Exception e) {
            // Only the exception's text is logged here, without a stack trace.
            Log.w(TAG, "advertising id unavailable: " + e);
        }
        advertisingId = adId;
    }

    /**
     * Copies the device and app fields into event.
     */
    public void applyTo(TrackingEvent event) {
        // Only the device and app fields are overwritten, so eventName, eventTime, eventParams and
        // hash keep whatever the caller set.
        event.bundleId = bundleId;
        event.platform = platform;
        event.advertisingId = advertisingId;
        event.deviceId = deviceId;
        event.deviceType = deviceType;
        event.deviceBrand = deviceBrand;
        event.deviceModel = deviceModel;
        event.deviceName = deviceName;
        event.osVersion = osVersion;
        event.locale = locale;
        event.appVersion = appVersion;
        event.appVersionCode = appVersionCode;
    }
}
