/*
 * Shows the last step of the flow: a single button that asks the host activity to open the system
 * home-app settings. That activity finishes once the settings screen starts, which ends the flow.
 */
package com.alretra.lockscreen.screens.permisions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alretra.dortanix.R;

public class StartDefaultPageFragment extends Fragment {

    /**
     * The instanceof check skips the call when the fragment is detached or hosted by another
     * activity.
     */
    private void onDefaultClick(View v){
        FragmentActivity activity = getActivity();
        if (activity instanceof AppPermissionActivity) {
            ((AppPermissionActivity) activity).openHomeSettings();
        }
    }

    public static StartDefaultPageFragment newInstance() {
        StartDefaultPageFragment fragment = new StartDefaultPageFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_start_default_page, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Bound in onViewCreated, so each recreated view gets its own listener.
        view.findViewById(R.id.default_btn)
                .setOnClickListener(this::onDefaultClick);
    }


}
