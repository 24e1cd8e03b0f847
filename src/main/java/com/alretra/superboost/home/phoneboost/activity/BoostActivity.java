/*
 * Runs a phone boost screen. It records used RAM at start, plays a RAM scan animation while a
 * RamMonitorTask runs, and then starts ScanTask. ScanTask walks running processes, running
 * services or installed packages, depending on the Android version. It kills the background
 * processes of non-system, non-whitelisted apps and publishes each one to the scan view. When the
 * scan ends, the result layout replaces the scan layout, and the result cards appear through the
 * interstitial ad's show callback. On Android O and later without usage access, a permission
 * dialog comes first, and the scan is left to the relaunched instance. ScanTask and the monitor
 * callback share state through this activity's public fields.
 */
package com.alretra.superboost.home.phoneboost.activity;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.alretra.applockfingerprint.GuildPermissionActivity;
import com.android.launcher3.Utilities;
import ads.callbacks.AdDisplayCallback;
import ads3.AdManagerProvider;
import com.alretra.dortanix.R;
import com.alretra.dortanix.activities.base.BaseActivity;
import com.alretra.superboost.NotificationFactory;
import com.alretra.superboost.adapters.CardAdapter;
import com.alretra.superboost.common.ActivityHelper;
import com.alretra.superboost.models.ResultCard;
import com.alretra.superboost.feature.boost.entity.AppProcess;
import com.alretra.superboost.feature.boost.util.MemoryUtils;
import com.alretra.superboost.feature.boost.util.RamMonitorTask;
import com.alretra.superboost.feature.boost.prefs.BoostPrefs;
import com.alretra.superboost.utils.EventLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BoostActivity extends BaseActivity {

    /**
     * Static, so it is shared by every instance. In this class it is only ever cleared, when the
     * user confirms leaving.
     */
    public static boolean isBoosting;
    public ActivityManager activityManager;
    public LinearLayout scanLayout;
    public LottieAnimationView scanAnimation;
    public RelativeLayout ramScanLayout;
    public LottieAnimationView scanAnimation2;
    public RamMonitorTask ramMonitorTask;
    private ScanTask scanTask;
    /**
     * RAM in use when the screen was created (total minus available). It is the baseline that
     * updateResultText subtracts the current usage from.
     */
    public long usedMemory;
    /**
     * Total RAM from MemoryUtils, read once in onCreate and used in both the baseline and the
     * current used-memory calculation.
     */
    public long totalMemory;
    public TextView scanningText;
    public FrameLayout resultLayout;
    /**
     * Recomputed on each RamMonitorTask callback, so it always holds the most recent reading.
     */
    public long currentUsedMemory;
    public TextView optimizedInfoText;
    public TextView optimizeText;
    public ImageView appIcon;
    /**
     * Set together with activityManager by the ScanTask constructor. doInBackground stops early
     * when this is null.
     */
    public PackageManager packageManager;

    private RecyclerView resultRecycler;
    /**
     * Holds the three ResultCards that setupCards adds. CardAdapter is built on this same list.
     */
    private final ArrayList<Object> cards = new ArrayList<>();
    private CardAdapter cardAdapter;

    /**
     * onPostExecute reveals the result cards and saves the boost times only through this object's
     * show callback.
     */
    private AdDisplayCallback interstitialAd;
    /** The usage-access watcher that requestUsageAccess registers: onDestroy stops it. */
    private AppOpsManager.OnOpChangedListener usageWatcher;

    /**
     * Builds the three cards in a fixed order: notification cleaner, junk clean, then power
     * saving. The trailing number is passed to ResultCard as it stands. The adapter is created
     * here but attached only in showCards, so the cards stay hidden until the scan result is
     * revealed.
     */
    private void setupCards(){
        resultRecycler = findViewById(R.id.rvResult);

        cards.add(
                new ResultCard(
                        R.drawable.ic_card_notification,
                        getString(R.string.notification_cleaner),
                        getString(R.string.clean_useless_notification),
                        getString(R.string.clean),
                        5
                )
        );

        cards.add(
                new ResultCard(
                        R.drawable.ic_card_junkfiles,
                        getString(R.string.junk_clean),
                        getString(R.string.make_more_space),
                        getString(R.string.clean),
                        2
                )
        );

        cards.add(
                new ResultCard(
                        R.drawable.ic_card_powersacing,
                        getString(R.string.power_saving),
                        getString(R.string.optimize_battery_power),
                        getString(R.string.save),
                        3
                )
        );

        cardAdapter = new CardAdapter(cards, this);
    }

    private void showCards() {
        // The layout animation is set and scheduled before the adapter is attached, so the items
        // animate in as they are first laid out.
        resultRecycler.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_down_to_up));
        resultRecycler.scheduleLayoutAnimation();
        resultRecycler.setAdapter(cardAdapter);
        cardAdapter.notifyDataSetChanged();
    }

    private void startScanAnimation() {
        // An AsyncTask can be executed only once, so this method must be reached at most once per
        // instance: only from onCreate (the usage-access listener relaunches the screen instead).
        ramMonitorTask.execute();
        scanAnimation.playAnimation();
        // The listener is added right after playAnimation. Its end callback is the only place that
        // starts ScanTask, so the app scan begins only after the RAM animation finishes, while
        // ramMonitorTask runs on its own.
        scanAnimation.addAnimatorListener(new Animator.AnimatorListener() {
            public void onAnimationStart(Animator animation) {
            }

            @SuppressLint("WrongConstant")
            public void onAnimationEnd(Animator animation) {
                BoostActivity.this.ramScanLayout.setVisibility(View.GONE);
                BoostActivity.this.scanLayout.setVisibility(View.VISIBLE);
                BoostActivity.this.ramScanLayout.setVisibility(View.GONE);
                // A new ScanTask is created each time the end callback fires. The field keeps the
                // latest one, so onDestroy can cancel it.
                scanTask = new ScanTask();
                scanTask.execute();
            }

            public void onAnimationCancel(Animator animation) {
            }

            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * Clears the static flag and finishes. onDestroy then cancels the running tasks and resets the
     * scanning preference.
     */
    private void onExitConfirmed(Dialog dialog, View v){
        dialog.dismiss();
        isBoosting = false;
        finish();
    }

    /**
     * Freed RAM equals the baseline minus current usage. Example: total 4 GB and 1 GB available at
     * start gives usedMemory 3 GB. If 1.5 GB is available later, currentUsedMemory is 2.5 GB and
     * the text shows 0.5 GB, formatted by MemoryUtils. When available memory reads as the full
     * total, current usage is not positive and the text keeps its previous value.
     */
    private void updateResultText() {
        currentUsedMemory = totalMemory - getAvailableMemory(this);
        if (currentUsedMemory > 0) {
            optimizedInfoText.setText(getString(R.string.ram_result) + " " + MemoryUtils.formatSize(usedMemory - currentUsedMemory));
        }
    }

    /**
     * The watch is registered before Settings opens, so the change made there reaches this
     * listener. It watches the package named in the literal, not getPackageName(). onDestroy stops
     * it, so a grant after the screen ended relaunches nothing.
     */
    private void requestUsageAccess(Dialog dialog, View v) {
        final AppOpsManager appOps = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
        appOps.startWatchingMode(AppOpsManager.OPSTR_GET_USAGE_STATS, "com.alretra.dortanix",
                usageWatcher = new AppOpsManager.OnOpChangedListener() {
                    public void onOpChanged(String op, String packageName) {
                        appOps.stopWatchingMode(this);
                        appOps.stopWatchingMode(this);
                        Intent returnIntent = BoostActivity.this.getIntent();
                        // NEW_TASK plus CLEAR_TASK replaces the current task, so the relaunched
                        // screen runs onCreate from the start and checks the permission again.
                        // Reusing getIntent() keeps the original extras, such as the click event.
                        returnIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        BoostActivity.this.startActivity(returnIntent);
                    }
                });

        // The watcher is already registered at this point. Settings is opened first, and the guide
        // activity is launched right after it with init_param set to 1.
        startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
        Intent i=new Intent(BoostActivity.this, GuildPermissionActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("init_param", 1);
        startActivity(i);
        dialog.dismiss();
    }

    /**
     * Returns true only when a usage-access prompt was shown (Android O and later, access not
     * granted). The caller then leaves the scan to the instance that the listener set in
     * requestUsageAccess relaunches.
     */
    private boolean showOverlayPermissionDialog() {
        // The dialog appears only on Android O and later when EventLogger reports that usage-stats
        // access is missing. Otherwise the caller starts the scan at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !EventLogger.hasUsageStatsPermission(this)) {
            Dialog dialog = new Dialog(BoostActivity.this);
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            // The integer resource is a percentage of screen width. Example: a 1080 px wide screen
            // and a value of 90 give a 972 px dialog. Parsing the value through a string returns
            // the same integer.
            int dialogWidthPercent = Integer.parseInt(getResources().getInteger(R.integer.dialog_default_width) + "");

            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            // Starts from the activity window's attributes, then overrides only the width, height
            // and dim amount.
            lp.copyFrom(getWindow().getAttributes());

            lp.width = screenWidth * dialogWidthPercent / 100;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.dimAmount = 0.5f;
            dialog.getWindow().setAttributes(lp);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            // The platform requires requestWindowFeature before content is set, so this line must
            // come before setContentView.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_permission);

            View okButton = dialog.findViewById(R.id.btn_ok);
            okButton.setOnClickListener(view -> requestUsageAccess(dialog, view));

            // show() does not block. The method returns true at once, and the scan waits for the
            // relaunch that the usage-access watcher triggers.
            dialog.show();
            return true;
        }
        return false;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boost);
        setupWindow();
        setStatusBarColor(ContextCompat.getColor(this, R.color.bg_boost_activity));

        ActivityHelper activityHelper = ActivityHelper.getInstance();
        activityHelper.setup(this);
        activityHelper.register(this);

        // Fetches the interstitial manager under the key "app_boost". init is given a supplier
        // that passes a one-element list of ad unit ids.
        interstitialAd = AdManagerProvider.getInstance().getShowInterManager("app_boost");
        interstitialAd.init(this, ids -> ids.accept(java.util.Collections.singletonList("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX")));

        setupCards();
        scanAnimation = (LottieAnimationView) findViewById(R.id.mLottieAnim);
        scanAnimation2 = findViewById(R.id.mLottieAnim1);
        ramScanLayout = findViewById(R.id.mReLRAMScan);
        scanLayout = findViewById(R.id.mLLScanApps);
        resultLayout = findViewById(R.id.fmRAMResult);
        scanningText = findViewById(R.id.tvScan);
        appIcon = findViewById(R.id.mIvApps);
        optimizedInfoText = findViewById(R.id.tv_optimized_info);
        optimizeText = findViewById(R.id.tvOptimize);

        // Baseline for updateResultText. If no ActivityManager is returned, availMem keeps its
        // default of 0, so usedMemory equals totalMemory.
        totalMemory = MemoryUtils.totalMemory();
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        if (activityManager != null) {
            activityManager.getMemoryInfo(memoryInfo);
        }
        usedMemory = totalMemory - memoryInfo.availMem;

        // Created before the permission check, because startScanAnimation executes it once the
        // scan can start.
        ramMonitorTask = new RamMonitorTask(this, () -> BoostActivity.this.updateResultText());

        // startScanAnimation runs at most once per instance: either here, or not at all when the
        // permission dialog was shown.
        if (!showOverlayPermissionDialog()) {
            startScanAnimation();
        }

        // When app boost is enabled, the notification with id 2 is cancelled and one with id 1001
        // from NotificationFactory is posted, with its boolean argument set to true.
        if (Utilities.isAppBoostEnable(this)) {
            NotificationManager mNotificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.cancel(2);
            mNotificationManager.notify(1001, NotificationFactory.createBoostNotification(this, true));
        }

        // A missing or empty extra is logged as "boot_click_value_home". Because the usage-access
        // relaunch reuses this intent, the same value is logged again in the new instance.
        String clickEvent = getIntent().getStringExtra("app_boot_click_event");
        if (TextUtils.isEmpty(clickEvent)) {
            clickEvent = "boot_click_value_home";
        }
        Bundle bundle = new Bundle();
        bundle.putString("app_boot_click_event", clickEvent);
        EventLogger.logEvent("app_boot_click_event", bundle, BoostActivity.this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only a RAM monitor still RUNNING is cancelled. The app scan is cancelled in any state (it
        // may still wait behind the monitor): it stops killing apps and skips its result steps.
        // The scanning flag in prefs is reset on every destroy.
        if (ramMonitorTask != null && ramMonitorTask.getStatus() == AsyncTask.Status.RUNNING) {
            ramMonitorTask.cancel(true);
            ramMonitorTask = null;
        }
        if (scanTask != null) {
            scanTask.cancel(true);
        }
        BoostPrefs.getInstance(this).setScanning(false);
        if (usageWatcher != null) {
            ((AppOpsManager) getSystemService(Context.APP_OPS_SERVICE)).stopWatchingMode(usageWatcher);
        }
    }

    @SuppressLint("WrongConstant")
    public long getAvailableMemory(Context context) {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        if (activityManager != null) {
            activityManager.getMemoryInfo(memoryInfo);
        }
        return memoryInfo.availMem;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBackPressed() {
        // Once the result layout is visible, back closes the screen directly. Before that, a
        // confirm dialog appears, and the scan keeps running while it is open.
        if (resultLayout.getVisibility() == View.VISIBLE) {
            finish();
            return;
        }

        Dialog dialog = new Dialog(BoostActivity.this);

        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int dialogWidthPercent = Integer.parseInt(getResources().getInteger(R.integer.dialog_default_width) + "");

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(getWindow().getAttributes());

        // Same width rule as the permission dialog: a percentage of the screen width taken from
        // the dialog_default_width resource.
        lp.width = screenWidth * dialogWidthPercent / 100;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.dimAmount = 0.5f;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_on_exit);

        View cancelButton = dialog.findViewById(R.id.tvCancel);
        cancelButton.setOnClickListener(view -> dialog.dismiss());

        View confirmButton = dialog.findViewById(R.id.tvConfirm);
        confirmButton.setOnClickListener(view -> onExitConfirmed(dialog, view));

        TextView message = dialog.findViewById(R.id.tvMessage);
        message.setText(R.string.boost_msg);

        dialog.show();
    }

    /**
     * Each app whose background processes are killed is published as one AppProcess for the scan
     * view. Completion drives the switch to the result layout.
     */
    public class ScanTask extends AsyncTask<Void, AppProcess, Void> {

        @SuppressLint("WrongConstant")
        public ScanTask() {
            BoostActivity.this.packageManager = BoostActivity.this.getPackageManager();
            BoostActivity.this.activityManager = (ActivityManager) BoostActivity.this.getSystemService(ACTIVITY_SERVICE);
        }

        @SuppressLint("WrongConstant")
        @Override
        public Void doInBackground(Void[] params) {
            ActivityManager systemActivityManager = (ActivityManager) BoostActivity.this.getSystemService(ACTIVITY_SERVICE);
            // Fetched for every version, but only the Lollipop-and-lower branch iterates it.
            List processList = systemActivityManager.getRunningAppProcesses();
            List packages = new ArrayList();
            ApplicationInfo applicationInfo;

            // Check if Lollipop or lower.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {

                // Loop through running processes.
                Iterator processIterator = processList.iterator();
                while (processIterator.hasNext()) {
                    ActivityManager.RunningAppProcessInfo processInfo = (ActivityManager.RunningAppProcessInfo) processIterator.next();
                    try {
                        if (BoostActivity.this.packageManager == null || isCancelled()) {
                            // Ending early without a package manager still leads to onPostExecute,
                            // so the result screen is shown with whatever was published so far. A
                            // cancelled task (screen destroyed) ends here too, with no result steps.
                            return null;
                        }
                        String processName = processInfo.processName;
                        // The process name is used as a package name. Names that match no package,
                        // such as secondary processes named with a colon, throw
                        // NameNotFoundException, and the catch below skips them.
                        applicationInfo = BoostActivity.this.packageManager.getApplicationInfo(processName, 0);
                        // Skips any name that contains this app's package name, system or updated
                        // system apps, and whitelisted names. Only the rest are killed and
                        // published.
                        if (applicationInfo != null && !processName.contains(BoostActivity.this.getPackageName())// Check if system app or whitelisted.
                                && (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0
                                && (applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0
                                && !MemoryUtils.isWhitelisted(BoostActivity.this, processName)) {
                            AppProcess appProcess = new AppProcess(BoostActivity.this, applicationInfo);
                            BoostActivity.this.activityManager.killBackgroundProcesses(appProcess.appInfo.packageName);
                            publishProgress(appProcess);
                            try {
                                // The 150 ms pause after each killed app paces the scan view. For
                                // example, 20 matching apps keep the task busy for at least 3
                                // seconds.
                                Thread.sleep(150);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) { // Check if below Oreo.

                // Loop through running services.
                List runningServices = systemActivityManager.getRunningServices(Integer.MAX_VALUE);
                Iterator serviceIterator = runningServices.iterator();
                while (serviceIterator.hasNext()) {
                    ActivityManager.RunningServiceInfo runningServiceInfo = (ActivityManager.RunningServiceInfo) serviceIterator.next();
                    try {
                        if (BoostActivity.this.packageManager == null || isCancelled()) {
                            return null;
                        }
                        PackageInfo packageInfo = BoostActivity.this.packageManager.getPackageInfo(runningServiceInfo.service.getPackageName(), PackageManager.GET_ACTIVITIES);
                        if (packageInfo != null) {
                            ApplicationInfo serviceAppInfo = BoostActivity.this.packageManager.getApplicationInfo(packageInfo.packageName, 0);

                            // Check if system app or whitelisted.
                            if (serviceAppInfo != null && !packageInfo.packageName.contains(BoostActivity.this.getPackageName())
                                    && (serviceAppInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0
                                    && (serviceAppInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0
                                    && !MemoryUtils.isWhitelisted(BoostActivity.this, packageInfo.packageName)) {
                                AppProcess appProcess = new AppProcess(BoostActivity.this, serviceAppInfo);
                                BoostActivity.this.activityManager.killBackgroundProcesses(appProcess.appInfo.packageName);
                                BoostActivity.this.getPackageManager().getApplicationIcon(appProcess.appInfo.packageName);
                                publishProgress(appProcess);
                                try {
                                    Thread.sleep(150);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            } else {

                // Check if Oreo or higher.

                // Loop through installed packages.
                List installedPackages = getPackageManager().getInstalledPackages(PackageManager.GET_ACTIVITIES
                        | PackageManager.GET_RECEIVERS | PackageManager.GET_SERVICES | PackageManager.GET_PROVIDERS
                        | PackageManager.GET_INSTRUMENTATION | PackageManager.GET_INTENT_FILTERS
                        | PackageManager.GET_SIGNATURES | PackageManager.GET_GIDS
                        | PackageManager.GET_DISABLED_COMPONENTS | PackageManager.GET_PERMISSIONS
                        | PackageManager.GET_CONFIGURATIONS);
                // Check if running service.
                for (PackageInfo packageInfo : (List<PackageInfo>) installedPackages) {
                    // The cancel check sits outside the try, so a cancelled or manager-less task
                    // stops before touching the next package.
                    if (packageManager == null || isCancelled()) {
                        return null;
                    }
                    try {
                        applicationInfo = packageManager.getApplicationInfo(packageInfo.packageName, 0);
                        if (packageInfo.services != null && packageInfo.services.length > 0
                                && !packageInfo.packageName.contains(BoostActivity.this.getPackageName())
                                && applicationInfo != null
                                && (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0
                                && (applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0
                                && !MemoryUtils.isWhitelisted(BoostActivity.this, packageInfo.packageName)) {
                            AppProcess appProcess = new AppProcess(BoostActivity.this, applicationInfo);
                            BoostActivity.this.activityManager.killBackgroundProcesses(appProcess.appInfo.packageName);
                            publishProgress(appProcess);
                            try {
                                Thread.sleep(150);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }

        @Override
        public void onProgressUpdate(AppProcess[] values){
            try{
                BoostActivity.this.showScanProgress(values[0]);
            }catch(PackageManager.NameNotFoundException e){
                e.printStackTrace();
            }
            super.onProgressUpdate(values);
        }

        private void revealCardsAndSaveTimes() {
            BoostActivity.this.revealCards();
            BoostPrefs.getInstance(BoostActivity.this).setLastBoostTime(System.currentTimeMillis());
            BoostPrefs.getInstance(BoostActivity.this).setLastCleanTime(System.currentTimeMillis());
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onPostExecute(Void result) {
            BoostActivity scanActivity = BoostActivity.this;
            scanActivity.scanLayout.startAnimation(AnimationUtils.loadAnimation(scanActivity, R.anim.zoom_in));
            BoostActivity.this.scanLayout.setVisibility(View.GONE);

            BoostActivity.this.resultLayout.setAlpha(0F);
            BoostActivity.this.resultLayout.setVisibility(View.VISIBLE);
            BoostActivity.this.resultLayout.animate().alpha(1F).start();
            BoostActivity.this.resultLayout.startAnimation(AnimationUtils.loadAnimation(BoostActivity.this, R.anim.downtoup));

            // The cards and the saved boost and clean times depend on this callback. When
            // interstitialAd is null, neither happens and the result layout shows without cards.
            if (interstitialAd != null) {
                interstitialAd.show(BoostActivity.this, () -> revealCardsAndSaveTimes());
            }
            super.onPostExecute(result);
        }
    }

    @SuppressLint("WrongConstant")
    public void showScanProgress(AppProcess appProcess) throws PackageManager.NameNotFoundException {
        scanningText.setText(getString(R.string.start_scanning) + ": " + appProcess.getAppName());
        Drawable icon = getPackageManager().getApplicationIcon(appProcess.appInfo.packageName);
        if (icon != null) {
            appIcon.setImageDrawable(icon);
        }
    }
    @SuppressLint("WrongConstant")
    private void revealCards(){
        showCards();
    }
}
