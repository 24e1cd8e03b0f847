/*
 * Scans for cache, obsolete APK, temp and log files, lists them in an expandable list grouped by
 * kind, and deletes them when the user taps clean. Two scan tasks report through callbacks that
 * post messages to one main-thread Handler. Each done message sets a flag, and onScanFinished acts
 * once both scan flags are set, choosing between the result screen and the already-cleaned
 * animation from the minutes since the stored clean stamp. The shared state is junkGroups, keyed 0
 * to 3. The scan callbacks fill it, the adapter reads it, and runCleanup deletes its items on a
 * worker thread whose done messages return through the same Handler. A usage-access watcher
 * relaunches the activity once that permission changes.
 */
package com.alretra.superboost.home.junkclean.activitys;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.alretra.applockfingerprint.GuildPermissionActivity;
import com.android.launcher3.Utilities;
import ads.callbacks.AdDisplayCallback;
import ads3.AdManagerProvider;
import com.alretra.dortanix.R;
import com.alretra.dortanix.activities.base.BaseActivity;
import com.alretra.superboost.NotificationFactory;
import com.alretra.superboost.clean.junk.callback.JunkScanCallback;
import com.alretra.superboost.clean.junk.model.JunkGroup;
import com.alretra.superboost.clean.junk.model.JunkItem;
import com.alretra.superboost.clean.junk.task.ApkScanTask;
import com.alretra.superboost.clean.junk.task.CacheScanTask;
import com.alretra.superboost.clean.junk.util.JunkHelper;
import com.alretra.superboost.home.phoneboost.view.BackGroundChangeLayout;
import com.alretra.superboost.util.AppConfig;
import com.alretra.superboost.utils.EventLogger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

public class JunkMainActivity extends BaseActivity {
    /**
     * Message codes for handler. The scan tasks' callbacks post the scan codes and runCleanup
     * posts the clean codes. The two ENDED codes have no case in handleMessage and reach its
     * default branch, so they change nothing.
     */
    private static final int CACHE_SCAN_ENDED = 4097;
    private static final int CACHE_SCAN_UPDATE = 4098;
    private static final int CACHE_SCAN_DONE = 4099;
    private static final int RESIDUAL_SCAN_ENDED = 4129;
    private static final int RESIDUAL_SCAN_UPDATE = 4130;
    private static final int RESIDUAL_SCAN_DONE = 4131;
    private static final int SYSTEM_CACHE_CLEAN_DONE = 4353;
    private static final int OBSOLETE_APK_CLEAN_DONE = 4354;
    private static final int ADS_CACHE_CLEAN_DONE = 4355;
    private static final int LOG_CLEAN_DONE = 4356;
    /**
     * Notification id passed to NotificationManager.notify in checkCleanupFinished, so each call
     * replaces the boost notification posted earlier instead of adding another.
     */
    private static final int NOTIFICATION_BOOST_ID = 1001;

    /**
     * Static so the watcher can set it with no activity reference. onCreate clears it for each new
     * instance, and onResume reads it.
     */
    private static boolean usageAccessGranted;
    /**
     * The single usage-access watcher currently registered, kept static so watchUsageAccess can
     * unregister it before registering a new one.
     */
    private static AppOpsManager.OnOpChangedListener usageOpListener;
    BackGroundChangeLayout backgroundLayout; LinearLayout scanningLayout; RelativeLayout resultLayout;
    Handler handler;
    TextView totalSizeText, progressMsgText;
    ExpandableListView junkListView;
    Button cleanButton;
    BaseExpandableListAdapter junkAdapter;
    Context activityContext; Animation floatButtonAnim; String fromNotification = "No";
    LottieAnimationView doneAnimationView; LinearLayout starAnimationLayout;
    private LottieAnimationView loadingAnimationView;

    private AdDisplayCallback appBoostAd;
    /**
     * Scan and clean progress flags, set by handler on the main thread. onScanFinished needs both
     * scan flags, and checkCleanupFinished needs all four clean flags.
     */
    private boolean residualScanDone, systemCacheCleanDone, cacheScanDone, apkCleanDone, adsCleanDone, logCleanDone, scanStarted;
    /**
     * Per-group sums of checked child sizes, raised or lowered by the child check box listener.
     * totalSelectedSize is recomputed from these plus getSelectedSize and is the size passed on
     * when cleaning.
     */
    long apkSelectedSize, logSelectedSize, systemCacheSelectedSize, adsSelectedSize, totalSelectedSize;
    /**
     * Keys 0 to 3 are system cache, obsolete APK, ads junk (temp files) and log files. The adapter
     * uses the list position as the key, so groups must stay numbered from 0 with no gaps.
     */
    private HashMap<Integer, JunkGroup> junkGroups;
    private int scanMode = 1;

    Animation rotateAnim1, rotateAnim2, rotateAnim3;

    private RelativeLayout bgJunkCleanLayout;

