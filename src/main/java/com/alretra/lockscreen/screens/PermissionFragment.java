/*
 * Shows one setup step as a page with a description, a preview image and a clickable title that
 * starts the matching grant flow. The step number picks both content and action: 0 or any
 * unmatched number is drawing over other apps, 1 notification access, 2 phone state, 3 storage, 4
 * the system password screen, 5 usage access and 6 accessibility. For the notification, usage and
 * overlay steps the fragment keeps a watcher, either a secure-settings observer or an app-op
 * listener, that relaunches the host activity's intent when the state changes. onDestroy releases
 * whichever watcher is still held. The phone and storage steps only issue runtime requests on the
 * host activity, with request codes 2 and 3.
 */
package com.alretra.lockscreen.screens;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.admin.DevicePolicyManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.common.lock.prefs.LockPrefs;

import com.alretra.applockfingerprint.GuildPermissionActivity;
import com.alretra.applockfingerprint.common.Logger;
import com.android.launcher3.Utilities;
import com.alretra.launcher3.notification.NotificationListener;
import com.alretra.launcher3.util.SettingsObserver;
import com.alretra.dortanix.R;

import zentenix.service.ServiceControl;

public class PermissionFragment extends Fragment {
    private final String TAG = PermissionFragment.class.getSimpleName();
    /**
     * Step number, set again from the arguments in onCreate; the step numbers match the ones the
     * host activity queues.
     */
    private int permissionType;
    /**
     * 0 selects the standard text and preview for the overlay and notification steps, and any
     * other value selects their dynamic variants; the other steps ignore it.
     */
    private int dynamicVariant;

    private TextView titleView;
    private TextView descriptionView;
    private ImageView previewImage;
    /**
     * Only created for step 1, where it watches the secure setting that lists enabled notification
     * listeners.
     */
    private SettingsObserver badgingObserver;
    /** The usage or overlay step's watcher: a later click replaces it and onDestroy stops it. */
    private AppOpsManager.OnOpChangedListener opWatcher;

    public PermissionFragment() {
        // Required empty public constructor
    }

    /**
     * The values are also kept in the arguments bundle: when the framework recreates a fragment it
     * calls the empty constructor and hands the arguments back, and onCreate reads them from there.
     */
    public PermissionFragment(int type, int mParamInit) {
        permissionType = type;
        dynamicVariant = mParamInit;
        Bundle args = new Bundle();
        args.putInt("permission_type", type);
        args.putInt("dynamic_variant", mParamInit);
        setArguments(args);
    }

    public static PermissionFragment newInstance(int permissionType, int mParamInit) {
        // Goes through the two-argument constructor so the arguments bundle is filled and the
        // values survive recreation.
        return new PermissionFragment(permissionType, mParamInit);
    }


    private boolean isXiaomiDevice() {
        // Exact, case-sensitive comparison, so a manufacturer string spelled any other way takes
        // the generic overlay path.
        return Build.MANUFACTURER.equals("Xiaomi");
    }

