/*
 * Lists running apps together with a memory-usage wave and text, and lets the user act on each
 * app. Tapping an app opens a dialog whose four choices kill it, toggle its selection, hide it, or
 * open its system settings page. The kill button refreshes the apps, then forwards to
 * CoolingActivity with a message built from the app count. onCreate must run initViews before
 * onResume, because onResume uses its views, and onResume reloads the list and memory figures
 * every time the screen returns.
 */
package com.alretra.superboost.home.phonecool.activitys;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alretra.dortanix.R;
import com.alretra.dortanix.activities.base.BaseActivity;
import com.alretra.superboost.MainActivityBoost;
import com.alretra.superboost.feature.apps.list.AppInfo2;
import com.alretra.superboost.feature.apps.list.AppListAdapter;
import com.alretra.superboost.feature.apps.list.AppViewHolder;
import com.alretra.superboost.feature.apps.util.AdController;
import com.alretra.superboost.view.WaveLoadingView;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class HeatingAppsActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private WaveLoadingView waveView;
    private TextView ramInfoText,percentText;
    private ListView appListView;
    private AppListAdapter appAdapter;
    private ArrayList<AppInfo2> appItems;
    private AlertDialog actionDialog;
    private ActivityManager am = null;
    private String fromNotification = "No";

    /**
     * This sets up the views, the click listeners and the ActivityManager that later steps depend
     * on. killApp and reloadApps use am, so it has to be assigned before any app action runs.
     */
    public void initViews() {
        waveView = findViewById(R.id.waveLoadingView);
        ramInfoText = findViewById(R.id.ram_info);
        percentText=findViewById(R.id.per_ram_info);
        appListView = findViewById(R.id.listview);
        appListView.setOnItemClickListener(this);
        findViewById(R.id.btn_kill_ram).setOnClickListener(v -> killRam(v));
        am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        AppInfo2.init(true, this, getPackageName());
    }

    /**
     * This replaces both appItems and appAdapter with fresh objects. Callers must set the new
     * adapter on appListView themselves, as onResume and reloadApps do.
     */
    public void loadApps() {
        appItems = AdController.getApps(this);
        appAdapter = new AppListAdapter(this, appItems);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tag set on each row view holds its AppViewHolder. Code 4 always opens the action
        // dialog rather than acting right away.
        AppViewHolder holder = (AppViewHolder) view.getTag();
        handleAction(holder, 4);

    }

    // 0 kill, 1 toggle selection, 2 ignore, 3 app details, 4 action dialog
    private void handleAction(AppViewHolder holder, int action) {
        if (action == 0) {
            killApp(holder);
        }else if (action == 1) {
            toggleSelection(holder);
        } else if (action == 2) {
            ignoreApp(holder);
        } else if (action == 3) {
            openAppDetails(holder);
        } else if (action == 4) {
            showActionDialog(holder);
        }
    }

    /**
     * The count in the message comes from the adapter after reloadApps. It is the number of apps
     * listed at the moment of the tap.
     */
    private void killRam(View v) {
        reloadApps();
        Intent intent=new Intent(getApplicationContext(),CoolingActivity.class);
        intent.putExtra("From Notification", fromNotification);
        intent.putExtra("appCount", getString(R.string.app_hibernated_optimized, appAdapter.getCount()));
        startActivity(intent);
        finish();
    }

    private void showActionDialog(final AppViewHolder holder) {
        actionDialog = new AlertDialog.Builder(this)
                .setTitle(holder.info.getLabel())
                .setIcon(holder.info.getIcon())
                .setItems(R.array.select_dialog_items, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        // The dialog item indexes 0 to 3 follow the same order as handleAction
                        // codes 0 to 3: kill, toggle selection, ignore, and app details.
                        if (item == 0) {
                            killApp(holder);
                        } else if (item == 1) {
                            toggleSelection(holder);
                        } else if (item == 2) {
                            ignoreApp(holder);
                        } else if (item == 3) {
                         openAppDetails(holder);
                        }

                    }
                })
                .create();
        actionDialog.show();

    }

    /**
     * The app is removed from the list only if the kill call returns normally. On an exception it
     * stays listed, and the adapter is simply refreshed.
     */
    private void killApp(AppViewHolder holder) {
        try {
            AdController.killPackage(am, holder.info.getPackageName());
            appItems.remove(holder.info);
            appAdapter.notifyDataSetChanged();
        } catch (Exception e) {
         appAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The app is marked hidden on its model and then dropped from the current list.
     */
    private void ignoreApp(AppViewHolder holder) {
        holder.info.setHidden(true);
        appItems.remove(holder.info);
        appAdapter.notifyDataSetChanged();
    }

    /**
     * loadApps already builds a new appItems and adapter. The second adapter built here wraps that
     * same new list, and that is the one set on the view before the memory figures are recomputed.
     */
    private void reloadApps() {
        AdController.refreshAll(this, appItems, am);
        loadApps();
        appAdapter = new AppListAdapter(this, appItems);
        appListView.setAdapter(appAdapter);
        updateMemoryInfo();
    }

    /**
     * The checkbox and the model's selected flag are always flipped together, so what the row
     * shows matches the app's state.
     */
    public static void toggleSelection(AppViewHolder holder) {
        if (holder.info.isSelected()) {
            holder.checkBox.setChecked(false);
            holder.info.setSelected(false);
        } else {
            holder.checkBox.setChecked(true);
            holder.info.setSelected(true);
        }
    }

    private void openAppDetails(AppViewHolder holder) {
        try {
            // Opens the system Settings app-details screen for this package by its platform action. If
            // starting it throws, a toast shows the package name instead.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            final String SCHEME = "package";
            Uri uri = Uri.fromParts(SCHEME, holder.info.getPackageName(), null);
            intent.setData(uri);
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(this, holder.info.getPackageName(), Toast.LENGTH_SHORT).show();
        }
    }

    @SuppressLint("SetTextI18n")
    private void updateMemoryInfo() {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
        long total = memoryInfo.totalMem;
        // The percentage is used memory divided by total memory, times 100. For example, 4096 MB
        // total with 1024 MB available gives 75, so the wave shows 75 and the texts read
        // "3072MB/4096MB" and "75.00%".
        float per = (float) (total - memoryInfo.availMem) / total * 100;
        waveView.setProgressValue((int) per);
        // 1048576 is 1024 * 1024, which turns bytes into mebibytes using integer division. The
        // second setText appends the total to the used amount written here.
        ramInfoText.setText((memoryInfo.totalMem - memoryInfo.availMem) / 1048576L + "MB");
        ramInfoText.setText(ramInfoText.getText().toString() + "/" + memoryInfo.totalMem / 1048576L + "MB");
        // String.format with no locale argument uses the default locale, so the decimal separator
        // may be a comma.
        String ava=String.format("%.2f", per);
        percentText.setText(ava+"%");
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();

        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * When the screen was opened from a notification, MainActivityBoost is started before this
     * activity finishes. The toolbar home button goes through this same path.
     */
    @Override
    public void onBackPressed() {
        if (fromNotification.equals("Yes")) {
            startActivity(new Intent(this, MainActivityBoost.class));
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apps_cool);
        selectTab(ContextCompat.getColor(this, R.color.bg_heating));
        initViews();
        // The first start expects the "From Notification" extra. After recreation, the value comes
        // from the bundle written in onSaveInstanceState.
        if (savedInstanceState == null) {
            fromNotification = getIntent().getExtras().getString("From Notification");
        } else {
            fromNotification = (String) savedInstanceState.getSerializable("From Notification");
        }

    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("From Notification", fromNotification);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Each return to the screen rebuilds the app list and its adapter and refreshes the memory
     * figures. This relies on initViews having already run in onCreate.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateMemoryInfo();
        loadApps();
        appListView.setAdapter(appAdapter);
        appAdapter.notifyDataSetChanged();
    }
}
