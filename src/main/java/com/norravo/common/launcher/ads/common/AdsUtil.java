package com.norravo.common.launcher.ads.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import ads3.AppConfig;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import java.lang.ref.SoftReference;
import java.util.Optional;

import lib.strings.ExtraColumnNames;

public abstract class AdsUtil {


    public static boolean isInterOneTimeDisabledAfterSplash() {
        return AppConfig.getInstance().getBoolean("disable_inter_one_time_after_splash");
    }

    /**
     * True only when an active network exists and reports connected. It does not check that the
     * internet can be reached.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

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
        // Only an AppCompatActivity exposes a Lifecycle here. Dialogs shown on other activities
        // get no cleanup.
        if (!(activity instanceof AppCompatActivity)) {
            return;
        }
        Lifecycle lifecycle = ((AppCompatActivity) activity).getLifecycle();
        // Soft references keep the observer from holding the dialog and the lifecycle strongly.
        SoftReference<Dialog> dialogRef = new SoftReference<>(dialog);
        SoftReference<Lifecycle> lifecycleRef = new SoftReference<>(lifecycle);
        lifecycle.addObserver(new DefaultLifecycleObserver() {

            @Override
            public void onDestroy(LifecycleOwner owner) {
                Log.d("AdsUtil", "onDestroy: " + dialogRef.get() + " " + lifecycleRef.get());
                // The dialog may already be collected or dismissed, and safeDismissDialog
                // tolerates both.
                Optional.ofNullable(dialogRef.get()).ifPresent(AdsUtil::safeDismissDialog);
                dialogRef.clear();
                // Detach this observer from the lifecycle
                Optional.ofNullable(lifecycleRef.get()).ifPresent(this::removeSelf);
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
        // Dismisses only while showing. Any exception is logged, not thrown.
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            Log.e(ExtraColumnNames.TAG, "safeDismissDialog: ", e);
        }
    }
}