    private void requestPhoneStatePermission(View v) {
        // Request code 2 equals the phone step number; the host's onRequestPermissionsResult drops
        // step 2 when it sees this code and the permission is held.
        LockPrefs.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_PHONE_STATE}, 2);
    }

    private void openNotificationSettings(View v) {
        try {
            ComponentName cn = new ComponentName(getActivity(), NotificationListener.class);
            String flat = cn.flattenToString();
            // The extra carries the flattened component name of NotificationListener, in
            // package/class form, so the settings screen can point at this listener's entry.
            Intent i = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS").addFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .putExtra(":settings:fragment_args_key", flat);

            getActivity().startActivity(i);

            // The guide activity starts after the settings screen so it lands above it, with
            // init_param 1 for this flow; if the settings launch throws, the guide is skipped too
            // because both share the try.
            Intent intent = new Intent(getActivity(), GuildPermissionActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("init_param", 1);
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    private void requestStoragePermission(View v) {
        // Request code 3 equals the storage step number, which the host's
        // onRequestPermissionsResult uses to drop step 3.
        LockPrefs.requestPermissions(getActivity(), new String[]{LockPrefs.storagePermission()}, 3);
    }

    private void openSetPasswordSettings(View v) {
        try {
            Utilities.setSystemActivity(getActivity(), true);
            // Opens the system screen for choosing the screen lock; the host's onResume drops step
            // 4 once the keyguard reports that the device is no longer secure.
            startActivity(new Intent(DevicePolicyManager.ACTION_SET_NEW_PASSWORD));
        } catch (Exception e) {

        }
    }

    private void openUsageAccessSettings(View v) {
        // The watcher is registered before the settings screen opens, so a change made there is
        // seen. It fires on any mode change of the op, grant or revoke, and relaunches the host
        // activity's intent, whose step queue is rebuilt from the current state. A watcher left by
        // an earlier click is stopped first, so one mode change relaunches once.
        AppOpsManager appOps = (AppOpsManager) requireActivity().getSystemService(Context.APP_OPS_SERVICE);
        if (opWatcher != null) {
            appOps.stopWatchingMode(opWatcher);
        }
        appOps.startWatchingMode(AppOpsManager.OPSTR_GET_USAGE_STATS, "com.alretra.dortanix", opWatcher = new AppOpsManager.OnOpChangedListener() {
            @Override
            public void onOpChanged(String op, String packageName) {
                appOps.stopWatchingMode(this);
                appOps.stopWatchingMode(this);
                // getIntent is the host's own launch intent, so the relaunch keeps its extras such
                // as init_param, and the clear-task flag replaces the old instance instead of
                // stacking a second one.
                Intent intent = PermissionFragment.this.requireActivity().getIntent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                PermissionFragment.this.requireContext().startActivity(intent);
            }
        });
        try {
            Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
            startActivity(intent);
        } catch (Exception e) {

        }
    }

    /**
     * Registers no watcher and has no try; the host's onResume removes step 6 once the
     * accessibility service reports enabled.
     */
    private void openAccessibilitySettings(View v) {
        ComponentName cn = new ComponentName(getActivity(), ServiceControl.class);
        String flatName = cn.flattenToString();
        Intent i = new Intent("android.settings.ACCESSIBILITY_SETTINGS").addFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .putExtra(":settings:fragment_args_key", flatName);
        getActivity().startActivity(i);
    }

    private void onOverlayPermissionClicked(View v) {
        openOverlayPermission();
    }

    private void openOverlayPermission() {
        // Like the usage step, the watcher is swapped in before leaving the app, so returning with
        // the overlay mode changed relaunches the host with its steps rebuilt.
        final AppOpsManager appOps = (AppOpsManager) requireActivity().getSystemService(Context.APP_OPS_SERVICE);
        if (opWatcher != null) {
            appOps.stopWatchingMode(opWatcher);
        }
        appOps.startWatchingMode(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, "com.alretra.dortanix", opWatcher = new AppOpsManager.OnOpChangedListener() {
            @Override
            public void onOpChanged(String op, String packageName) {
                appOps.stopWatchingMode(this);
                Intent intent = PermissionFragment.this.requireActivity().getIntent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                PermissionFragment.this.requireContext().startActivity(intent);
            }
        });
        // Xiaomi devices first try the MIUI permission editor for this package.
        // ActivityNotFoundException is caught before the general Exception, so a missing editor
        // falls back to the app details page, and any other launch failure falls back to the
        // standard overlay screen.
        if (isXiaomiDevice()) {
            try {
                Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                intent.setClassName("com.miui.securitycenter",
                        "com.miui.permcenter.permissions.PermissionsEditorActivity");
                intent.putExtra("extra_pkgname", "com.alretra.dortanix");
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", "com.alretra.dortanix", null);
                intent.setData(uri);
                startActivity(intent);
            } catch (Exception e) {
                Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + requireContext().getPackageName()));
                // resolveActivity keeps a device without an overlay settings screen from throwing;
                // nothing opens then, but the guide below still starts.
                if (intent.resolveActivity(requireContext().getPackageManager()) != null) {
                    startActivity(intent);
                }
            }
            // The guide starts last so it sits above whichever settings screen opened; init_param
            // 3 here and 2 on the generic path tell the two paths apart.
            Intent intent = new Intent(getActivity(), GuildPermissionActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("init_param", 3);
            startActivity(intent);
        } else {
            Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + requireContext().getPackageName()));
            if (intent.resolveActivity(requireContext().getPackageManager()) != null) {
                startActivity(intent);
            }
            intent = new Intent(getActivity(), GuildPermissionActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("init_param", 2);
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getInt returns 0 for a missing key, so a fragment built without arguments acts as the
        // overlay step.
        if (getArguments() != null) {
            permissionType = getArguments().getInt("permission_type");
            dynamicVariant = getArguments().getInt("dynamic_variant");
        }
        if (permissionType == 1) {
            // Built only for step 1, which is why onDestroy checks both the type and null before
            // unregistering it.
            badgingObserver = new SettingsObserver.Secure(getContext().getContentResolver()) {
                @Override
                public void onSettingChanged(boolean enabled) {
                    Logger.log(TAG, "mNotificationBadgingObserver " + enabled);
                    // The setting changes for any app's listener, so the relaunch happens only
                    // when this app's listener is enabled; otherwise the observer stays registered
                    // and waits for the next change.
                    if (LockPrefs.isNotificationListenerEnabled(PermissionFragment.this.getContext())) {
                        Intent intent = PermissionFragment.this.requireActivity().getIntent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        PermissionFragment.this.requireContext().startActivity(intent);
                        badgingObserver.unregister();
                    }
                }
            };
            badgingObserver.register("enabled_notification_listeners");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.permission_fragment_layout, container, false);
        setupViews(view);
        return view;
    }

    @Override
    public void onDestroy() {
        // Both watchers are released here, so the fragment leaves no observer or op listener
        // behind after it is destroyed.
        if (permissionType == 1 && badgingObserver != null) {
            badgingObserver.unregister();
        }
        if (opWatcher != null) {
            ((AppOpsManager) requireContext().getSystemService(Context.APP_OPS_SERVICE)).stopWatchingMode(opWatcher);
        }
        super.onDestroy();
    }

    void setupViews(View view) {
        titleView = view.findViewById(com.karumi.dexter.R.id.title);
        descriptionView = view.findViewById(R.id.description);
        previewImage = view.findViewById(R.id.preview);
        // Although default is written first, it still only takes values with no case, that is 0
        // and anything outside 1 to 6.
        switch (permissionType) {
            default:
                descriptionView.setText(dynamicVariant == 0 ? R.string.overlay_permission_description : R.string.overlay_permission_description_dynamic);
                previewImage.setImageResource(dynamicVariant == 0 ? R.drawable.preview_overlay : R.drawable.preview_overlay_permission_dynamic);
                titleView.setText(R.string.grant_permission);
                // In every branch the title view doubles as the action button.
                titleView.setOnClickListener(v -> onOverlayPermissionClicked(v));
                break;
            case 1:
                descriptionView.setText(dynamicVariant == 0 ? R.string.notification_permission_description : R.string.notification_permission_description_dynamic);
                previewImage.setImageResource(dynamicVariant == 0 ? R.drawable.preview_notify : R.drawable.preview_notifi_permission_dynamic);
                titleView.setText(R.string.grant_permission);
                titleView.setOnClickListener(v -> openNotificationSettings(v));
                break;
            case 2:
                descriptionView.setText(R.string.phone_permission_description);
                previewImage.setImageResource(R.drawable.preview_phone);
                titleView.setText(R.string.grant_permission);
                titleView.setOnClickListener(v -> requestPhoneStatePermission(v));
                break;
            case 3:
                descriptionView.setText(R.string.storage_permission_description);
                previewImage.setImageResource(R.drawable.preview_storage);
                titleView.setText(R.string.grant_permission);
                titleView.setOnClickListener(v -> requestStoragePermission(v));
                break;
            case 4:
                descriptionView.setText(R.string.duplicated_dialog_content);
                previewImage.setImageResource(R.drawable.preview_system_lock);
                titleView.setText(R.string.setting_item_disable_system_lock);
                titleView.setOnClickListener(v -> openSetPasswordSettings(v));
                break;
            case 5:
                descriptionView.setText(R.string.app_usage_permission_request);
                previewImage.setImageResource(R.drawable.preview_usage);
                titleView.setText(R.string.grant_usage);
                titleView.setOnClickListener(v -> openUsageAccessSettings(v));
                break;
            case 6:
                descriptionView.setText(R.string.accessibility_per_des_dynamic);
                previewImage.setImageResource(R.drawable.preview_accesscibility);
                titleView.setText(R.string.grant_permission);
                titleView.setOnClickListener(v -> openAccessibilitySettings(v));
        }
    }
}