    /**
     * Clearing translucent status and asking to draw the system bar background are both needed
     * before setStatusBarColor has any effect. The hex string goes through Color.parseColor, so it
     * must be a valid color string.
     */
    private void applyStatusBarColor(String hex) {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor(hex));
    }


    /**
     * Called once per clean done message. The list resets to zero only after all four clean flags
     * are set. The boost notification is refreshed on every call when app boost is enabled,
     * whether or not cleanup has finished.
     */
    private void checkCleanupFinished() {
        if (systemCacheCleanDone && apkCleanDone && adsCleanDone && logCleanDone) {
            progressMsgText.setText("Process Cleanup completed");
            // Zeroing sizes and dropping item lists makes getChildrenCount return 0 for every
            // group, so the list shows empty groups.
            totalSizeText.setText(JunkHelper.formatSize(this, 0));
            for (JunkGroup junkGroup : junkGroups.values()) {
                junkGroup.size = 0;
                junkGroup.items = null;
            }
            junkAdapter.notifyDataSetChanged();
        }
        if (Utilities.isAppBoostEnable(this)) {
            ((NotificationManager) this.getSystemService(NOTIFICATION_SERVICE)).notify(NOTIFICATION_BOOST_ID, NotificationFactory.createBoostNotification(this, false));
        }
    }

    @SuppressLint("WrongConstant")
    private void onScanFinished() {
        junkAdapter.notifyDataSetChanged();
        if (cacheScanDone && residualScanDone) {
            // Flattens the system cache group so that each item is directly followed by its sub
            // items. onChildClicked depends on this order when it toggles the rows after a parent.
            JunkGroup junkGroup = junkGroups.get(Integer.valueOf(0));
            ArrayList<JunkItem> list = junkGroup.items;
            junkGroup.items = new ArrayList<>();
            for (JunkItem junkItem : list) {
                junkGroup.items.add(junkItem);
                if (junkItem.subItems != null) {
                    junkGroup.items.addAll(junkItem.subItems);
                }
            }
            // The shown total counts only groups whose selected flag is set, and the level chosen
            // from it sets the background color.
            long selectedSize = getSelectedSize();
            int junkLevel = getJunkLevel(selectedSize);
            String sizeText = JunkHelper.formatSize(this, selectedSize);
            totalSizeText.setText(sizeText);
            progressMsgText.setText(sizeText);
            totalSelectedSize = selectedSize;
            // Clearing scanStarted lets a later onCreate path start a scan again.
            scanStarted = false;
            String format = new SimpleDateFormat("yyyyMMddHHmm").format(new Date());
            // The stamps are compared as the minutes between the two yyyyMMddHHmm times, so the
            // stored value must be such a stamp or a digit string, or parseLong throws. A
            // difference above 20 shows the result and the
            // clean button. A difference of 20 or less goes to showAlreadyCleaned, which repeats
            // the same test.
            String lastCleanTime = AppConfig.getLastCleanTime();

            // Compare the yyyyMMddHHmm stamps of now and of the last clean
            if (AppConfig.stampMinutes(format) - AppConfig.stampMinutes(lastCleanTime) > 20) {
                scanningLayout.setVisibility(View.GONE);
                loadingAnimationView.setVisibility(View.GONE);
                cleanButton.setVisibility(View.VISIBLE);
                starAnimationLayout.setVisibility(View.GONE);
                cleanButton.setEnabled(true);
                cleanButton.startAnimation(floatButtonAnim);
                applyLevelTheme(junkLevel);
                resultLayout.setVisibility(View.VISIBLE);
            } else {
                showAlreadyCleaned();
            }


        }
    }

    private void startCleanupThread() {
        // Deletion runs off the main thread. runCleanup reports back only through handler
        // messages, so every view update stays on the main thread.
        new Thread(this::runCleanup).start();
    }

    /**
     * Picks the color level from a byte total with two fixed boundaries. 50,000,000 gives 1,
     * 102,400,000 and 500,000,000 give 2, and 1,048,576,000 or more gives 3. Zero or a negative
     * total gives 1.
     */
    private int getJunkLevel(long totalSize) {
        if (totalSize >= 102400000L && totalSize < 1048576000L) {
            return 2;
        }
        if (totalSize >= 1048576000L) {
            return 3;
        }
        return 1;
    }

    /**
     * Sums whole group sizes for groups whose selected flag is set and ignores per-item check
     * boxes. With group 0 selected at 30,000 and group 1 unselected at 5,000, the result is
     * 30,000.
     */
    private long getSelectedSize() {
        long selectedSize = 0;
        for (JunkGroup junkGroup : junkGroups.values()) {
            if (junkGroup.selected) {
                selectedSize += junkGroup.size;
            }
        }
        return selectedSize;
    }

    /**
     * Switches read by runCleanup on the worker thread. A false switch skips that group's deletion
     * and also its done message.
     */
    boolean cleanApkEnabled = true, cleanCacheEnabled = true, cleanLogEnabled = true;

    /**
     * Runs on the cleanup thread. The order is system cache, then APK group 1, then log group 3,
     * then ads group 2. A group whose items are null posts no done message, so
     * checkCleanupFinished never sees all four flags set in that case.
     */
    private void runCleanup() {
        if (cleanCacheEnabled) {
            // handler is passed in as well as used for the done message that follows, so
            // JunkHelper may also post to it while clearing the cache.
            JunkHelper.cleanSystemCache(activityContext, handler);
            handler.obtainMessage(SYSTEM_CACHE_CLEAN_DONE).sendToTarget();
        }
        JunkGroup apkGroup = junkGroups.get(Integer.valueOf(1));
        if (cleanApkEnabled && apkGroup.items != null) {
            Iterator<JunkItem> it = apkGroup.items.iterator();
            while (it.hasNext()) {
                JunkHelper.deleteJunkItem(it.next());
            }
            handler.obtainMessage(OBSOLETE_APK_CLEAN_DONE).sendToTarget();
        }
        JunkGroup logGroup = junkGroups.get(Integer.valueOf(3));
        if (cleanLogEnabled && logGroup.items != null) {
            Iterator<JunkItem> it = logGroup.items.iterator();
            while (it.hasNext()) {
                JunkHelper.deleteJunkItem(it.next());
            }
            handler.obtainMessage(LOG_CLEAN_DONE).sendToTarget();
        }
        JunkGroup adsGroup = junkGroups.get(Integer.valueOf(2));
        if (cleanAdsEnabled && adsGroup.items != null) {
            Iterator<JunkItem> it = adsGroup.items.iterator();
            while (it.hasNext()) {
                JunkHelper.deleteJunkItem(it.next());
            }
            handler.obtainMessage(ADS_CACHE_CLEAN_DONE).sendToTarget();
        }
    }

    boolean cleanAdsEnabled=true;

    /**
     * Starts deletion, saves the clean stamp and moves straight to the result activity. finish()
     * does not stop the worker thread, which keeps deleting after this activity closes.
     */
    private void onCleanClicked(View view) {
        startCleanupThread();
        String format = new SimpleDateFormat("yyyyMMddHHmm").format(new Date());
        // Saving the stamp here is what sends a scan within the next 20 minutes down the
        // already-cleaned path. The stamp is written while the cleanup thread has only just
        // started.
        AppConfig.saveLastCleanTime(this, format);

        Intent intent = new Intent(this, JunkCleanActivity.class);
        intent.putExtra("From Notification", this.fromNotification);
        // The displayed amount is totalSelectedSize as computed when the scan ended or when a
        // check box last changed, not a count of what the thread actually deletes.
        intent.putExtra("Done", JunkHelper.formatSize(getApplicationContext(), this.totalSelectedSize));
        intent.putExtra("Value", getString(R.string.system_cache_cleaned));
        startActivity(intent);
        finish();
    }

    /**
     * For a parent row outside group 1, toggles the sub rows after it. Any other row shows its
     * path in a toast when it has one. It always returns false, so the click is never reported as
     * consumed.
     */
    private boolean onChildClicked(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
        JunkItem junkItem = (JunkItem) this.junkAdapter.getChild(groupPosition, childPosition);
        if (groupPosition != 1 && !junkItem.isChild && (groupPosition != 4 || junkItem.isChild || junkItem.path == null)) {
            int childrenCount = this.junkAdapter.getChildrenCount(groupPosition);
            // Toggle the sub items that follow the clicked item
            for (int childIndex = childPosition + 1; childIndex < childrenCount; childIndex++) {
                JunkItem subItem = (JunkItem) this.junkAdapter.getChild(groupPosition, childIndex);
                if (subItem.isChild) {
                    subItem.visible = !subItem.visible;
                    // Removing the child indicator on each toggle keeps the default arrow off the
                    // rows that reappear.
                    this.junkListView.setChildIndicator(null);
                } else {
                    this.junkAdapter.notifyDataSetChanged();
                    return false;
                }
            }
            this.junkAdapter.notifyDataSetChanged();
            return false;
        }
        if (junkItem.path != null) {
            Toast.makeText(this, junkItem.path, Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    /**
     * Holds the views of one child row. getChildView inflates a new row each time, so a holder
     * lives only for that call.
     */
    public static class ChildViewHolder {
        public ImageView icon;
        public CheckBox checkBox;
        public TextView sizeText, typeText;

    }

    /**
     * Holds the views of one group row. It is stored as the row's tag so a recycled row can be
     * refilled without new lookups.
     */
    public static class GroupViewHolder {
        public ImageView icon, indicator;
        public CheckBox checkBox;
        public TextView packageName, packageSize;
        public LinearLayout container;

    }

    /**
     * The op watcher and the static flag together restart this activity once usage access changes.
     * The listener relaunches with NEW_TASK and CLEAR_TASK and stops watching after its first
     * call. onResume also relaunches if the flag was set while the activity was away.
     * Settings may outlive this activity (the home screen opens it with NO_HISTORY), so the one
     * watch kept holds the application and a copy of the intent, not the activity, and a new
     * watch replaces the previous one.
     */
    private void openUsageAccessSettings(Dialog dialog, View view) {
        // The application context and a copy of the launch intent are handed over so the watcher
        // can relaunch even after this activity is gone.
        watchUsageAccess(getApplicationContext(), new Intent(getIntent()));

        startActivity(new Intent(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS));

        // The guide screen is launched right after the settings screen, so it opens above the
        // settings page.
        Intent i = new Intent(this, (Class<?>) GuildPermissionActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("init_param", 1);
        startActivity(i);

        dialog.dismiss();
    }

    /**
     * Unregisters any earlier watcher before registering a new one, so at most one listener stays
     * registered and the static field always refers to it.
     */
    private static void watchUsageAccess(final Context appContext, final Intent reloadIntent) {
        final AppOpsManager appOpsManager = (AppOpsManager) appContext.getSystemService(APP_OPS_SERVICE);
        if (usageOpListener != null) {
            appOpsManager.stopWatchingMode(usageOpListener);
        }

        // Watches the usage-stats op for the fixed package name given here, so changes for any
        // other package do not trigger it.
        appOpsManager.startWatchingMode(AppOpsManager.OPSTR_GET_USAGE_STATS, "com.alretra.dortanix",
                usageOpListener = new AppOpsManager.OnOpChangedListener() {
                    @Override
                    public void onOpChanged(String op, String packageName) {
                        // The flag is set before relaunching, so an instance that resumes before
                        // the relaunch lands also relaunches from onResume.
                        usageAccessGranted = true;
                        appOpsManager.stopWatchingMode(this);
                        usageOpListener = null;
                        reloadIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        appContext.startActivity(reloadIntent);
                    }

                });
    }

    /**
     * Resets the clean and cache-scan flags and creates the four empty groups. It must run before
     * the adapter is set, because every adapter method looks groups up by position and would get
     * null for a missing key.
     */
    private void initJunkGroups() {
        scanStarted = false;
        cacheScanDone = false;
        systemCacheCleanDone = false;
        apkCleanDone = false;
        adsCleanDone = false;
        logCleanDone = false;
        junkGroups = new HashMap<>();
        // The clean button stays disabled until onScanFinished enables it on the result path.
        cleanButton.setEnabled(false);

        JunkGroup systemCacheGroup = new JunkGroup();
        systemCacheGroup.name = activityContext.getString(R.string.system_cache);
        // Each group starts with an empty list, not null, so the scan callbacks can addAll into it
        // right away.
        systemCacheGroup.items = new ArrayList<>();
        junkGroups.put(Integer.valueOf(0), systemCacheGroup);

        JunkGroup apkGroup = new JunkGroup();
        apkGroup.name = activityContext.getString(R.string.obs_apk);
        apkGroup.items = new ArrayList<>();
        junkGroups.put(Integer.valueOf(1), apkGroup);

        JunkGroup adsGroup = new JunkGroup();
        adsGroup.name = activityContext.getString(R.string.ads_junks);
        adsGroup.items = new ArrayList<>();
        junkGroups.put(Integer.valueOf(2), adsGroup);

        JunkGroup residualGroup = new JunkGroup();
        residualGroup.name = activityContext.getString(R.string.log_clean);
        residualGroup.items = new ArrayList<>();
        junkGroups.put(Integer.valueOf(3), residualGroup);
    }

    /**
     * Uses the highlighted style only when the group is both expanded and non-empty. An expanded
     * group of size 0 keeps the plain style.
     */
    private void updateGroupStyle(GroupViewHolder groupViewHolder, boolean isExpanded, long size) {
        if (size > 0 && isExpanded) {
            groupViewHolder.indicator.setImageResource(R.drawable.sk_expand_group);
            groupViewHolder.container.setBackground(getDrawable(R.drawable.bg_item_junk));
            groupViewHolder.packageName.setTextColor(Color.WHITE);
            groupViewHolder.packageSize.setTextColor(Color.WHITE);
        } else {
            groupViewHolder.indicator.setImageResource(R.drawable.sk_arrow_down);
            groupViewHolder.container.setBackground(getDrawable(R.drawable.bg_scan_junk_files));
            groupViewHolder.packageName.setTextColor(Color.BLACK);
            groupViewHolder.packageSize.setTextColor(getColor(R.color.term_color));
        }
    }

    /**
     * Levels 1, 2 and 3 map to blue, orange and red backgrounds and matching status bar colors.
     * Any other value leaves both unchanged.
     */
    private void applyLevelTheme(int level) {
        String statusColor = null;
        if (level == 1) {
            bgJunkCleanLayout.setBackground(getDrawable(R.drawable.bg_main_app_boost));
            statusColor = "#65B3FE";
        } else if (level == 2) {
            bgJunkCleanLayout.setBackground(getDrawable(R.drawable.bg_orange_junks));
            statusColor = "#FFBF6A";
        } else if (level == 3) {
            bgJunkCleanLayout.setBackground(getDrawable(R.drawable.bg_red_junks));
            statusColor = "#FC726A";
        }

        if (statusColor != null) {
            applyStatusBarColor(statusColor);
        }
    }

    /**
     * Shows the permission dialog only on Android O or later and only when
     * EventLogger.isChannelEnabled returns false. It returns whether the dialog was shown.
     */
    private boolean showPermissionDialogIfNeeded() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !EventLogger.isChannelEnabled(this)) {
            final Dialog dialog = new Dialog(this);
            int widthPixels = getResources().getDisplayMetrics().widthPixels;
            int percent = getResources().getInteger(R.integer.dialog_default_width);

            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(getWindow().getAttributes());
            // The width is a percentage of the screen. At 1080 px wide with a resource value of
            // 90, the dialog is 972 px wide.
            layoutParams.width = widthPixels * percent / 100;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.dimAmount = 0.5f;
            dialog.getWindow().setAttributes(layoutParams);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

            // The title feature is removed before setContentView, which is the order Window
            // requires for requestWindowFeature to take effect.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_permission);
            dialog.findViewById(R.id.btn_ok).setOnClickListener(view -> openUsageAccessSettings(dialog, view));

            dialog.show();
            return true;
        }
        return false;
    }

    @SuppressLint("WrongConstant")
    private void startScan() {
        new CacheScanTask(activityContext, new JunkScanCallback() {
            @Override
            public void onItemScanned(JunkItem junkItem) {
                // Progress messages carry the scanned item in obj. The cache update case only
                // refreshes the total, while the residual case also shows the item path.
                Message msg = handler.obtainMessage(CACHE_SCAN_UPDATE);
                msg.obj = junkItem;
                msg.sendToTarget();
            }

            @Override
            public void onScanComplete(ArrayList<JunkItem> junkItems) {
                JunkGroup systemCacheGroup = junkGroups.get(Integer.valueOf(0));
                // Items and their sizes are added before CACHE_SCAN_DONE is posted, so the flag
                // handler sees complete data.
                systemCacheGroup.items.addAll(junkItems);
                for (JunkItem junkItem : junkItems) {
                    systemCacheGroup.size += junkItem.size;
                }
                handler.obtainMessage(CACHE_SCAN_DONE).sendToTarget();
            }

            @Override
            public void onScanEnded() {
                handler.obtainMessage(CACHE_SCAN_ENDED).sendToTarget();
            }
        }).execute(new Void[0]);

        new ApkScanTask(new JunkScanCallback() {
            @Override
            public void onItemScanned(JunkItem junkItem) {
                Message msg = handler.obtainMessage(RESIDUAL_SCAN_UPDATE);
                msg.obj = junkItem;
                msg.sendToTarget();
            }

            @Override
            public void onScanComplete(ArrayList<JunkItem> junkItems) {
                for (final JunkItem junkItem : junkItems) {
                    // Pick the group from the extension of the first file
                    int groupId= 0;
                    // Each result item must have at least one sub item, because only the first sub
                    // item's path is read. A first path of "x.apk" goes to group 1, "x.log" to
                    // group 3, "x.tmp" or "x.temp" to group 2, and any other extension stays in
                    // group 0.
                    String filePath = junkItem.subItems.get(0).path;
                    if(filePath.endsWith(".apk")){
                        groupId= 1;
                    }
                    else if (filePath.endsWith(".log")){
                        groupId= 3;
                    }
                    else if (filePath.endsWith(".tmp") || filePath.endsWith(".temp")){
                        groupId= 2;
                    }
                    JunkGroup junkGroup = junkGroups.get(groupId);
                    // Only the sub items are listed, but the parent's size is added to the group
                    // total.
                    junkGroup.items.addAll(junkItem.subItems);
                    junkGroup.size += junkItem.size;
                }
                handler.obtainMessage(RESIDUAL_SCAN_DONE).sendToTarget();
            }

            @Override
            public void onScanEnded() {
                handler.obtainMessage(RESIDUAL_SCAN_ENDED).sendToTarget();
            }
        }).execute(new Void[0]);
    }


    /**
     * Must run before any code that touches these views. It also sets activityContext, which
     * initJunkGroups and startScan read.
     */
    public void initViews() {
        scanningLayout = (LinearLayout) findViewById(R.id.lrScanning);
        resultLayout = (RelativeLayout) findViewById(R.id.lrResult);
        totalSizeText = (TextView) findViewById(R.id.total_size);
        progressMsgText = (TextView) findViewById(R.id.progress_msg);
        junkListView = (ExpandableListView) findViewById(R.id.junk_list);
        cleanButton = (Button) findViewById(R.id.btn_junk_clean);
        starAnimationLayout = (LinearLayout) findViewById(R.id.lrStarAnimation);
        doneAnimationView = (LottieAnimationView) findViewById(R.id.lottiDone);
        backgroundLayout = (BackGroundChangeLayout) findViewById(R.id.junk_background);
        loadingAnimationView = (LottieAnimationView) findViewById(R.id.animation_loading);
        activityContext = this;
        rotateAnim1 = AnimationUtils.loadAnimation(this, R.anim.rotate1);
        rotateAnim2 = AnimationUtils.loadAnimation(this, R.anim.rotate2);
        rotateAnim3 = AnimationUtils.loadAnimation(this, R.anim.rotate3);
        floatButtonAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.floatbuttonanim);
        bgJunkCleanLayout = findViewById(R.id.bg_junk_clean);
    }

    @SuppressLint({"WrongConstant", "HandlerLeak"})
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A new instance starts with the flag clear, so a grant recorded before this launch does
        // not relaunch it again in onResume.
        usageAccessGranted = false;
        appBoostAd = AdManagerProvider.getInstance().getShowInterManager("app_boost");
        appBoostAd.init(this, ids -> ids.accept(java.util.Collections.singletonList("ca-app-pub-0000000000000000/0000000000")));
        setContentView(R.layout.junk_activity_main);
        setupWindow();
        applyStatusBarColor("#65B3FE");

        initViews();
        // Only a fresh launch reads the extra. The launch intent must carry extras, because
        // getExtras is dereferenced directly.
        if (bundle == null) {
            this.fromNotification = getIntent().getExtras().getString("From Notification");
        }

        cleanButton.setVisibility(View.GONE);
        resultLayout.setVisibility(View.GONE);
        starAnimationLayout.setVisibility(View.GONE);

        scanningLayout.setVisibility(View.VISIBLE);
        loadingAnimationView.setVisibility(View.VISIBLE);
        showPermissionDialogIfNeeded();
        junkListView.setDividerHeight(0);
        junkListView.setChildIndicator(null);
        junkListView.setGroupIndicator(null);
        cleanButton.setOnClickListener(this::onCleanClicked);
        totalSelectedSize = 0;
        // Created on the main thread with no looper argument, so it binds to the main looper. The
        // scan callbacks and the cleanup thread post here, and all view changes happen in these
        // cases.
        handler = new Handler() {
            public void handleMessage(Message message) {
                super.handleMessage(message);
                switch (message.what) {
                    case CACHE_SCAN_UPDATE:
                        totalSizeText.setText(JunkHelper.formatSize(JunkMainActivity.this, getSelectedSize()));
                        return;
                    case CACHE_SCAN_DONE:
                        cacheScanDone = true;
                        onScanFinished();
                        return;
                    case RESIDUAL_SCAN_UPDATE:
                        progressMsgText
                                .setText(((JunkItem) message.obj).path);
                        totalSizeText.setText(JunkHelper.formatSize(JunkMainActivity.this, getSelectedSize()));
                        return;
                    case RESIDUAL_SCAN_DONE:
                        residualScanDone = true;
                        onScanFinished();
                        return;
                    case SYSTEM_CACHE_CLEAN_DONE:
                        systemCacheCleanDone = true;
                        checkCleanupFinished();
                        return;
                    case OBSOLETE_APK_CLEAN_DONE:
                        apkCleanDone = true;
                        checkCleanupFinished();
                        return;
                    case ADS_CACHE_CLEAN_DONE:
                        adsCleanDone = true;
                        checkCleanupFinished();
                        return;
                    case LOG_CLEAN_DONE:
                        logCleanDone = true;
                        checkCleanupFinished();
                        return;
                    default:
                        return;
                }
            }
        };
        // Groups must exist before the adapter is set and before the scan callbacks can deliver
        // items.
        initJunkGroups();
        junkListView.setOnChildClickListener((expandableListView, view, groupPosition, childPosition, id) -> onChildClicked(expandableListView, view, groupPosition, childPosition, id));

        junkAdapter = new BaseExpandableListAdapter() {
            public Object getChild(int groupPosition, int childPosition) {
                // Position is used directly as the junkGroups key.
                return JunkMainActivity.this.junkGroups.get(Integer.valueOf(groupPosition)).items.get(childPosition);
            }

            public long getChildId(int groupPosition, int childPosition) {
                return 0;
            }

            public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
                final JunkItem junkItem = JunkMainActivity.this.junkGroups.get(Integer.valueOf(groupPosition)).items.get(childPosition);
                // Hidden sub rows get an empty layout instead of being left out, so child
                // positions still match item indexes.
                if (!junkItem.visible) {
                    return LayoutInflater.from(JunkMainActivity.this).inflate(R.layout.junk_item_null, null);
                }
                View inflate = LayoutInflater.from(JunkMainActivity.this).inflate(R.layout.junk_item_level1, null);

                ChildViewHolder childViewHolder = new ChildViewHolder();
                childViewHolder.typeText = (TextView) inflate.findViewById(R.id.junk_type);
                childViewHolder.sizeText = (TextView) inflate.findViewById(R.id.junk_size);
                childViewHolder.checkBox = (CheckBox) inflate.findViewById(R.id.mchecked);
                childViewHolder.icon = (ImageView) inflate.findViewById(R.id.icon_id);

                childViewHolder.typeText.setText(junkItem.title);
                childViewHolder.sizeText.setText(JunkHelper.formatSize(JunkMainActivity.this, junkItem.size));

                // The checked state is set before the listener is attached, so filling the row
                // does not change the selected sums.
                childViewHolder.checkBox.setChecked(junkItem.checked);

                childViewHolder.icon.setImageDrawable(junkItem.icon);

                try {
                    // Falls back to the item's own icon when no installed app matches packageName,
                    // because the exception only leaves the earlier icon in place.
                    childViewHolder.icon.setImageDrawable(getApplicationContext().getPackageManager().getApplicationIcon(junkItem.packageName));
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                if (groupPosition == 1 && junkItem.path.endsWith(".apk")) {
                    // For an APK file, package info is read from the archive itself. Pointing
                    // sourceDir and publicSourceDir at the file lets loadIcon load the icon from
                    // it.
                    PackageInfo packageArchiveInfo = getPackageManager().getPackageArchiveInfo(junkItem.path, PackageManager.GET_ACTIVITIES);
                    if (packageArchiveInfo != null) {
                        ApplicationInfo applicationInfo = packageArchiveInfo.applicationInfo;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                            applicationInfo.sourceDir = junkItem.path;
                            applicationInfo.publicSourceDir = junkItem.path;
                        }
                        Drawable loadIcon = applicationInfo.loadIcon(getPackageManager());
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            childViewHolder.icon.setImageDrawable(applicationInfo.loadUnbadgedIcon(getPackageManager()));
                        } else {
                            childViewHolder.icon.setImageBitmap(((BitmapDrawable) loadIcon).getBitmap());
                        }
                    }
                }
                for (int i = 0; i < JunkMainActivity.this.junkGroups.get(Integer.valueOf(1)).items.size(); i++) {
                }
                childViewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        junkItem.checked = isChecked;
                        if (groupPosition == 0) {
                            JunkMainActivity activity = JunkMainActivity.this;
                            long current = activity.systemCacheSelectedSize;
                            long itemSize = junkItem.size;
                            // A check adds the item size to its group's sum and an uncheck
                            // subtracts it. Checking a 4,000-byte item in group 0 with a sum of
                            // 10,000 gives 14,000.
                            activity.systemCacheSelectedSize = isChecked ? current + itemSize : current - itemSize;
                        } else if (groupPosition == 1) {
                            JunkMainActivity activity = JunkMainActivity.this;
                            long current = activity.apkSelectedSize;
                            long itemSize = junkItem.size;
                            activity.apkSelectedSize = isChecked ? current + itemSize : current - itemSize;
                        } else if (groupPosition == 2) {
                            JunkMainActivity activity = JunkMainActivity.this;
                            long current = activity.adsSelectedSize;
                            long itemSize = junkItem.size;
                            activity.adsSelectedSize = isChecked ? current + itemSize : current - itemSize;
                        } else if (groupPosition == 3) {
                            JunkMainActivity activity = JunkMainActivity.this;
                            long current = activity.logSelectedSize;
                            long itemSize = junkItem.size;
                            activity.logSelectedSize = isChecked ? current + itemSize : current - itemSize;

                        }
                        junkAdapter.notifyDataSetInvalidated();
                        long selectedSize = getSelectedSize();
                        // The total adds the selected-group sizes from getSelectedSize to all four
                        // per-item sums. Example: selected groups 30,000 plus item sums 14,000 and
                        // 0, 0, 0 gives 44,000.
                        totalSelectedSize = selectedSize + systemCacheSelectedSize + apkSelectedSize + adsSelectedSize + logSelectedSize;
                        progressMsgText
                                .setText(JunkHelper.formatSize(getApplicationContext(), totalSelectedSize));

                    }
                });
                return inflate;
            }

            public int getChildrenCount(int groupPosition) {
                // A null list is reported as zero children. After cleanup every group is in this
                // state.
                if (JunkMainActivity.this.junkGroups.get(Integer.valueOf(groupPosition)).items != null) {
                    return JunkMainActivity.this.junkGroups.get(Integer.valueOf(groupPosition)).items.size();
                }
                return 0;
            }

            public long getGroupId(int groupPosition) {
                return 0;
            }

            public Object getGroup(int groupPosition) {
                return JunkMainActivity.this.junkGroups.get(Integer.valueOf(groupPosition));
            }

            public int getGroupCount() {
                return JunkMainActivity.this.junkGroups.size();
            }

            public boolean hasStableIds() {
                return false;
            }

            public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup viewGroup) {
                GroupViewHolder groupViewHolder;

                // Group rows are recycled through convertView, with the holder kept in the view's
                // tag.
                if (convertView == null) {
                    convertView = LayoutInflater.from(JunkMainActivity.this).inflate(R.layout.junk_item_group, null);
                    groupViewHolder = new GroupViewHolder();
                    groupViewHolder.icon = (ImageView) convertView.findViewById(R.id.icon_group_id);
                    groupViewHolder.packageName = (TextView) convertView.findViewById(R.id.package_name);
                    groupViewHolder.packageSize = (TextView) convertView.findViewById(R.id.package_size);
                    groupViewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.mcb_cat);
                    groupViewHolder.indicator = (ImageView) convertView.findViewById(R.id.indi_group);
                    groupViewHolder.container = convertView.findViewById(R.id.bg_item_junk);
                    convertView.setTag(groupViewHolder);
                } else {
                    groupViewHolder = (GroupViewHolder) convertView.getTag();
                }

                JunkGroup junkGroup = JunkMainActivity.this.junkGroups.get(Integer.valueOf(groupPosition));
                long size = junkGroup.size;
                groupViewHolder.packageName.setText(junkGroup.name);
                // The old listener is detached before setChecked so that refilling a recycled row
                // does not fire the previous group's listener and change its selected flag.
                groupViewHolder.checkBox.setOnCheckedChangeListener(null);
                groupViewHolder.checkBox.setChecked(junkGroup.selected);
                groupViewHolder.packageSize.setText(JunkHelper.formatSize(JunkMainActivity.this, junkGroup.size));
                groupViewHolder.icon.setImageDrawable(junkGroup.icon);
                groupViewHolder.indicator = (ImageView) convertView.findViewById(R.id.indi_group);

                // The group icon is chosen by position and replaces the icon set from the group
                // just before.
                if (groupPosition == 0) {
                    groupViewHolder.icon.setImageDrawable(getDrawable(R.drawable.ic_system_cache));
                } else if (groupPosition == 1) {
                    groupViewHolder.icon.setImageDrawable(getDrawable(R.drawable.ic_obs_apk));
                } else if (groupPosition == 2) {
                    groupViewHolder.icon.setImageDrawable(getDrawable(R.drawable.ic_ads_junk));
                } else if (groupPosition == 3) {
                    groupViewHolder.icon.setImageDrawable(getDrawable(R.drawable.ic_residual_files));
                } else {
                    groupViewHolder.icon.setImageDrawable(getDrawable(R.drawable.log_cache));
                }
                updateGroupStyle(groupViewHolder, isExpanded, size);


                // Toggling the group check box sets the group's selected flag and recomputes the
                // total in the same way as the child listener.
                groupViewHolder.checkBox.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                    junkGroup.selected = isChecked;
                    junkAdapter.notifyDataSetInvalidated();
                    long selectedSize = getSelectedSize();
                    if (isChecked) {
                        totalSelectedSize = selectedSize + systemCacheSelectedSize + apkSelectedSize + adsSelectedSize + logSelectedSize;
                        progressMsgText
                                .setText(JunkHelper.formatSize(getApplicationContext(), totalSelectedSize));
                    } else {
                        totalSelectedSize = selectedSize + systemCacheSelectedSize + apkSelectedSize + adsSelectedSize + logSelectedSize;
                        progressMsgText
                                .setText(JunkHelper.formatSize(getApplicationContext(), totalSelectedSize));

                        junkGroup.selected = isChecked;
                        junkAdapter.notifyDataSetInvalidated();
                    }


                });

                return convertView;

            }

            public boolean isChildSelectable(int groupPosition, int childPosition) {
                return true;
            }
        };
        junkListView.setAdapter(junkAdapter);
        // The system cache group starts expanded.
        junkListView.expandGroup(0);
        // The scan starts only while scanStarted is false. onScanFinished clears it again when the
        // result is shown.
        if (!scanStarted) {
            scanStarted = true;
            startScan();
        }

        // Records that the screen was opened, then logs the click event, using a default source
        // when the intent gives none.
        AppConfig.markAppBoostOpened(activityContext);
        String extra = getIntent().getStringExtra("app_boot_click_event");
        if (TextUtils.isEmpty(extra)) {
            extra = "junk_click.value.home";
        }
        Bundle eventParams = new Bundle();
        eventParams.putString("app_boot_click_event", extra);
        EventLogger.logEvent("app_boot_click_event", eventParams, this);
    }

    public void onDestroy() {
        super.onDestroy();
    }

    public void onPause() {
        super.onPause();
    }

    /**
     * A grant seen while the activity was in the background relaunches it here in a new task.
     */
    public void onResume() {
        super.onResume();
        // The flag is static and onCreate clears it for each new instance. Clearing it before
        // relaunching keeps the relaunch from repeating on the next resume.
        if (usageAccessGranted) {
            usageAccessGranted = false;
            Intent relaunchIntent = getIntent();
            relaunchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // The intent is the current launch intent with task-clearing flags added.
            startActivity(relaunchIntent);
        }
    }


    @SuppressLint("WrongConstant")
    public void showAlreadyCleaned() {
        // This is the same window test as in onScanFinished. The minutes shown on the result
        // screen are the minutes between the two stamps.
        String format = new SimpleDateFormat("yyyyMMddHHmm").format(new Date());
        final String lastCleanTime = AppConfig.getLastCleanTime();
        final long minutesAgo = AppConfig.stampMinutes(format) - AppConfig.stampMinutes(lastCleanTime);
        if (minutesAgo <= 20) {
            resultLayout.setVisibility(View.GONE);
            cleanButton.setVisibility(View.GONE);
            resultLayout.setVisibility(View.GONE);

            setupWindow();
            starAnimationLayout.setVisibility(View.VISIBLE);
            doneAnimationView.playAnimation();
            doneAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
                public void onAnimationCancel(Animator animator) {
                }

                // The message has the form "<recent text> N <minutes text>", so a gap of 7 minutes
                // puts 7 between the two strings.
                public void onAnimationEnd(Animator animator) {
                    Intent intent = new Intent(JunkMainActivity.this, JunkCleanActivity.class);
                    intent.putExtra("From Notification", fromNotification);
                    intent.putExtra("Done", "Already Cleaned");
                    intent.putExtra("Value", getString(R.string.recently_junks_cleaned) + " "
                            + minutesAgo
                            + " " + getString(R.string.minutes_ago));
                    startActivity(intent);
                    // Finishing here removes this screen, so going back from the result screen
                    // skips the scan.
                    finish();
                }

                public void onAnimationRepeat(Animator animator) {
                }

                public void onAnimationStart(Animator animator) {
                }
            });
        }
    }
}
