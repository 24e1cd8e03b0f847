/*
 * Shows every installed app from the shared repository in a searchable list and lets the user lock
 * or unlock one, but only once both usage-access and overlay permissions are held. When either
 * permission is missing, tapping an app stores its package as pending and opens a dialog whose
 * rows send the user to the matching system settings page, with a guide screen started after it.
 * App-ops watchers relaunch the host activity's task when a watched permission changes. onResume
 * then dismisses the dialog and finishes the pending lock once both permissions are present.
 * Repository change callbacks arrive between addListener in onCreate and removeListener in
 * onDestroy.
 */
package com.alretra.applockfingerprint.fragments;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alretra.applockfingerprint.GuildPermissionActivity;
import com.alretra.applockfingerprint.MainActivity;
import com.alretra.applockfingerprint.utils.AppLockPrefs;
import com.alretra.applockfingerprint.adapter.AllAppAdapter;
import com.alretra.applockfingerprint.data.AppRepository;
import com.alretra.applockfingerprint.model.AppInfo2;
import com.android.launcher3.Utilities;
import com.alretra.dortanix.R;
import app.common.lock.prefs.LockPrefs;

import java.util.ArrayList;
import java.util.List;

public class AllAppFragment extends Fragment
        implements AllAppAdapter.AllAppAdapterListener, AppRepository.AppDataListener, View.OnClickListener {
    private AppRepository repository;
    /**
     * Last list read from the repository; afterTextChanged and onDataChanged both replace it
     * before use.
     */
    private List<AppInfo2> appList;
    /**
     * Scroll position handed to the adapter with the full list; a filtered list is passed -1
     * instead.
     */
    private int scrollIndex;
    private AllAppAdapter adapter;
    private InputMethodManager inputMethodManager;
    private EditText searchEditText;

    /**
     * Null until showPermissionDialog first runs, which is why onResume checks them before
     * refreshing.
     */
    private CheckBox usageCheckBox,overlayCheckBox;
    private LinearLayout usageLayout,overlayLayout;
    private Button agreeButton;
    private AlertDialog permissionDialog;
    /**
     * Kept so an older watcher can be stopped before a new one is registered, and so onDestroy can
     * stop both.
     */
    private AppOpsManager.OnOpChangedListener usageOpListener, overlayOpListener;

    /**
     * Case-insensitive substring match on the label that builds a new list and leaves the input
     * untouched, e.g. "CaM" becomes "cam", which matches "PhotoCam" because "photocam" contains
     * it.
     */
    private static List<AppInfo2> filterApps(List<AppInfo2> appList, String filterText) {
        filterText = filterText.toLowerCase();
        List<AppInfo2> filteredList = new ArrayList<>();
        if (filterText.isEmpty()) {
            // No filter text, so return a copy of the full list
            filteredList.addAll(appList);
            return filteredList;
        }
        for (AppInfo2 app : appList) {
            // Convert the app label to lowercase for case-insensitive matching
            String label = app.getLabel().toLowerCase();

            // Check if the filter text is a substring of the app label
            if (label.contains(filterText)) {
                filteredList.add(app);
            }
        }

        return filteredList;
    }

    /**
     * Exact, case-sensitive comparison; its result picks which settings route
     * requestOverlayPermission takes.
     */
    private boolean isXiaomiDevice() {
        return Build.MANUFACTURER.equals("Xiaomi");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapter is built here rather than in onCreateView, so it survives view recreation
        // and is simply reattached to the new RecyclerView.
        repository = AppRepository.getInstance(getContext());
        appList = repository.getAllApps();
        scrollIndex = repository.getScrollIndex();
        adapter = new AllAppAdapter(getContext(), appList, scrollIndex, this);

        // Register this fragment as a listener for app data changes
        repository.addListener(this);
        // Get the InputMethodManager
        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle data) {
        View parent = inflater.inflate(R.layout.fragment_lock, container,  false);
        final RecyclerView recyclerView = parent.findViewById(R.id.recycle_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        searchEditText = parent.findViewById(R.id.searchView);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The repository is read again on every edit, so the filter always runs on current
                // data rather than on the list cached in appList.
                String text = editable.toString();
                appList = repository.getAllApps(); // get all app
                scrollIndex = repository.getScrollIndex();
                if (!text.isEmpty()) {
                    List<AppInfo2> filteredList = filterApps(appList, editable.toString());
                    // -1 is passed so the adapter does not restore the saved scroll position on a
                    // filtered list; the list jumps to the top instead.
                    adapter.updateData(filteredList,-1); // update data
                    recyclerView.scrollToPosition(0);
                } else {
                    // Empty text shows the full list again with the repository's stored scroll
                    // index.
                    adapter.updateData(appList,scrollIndex); // update data
                }
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.scrollToPosition(0);

        // Any touch on the list drops focus and hides the keyboard.
        recyclerView.setOnTouchListener((view, event) -> {
            return hideKeyboardOnTouch(view, event);
        });

        return parent;
    }

    private boolean hideKeyboardOnTouch(View view, MotionEvent event) {
        searchEditText.clearFocus();
        inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
        // Returning false leaves the touch unconsumed, so the RecyclerView still scrolls and
        // receives clicks.
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregister this fragment as a listener when the fragment is destroyed
        repository.removeListener(this);
        // stopOpWatcher ignores null, so this runs without error when no permission request was
        // ever made.
        stopOpWatcher(usageOpListener);
        stopOpWatcher(overlayOpListener);
    }

    private void stopOpWatcher(AppOpsManager.OnOpChangedListener listener) {
        if (listener != null) {
            ((AppOpsManager) requireContext().getSystemService(Context.APP_OPS_SERVICE)).stopWatchingMode(listener);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read here and used further down to finish a lock the user started before being sent to
        // settings.
        String appPackageName = AppLockPrefs.getPendingPackage(getContext());
        // Refreshing makes the checkboxes reflect permissions the user may have just changed in
        // settings.
        if (usageCheckBox != null && overlayCheckBox != null) {
            refreshPermissionChecks();
        }
        if (!LockPrefs.hasUsagePermission(getContext()) || !LockPrefs.hasOverlayPermission(getContext())) {
            // The dialog is rebuilt only when the user has already tried to lock an app;
            // onAppSelected sets this flag.
            if (AppLockPrefs.isLockRequested(getContext())) {
                showPermissionDialog();
            }
        }

        // Both permissions present: close any dialog, then complete the lock that was deferred for
        // the stored package.
        if (!(LockPrefs.hasUsagePermission(getContext()) && LockPrefs.hasOverlayPermission(getContext()))) {
            if (permissionDialog != null) {
                permissionDialog.show();
            }
        } else {
            if (permissionDialog != null && permissionDialog.isShowing()) {
                permissionDialog.dismiss();
            }

            if (appPackageName != null) {
                AppInfo2 app = AppRepository.getInstance(getContext()).findApp(appPackageName);
                if (app != null) {
                    adapter.selectApp(app);
                    repository.toggleLock(getContext(), app);
                    // The pending entry is overwritten in both preference stores once the toggle
                    // is done.
                    AppLockPrefs.setPendingPackage(getContext(), "");
                    Utilities.clearPendingLockPackage(getContext());
                }
            }
        }
    }

    /**
     * The host activity is cast to MainActivity and told settings were opened. A usage-stats
     * app-ops watcher is registered, replacing any earlier one. When the op changes, the watcher
     * unregisters itself and restarts the activity's own intent with NEW_TASK and CLEAR_TASK,
     * which rebuilds the task. onResume then completes any pending lock.
     */
    private void requestUsageAccess() {
        ((MainActivity) getActivity()).setSettingOpened(true);
        AppOpsManager appOpsManager = (AppOpsManager) requireActivity().getSystemService(Context.APP_OPS_SERVICE);
        stopOpWatcher(usageOpListener);
        appOpsManager.startWatchingMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                "com.alretra.dortanix",
                usageOpListener = new AppOpsManager.OnOpChangedListener() {
                    @Override
                    public void onOpChanged(String op, String packageName) {
                        appOpsManager.stopWatchingMode(this);
                        appOpsManager.stopWatchingMode(this);
                        Intent relaunchIntent = requireActivity().getIntent();
                        relaunchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        requireContext().startActivity(relaunchIntent);
                    }
                });
        // The settings screen is started first and the guide activity second; init_param 1 selects
        // the guide for usage access.
        try {
            startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
            Intent intent = new Intent(getActivity(), GuildPermissionActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("init_param", 1);
            startActivity(intent);
        } catch (Exception exception) {
        }
    }

    /**
     * Same watcher-and-relaunch scheme as requestUsageAccess, but for the overlay op, followed by
     * a settings screen chosen by manufacturer.
     */
    private void requestOverlayPermission() {
        ((MainActivity) getActivity()).setSettingOpened(true);
        AppOpsManager appOpsManager = (AppOpsManager) requireActivity().getSystemService(Context.APP_OPS_SERVICE);
        stopOpWatcher(overlayOpListener);
        appOpsManager.startWatchingMode(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW,
                "com.alretra.dortanix",
                overlayOpListener = new AppOpsManager.OnOpChangedListener() {
                    @Override
                    public void onOpChanged(String op, String packageName) {
                        appOpsManager.stopWatchingMode(this);
                        Intent relaunchIntent = requireActivity().getIntent();
                        relaunchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        requireContext().startActivity(relaunchIntent);
                    }
                });
        if (isXiaomiDevice()) {
            // Tries the vendor permission editor first. If that activity is absent it falls back
            // to this app's details page. Any other failure falls back to the standard overlay
            // settings, started only when something resolves it.
            try {
                Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
                intent.putExtra("extra_pkgname", "com.alretra.dortanix");
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", "com.alretra.dortanix", null));
                startActivity(intent);
            } catch (Exception e) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + requireContext().getPackageName()));
                if (intent.resolveActivity(requireContext().getPackageManager()) != null) {
                    startActivity(intent);
                }
            }
            // The guide is started even when no settings screen could be opened; init_param 3
            // marks this route.
            Intent intent = new Intent(getActivity(), GuildPermissionActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("init_param", 3);
            startActivity(intent);
        } else {
            // Standard route: the overlay settings screen is opened only if an activity can handle
            // it, and the guide then uses init_param 2.
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + requireContext().getPackageName()));
            if (intent.resolveActivity(requireContext().getPackageManager()) != null) {
                startActivity(intent);
            }
            Intent guideIntent = new Intent(getActivity(), GuildPermissionActivity.class);
            guideIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            guideIntent.putExtra("init_param", 2);
            startActivity(guideIntent);
        }
    }

    /**
     * A granted permission is shown checked and is also disabled. A missing one is only unchecked;
     * its enabled state is left unchanged.
     */
    private void refreshPermissionChecks() {
        if (LockPrefs.hasUsagePermission(getContext())) {
            usageCheckBox.setChecked(true);
            usageCheckBox.setEnabled(false);
        } else {
            usageCheckBox.setChecked(false);
        }

        if (LockPrefs.hasOverlayPermission(getContext())) {
            overlayCheckBox.setChecked(true);
            overlayCheckBox.setEnabled(false);
        } else {
            overlayCheckBox.setChecked(false);
        }
    }

    private void showPermissionDialog() {
        // Any showing dialog is closed first, so only one permission dialog is on screen at a
        // time.
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // A fresh view is inflated on every call, and the fields below are rebound to it, so
        // onResume and onClick always act on the current dialog's widgets.
        View dialogView = inflater.inflate(R.layout.applock_permissions_dialog, null);

        //connect xml
        usageCheckBox = dialogView.findViewById(R.id.usage_permission);
        overlayCheckBox = dialogView.findViewById(R.id.overlay_permission);
        usageLayout = dialogView.findViewById(R.id.ll_app_usage_permission);
        overlayLayout = dialogView.findViewById(R.id.ll_overlay_permission);
        agreeButton = dialogView.findViewById(R.id.btn_agree);
        usageLayout.setOnClickListener(this);
        overlayLayout.setOnClickListener(this);
        agreeButton.setOnClickListener(this);

        builder.setView(dialogView);

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // The reference is stored after show() and the checkboxes are then set from the live
        // permission state.
        permissionDialog = alertDialog;
        refreshPermissionChecks();
    }

    @Override
    public void onDataChanged() {
        appList = repository.getAllApps();
        scrollIndex = repository.getScrollIndex();
        adapter.updateData( appList,scrollIndex);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAppSelected(AppInfo2 app) {
        // The flag is set before the permission check, so onResume knows to show the dialog again
        // after the user returns from settings.
        AppLockPrefs.setLockRequested(getContext(), true);
        if (!(LockPrefs.hasUsagePermission(getContext()) && LockPrefs.hasOverlayPermission(getContext()))) {
            showPermissionDialog();
            String packageName = app.getPackageName();
            // The package is stored so that onResume can lock this app once both permissions are
            // granted.
            AppLockPrefs.setPendingPackage(getContext(), packageName);
        } else {
            adapter.selectApp(app);
            repository.toggleLock(getContext(), app);
        }
    }

    @Override
    public void onAppToggled(AppInfo2 app) {
        adapter.updateApp(app);
    }

    @Override
    public void onClick(View v) {
        // The agree button can launch both requests in one tap: usage access first if it is
        // missing, then overlay if that is missing too.
        if (v.getId() == R.id.btn_agree) {
            if (!LockPrefs.hasUsagePermission(getContext())) {
                requestUsageAccess();
            }
            if (LockPrefs.hasOverlayPermission(getContext())) {
                return;
            } else {
                requestOverlayPermission();
                return;
            }
        }

        // Each permission row requests only its own permission, and only while it is missing.
        if (v.getId() == R.id.ll_app_usage_permission) {
            if (!LockPrefs.hasUsagePermission(getContext())) {
                requestUsageAccess();
            }

            return;
        }

        if (v.getId() == R.id.ll_overlay_permission) {
            if (LockPrefs.hasOverlayPermission(getContext())) {
                return;
            } else {
                requestOverlayPermission();
                return;
            }
        }
    }
}
