/*
 * Runs the battery saver screen: it loads the running processes into a grid, estimates the time
 * they would add from the battery level, and animates their icons while a scanning layout shows.
 * Usage access is checked first; without it a dialog sends the user to the system settings, and
 * the screen restarts once the access changes. Six seconds after creation it either reveals the
 * battery panel or, if the last optimisation was no more than 20 minutes ago, goes straight to
 * BatteryResultActivity. Optimize stops the listed processes, stores the time, opens the result
 * screen and finishes. processList is shared by the animation, the item actions and the optimize
 * step, so removing an entry affects all three.
 */
package com.alretra.superboost.home.powersave.activitys;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.alretra.applockfingerprint.GuildPermissionActivity;
import com.android.launcher3.Utilities;
import com.alretra.dortanix.R;
import com.alretra.dortanix.activities.base.BaseActivity;
import com.alretra.superboost.NotificationFactory;
import com.alretra.superboost.process.data.model.AppInfo2;
import com.alretra.superboost.process.data.util.AdController;
import com.alretra.superboost.process.ui.adapter.ProcessAdapter;
import com.alretra.superboost.process.ui.adapter.ProcessItemHolder;
import com.alretra.superboost.util.AppConfig;
import com.alretra.superboost.utils.EventLogger;
import com.alretra.superboost.view.WaveLoadingView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

