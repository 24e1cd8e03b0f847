package com.alretra.launcher3.applib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alretra.dortanix.R;
import com.android.launcher3.AppInfo;
import com.android.launcher3.Launcher;

import java.util.ArrayList;

/**
 * A folder of the App Library's grid: its first four apps' icons, two rows of two whatever the
 * folder holds (AppLibFolderAdapter; a tap opens the app), and its title under them.
 */
public class AppLibItem extends LinearLayout {

    private final RecyclerView mApps;
    private final TextView mTitle;

    public AppLibItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mApps = new RecyclerView(context);
        mApps.setLayoutManager(new GridLayoutManager(context, 2));
        mApps.setNestedScrollingEnabled(false);
        mApps.setBackgroundResource(R.drawable.app_lib_folder_background);
        mApps.setMinimumHeight(2 * Launcher.getLauncher(context).getDeviceProfile().cellHeightPx);
        addView(mApps, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mTitle = new TextView(context);
        mTitle.setGravity(Gravity.CENTER_HORIZONTAL);
        mTitle.setSingleLine(true);
        mTitle.setTextColor(context.getColor(android.R.color.white));
        addView(mTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setApps(ArrayList<AppInfo> apps) {
        mApps.setAdapter(new AppLibFolderAdapter(new ArrayList<>(apps.subList(0, Math.min(4, apps.size()))), getContext()));
    }
}
