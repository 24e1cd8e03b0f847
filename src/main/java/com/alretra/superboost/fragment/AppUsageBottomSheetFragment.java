/*
 * Asks for usage-access permission from a bottom sheet. Tapping Allow first registers an app-ops
 * watch on GET_USAGE_STATS for "com.alretra.dortanix". It then opens the system usage-access
 * settings with a guide activity above them and dismisses the sheet. When the watched op changes,
 * the watch removes itself and relaunches the host activity's intent in a new, cleared task,
 * returning the user to the app. If the watch or Settings cannot be started, a toast reports it.
 */
package com.alretra.superboost.fragment;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.alretra.applockfingerprint.GuildPermissionActivity;
import com.alretra.dortanix.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class AppUsageBottomSheetFragment extends BottomSheetDialogFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_app_usage_bottom_sheet, null);
        view.findViewById(R.id.btnAllow).setOnClickListener(new AllowButtonListener());
        return view;
    }

    class AllowButtonListener implements View.OnClickListener {
        @SuppressLint("WrongConstant")
        @Override
        public void onClick(View v) {
            final AppOpsManager amanager;
            AppOpsManager.OnOpChangedListener watchListener;
            try {
                // The manager, host intent and application context are captured now because the
                // listener fires after this fragment is dismissed, when requireActivity would
                // throw.
                amanager = (AppOpsManager) requireActivity().getSystemService(Context.APP_OPS_SERVICE);
                final Intent hostIntent = requireActivity().getIntent();
                final Context appContext = requireContext().getApplicationContext();

                amanager.startWatchingMode(AppOpsManager.OPSTR_GET_USAGE_STATS, "com.alretra.dortanix", watchListener = new AppOpsManager.OnOpChangedListener() {
                    @Override
                    public void onOpChanged(String op, String packageName) {
                        amanager.stopWatchingMode(this);
                        amanager.stopWatchingMode(this);
                        // NEW_TASK is required to start from an application context. CLEAR_TASK
                        // replaces the old task so the host restarts fresh.
                        hostIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        appContext.startActivity(hostIntent);
                    }
                });
            } catch (Exception e) {
                Toast.makeText(getContext(), getString(R.string.permission_not_available), Toast.LENGTH_SHORT).show();
                dismiss();
                return;
            }

            // The flag records which of the two starts failed, so the catch can tell a missing
            // Settings screen from a missing guide.
            boolean settingsOpened = false;
            try {
                Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                startActivity(intent);
                settingsOpened = true;

                Intent launchIntent = new Intent(getActivity(), GuildPermissionActivity.class);
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                launchIntent.putExtra("init_param", 1);
                startActivity(launchIntent);
            } catch (Exception e) {
                // Without Settings no change can come, so the watch goes; a missing guide alone
                // leaves Settings open and the watch in place.
                if (!settingsOpened) {
                    amanager.stopWatchingMode(watchListener);
                    Toast.makeText(getContext(), getString(R.string.permission_not_available), Toast.LENGTH_SHORT).show();
                }
            }

            // Reached on every path except the early return, which dismisses on its own.
            dismiss();
        }
    }
}
