/*
 * Gathers static helpers for the launcher's ad code. Boolean feature flags are read from
 * AppConfig, connectivity comes from ConnectivityManager, and Pro status comes from RemoteClient's
 * user data. Dialog cleanup is tied to an AppCompatActivity lifecycle through a self-removing
 * observer. Every ad unit getter passes one slot of NativeAdsConfig.provider through firstId, so
 * they share one rule for picking an id. A second group of methods forwards to the first under the
 * names the launcher's callers use.
 */
package com.norravo.common.launcher.ads.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import ads3.AppConfig;
import adunit.AdIdProvider;

import com.alretra.dortanix.BuildConfig;
import com.android.launcher3.ads.NativeAdsConfig;
import com.norravo.common.ads.adapter.remote.RemoteClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import java.lang.ref.SoftReference;
import java.util.Optional;

import lib.strings.ExtraColumnNames;

public abstract class AdsUtil {


    public static boolean isInterOneTimeDisabledAfterSplash() {
        // Reads a remote config flag; the value depends entirely on AppConfig.
        return AppConfig.getInstance().getBoolean("disable_inter_one_time_after_splash");
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        // A null active network, as when no network is up, yields false, as does a network that
        // exists but is not connected.
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Dismisses a dialog when an activity is destroyed.
     *
     * @param activity The activity associated with the dialog.
     * @param dialog   The dialog to be dismissed.
     */
    public static void dismissDialogOnDestroy(Activity activity, Dialog dialog) {
        // Only AppCompatActivity exposes a Lifecycle here; other activities get no observer, and
        // their dialogs are not dismissed automatically.
        if (!(activity instanceof AppCompatActivity)) {
            return;
        }
        Lifecycle lifecycle = ((AppCompatActivity) activity).getLifecycle();
        // The observer outlives this call while attached to the lifecycle. Soft references keep it
        // from holding the dialog and lifecycle strongly. If the dialog is reclaimed first,
        // onDestroy finds null and skips dismissal.
        SoftReference<Dialog> dialogRef = new SoftReference<>(dialog);
        SoftReference<Lifecycle> lifecycleRef = new SoftReference<>(lifecycle);
        lifecycle.addObserver(new DefaultLifecycleObserver() {

            @Override
            public void onDestroy(LifecycleOwner owner) {
                Log.d("AdsUtil", "onDestroy: " + dialogRef.get() + " " + lifecycleRef.get());
                // Goes through safeDismissDialog so a dialog that is not showing, or whose window
                // is already gone, does not throw during destroy.
                Optional.ofNullable(dialogRef.get()).ifPresent(AdsUtil::safeDismissDialog);
                dialogRef.clear();
                // Detach this observer from the lifecycle
                Optional.ofNullable(lifecycleRef.get()).ifPresent(this::removeSelf);
                // Clearing both references leaves nothing for the observer to reach if it is
                // called again.
                lifecycleRef.clear();
            }

            private void removeSelf(Lifecycle observedLifecycle) {
                observedLifecycle.removeObserver(this);
            }

        });
    }


    /**
     * Safely dismisses a dialog.
     *
     * @param dialog The dialog to be dismissed.
     */
    public static void safeDismissDialog(Dialog dialog) {
        try {
            // A null dialog or one already hidden is left alone. Any exception from isShowing or
            // dismiss is logged and not rethrown.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            Log.e(ExtraColumnNames.TAG, "safeDismissDialog: ", e);
        }
    }

    // Members below are what the launcher's callers use (they import this class as
    // com.android.launcher3.ads.AdsUtil).

    public static boolean disableInterOneTimeAfterSplash() {
        // Both names read the same AppConfig flag.
        return isInterOneTimeDisabledAfterSplash();
    }

    public static void registerDismissDialogWhenDestroy(Activity activity, Dialog dialog) {
        // Same behaviour as dismissDialogOnDestroy, including the silent no-op for non-AppCompat
        // activities.
        dismissDialogOnDestroy(activity, dialog);
    }

    /**
     * The user has Pro (a subscription that removes ads); then no ad is loaded or shown.
     */
    public static boolean isPro() {
        // Follows RemoteClient's user data to the subscription type's removeAds flag; this class
        // reads no other Pro signal.
        return RemoteClient.getInstance().getUserData().getSubscType().getRemoveAds();
    }

    /**
     * Test ad units are used only in debug builds.
     */
    public static boolean useIdTest() {
        // Returns the same build flag as isFreeStaging, so the two always agree.
        return BuildConfig.DEBUG;
    }

    /**
     * The free staging build (debug) shows its build number in the settings.
     */
    public static boolean isFreeStaging() {
        return BuildConfig.DEBUG;
    }

    public static boolean enableSearchPageNativeQueue() {
        // This flag and the two below are independent AppConfig booleans read fresh on each call.
        return AppConfig.getInstance().getBoolean("enable_search_page_native_queue");
    }

    public static boolean enableZeroPageNativeQueue() {
        return AppConfig.getInstance().getBoolean("enable_zero_page_native_queue");
    }

    public static boolean enableNativeSearch() {
        return AppConfig.getInstance().getBoolean("enable_native_search");
    }

    /**
     * The first unit of a slot from the current network's AdUnitProvider (the config value when
     * set, else the built-in unit).
     */
    private static String firstId(AdIdProvider provider) {
        // A one-element array lets the lambda store a result, since lambdas may only capture
        // effectively final locals.
        String[] first = {""};
        // The result is read as soon as fetchAdUnitIds returns. So only an id delivered
        // synchronously during that call counts. An empty list, or a callback that runs later or
        // never, leaves "".
        provider.fetchAdUnitIds(ids -> {
            if (!ids.isEmpty()) first[0] = ids.get(0);
        });
        // Returns the first id only; any further ids in the list are ignored.
        return first[0];
    }

    public static String getBannerId() {
        // Each getter below reads one provider slot; a caller gets "" when that slot produces no
        // id synchronously.
        return firstId(NativeAdsConfig.provider.getBanner());
    }

    public static String getSplashBannerId() {
        return firstId(NativeAdsConfig.provider.getBannerSplash());
    }

    public static String getCollapsibleBannerIdLanguage() {
        return firstId(NativeAdsConfig.provider.getCollapsibleBannerLanguage());
    }

    public static String getOpenId() {
        return firstId(NativeAdsConfig.provider.getAppOpenAd());
    }

    public static String getResumeId() {
        return firstId(NativeAdsConfig.provider.getAppResume());
    }

    public static String getInterSplashId() {
        return firstId(NativeAdsConfig.provider.getInterstitialSplash());
    }

    public static String getInterNormalId() {
        return firstId(NativeAdsConfig.provider.getInterstitialNormal());
    }

    public static String getInterStartPageId() {
        return firstId(NativeAdsConfig.provider.getInterstitialStartPage());
    }

    public static String getInterScanOptimizeId() {
        return firstId(NativeAdsConfig.provider.getInterstitialScanOptimize());
    }

    public static String getRemoveLauncherInterId() {
        return firstId(NativeAdsConfig.provider.getInterstitialRemoveLauncher());
    }

    public static String getIconPackRewardId() {
        return firstId(NativeAdsConfig.provider.getRewardIconPack());
    }

    public static String getHomeSettingsNativeId() {
        return firstId(NativeAdsConfig.provider.getNativeHomeSettings());
    }

    public static String getHomeSettingsNativeNoMediaId() {
        return firstId(NativeAdsConfig.provider.getNativeNoMediaHomeSettings());
    }

    public static String getLanguageSettingsNativeId() {
        return firstId(NativeAdsConfig.provider.getNativeLanguageSettings());
    }

    public static String getLauncherPageNativeId() {
        return firstId(NativeAdsConfig.provider.getNativeLauncherPage());
    }

    public static String getSearchPageNativeId() {
        return firstId(NativeAdsConfig.provider.getNativeSearchPage());
    }

    public static String getZeroPageNativeId() {
        return firstId(NativeAdsConfig.provider.getZeroPage());
    }

    public static String getAppLibraryNativeId() {
        return firstId(NativeAdsConfig.provider.getNativeAppLibrary());
    }

    public static String getRemoveLauncherNativeId() {
        return firstId(NativeAdsConfig.provider.getNativeRemoveLauncher());
    }

    public static String getSplashLauncherNativeId() {
        return firstId(NativeAdsConfig.provider.getNativeSplashLauncher());
    }

    public static String getGalleryNativeId() {
        return firstId(NativeAdsConfig.provider.getNativeGallery());
    }

    public static String getIconPackNativeId() {
        return firstId(NativeAdsConfig.provider.getNativeIconPack());
    }

    public static String getClockNativeId() {
        return firstId(NativeAdsConfig.provider.getNativeClock());
    }

    public static String getPrepareNativeId() {
        return firstId(NativeAdsConfig.provider.getNativePrepare());
    }

    public static String getNativeStartPageId() {
        return firstId(NativeAdsConfig.provider.getNativeStartPage());
    }

    public static String getNativeStartLanguageId() {
        return firstId(NativeAdsConfig.provider.getNativeStartLanguage());
    }

    public static String getNativeInstallId() {
        // Reads the provider's scan slot.
        return firstId(NativeAdsConfig.provider.getNativeScan());
    }
}
