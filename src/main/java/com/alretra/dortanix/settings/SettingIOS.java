/*
 * Runs the settings hub screen. onCreate wires every row to onClick, reads dark mode and widget
 * visibility from the shared prefs, prepares the interstitial for the "settings" placement, and
 * may open a location dialog. Rows that open another screen, plus the lock-screen and badge rows,
 * hand their action to interstitial.show as a callback; the other rows act directly. Theme state
 * lives in isDarkMode and the inherited bgResource, which updateBg pushes to the root, the header
 * texts, the direct SettingsItem rows and the system bars. All permission requests share one
 * request code, and their results fire weather or wallpaper broadcasts.
 */
package com.alretra.dortanix.settings;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherAppState;
import com.android.launcher3.Utilities;
import com.alretra.launcher3.notification.NotificationListener;
import ads.callbacks.AdDisplayCallback;
import ads3.AdManagerProvider;
import com.alretra.dortanix.R;
import com.alretra.dortanix.activities.AnimationActivity;
import com.alretra.dortanix.activities.BlurActivity;
import com.alretra.dortanix.activities.ChangeIconActivity;
import com.alretra.dortanix.activities.ChangeLabelActivity;
import com.android.launcher3.settings.hiddenapp.HiddenAppActivity;
import com.alretra.dortanix.activities.UtilitiesActivity;
import com.alretra.dortanix.activities.WallpaperActivity;
import com.alretra.dortanix.activities.WeatherActivity;
import com.alretra.dortanix.activities.WidgetActivity;
import com.alretra.dortanix.activities.base.BaseActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class SettingIOS extends BaseActivity implements View.OnClickListener, SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Shared by every permission request here, location or not; onRequestPermissionsResult ignores
     * it and sorts results by permission name instead.
     */
    private static final int REQUEST_LOCATION_CODE = 1;
    /**
     * Read in onCreate and onSharedPreferenceChanged for the dark_mode and widget_settings keys,
     * both of which default to false when absent.
     */
    protected SharedPreferences mPref;
    private View mRootView;
    private ViewGroup mContent;
    /**
     * Drives every color choice on this screen: true gives black backgrounds with white text,
     * false gives the reverse.
     */
    private boolean isDarkMode;
    /**
     * Set in onCreate; onClick hands it the navigation actions, which run from its callback.
     */
    private AdDisplayCallback interstitial;

    /**
     * Requested when the location dialog is cancelled, so contacts, storage and calendar can still
     * be asked for without location.
     */
    private final String[] PERMISSIONS_DEFAULT = new String[]{
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_CALENDAR,
    };
    /**
     * Used below Android 10 (Q), where background location does not exist as a separate
     * permission, and on Android 11 (R) and newer, where it cannot be requested with foreground
     * location.
     */
    private final String[] PERMISSIONS_Q = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_CALENDAR,
    };
    /**
     * Used on Android 10 (Q) only. It adds background location, which only exists from Q on.
     */
    private String[] PERMISSIONS_R = new String[]{
            Manifest.permission.ACCESS_BACKGROUND_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_CALENDAR,
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hub has its own page: activity_setting is the AI settings' (ActivitySettingBinding),
        // whose screen a laid-out hub would cover.
        setContentView(R.layout.activity_old_settings_hub);
        // Both views must be found before updateBg runs below, because updateBg colors them and a
        // null view would throw into its catch and skip the remaining theme steps.
        mRootView = findViewById(R.id.drawer_layout);
        mContent = findViewById(R.id.layout_settings_view);
        findViewById(R.id.utilities).setOnClickListener(this);
        findViewById(R.id.config_widget).setOnClickListener(this);
        findViewById(R.id.change_label).setOnClickListener(this);
        findViewById(R.id.config_weather).setOnClickListener(this);
        findViewById(R.id.config_blur).setOnClickListener(this);
        findViewById(R.id.choose_wallpaper).setOnClickListener(this);
        TextView version = findViewById(R.id.version);
        findViewById(R.id.change_icon).setOnClickListener(this);
        findViewById(R.id.animation_item).setOnClickListener(this);
        findViewById(R.id.hidden_apps).setOnClickListener(this);
        findViewById(R.id.downloadButton).setOnClickListener(this);
        findViewById(R.id.lock_screen_download).setOnClickListener(this);
        findViewById(R.id.notification_badges).setOnClickListener(this);
        findViewById(R.id.restart_launcher).setOnClickListener(this);
        findViewById(R.id.set_default_homescreen).setOnClickListener(this);
        findViewById(R.id.rate).setOnClickListener(this);
        findViewById(R.id.privacy_policy).setOnClickListener(this);
        findViewById(R.id.like).setOnClickListener(this);
        findViewById(R.id.share).setOnClickListener(this);
        findViewById(R.id.email).setOnClickListener(this);
        // Prefs must be loaded before isDarkMode is read, and isDarkMode must be set before
        // updateBg, which reads it.
        mPref = Utilities.getPrefs(this);
        isDarkMode = mPref.getBoolean("dark_mode", false);
        updateBg();
        version.setText(getString(R.string.setting_description_version, "1.5"));
        // The widget row is hidden when widget_settings is true and shown otherwise, including
        // when the key is absent; onSharedPreferenceChanged repeats this rule.
        findViewById(R.id.config_widget).setVisibility(mPref.getBoolean("widget_settings", false) ? View.GONE : View.VISIBLE);
        interstitial = AdManagerProvider.getInstance().getShowInterManager("settings");
        // The lambda given to init hands its consumer a one-element list holding
        // BuildConfig.AMOD_ID.
        interstitial.init(this, ids -> ids.accept(java.util.Collections.singletonList(com.alretra.dortanix.BuildConfig.AMOD_ID)));
        // Checked on every creation, so while Utilities.locationPermission reports false, each
        // reopening of settings shows the dialog again.
        if (!Utilities.locationPermission(this)) {
            locationPermissionRequest();
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view id. Navigation rows pass their startActivity call to
        // interstitial.show, so the target opens only when that callback runs. Rate and like share
        // one dialog, and unknown ids do nothing.
        switch (view.getId()) {
            case R.id.utilities:
                interstitial.show(this,()->
                    startActivity(new Intent(this, UtilitiesActivity.class)));
                break;
            case R.id.config_widget:
                interstitial.show(this,()->
                    startActivity(new Intent(this, WidgetActivity.class)));
                break;
            case R.id.change_label:
                interstitial.show(this,()->
                    startActivity(new Intent(this, ChangeLabelActivity.class)));
                break;
            case R.id.config_weather:
                interstitial.show(this,()->
                        startActivity(new Intent(this, WeatherActivity.class)));
                break;
            case R.id.config_blur:
                interstitial.show(this,()->
                        startActivity(new Intent(this, BlurActivity.class)));
                break;
            case R.id.choose_wallpaper:
                interstitial.show(this,()->
                        startActivity(new Intent(this, WallpaperActivity.class)));
                break;
            case R.id.change_icon:
                interstitial.show(this,()->
                        startActivity(new Intent(this, ChangeIconActivity.class)));
                break;
            case R.id.animation_item:
                interstitial.show(this,()->
                        startActivity(new Intent(this, AnimationActivity.class)));
                break;
            case R.id.hidden_apps:
                interstitial.show(this,()->
                        startActivity(new Intent(this, HiddenAppActivity.class)));
                break;
            case R.id.downloadButton:
                othersDownload();
                break;
            case R.id.lock_screen_download:
                // The lock-screen dialog is built only inside the ad callback, not at click time.
                interstitial.show(this,()->
                        lockScreenDownload());
                break;
            case R.id.notification_badges:
                interstitial.show(this,()->
                        notifyBadgeRequest());
                break;
            case R.id.restart_launcher:
                showDialog();
                break;
            case R.id.set_default_homescreen:
                setDefaultRequest();
                break;
            case R.id.rate:
            case R.id.like:
                showRateDialog();
                break;
            case R.id.privacy_policy:
                showPolicy();
                break;
            case R.id.share:
                shareRequest();
                break;
            case R.id.email:
                mailToUs();
                break;
            default:
                break;

        }
    }

    /**
     * Sends a plain-text ACTION_SEND through a chooser, with a subject and a store link for this
     * package; any failure is swallowed, so the tap may do nothing.
     */
    private void shareRequest() {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, "IOS Launcher");
            intent.putExtra(Intent.EXTRA_TEXT,
                    "\nLet me recommend you this application\n\n" + "https://play.google.com/store/apps/details?id=" + "com.alretra.dortanix" + "\n\n");
            startActivity(Intent.createChooser(intent, "Share via"));
        } catch (Exception e) {
        }
    }

    /**
     * Opens the system home-app settings page and passes this launcher's flattened component name
     * under the settings fragment-args key; a missing page or any other failure is swallowed.
     */
    private void setDefaultRequest() {
        try {
            ComponentName componentName = new ComponentName(this, Launcher.class);
            Intent intent = new Intent(Settings.ACTION_HOME_SETTINGS)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra(":settings:fragment_args_key", componentName.flattenToString());

            startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Follows the setDefaultRequest pattern, but targets the notification-listener settings page
     * with the NotificationListener component.
     */
    private void notifyBadgeRequest() {
        try {
            ComponentName componentName = new ComponentName(this, NotificationListener.class);
            Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra(":settings:fragment_args_key", componentName.flattenToString());
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Restart confirmation: OK forces the launcher model to reload, dismisses and finishes this
     * activity; Cancel only dismisses.
     */
    private void showDialog() {
        final Dialog dialog = new Dialog(this, R.style.Theme_Dialog);
        dialog.setContentView(R.layout.force_reload_dialog);
        TextView okButton = dialog.findViewById(R.id.ok_button);
        TextView cancelButton = dialog.findViewById(R.id.cancel_button);
        okButton.setOnClickListener(view -> {
            LauncherAppState.getInstance(SettingIOS.this).getModel().forceReload();
            if (dialog.isShowing()) dialog.dismiss();
            // Dismissing before finish keeps the dialog window from outliving the activity it
            // belongs to.
            finish();
        });
        cancelButton.setOnClickListener(view -> {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Any rating below 5 opens the mail composer, and exactly 5 opens the store page; for example
     * 4.5 stars goes to mailToUs and 5.0 to the store. The dialog closes after either path.
     */
    private void showRateDialog() {
        final Dialog dialog = new Dialog(this, R.style.Theme_Dialog);
        dialog.setContentView(R.layout.feedback_dialog);
        RatingBar ratingBar = dialog.findViewById(R.id.content);
        View feedBack = dialog.findViewById(R.id.feedback_button);
        feedBack.setOnClickListener(view -> {
            if (ratingBar.getRating() < 5) {
                mailToUs();
            } else {
                try {
                    // Tries the market scheme first and falls back to the web store page when no
                    // app handles it.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.alretra.dortanix"));
                    startActivity(intent);
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.alretra.dortanix")));
                }
            }
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        });
        View cancel = dialog.findViewById(R.id.cancel_button);
        cancel.setOnClickListener(view -> {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Builds a mailto URI with recipient, cc, an encoded subject and an empty encoded body, then
     * sends ACTION_SENDTO so only apps that handle mailto respond; when there is no such app, or
     * any other error occurs, the tap has no effect.
     */
    private void mailToUs() {
        try {
            String uriText = "mailto:" + "feedback@launcher.example" +
                    "?cc=" + "support@launcher.example" +
                    "&subject=" + Uri.encode("Feed back for Launcher IOS") +
                    "&body=" + Uri.encode("");
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse(uriText));

            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
            }
        } catch (Exception e) {
        }
    }

    /**
     * Opens the developer page in the store app and falls back to the web page; the id is appended
     * as a long literal.
     */
    private void othersDownload() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://dev?id=" + 6102118479929529032L)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=" + 6102118479929529032L)));
        }
    }

    /**
     * Offers the lock-screen app: Download opens its store page (market scheme first, then web)
     * and dismisses, while Cancel only dismisses.
     */
    private void lockScreenDownload() {
        final Dialog dialog = new Dialog(SettingIOS.this, R.style.Theme_Dialog);
        dialog.setContentView(R.layout.lockscreen_ios_dialog);
        View download = dialog.findViewById(R.id.download_button);
        download.setOnClickListener(view -> {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.alretra.lockscreen"));
                startActivity(intent);
            } catch (android.content.ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.alretra.lockscreen")));
            }
            dialog.dismiss();
        });
        View cancel = dialog.findViewById(R.id.cancel_button);
        cancel.setOnClickListener(view -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Opens the privacy policy in a browser; on failure the stack trace is printed and nothing
     * else happens.
     */
    private void showPolicy() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://launcher.example/privacy-policy")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving settings while another app is the home screen prompts to set this one as default
        if (isDefaultLauncher()) {
            super.onBackPressed();
        } else {
            // The dialog decides whether the screen actually closes: Cancel leaves, while Set
            // opens the home settings and keeps this activity open.
            showDefaultDialog();
        }
    }

    /**
     * Empty, so these hooks do nothing on this screen.
     */
    @Override
    public void enterAnim() {

    }

    @Override
    public void finishAnim() {

    }

    /**
     * Resolves the default ACTION_MAIN/CATEGORY_HOME activity and compares its package with this
     * app's package. A null resolution throws inside the try and counts as false, as does any
     * other error.
     */
    public boolean isDefaultLauncher() {
        try {
            final PackageManager packageManager = getPackageManager();
            final Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            final ResolveInfo resolveInfo = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            String currentHomePackage = resolveInfo.activityInfo.packageName;
            return currentHomePackage.equals("com.alretra.dortanix");
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Shown from onBackPressed when this app is not the default home.
     */
    private void showDefaultDialog() {
        Dialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(R.layout.old_settings_default_dialog);
        View setButton = dialog.findViewById(R.id.set_button);
        setButton.setOnClickListener(v -> {
            setDefaultRequest();
            dialog.dismiss();
        });
        View cancelButton = dialog.findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(v -> {
            dialog.dismiss();
            // Inside the lambda, super.onBackPressed bypasses this class's override, so back does
            // not loop into this dialog again.
            super.onBackPressed();
        });
        dialog.show();
    }

    /**
     * Stops at the first permission not yet granted, then requests the whole array once, granted
     * ones included; when every permission is granted, nothing is requested. For example, with
     * contacts granted but storage not, all four default permissions go to the system prompt.
     */
    private void requestPermision(String[] permision) {
        for (String s : permision) {
            if (!hadPermission(s)) {
                ActivityCompat.requestPermissions(this, permision, REQUEST_LOCATION_CODE);
                break;
            }
        }
    }

    private boolean hadPermission(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Reacts only to widget_settings and dark_mode and ignores other keys. Values are re-read
        // from mPref rather than from the passed preferences.
        switch (key) {
            case "widget_settings":
                findViewById(R.id.config_widget).setVisibility(mPref.getBoolean("widget_settings", false) ? View.GONE : View.VISIBLE);
                break;
            case "dark_mode":
                isDarkMode = mPref.getBoolean("dark_mode", false);
                bgResource = isDarkMode ? R.drawable.item_press_state_dark : R.drawable.item_press_state;
                // The dark_mode case re-themes the whole screen through updateBg, which also sets
                // bgResource again.
                updateBg();
                break;
            default:
                break;
        }
    }

    @Override
    public void updateBg() {
        // Applies isDarkMode in this order: status-bar icons, root background, the three header
        // texts, the direct SettingsItem rows, the system bars. An exception at any step silently
        // skips every later one.
        try {
            getSystemUiController().updateUiState(0, !isDarkMode);
            mRootView.setBackgroundColor(isDarkMode ? Color.BLACK : Color.WHITE);
            ((TextView) findViewById(R.id.action_bar_label)).setTextColor(isDarkMode ? Color.WHITE : Color.BLACK);
            ((TextView) findViewById(R.id.name)).setTextColor(isDarkMode ? Color.WHITE : Color.BLACK);
            ((TextView) findViewById(R.id.version)).setTextColor(isDarkMode ? Color.WHITE : Color.BLACK);
            // bgResource must be set before updateItemView, which reads it for each row.
            bgResource = isDarkMode ? R.drawable.item_press_state_dark : R.drawable.item_press_state;
            updateItemView(mContent);
            changeStatusBarColor();
        } catch (Exception ignored) {

        }
    }

    @Override
    public void changeStatusBarColor() {
        int color = isDarkMode ? Color.BLACK : Color.WHITE;
        Window window = getWindow();
        // The translucent flags are cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is added because
        // the status and navigation bar colors below take effect only under those conditions.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        window.setNavigationBarColor(color);
    }

    @Override
    public void updateItemView(ViewGroup container) {
        try {
            // Only direct children of container are checked, so a SettingsItem nested inside
            // another group keeps its old background and text color.
            int count = container.getChildCount();
            for (int i = 0; i < count; i++) {
                View item = container.getChildAt(i);
                if (item instanceof SettingsItem) {
                    item.setBackgroundResource(bgResource);
                    ((SettingsItem) item).updateTextColor(isDarkMode);
                }
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Explains the use of location before any system prompt. Cancel still asks for the
     * non-location set; Grant picks a set by SDK level: API 29 takes PERMISSIONS_R with background
     * location, while API 28 or 30 takes PERMISSIONS_Q.
     */
    public void locationPermissionRequest() {
        Dialog locationRequestDialog = new Dialog(this, R.style.NoTitleDialog);
        locationRequestDialog.setContentView(LayoutInflater.from(this).inflate(R.layout.dialog_location_layout, null));
        // A transparent window background lets only the inflated layout's own shape show.
        locationRequestDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View cancelButton = locationRequestDialog.findViewById(R.id.txt_cancel);
        cancelButton.setOnClickListener(view -> {
            if (locationRequestDialog.isShowing()) {
                requestPermision(PERMISSIONS_DEFAULT);
                locationRequestDialog.dismiss();
            }
        });
        View acceptButton = locationRequestDialog.findViewById(R.id.txt_grant);
        acceptButton.setOnClickListener(view -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                requestPermision(PERMISSIONS_R);
            } else {
                requestPermision(PERMISSIONS_Q);
            }

            if (locationRequestDialog.isShowing()) locationRequestDialog.dismiss();
        });
        locationRequestDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (int i = 0; i < grantResults.length; i++) {
            if (permissions[i].equals(Manifest.permission.ACCESS_FINE_LOCATION) ||
                    permissions[i].equals(Manifest.permission.ACCESS_BACKGROUND_LOCATION) ||
                    permissions[i].equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    sendBroadcast(new Intent("com.alretra.dortanix.refresh_weather"));
                }
            } else if (permissions[i].equals(Manifest.permission.READ_EXTERNAL_STORAGE) || permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                sendBroadcast(new Intent("com.alretra.dortanix.update_wallpaper"));
            }
        }
    }
}
