/*
 * Builds a home dashboard with RAM, storage and CPU rings, a temperature line chart and shortcuts
 * to the junk-clean, boost, battery, analysis and notification-clean screens. onCreateView binds
 * the views, wires the listeners, fills the stats (which also kills background processes) and asks
 * for a batch of runtime permissions. onResume reloads RAM and temperature, rebuilds the chart and
 * starts three self-reposting Handler loops; onPause and each navigation method that opens another
 * screen cancel them. The screen openers share the hasNavigated flag and show a delayed ad when
 * AppConfig.adCount parses above zero, and most are gated first by usage access and then by the
 * write-storage permission.
 */
package com.alretra.superboost.fragment;

import androidx.core.content.ContextCompat;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.alretra.applockfingerprint.common.Logger;
import com.android.launcher3.Utilities;
import com.alretra.dortanix.R;
import com.android.launcher3.settings.custom.SwitchView;
import com.alretra.superboost.feature.app.ads.AdController;
import com.alretra.superboost.feature.app.info.AppInfo2;
import com.alretra.superboost.feature.cleaner.notification.NotificationCleanLauncher;
import com.alretra.superboost.feature.storage.CacheManager;
import com.alretra.superboost.feature.storage.size.MemoryInfo;
import com.alretra.superboost.home.junkclean.activitys.JunkMainActivity;
import com.alretra.superboost.home.noticlean.fragment.NCGuideBottomSheetFragment;
import com.alretra.superboost.home.phoneboost.activity.BoostActivity;
import com.alretra.superboost.home.phoneboost.activity.BoostScanActivity;
import com.alretra.superboost.home.phonecool.activitys.AnalysisActivity;
import com.alretra.superboost.home.powersave.activitys.BatteryMainActivity;
import com.alretra.superboost.listener.BoostClickListener;
import com.alretra.superboost.listener.JunkCleanClickListener;
import com.alretra.superboost.listener.NotificationCleanClickListener;
import com.alretra.superboost.listener.PowerSaveClickListener;
import com.alretra.superboost.service.NSForegroundService;
import com.alretra.superboost.ui.HomeViewDecorator;
import com.alretra.superboost.util.AppConfig;
import com.alretra.superboost.util.CpuUtils;
import com.alretra.superboost.utils.EventLogger;
import com.alretra.superboost.util.MemoryUtils;
import com.alretra.superboost.util.ProcessHelper;
import com.alretra.superboost.view.AnimationLinearLayout;
import com.alretra.superboost.view.CpuCircleProgressView;
import com.alretra.superboost.view.RamCircleProgressView;
import com.alretra.superboost.view.StorageCircleProgressView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import app.common.lock.prefs.LockPrefs;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.Callable;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class HomeFragment extends Fragment implements EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks , View.OnClickListener{
    /**
     * Full class name; simpleName below is the short form passed to Logger.debug as its tag.
     */
    private static final String TAG = HomeFragment.class.getName();
    private final String simpleName = HomeFragment.class.getSimpleName();
    View rootView;
    TextView useStorageText;
    TextView usedRamText;
    TextView totalStorageText;
    TextView totalRamText;
    AnimationLinearLayout notificationCleanerLayout;
    AnimationLinearLayout powerSaveLayout;
    AnimationLinearLayout boostLayout;
    AnimationLinearLayout junkCleanerLayout;
    private NumberFormat numberFormat;
    private RamCircleProgressView ramCircle;
    private StorageCircleProgressView storageCircle;
    private CpuCircleProgressView cpuCircle;
    TextView ramText;
    private Context appContext;
    CardView chartCard;
    private LineChart temperatureChart;
    private LottieAnimationView lottieView;
    double temperatureValue;
    private TextView tempDigit1View;
    private TextView tempDigit2View;
    private TextView tempDigit3View;
    private TextView tempDigit4View;
    private TextView tempUnitView;
    private ImageView tempIconView;
    /**
     * Actions run once when request code 111 comes back granted; onRequestPermissionsResult
     * empties the list after running them.
     */
    private final LinkedList<Callable<Void>> permissionCallbacks = new LinkedList<>();
    /**
     * Kept as a field, so points added in one onResume stay in the series on the next and new x
     * values continue from the current entry count.
     */
    LineData chartData = new LineData();
    /**
     * Static and public, so a change here alters the temperature refresh period for every
     * instance; 3000 ms means one new chart point every three seconds.
     */
    public static int refreshIntervalMs = 3000;
    /**
     * 120000 ms is two minutes; both the RAM loop and the chartHandler loop use these periods.
     */
    public static int ramRefreshIntervalMs = 120000, cpuRefreshIntervalMs = 120000;
    /**
     * Filled from AppConfig on every onResume and readable from any class without an instance.
     */
    public static String temperatureText;
    /**
     * Set by the first call to openBattery, openBoost or openJunkClean and never reset, so those
     * methods take their first-time branch only once per fragment instance.
     */
    private boolean hasNavigated = false;
    /**
     * Used RAM as a percentage of total, set by updateRamUsage.
     */
    public float ramUsagePercent;
    Handler chartHandler = new Handler();
    /**
     * Posts itself again on chartHandler with the CPU period; onResume runs it once by hand to
     * start the chain.
     */
    Runnable storageRefreshTask = new Runnable() {
        @Override
        public void run() {
            // Without this repost the loop would stop after one run; removeCallbacks on
            // chartHandler is what ends it.
            chartHandler.postDelayed(storageRefreshTask , cpuRefreshIntervalMs);
        }
    };
    Handler ramHandler = new Handler();
    /**
     * Reposts itself on ramHandler every two minutes until a removeCallbacks call on ramHandler
     * ends the chain.
     */
    Runnable ramRefreshTask = new Runnable() {
        @Override
        public void run() {
            ramHandler.postDelayed(ramRefreshTask , ramRefreshIntervalMs);
        }
    };

    Handler tempHandler = new Handler();
    /**
     * Each tick adds one chart point and redraws the digit display, then schedules the next tick
     * refreshIntervalMs later.
     */
    Runnable tempRefreshTask = new Runnable() {
        @Override
        public void run() {
            // The new value is drawn uniformly from temperatureValue ± 0.7, always around the base
            // reading rather than the previous point; with a base of 32 every point falls in 31.3
            // to 32.7.
            float deltaTemp = 0.7f;
            float min = (float) temperatureValue - deltaTemp;
            float max = (float) temperatureValue + deltaTemp;
            float newTemperature = min + new Random().nextFloat() * (max - min);

            // Add entry to chart
            addTemperatureEntry(newTemperature);
            updateTemperatureDigits(newTemperature);
            // Reposting at the end means a slow tick delays the next one instead of overlapping
            // it.
            tempHandler.postDelayed(tempRefreshTask, refreshIntervalMs);
        }
    };

    /**
     * Appends one y value to the first data set, creating that set on first use, and scrolls the
     * chart so the newest point is in view.
     */
    public void addTemperatureEntry(float temp) {
        LineData data = temperatureChart.getData();
        // getData is null until bindChartData has attached chartData, so a call before that adds
        // nothing.
        if (data != null) {
            ILineDataSet set = data.getDataSetByIndex(0);
            if (set == null) {
                set = createTempDataSet();
                data.addDataSet(set);
            }

            // The x value is the entry count before adding, giving x = 0, 1, 2 and so on with no
            // gaps.
            data.addEntry(new Entry(set.getEntryCount(), temp), 0);
            // Both the data object and the chart must be told of the change, or the chart keeps
            // its old bounds and does not show the new point.
            data.notifyDataChanged();
            temperatureChart.notifyDataSetChanged();
            // At most 8 x units are visible at once, so older points scroll off to the left.
            temperatureChart.setVisibleXRangeMaximum(8);
            // Centres the view on the newest x over a 2000 ms animation; the count is read after
            // the add, so it is one past the new point's x.
            temperatureChart.moveViewToAnimated(set.getEntryCount(), temp, YAxis.AxisDependency.RIGHT, 2000);
        }
    }

    /**
     * Creates the single series the chart plots: a smooth cubic line with ringed circle markers,
     * all in the point_chart colour, and no value labels drawn over the points.
     */
    private LineDataSet createTempDataSet() {
        LineDataSet set = new LineDataSet(null, getString(R.string.device_tem));
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        set.setCircleColor(ContextCompat.getColor(getContext(), R.color.point_chart));
        set.setLineWidth(2f);
        set.setDrawCircleHole(true);
        set.setCircleHoleColor(ContextCompat.getColor(getContext(), R.color.point_chart));
        set.setCircleRadius(6f);
        set.setValueTextColor(Color.WHITE);
        set.setValueTextSize(10f);
        set.setDrawValues(false);
        set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set.setColor(ContextCompat.getColor(getContext(), R.color.point_chart));
        return set;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching; the fragment manager adds the returned view to the
        // container.
        rootView = inflater.inflate(R.layout.home_fragment, container, false);
        // Cached activity context used by the permission checks, event logging and
        // notification-clean launcher.
        appContext = getActivity();
        // Views must be bound before setupClickListeners and updateStats, which dereference the
        // fields set here.
        bindViews();
        setupClickListeners();
        updateStats();
        // The returned flag is not used here; the request goes to the hosting activity with code
        // 5.
        checkPermissions();
        AppInfo2.update(true , getContext() , getContext().getPackageName());
        HomeViewDecorator.getInstance().attach(getActivity() , rootView);

        return rootView;
    }// end of onCreateView

    @Override
    public void onResume() {
        super.onResume();
        updateRamUsage();
        temperatureText = AppConfig.getTemperatureText();
        double temp = Double.parseDouble((AppConfig.getTemperature()));
        // A stored value of exactly 0 falls back to 32 degrees; AppConfig.getTemperature must
        // return a numeric string or parseDouble throws.
        temperatureValue = temp != 0 ? temp : 32;
        // The CPU ring takes degrees Fahrenheit.
        cpuCircle.setTemperature((int) Math.round(temperatureValue * 9 / 5 + 32), false);

        // Set initial temperature display
        tempUnitView.setText(getResources().getString(R.string.celsius));
        // Chart style, axes, data binding and legend are reapplied on each resume; setupAxes needs
        // the temperature just read because it centres the y range on it.
        setupChart();
        setupAxes(temperatureValue);
        bindChartData();
        setupLegend();

        // Seeds nine points in [temperatureValue, temperatureValue + 1) so the line is filled
        // before the first timer tick; with the 8-unit visible range the first point is already
        // off screen.
        for (int i = 0; i < 9; i++) {
            float min = (float) temperatureValue;
            float max = (float) (temperatureValue + 1.0);
            float newTemperature = min + new Random().nextFloat() * (max - min);
            addTemperatureEntry(newTemperature);
        }
        // Cancels any chains still queued before starting new ones; without this, running the
        // tasks below would start a second chain of each and double the refresh rate.
        try {
            ramHandler.removeCallbacks(ramRefreshTask);
            chartHandler.removeCallbacks(storageRefreshTask);
            tempHandler.removeCallbacks(tempRefreshTask);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Calling run directly does the first tick at once and then keeps the loop going through
        // postDelayed.
        ramRefreshTask.run();
        storageRefreshTask.run();
        tempRefreshTask.run();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops all three loops while the screen is hidden; onResume starts them again.
        ramHandler.removeCallbacks(ramRefreshTask);
        chartHandler.removeCallbacks(storageRefreshTask);
        tempHandler.removeCallbacks(tempRefreshTask);
    }

    /**
     * Returns true only when usage access is already granted; otherwise it shows the usage-access
     * bottom sheet and returns false.
     */
    public boolean checkUsageAccess() {
        if(EventLogger.hasUsageAccess(appContext)){
            return true;
        }else {
            try {
                AppUsageBottomSheetFragment subscribeBottomSheetFragment = new AppUsageBottomSheetFragment();
                FragmentActivity activity = getActivity();
                // With no host activity this throws; the catch below prints it and the method
                // still returns false.
                Objects.requireNonNull(activity);
                subscribeBottomSheetFragment.show(activity.getSupportFragmentManager(), subscribeBottomSheetFragment.getTag());

            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return false;
        }
    }

    /**
     * Each feature tile gets a listener that holds this fragment, so the tiles can call back into
     * the open methods here.
     */
    public void setupClickListeners(){

        junkCleanerLayout.setOnAnimationClickListener(new JunkCleanClickListener(this));

        boostLayout.setOnAnimationClickListener(new BoostClickListener(this));

        powerSaveLayout.setOnAnimationClickListener(new PowerSaveClickListener(this));

        notificationCleanerLayout.setOnAnimationClickListener(new NotificationCleanClickListener(this));
    }
    /**
     * Fills the RAM and storage texts and the three rings from the util classes, prepares a
     * two-decimal number format, then kills background processes.
     */
    public void updateStats() {
        // Get stats
        usedRamText.setText(MemoryUtils.getUsedRamText(rootView.getContext()));
        totalRamText.setText(MemoryUtils.getTotalRamText(rootView.getContext()));
        // The percent is truncated to an int before the ring gets it, so 63.8 shows as 63.
        ramCircle.setProgressAnimated((int) (MemoryUtils.getRamPercent()) , false);
        useStorageText.setText(CacheManager.getInstance(rootView.getContext()).getUsedStorageText());
        totalStorageText.setText(MemoryInfo.getTotalStorageText(rootView.getContext()));
        storageCircle.animateProgress(CacheManager.getInstance(rootView.getContext()).getStoragePercent() , false);
        cpuCircle.setProgress(CpuUtils.getInstance(rootView.getContext()).getCpuPercent());

        // Exactly two fraction digits, so 1234.5 formats as 1,234.50 in a US locale.
        this.numberFormat = NumberFormat.getNumberInstance();
        numberFormat.setMinimumFractionDigits(2);
        numberFormat.setMaximumFractionDigits(2);
        // Runs on every updateStats call, which happens each time the view is created.
        killBackgroundApps();
    }
    /**
     * Checks twelve permissions one by one, collects those not granted and requests them together;
     * returns true with no request when all are already granted.
     */
    private boolean checkPermissions() {
        int permissionGetTask = ContextCompat.checkSelfPermission(getContext() , "android.permission.GET_TASKS");
        int permissionGetRestart = ContextCompat.checkSelfPermission(getContext() , "android.permission.RESTART_PACKAGES");
        int permissionGetKill = ContextCompat.checkSelfPermission(getContext() , "android.permission.KILL_BACKGROUND_PROCESSES");
        int permissionGetRead = ContextCompat.checkSelfPermission(getContext() , "android.permission.READ_EXTERNAL_STORAGE");
        int permissionGetWrite = ContextCompat.checkSelfPermission(getContext() , "android.permission.WRITE_EXTERNAL_STORAGE");
        int permissionGetSize = ContextCompat.checkSelfPermission(getContext() , "android.permission.GET_PACKAGE_SIZE");
        int permissionGetUsage = ContextCompat.checkSelfPermission(getContext() , "android.permission.PACKAGE_USAGE_STATS");
        int permissionGetReadLog = ContextCompat.checkSelfPermission(getContext() , "android.permission.READ_LOGS");
        int permissionGetReceiveCompleted = ContextCompat.checkSelfPermission(getContext() , "android.permission.RECEIVE_BOOT_COMPLETED");
        int permissionInternet = ContextCompat.checkSelfPermission(getContext() , "android.permission.INTERNET");
        int permissionAccessWifiState = ContextCompat.checkSelfPermission(getContext() , "android.permission.ACCESS_WIFI_STATE");
        int permissionAccessNetWork = ContextCompat.checkSelfPermission(getContext() , "android.permission.ACCESS_NETWORK_STATE");
        List<String> listPermissionsNeeded = new ArrayList<>();

        if (permissionGetTask != PackageManager.PERMISSION_GRANTED){
            listPermissionsNeeded.add("android.permission.GET_TASKS");
        }
        if (permissionGetRestart != PackageManager.PERMISSION_GRANTED){
            listPermissionsNeeded.add("android.permission.RESTART_PACKAGES");
        }
        if (permissionGetKill != PackageManager.PERMISSION_GRANTED){
            listPermissionsNeeded.add("android.permission.KILL_BACKGROUND_PROCESSES");
        }
        if (permissionGetRead != PackageManager.PERMISSION_GRANTED){
            listPermissionsNeeded.add("android.permission.READ_EXTERNAL_STORAGE");
        }
        if (permissionGetWrite != PackageManager.PERMISSION_GRANTED){
            listPermissionsNeeded.add("android.permission.WRITE_EXTERNAL_STORAGE");
        }
        if (permissionGetSize != PackageManager.PERMISSION_GRANTED){
            listPermissionsNeeded.add("android.permission.GET_PACKAGE_SIZE");
        }
        if (permissionGetUsage != PackageManager.PERMISSION_GRANTED){
            listPermissionsNeeded.add("android.permission.PACKAGE_USAGE_STATS");
        }
        if (permissionGetReadLog != PackageManager.PERMISSION_GRANTED){
            listPermissionsNeeded.add("android.permission.READ_LOGS");
        }
        if (permissionGetReceiveCompleted != PackageManager.PERMISSION_GRANTED){
            listPermissionsNeeded.add("android.permission.RECEIVE_BOOT_COMPLETED");
        }
        if (permissionInternet != PackageManager.PERMISSION_GRANTED){
            listPermissionsNeeded.add("android.permission.INTERNET");
        }
        if (permissionAccessWifiState != PackageManager.PERMISSION_GRANTED){
            listPermissionsNeeded.add("android.permission.ACCESS_WIFI_STATE");
        }
        if (permissionAccessNetWork != PackageManager.PERMISSION_GRANTED){
            listPermissionsNeeded.add("android.permission.ACCESS_NETWORK_STATE");
        }
        // An empty list means nothing is missing, so no dialog is shown.
        if (listPermissionsNeeded.isEmpty()) {
            return true;
        }
        // Requested through ActivityCompat on the activity with code 5, so the result goes to the
        // activity rather than to this fragment's onRequestPermissionsResult.
        androidx.core.app.ActivityCompat.requestPermissions(getActivity(), listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 5);
        return false;
    }

    /**
     * Looks up every view field from rootView and sets the plain click handlers; onCreateView must
     * set rootView before this runs.
     */
    public void bindViews() {
        this.useStorageText = rootView.findViewById(R.id.useStorage);
        this.usedRamText = rootView.findViewById(R.id.ussRam);
        this.totalStorageText = rootView.findViewById(R.id.totalStorage);
        this.totalRamText = rootView.findViewById(R.id.totalRam);
        this.notificationCleanerLayout = rootView.findViewById(R.id.lrNotificationCleaner);

        // These views use this fragment's onClick, which routes by view id.
        rootView.findViewById(R.id.btnHomeClean).setOnClickListener(this);
        rootView.findViewById(R.id.btnHomeJunk).setOnClickListener(this);
        rootView.findViewById(R.id.storage_animation_view).setOnClickListener(this);

        this.powerSaveLayout = rootView.findViewById(R.id.lrPowerSave);
        this.boostLayout = rootView.findViewById(R.id.lrBoost);
        this.junkCleanerLayout = rootView.findViewById(R.id.lrJunkCleaner);

        this.temperatureChart = rootView.findViewById(R.id.chart);
        this.tempDigit1View = rootView.findViewById(R.id.img_temp1);
        this.tempDigit2View = rootView.findViewById(R.id.img_temp2);
        this.tempDigit3View = rootView.findViewById(R.id.img_temp3);
        this.tempDigit4View = rootView.findViewById(R.id.img_temp4);
        this.tempUnitView = rootView.findViewById(R.id.img_temp_unit);
        this.tempIconView = rootView.findViewById(R.id.img_temp_icon);
        View coolImv = rootView.findViewById(R.id.btnCool);
        coolImv.setOnClickListener(this);

        this.ramCircle = (RamCircleProgressView) rootView.findViewById(R.id.ram_circle_progress);
        this.storageCircle = (StorageCircleProgressView) rootView.findViewById(R.id.Storage_circle_progress);
        this.cpuCircle = (CpuCircleProgressView) rootView.findViewById(R.id.cpu_circle_progress);
        this.chartCard = rootView.findViewById(R.id.cvChrt);

        // The same view as storage_animation_view above, also held here as the Lottie animation
        // field.
        this.lottieView = rootView.findViewById(R.id.storage_animation_view);
        this.ramText = rootView.findViewById(R.id.tvRamHome);

        rootView.findViewById(R.id.ll_storage).setOnClickListener(this);
        rootView.findViewById(R.id.ll_ram).setOnClickListener(this);
        rootView.findViewById(R.id.ll_cpu).setOnClickListener(this);

        SwitchView switchView = (SwitchView) rootView.findViewById(R.id.switchEnable);
        // The listener forwards to onBoostToggled, which saves the choice and starts or stops the
        // foreground service.
        switchView.setOnCheckedChangeListener((toggleableView, isChecked) -> {
            onBoostToggled(toggleableView , isChecked);
        });

        // Sets the switch from the saved preference after the listener is attached, so this
        // initial state also goes through onBoostToggled.
        boolean isEnable = Utilities.isAppBoostEnable(getContext());
        switchView.setChecked(isEnable);
    }

    /**
     * Turning on saves the flag and, only if NSForegroundService is not bound, starts it and may
     * schedule an ad; turning off saves the flag and stops the service in every case.
     */
    private void onBoostToggled(SwitchView toggleableView, boolean isChecked) {
        if (isChecked){
            Utilities.appBoostEnable(getContext() , true);
            if (!NSForegroundService.isBound()) {
                Intent serviceIntent = new Intent(getContext(), NSForegroundService.class);
                Logger.debug(this.simpleName, "SuperBoost service bind");
                ContextCompat.startForegroundService(getActivity(), serviceIntent);
                // Reloads AppConfig before reading the ad fields; a non-numeric adCount or adDelay
                // is caught here so the switch still works.
                try {
                    AppConfig.load(getContext());
                    if (Integer.parseInt(AppConfig.adCount) > 0) {
                        AdController.showDelayed(getContext(), Long.parseLong(AppConfig.adDelay));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

        }else {
            Utilities.appBoostEnable(getContext() , false);
            Intent serviceIntent = new Intent(getContext(), NSForegroundService.class);
            Logger.debug(this.simpleName, "SuperBoost service bind");
            getActivity().stopService(serviceIntent);
        }
    }

    /**
     * Stops the refresh loops before leaving, optionally schedules an ad, and opens
     * AnalysisActivity marked as not launched from a notification.
     */
    public void openAnalysis(){
        try {
            ramHandler.removeCallbacks(ramRefreshTask);
            chartHandler.removeCallbacks(storageRefreshTask);
            tempHandler.removeCallbacks(tempRefreshTask);
        }catch (Exception e){
            e.printStackTrace();
        }
        // adCount and adDelay must be numeric strings; unlike onBoostToggled there is no catch
        // here.
        if (Integer.parseInt(AppConfig.adCount) > 0) {
            AdController.showDelayed(getContext(), Long.parseLong(AppConfig.adDelay));
        }
        Intent intent = new Intent(getActivity(), AnalysisActivity.class);
        intent.putExtra("From Notification", "No");
        startActivity(intent);
    }

    /**
     * Same sequence as openAnalysis, but opens BoostScanActivity.
     */
    private void openBoostScan(){
        try {
            ramHandler.removeCallbacks(ramRefreshTask);
            chartHandler.removeCallbacks(storageRefreshTask);
            tempHandler.removeCallbacks(tempRefreshTask);
        }catch (Exception e){
            e.printStackTrace();
        }
        if (Integer.parseInt(AppConfig.adCount) > 0) {
            AdController.showDelayed(getContext(), Long.parseLong(AppConfig.adDelay));
        }
        Intent intent = new Intent(getActivity(), BoostScanActivity.class);
        intent.putExtra("From Notification", "No");
        startActivity(intent);
    }

    /**
     * Stops the loops and opens BatteryMainActivity; the first call only sets hasNavigated, while
     * later calls also log a battery click event.
     */
    public void openBattery(){
        try {
            ramHandler.removeCallbacks(ramRefreshTask);
            chartHandler.removeCallbacks(storageRefreshTask);
            tempHandler.removeCallbacks(tempRefreshTask);
        }catch (Exception e){
            e.printStackTrace();
        }
        Intent batteryIntent;
        if (!hasNavigated) {
            hasNavigated = true;
            if (Integer.parseInt(AppConfig.adCount) > 0) {
                AdController.showDelayed(getContext(), Long.parseLong(AppConfig.adDelay));
            }
            batteryIntent = new Intent(getActivity(), BatteryMainActivity.class);
        }else {
            if (Integer.parseInt(AppConfig.adCount) > 0) {
                AdController.showDelayed(getContext(), Long.parseLong(AppConfig.adDelay));
            }
            Bundle bundle = new Bundle();
            bundle.putString("app_boot_click_event", "battery_click_value_home");
            EventLogger.logEvent("app_boot_click_event", bundle, appContext);
            batteryIntent = new Intent(getActivity(), BatteryMainActivity.class);
        }
        // Both branches use the same flags and extra, so only the event logging differs between
        // first and later visits.
        batteryIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        batteryIntent.putExtra("From Notification", "No");
        startActivity(batteryIntent);
    }

    /**
     * Opens the notification cleaner when the lock preference enables it; otherwise shows the
     * guide bottom sheet, and any failure to show it is ignored.
     */
    public void openCoolerOrNotice(){
        if(LockPrefs.isNotificationCleanEnabled(getContext())) {
            NotificationCleanLauncher.open(appContext);
        }else {
            try {
                NCGuideBottomSheetFragment subscribeBottomSheetFragment = new NCGuideBottomSheetFragment();
                subscribeBottomSheetFragment.show(getActivity().getSupportFragmentManager(), subscribeBottomSheetFragment.getTag());
            }catch (Exception ignored){}
        }
    }

    @Override
    public void onRationaleAccepted(int requestCode) {}

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {}

    /**
     * Permanently denied permissions open the app settings dialog with code 1003; otherwise write
     * storage is asked for again, and if that is granted, read phone state is asked for.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(HomeFragment.this).setRequestCode(1003).setTitle(R.string.note).setRationale(R.string.rationale_ask_again).build().show();
        } else {
            FragmentActivity activity = getActivity();
            Objects.requireNonNull(activity);
            // Storage is checked before phone state, so phone state is asked for only once storage
            // is no longer denied.
            if (EasyPermissions.somePermissionDenied(activity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                requestStoragePermission();
            } else {
                if (EasyPermissions.somePermissionDenied(getActivity(), "android.permission.READ_PHONE_STATE")) {
                    requestReadPhonePermission();
                }
            }
        }
    }
    private boolean hasWritePermission(Context context) {
        // Check if we have write permission
        return EasyPermissions.hasPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * EasyPermissions calls this annotated method after request 1002 is fully granted.
     */
    @AfterPermissionGranted(1002)
    private void afterReadPhonePermissionGranted() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 1002 is also the phone-state request code; on this result the method checks write
        // permission and, if held, calls the storage handler.
        if (requestCode == 1002) {
            if (hasWritePermission(getContext())) {
                afterStoragePermissionGranted();
            }
        }
    }

    /**
     * EasyPermissions calls this annotated method after request 1001, the storage request, is
     * fully granted.
     */
    @AfterPermissionGranted(1001)
    private void afterStoragePermissionGranted() {
    }

    @Override
    public void onRationaleDenied(int requestCode) {
    }

    /**
     * Asks for READ_PHONE_STATE with a rationale message under code 1002.
     */
    private void requestReadPhonePermission() {
        EasyPermissions.requestPermissions(this, getString(R.string.permission_read_phone_message), 1002, "android.permission.READ_PHONE_STATE");
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.btnHomeJunk:
            case R.id.btnHomeClean:
            case R.id.ll_storage:
            case R.id.storage_animation_view: {
                // && short-circuits, so storage permission is checked and requested only after
                // usage access is confirmed.
                if (checkUsageAccess() && checkStoragePermission()) {
                    openJunkClean();
                    return;
                }
                // Reached when a check failed; the fade transition is applied and a junk click
                // event is logged even though no screen opens.
                getActivity().overridePendingTransition(R.anim.fadein,R.anim.fadeout);
                Bundle bundle = new Bundle();
                bundle.putString("app_boot_click_event", "junk_click.value.home");
                EventLogger.logEvent("app_boot_click_event", bundle, appContext);
                return;
            }
            case R.id.ll_ram:
                if (checkUsageAccess()) {
                    openBoostScan();
                    return;
                }
                // break leads to the shared fade transition after the switch.
                break;
            case R.id.ll_cpu:
            case R.id.btnCool:
                if (checkUsageAccess()) {
                    openAnalysis();
                    return;
                }
                break;
            default:
                return;
        }
        getActivity().overridePendingTransition(R.anim.fadein,R.anim.fadeout);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passing results to super first keeps the base fragment handling intact.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

        // Runs only for code 111 and judges it by the first result alone, so later permissions in
        // the same request do not affect it.
        if (requestCode == 111 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Execute any pending callbacks
            for (Callable<Void> callback : permissionCallbacks) {
                try {
                    // Each callback has its own try, so one failure does not stop the rest.
                    callback.call();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Clear callbacks after execution
            permissionCallbacks.clear();
        }
    }

    /**
     * Opens the boost screen only when write-storage permission is held; without it nothing
     * happens and nothing is requested.
     */
    public void openBoost() {
        Intent boostIntent;
        // Only sets the flag; unlike openBattery and openJunkClean, this method has no separate
        // first-time branch.
        if(!hasNavigated){
            hasNavigated = true;
        }
        if (hasStoragePermission(appContext)) {
            // Below Android O the plain BoostActivity opens; O and above log a boost click event
            // and open BoostScanActivity.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                boostIntent = new Intent(appContext, BoostActivity.class);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("app_boot_click_event", "boot_click_value_home");
                EventLogger.logEvent("app_boot_click_event",bundle, appContext);
                boostIntent = new Intent(appContext, BoostScanActivity.class);
            }
            startActivity(boostIntent);
        }
    }
    /**
     * Same gating as the storage views in onClick: returns early, possibly after showing the usage
     * sheet or a permission request, unless both checks pass.
     */
    public void onCleanClick() {
        if(!(checkUsageAccess() && checkStoragePermission())){
            return;
        }
        openJunkClean();
    }
    private boolean hasStoragePermission(Context context) {
        return EasyPermissions.hasPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
    /**
     * Returns true if write storage is held; otherwise it starts the EasyPermissions request with
     * code 1001 and returns false, and the grant arrives later through the callbacks.
     */
    private boolean checkStoragePermission() {
        if(hasStoragePermission(appContext)){
            return true;
        }else {
            requestStoragePermission();
            return false;
        }
    }

    private void requestStoragePermission() {
        EasyPermissions.requestPermissions(this, getString(R.string.permission_storage_message), 1001, "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    /**
     * Opens JunkMainActivity after an optional ad; only the first navigation logs the junk click
     * event, the reverse of openBattery, which logs on later visits.
     */
    public void openJunkClean() {
        Intent cleanIntent;
        if (!hasNavigated) {
            hasNavigated = true;
            if (Integer.parseInt(AppConfig.adCount) > 0) {
                AdController.showDelayed(getContext(), Long.parseLong(AppConfig.adDelay));
            }

            Bundle bundle = new Bundle();
            bundle.putString("app_boot_click_event", "junk_click.value.home");
            EventLogger.logEvent("app_boot_click_event", bundle, appContext);
            cleanIntent = new Intent(getActivity(), JunkMainActivity.class);
        } else {
            if (Integer.parseInt(AppConfig.adCount) > 0) {
                AdController.showDelayed(getContext(), Long.parseLong(AppConfig.adDelay));
            }
            cleanIntent = new Intent(getActivity(), JunkMainActivity.class);
        }
        // The same flag set as openBattery.
        cleanIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        cleanIntent.putExtra("From Notification", "No");
        startActivity(cleanIntent);
    }

    /**
     * Asks ActivityManager to kill background processes for running services, running tasks and
     * then every listed pid, skipping packages EventLogger marks as protected.
     */
    public void killBackgroundApps() {
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        // getActivity must be non-null here; the system service lookup would fail on a detached
        // fragment.
        ActivityManager activityManager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            activityManager.getMemoryInfo(memInfo);
        }
        ActivityManager am = (ActivityManager) getActivity().getSystemService(
                Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningServiceInfo> apps = am
                    .getRunningServices(Integer.MAX_VALUE);
            // Kills the package of every running service, then the top activity package of every
            // running task, skipping protected packages.
            for (int i = 0; i < apps.size(); i++) {
                if (!EventLogger.isProtectedPackage(getContext(), apps.get(i).service.getPackageName())) {
                    am.killBackgroundProcesses(apps.get(i).service
                            .getPackageName());
                }
            }
            List<ActivityManager.RunningTaskInfo> apps1 = am
                    .getRunningTasks(Integer.MAX_VALUE);
            for (int i = 0; i < apps1.size(); i++) {
                if (!EventLogger.isProtectedPackage(getContext(), apps1.get(i).topActivity.getPackageName())) {
                    am.killBackgroundProcesses(apps1.get(i).topActivity
                            .getPackageName());
                }
            }
            // Third pass, per process. It skips pid -1 and 0, processes with no resolvable name
            // and protected packages. Only this pass catches kill failures.
            int[] arrayPids = ProcessHelper.getInstance().getRunningPids(new int[0]);
            if (arrayPids != null) {
                for (int pid : arrayPids) {
                    if (pid != -1 && pid != 0) {
                        // Each pid is resolved to a process name through the package manager, and
                        // that name is what is passed to killBackgroundProcesses.
                        String processname = ProcessHelper.getInstance().getProcessName(pid, getActivity().getPackageManager());
                        if(processname != null) {
                            if (!EventLogger.isProtectedPackage(getContext(), processname)) {
                                try {
                                    am.killBackgroundProcesses(processname);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    /**
     * Computes used RAM as total minus available and shows it as a whole percent; for 4 GB total
     * and 1 GB available it shows "RAM : 75%".
     */
    private void updateRamUsage() {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(memoryInfo);

        long totalRam = memoryInfo.totalMem;
        long usedRam = totalRam - memoryInfo.availMem;

        // Float division before the ×100 keeps the fraction; the int cast for the label then
        // truncates, so 74.9 is shown as 74.
        ramUsagePercent = (float) usedRam / totalRam * 100f;
        ramText.setText("RAM : " + (int) ramUsagePercent + "%");
    }

    /**
     * A fixed, non-interactive chart: no touch, zoom or pinch, no grid background or description,
     * and a transparent background.
     */
    private void setupChart() {
        temperatureChart.getDescription().setEnabled(false);
        temperatureChart.setTouchEnabled(false);
        temperatureChart.setPinchZoom(false);
        temperatureChart.setScaleEnabled(false);
        temperatureChart.setDrawGridBackground(false);
        temperatureChart.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Hides the x axis and right axis and fixes the left axis to temperatureValue ± 3, so a base
     * of 32 gives 29 to 35, wide enough for the ±0.7 timer points and the +1 seed points.
     */
    private void setupAxes(double temperatureValue) {
        XAxis xAxis = temperatureChart.getXAxis();
        xAxis.setTextColor(ContextCompat.getColor(getContext(), R.color.text_gray));
        xAxis.setDrawGridLines(false);
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setEnabled(false);

        YAxis leftAxis = temperatureChart.getAxisLeft();
        leftAxis.setTextColor(ContextCompat.getColor(getContext(), R.color.text_gray));
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setAxisMaximum((float) (temperatureValue + 3.0));
        leftAxis.setAxisMinimum((float) (temperatureValue - 3.0));
        // Grid lines are turned off here and back on a few lines below; the later call is the one
        // that takes effect.
        leftAxis.setDrawGridLines(false);

        xAxis.setDrawAxisLine(true);
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawAxisLine(false);

        YAxis rightAxis = temperatureChart.getAxisRight();
        rightAxis.setEnabled(false);
    }

    /**
     * Attaches the shared chartData; until this runs, addTemperatureEntry finds no data and adds
     * nothing.
     */
    private void bindChartData() {
        chartData.setValueTextColor(Color.WHITE);
        temperatureChart.setData(chartData);
    }

    /**
     * Circle legend in the gray text colour; it labels the single series named by
     * createTempDataSet.
     */
    private void setupLegend() {
        Legend legend = temperatureChart.getLegend();
        legend.setForm(Legend.LegendForm.CIRCLE);
        legend.setTextColor(ContextCompat.getColor(getContext(), R.color.text_gray));
    }

    /**
     * Splits a reading into four digit views, hundreds, tens, units and tenths, where 10 means
     * blank, so values under 100 get a blank first view and values under 10 blank the first two.
     */
    public void updateTemperatureDigits(double temperature) {
        // For example, temperature = 54.3 -> digit1=blank, digit2=5, digit3=4, digit4=3
        int firstDigit, secondDigit, thirdDigit, fourthDigit;

        // For 105.5 the first digit is 105 / 100 = 1 and afterFr is 5, giving 1, 0, 5, 5; at 200
        // or above afterFr passes 99, so secondDigit passes 9 and that view keeps its old text.
        if (temperature > 99) {
            // The cast applies to temperature before the integer division, so 105.5 becomes 105
            // and then 1.
            firstDigit = (int) temperature / 100;
            int afterFr = (int) (temperature -100);
            secondDigit = afterFr / 10;
            thirdDigit = afterFr % 10;
            // The tenths digit comes from truncating ten times the value, so 54.5 gives 545 % 10 =
            // 5; a negative reading gives negative digits, which showDigit leaves unshown.
            fourthDigit = (int) (temperature * 10) % 10;
        } else if(temperature > 9) {
            firstDigit = 10;
            secondDigit = (int) temperature / 10;
            thirdDigit = (int) temperature % 10;
            fourthDigit = (int) (temperature * 10) % 10;
        } else {
            firstDigit = 10;
            secondDigit = 10;
            thirdDigit = (int) temperature;
            fourthDigit = (int) (temperature * 10) % 10;
        }

        // Every view is updated on every call; the order does not matter because the views are
        // independent.
        showDigit(thirdDigit, tempDigit3View);
        showDigit(fourthDigit, tempDigit4View);
        showDigit(firstDigit, tempDigit1View);
        showDigit(secondDigit, tempDigit2View);

    }

    // 0-9 show the digit, 10 shows a blank; any other value leaves the view unchanged
    @SuppressLint("ResourceType")
    public void showDigit(int digit, TextView targetView) {
        String text;
        switch (digit) {
            case 0:
                text = "0";
                break;
            case 1:
                text = "1";
                break;
            case 2:
                text = "2";
                break;
            case 3:
                text = "3";
                break;
            case 4:
                text = "4";
                break;
            case 5:
                text = "5";
                break;
            case 6:
                text = "6";
                break;
            case 7:
                text = "7";
                break;
            case 8:
                text = "8";
                break;
            case 9:
                text = "9";
                break;
            case 10:
                text = " ";
                break;
            default:
                return;
        }
        targetView.setText(text);
    }
}