public class BatteryMainActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    RelativeLayout mainLayout, scanningLayout, batteryLayout;
    WaveLoadingView waveView;
    Button optimizeButton;
    GridView processGrid;
    TextView remainingText, addTimeText, appCountText;

    AlertDialog dialog;
    Context context;
    /**
     * Whether the screen was opened from a notification; it is restored across re-creation and
     * passed on to the result screen.
     */
    String fromNotification = "No";
    /**
     * Runs the delayed showRecentResult; onDestroy clears it so the callback never fires on a
     * destroyed activity.
     */
    private final Handler handler = new Handler();
    /** The usage-access watcher that openUsageAccessSettings registers: onDestroy stops it. */
    private AppOpsManager.OnOpChangedListener usageWatcher;

    /**
     * Set in initViews and again on each animation pass; forceKill and optimizeNow use it.
     */
    ActivityManager activityManager = null;
    private ArrayList<AppInfo2> processList;
    private ProcessAdapter adapter;

    ImageView animIcon0, animIcon1, animIcon2, animIcon3;
    /**
     * Position in processList of the icon being shown; it only grows, so each entry is shown once
     * per activity instance.
     */
    private int animIndex = 0;
    /**
     * Ranges for the random offset of the next pass; onAnimationStart rewrites them, so values set
     * in one pass only apply to the next.
     */
    int xRange = 80;
    int yRange = 280;

    public void onBackClicked(View view) {
        onBackPressed();
    }

    /**
     * Each pass shows the icon of processList at animIndex, then recurses from onAnimationEnd
     * until every entry has been shown. The set runs on all four icons, and starts only while
     * processList holds an entry at animIndex.
     */
    private void animateIcons() {
        // x and y are taken from the ranges before this pass's onAnimationStart changes them.
        final Random random = new Random();
        // randomInRange is inclusive, so this yields 0 to 4: 1, 2 and 3 pick animIcon0, animIcon1
        // and animIcon2, while both 0 and 4 fall through to animIcon3.
        final int iconIndex = RandomUtils.randomInRange(0, 4);
        final int x = random.nextInt(xRange);
        final int y = random.nextInt(yRange);
        activityManager = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
        // processList stays the grid's list: the item menu and Optimize act on its entries.
        final AnimationSet animSet = new AnimationSet(true);
        animSet.setFillAfter(true);
        animSet.setDuration(600);
        animSet.setInterpolator(new BounceInterpolator());
        // Start and end points are equal, so the icon sits at a fixed random offset (x, y) instead
        // of sliding; only the alpha fade from 1.0 to 0.7 moves.
        animSet.addAnimation(new TranslateAnimation(x, x, y, y));
        animSet.addAnimation(new AlphaAnimation(1.0f, 0.7f));
        animSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The current entry's icon goes on one of the four views, and the ranges swap
                // between a tall 80 by 280 area and a wide 280 by 80 area for the next pass.
                if (iconIndex == 1) {
                    animIcon0.setImageDrawable(processList.get(animIndex).getIcon());
                    xRange = 80;
                    yRange = 280;
                } else if (iconIndex == 2) {
                    animIcon1.setImageDrawable(processList.get(animIndex).getIcon());
                    xRange = 280;
                    yRange = 80;
                } else if (iconIndex == 3) {
                    animIcon2.setImageDrawable(processList.get(animIndex).getIcon());
                    xRange = 80;
                    yRange = 280;
                } else {
                    animIcon3.setImageDrawable(processList.get(animIndex).getIcon());
                    xRange = 280;
                    yRange = 80;
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Advancing before the size check means the last pass ends the chain: with 3
                // processes the passes show indexes 0, 1 and 2, then animIndex becomes 3 and no
                // further pass starts.
                animIndex++;
                if (processList.size() > animIndex) {
                    animIcon0.setAnimation(animSet);
                    animIcon2.setAnimation(animSet);
                    animIcon1.setAnimation(animSet);
                    animIcon3.setAnimation(animSet);
                    animateIcons();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // The guard keeps an empty process list from reaching processList.get in onAnimationStart.
        if (processList.size() > animIndex) {
            animIcon0.startAnimation(animSet);
            animIcon2.startAnimation(animSet);
            animIcon1.startAnimation(animSet);
            animIcon3.startAnimation(animSet);
        }
    }

    public static class RandomUtils {

        /**
         * Both ends are included: Math.random() is below 1, so the cast gives 0 to MAX - MIN. For
         * 0 and 4 that is 0 to 4, five values.
         */
        public static int randomInRange(int MIN, int MAX) {
            return MIN + (int) (Math.random() * ((MAX - MIN) + 1));
        }
    }

    /**
     * The order matters: the process list and adapter must exist before animateIcons reads
     * processList and before onCreate uses adapter.getCount(). The grid only receives the adapter
     * later, in onCreate.
     */
    public void initViews() {
        mainLayout = findViewById(R.id.layout_battery_main);
        scanningLayout = findViewById(R.id.layout_scanning);
        batteryLayout = findViewById(R.id.layout_battery);
        waveView = findViewById(R.id.waveLoadingView);
        remainingText = findViewById(R.id.tv_remaining);
        addTimeText = findViewById(R.id.tv_addTime);
        appCountText = findViewById(R.id.tv_appCount);
        processGrid = findViewById(R.id.grd_process);
        processGrid.setOnItemClickListener(this);
        optimizeButton = findViewById(R.id.btn_optimize);
        animIcon0 = findViewById(R.id.item_animation);
        animIcon1 = findViewById(R.id.item_animation_1);
        animIcon2 = findViewById(R.id.item_animation_2);
        animIcon3 = findViewById(R.id.item_animation_3);
        activityManager = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
        processList = AdController.loadProcesses(this);
        adapter = new ProcessAdapter(this, processList);
        context = this;
        AppConfig.init(this);
        // The icon animation runs only with usage access. Otherwise the permission dialog is
        // offered, and the restart triggered by openUsageAccessSettings brings the screen back
        // through this check.
        if (EventLogger.isGranted(this)) {
            animateIcons();
        } else {
            showPermissionDialog();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key that onCreate reads back when the activity is re-created.
        outState.putSerializable("From Notification", fromNotification);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        // Only set once the user pressed OK in the permission dialog, so the watcher is released
        // only if it was registered.
        if (usageWatcher != null) {
            ((AppOpsManager) getSystemService(Context.APP_OPS_SERVICE)).stopWatchingMode(usageWatcher);
        }
        super.onDestroy();
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battery_main);
        initToolbar();
        context = this;
        initViews();
        applyStatusBarColor(ContextCompat.getColor(this, R.color.bg_battery));
        // On a fresh start the flag comes from the launching intent's extras, which must be
        // present; on re-creation it comes from onSaveInstanceState.
        if (savedInstanceState == null) {
            fromNotification = getIntent().getExtras().getString("From Notification");
        } else {
            fromNotification = (String) savedInstanceState.getSerializable("From Notification");
        }
        scanningLayout.setVisibility(View.VISIBLE);
        batteryLayout.setVisibility(View.GONE);
        AppConfig.init(this);
        remainingText.setText(AppConfig.getBatteryLevel() + "%");

        // The wave fills with the used share of the battery: at 80% the progress is 100 - 80 = 20.
        waveView.setProgressValue(100 - Integer.parseInt(AppConfig.getBatteryLevel()));
        // Estimated minutes gained = battery fraction × process count × 7. For example, 80% and 10
        // processes give 0.8 × 10 × 7 = 56, which is shown as "56 mins".
        double workTime = (double) adapter.getCount();
        double remainingTime = Double.parseDouble(AppConfig.getBatteryLevel()) / 100.0;
        int time = (int) (remainingTime * workTime * 7.0);
        addTimeText.setText(formatDuration(time));
        appCountText.setText(adapter.getCount() + "");
        processGrid.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        optimizeButton.setOnClickListener(this::optimizeNow);
        // After 6000 ms the result of the scan is decided by showRecentResult; Optimize can be
        // pressed before then.
        handler.postDelayed(this::showRecentResult, 6000);

        String clickEvent = getIntent().getStringExtra("app_boot_click_event");
        String logData;
        // Without a click event extra, the log records the home screen value as the source.
        if (TextUtils.isEmpty(clickEvent)) {
            logData = "battery_click_value_home";
        } else {
            logData = clickEvent;
        }
        Bundle bundle = new Bundle();
        bundle.putString("app_boot_click_event", logData);
        EventLogger.logEvent("app_boot_click_event", bundle, this);
    }

    private Spanned formatDuration(final int duration) {
        // The value is in minutes. At a day or more the minutes are rounded into the hours: 1530
        // gives 25 h 30 min, so 26 h, shown as 1D 2H. Below a day, 90 gives 1H 30M and 45 gives
        // "45 mins".
        int hours = duration / 60;
        int minutes = duration % 60;
        int days;
        if (hours >= 24) {
            if (minutes >= 30) {
                hours = hours + 1;
            }
            days = hours / 24;
            hours = hours % 24;
        } else {
            days = 0;
        }

        if (days > 0) {
            return Html.fromHtml("<font color=\"#ffffff\">" + days + "<small>D</small></font> <font color=\"#ffffff\">" + hours + "<small>H</small></font>");
        } else if (hours > 0) {
            return Html.fromHtml("<font color=\"#ffffff\">" + hours + "<small>H</small></font> <font color=\"#ffffff\">" + minutes + "<small>M</small></font>");
        } else {
            return Html.fromHtml("<font color=\"#ffffff\">" + minutes + "<small> mins</small></font>");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Only the home button finishes the screen; every other item is reported as handled by
            // returning true without any action.
            case android.R.id.home: {
                finish();
                return super.onOptionsItemSelected(item);
            }
        }
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row's tag is expected to hold its ProcessItemHolder; a tap opens the menu instead of
        // acting directly.
        ProcessItemHolder viewHolder = (ProcessItemHolder) view.getTag();
        // 4 opens the item menu
        performAction(viewHolder, 4);
    }

    private void openAppSettings(final ProcessItemHolder holder) {
        // If the details screen cannot be opened, the package name is shown in a toast instead.
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", holder.info.getPackageName(), null));
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(BatteryMainActivity.this, holder.info.getPackageName(),
                    Toast.LENGTH_SHORT).show();
        }
    }

    // 0: force kill, 1: select, 2: whitelist, 3: settings, 4: menu
    private void performAction(final ProcessItemHolder holder, final int action) {
        if (action == 0) {
            forceKill(holder);
        } else if (action == 1) {
            toggleSelection(holder);
        } else if (action == 2) {
            addToWhitelist(holder);
        } else if (action == 3) {
            openAppSettings(holder);
        } else if (action == 4) {
            showItemMenu(holder);
        }
    }

    private void addToWhitelist(final ProcessItemHolder holder) {
        // The entry is flagged and then dropped from the shared list, so later animation passes
        // and Optimize no longer see it.
        holder.info.setWhitelisted(true);
        processList.remove(holder.info);
        adapter.notifyDataSetChanged();
    }

    private void forceKill(final ProcessItemHolder holder) {
        // The entry is removed only if the kill call returns normally; on an exception the list is
        // kept and the grid is just refreshed.
        try {
            AdController.killProcess(activityManager, holder.info.getPackageName());
            processList.remove(holder.info);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            adapter.notifyDataSetChanged();
        }
    }

    private void optimizeNow(final View view) {
        AdController.optimizeAll(context, processList, activityManager);
        // The minute-precision stamp saved here is what showRecentResult compares against on the
        // next visit.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmm");
        String currentTime = simpleDateFormat.format(new Date());
        AppConfig.saveLastOptimizeTime(currentTime);
        ViewPropertyAnimator propertyAnimator = scanningLayout.animate();
        propertyAnimator.setDuration(500).translationY(scanningLayout.getHeight());
        Intent intent = new Intent(BatteryMainActivity.this, BatteryResultActivity.class);
        // These flags make the result screen replace the current task and keep it out of the back
        // stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("From Notification", fromNotification);
        // The count is read from the adapter after optimizeAll has run.
        intent.putExtra("Extra", getString(R.string.app_hibernated_optimized, adapter.getCount()));
        intent.putExtra("IsBattery", "yes");
        startActivity(intent);
        if (Utilities.isAppBoostEnable(this)) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Notification id 1001 is reused, so each optimisation replaces the previous boost
            // notification instead of adding a new one.
            notificationManager.notify(1001,
                    NotificationFactory.createBoostNotification(this, false));
        }
        finish();
    }

    private void showRecentResult() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmm");
        String currentTime = simpleDateFormat.format(new Date());
        String lastOptimizeTime = AppConfig.getLastOptimizeTime();
        // Both times are compared as the minutes between the two yyyyMMddHHmm stamps
        long minutesAgo = AppConfig.stampMinutes(currentTime) - AppConfig.stampMinutes(lastOptimizeTime);
        // Both branches slide the scanning layout down by its own height. Only the branch for more
        // than 20 minutes keeps this screen and reveals the battery panel; otherwise, for example
        // 5 minutes ago, the result screen opens with 5 and this one finishes.
        if (minutesAgo > 20) {
            ViewPropertyAnimator propertyAnimator = scanningLayout.animate();
            propertyAnimator.setDuration(500).translationY(scanningLayout.getHeight());
            batteryLayout.setVisibility(View.VISIBLE);
        } else {
            ViewPropertyAnimator propertyAnimator = scanningLayout.animate();
            propertyAnimator.setDuration(500).translationY(scanningLayout.getHeight());
            Intent intent = new Intent(BatteryMainActivity.this, BatteryResultActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("From Notification", fromNotification);
            // The same difference in minutes is passed on as the displayed value.
            intent.putExtra("Extra", getString(R.string.recent_optimized_time, minutesAgo));
            intent.putExtra("IsBattery", "yes");
            startActivity(intent);
            finish();
        }
    }

    private boolean showPermissionDialog() {
        // The dialog appears only on API 26 and above when access is missing; the boolean reports
        // whether it was shown, and initViews ignores it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !EventLogger.isGranted(BatteryMainActivity.this)) {
            final Dialog dialog = new Dialog(this);
            // The dialog width is a percentage of the screen width taken from a resource, for
            // example 1080 px × 90 / 100 = 972 px.
            int width = getResources().getDisplayMetrics().widthPixels * getResources().getInteger(R.integer.dialog_default_width) / 100;
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(getWindow().getAttributes());
            layoutParams.width = width;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.dimAmount = 0.5f;
            dialog.getWindow().setAttributes(layoutParams);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            // Must come before setContentView, because window features cannot be requested once
            // content has been set.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_permission);
            Button btnOk = dialog.findViewById(R.id.btn_ok);
            btnOk.setOnClickListener(v -> openUsageAccessSettings(dialog, v));
            dialog.show();
            return true;
        }
        return false;
    }

    private void openUsageAccessSettings(final Dialog dialog, final View view) {
        final AppOpsManager appOps = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
        // The watcher fires when usage-stats access changes for the package. It unregisters itself
        // and relaunches this activity's intent in a cleared new task, so initViews checks the
        // permission again.
        appOps.startWatchingMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                "com.alretra.dortanix", usageWatcher = new AppOpsManager.OnOpChangedListener() {
            @Override
            public void onOpChanged(String op, String packageName) {
                appOps.stopWatchingMode(this);
                appOps.stopWatchingMode(this);
                final Intent intent = getIntent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
        // The settings screen opens first, then the guide activity is started over it in a new
        // task; the dialog is dismissed last.
        Intent usageAccessIntent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        startActivity(usageAccessIntent);
        Intent i = new Intent(BatteryMainActivity.this,
                GuildPermissionActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("init_param", 1);
        startActivity(i);
        dialog.dismiss();
    }

    private void showItemMenu(final ProcessItemHolder holder) {
        dialog = new AlertDialog.Builder(BatteryMainActivity.this)
                .setTitle(holder.info.getAppName())
                .setIcon(holder.info.getIcon())
                .setItems(R.array.select_dialog_items,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // The index follows the order of the entries in
                                // R.array.select_dialog_items; any other index does nothing.
                                if (which == 0) {
                                    // forcekill
                                    forceKill(holder);
                                } else if (which == 1) {
                                    // select
                                    toggleSelection(holder);
                                } else if (which == 2) {
                                    // whitelist
                                    addToWhitelist(holder);
                                } else if (which == 3) {
                                    // settings
                                    openAppSettings(holder);
                                }
                            }
                        }).create();
        dialog.show();
    }

    /**
     * The checkbox and the model flag are flipped together so the row and the data used by
     * Optimize stay in step.
     */
    public static void toggleSelection(final ProcessItemHolder holder) {
        if (holder.info.isSelected()) {
            holder.checkBox.setChecked(false);
            holder.info.setSelected(false);
        } else {
            holder.checkBox.setChecked(true);
            holder.info.setSelected(true);
        }
    }
}
