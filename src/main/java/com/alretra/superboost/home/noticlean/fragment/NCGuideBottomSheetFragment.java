/*
 * Bottom sheet that asks the user for notification access: its Allow button opens the system
 * notification-listener settings screen for NotificationListener and then closes the sheet.
 */
package com.alretra.superboost.home.noticlean.fragment;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alretra.launcher3.notification.NotificationListener;
import com.alretra.dortanix.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class NCGuideBottomSheetFragment extends BottomSheetDialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {

        View view = LayoutInflater.from(this.getContext()).inflate(R.layout.fragment_ns_guide_bottom_sheet,
                parent);

        view.findViewById(R.id.btnAllow).setOnClickListener(new AllowButtonListener());
        return view;
    }

    class AllowButtonListener implements View.OnClickListener {

        @Override // android.view.View.OnClickListener
        public void onClick(View v) {
            // Any failure to open the settings screen is ignored so that dismiss() below still runs.
            try {
                // The listener's component name identifies which notification listener the
                // settings screen is opened for.
                ComponentName cn = new ComponentName(getActivity(), NotificationListener.class);
                // The flattened component name goes in the settings fragment-args extra, and
                // NEW_TASK with CLEAR_TASK starts the settings screen as a fresh task.
                Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .putExtra(":settings:fragment_args_key", cn.flattenToString());
                getActivity().startActivity(intent);
            } catch (Exception ignore) {
            }

            // The sheet is dismissed whether or not the settings screen opened, so the host
            // activity is shown again when the user returns.
            dismiss();
        }

    }
}
