/*
 * Settings screen that binds four switches and an icon-size slider to the preferences held in
 * mPref. onCreate loads the saved flags into the switches, colours the screen light or dark, then
 * sizes the preview icon from the stored size. Each switch change is written back at once with
 * apply(), and each slider move resizes the preview and stores the size. When the activity is
 * destroyed after the size changed, the launcher's device profile dimensions are recomputed and
 * its model reloaded so the new size takes effect.
 */
package com.alretra.dortanix.activities;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.launcher3.LauncherAppState;
import com.android.launcher3.Utilities;
import com.alretra.dortanix.R;
import com.alretra.dortanix.activities.base.BaseActivity;
import com.android.launcher3.settings.custom.SwitchView;

public class UtilitiesActivity extends BaseActivity implements View.OnClickListener, SwitchView.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener {
    private ViewGroup mRootView;
    private TextView mLable;
    private SwitchView mDarkMode, mStyleHotseat, mWidgetSetting, mHideNav;
    /**
     * Cached switch states; only isDarkMode is refreshed by onCheckedChanged, and updateBg reads
     * it to pick colours.
     */
    private boolean isDarkMode, isStyleHotseat, isDefaultWidget, isHideNav;
    private SeekBar mSeek;
    private ImageView mPreview;
    /**
     * Slider value at open and latest value set; onDestroy compares them to decide whether the
     * launcher must rebuild its layout.
     */
    private int curProgress, newProgress;
    private LauncherAppState mAppState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_utilities);
        mRootView = findViewById(R.id.root_layout);
        mLable = findViewById(R.id.action_bar_label);
        mSeek = findViewById(R.id.icon_seekbar);
        mSeek.setOnSeekBarChangeListener(this);
        mPreview = findViewById(R.id.icon_preview);

        findViewById(R.id.action_back).setOnClickListener(this);

        mDarkMode = findViewById(R.id.dark_mode);
        mStyleHotseat = findViewById(R.id.iphone_8_style);
        mWidgetSetting = findViewById(R.id.widget_setting);
        mHideNav = findViewById(R.id.hide_navigation);

        mAppState = LauncherAppState.getInstance(this);

        mDarkMode.setOnCheckedChangeListener(this);
        mStyleHotseat.setOnCheckedChangeListener(this);
        mWidgetSetting.setOnCheckedChangeListener(this);
        mHideNav.setOnCheckedChangeListener(this);
        // updateCheckedList must run before updateBg, since it loads the isDarkMode that updateBg
        // colours by.
        updateCheckedList();
        updateBg();
        updateIconPreview();
    }

    /**
     * The slider value is an offset from the profile's default icon size, with 10 meaning no
     * change: a 48 px default with a stored 14 gives a 52 px preview, with 6 gives 44 px. The
     * listener is already registered, so setProgress may fire onProgressChanged, which records
     * newProgress and writes the same size back.
     */
    private void updateIconPreview() {
        curProgress = Utilities.getIconSize(this);
        int defaultSize = mAppState.getInvariantDeviceProfile().getDeviceProfile(this).iconSizePx;
        int finalSize = defaultSize + (curProgress - 10);
        mSeek.setProgress(curProgress);
        ViewGroup.LayoutParams lp = mPreview.getLayoutParams();
        lp.width = finalSize;
        lp.height = finalSize;
        mPreview.setLayoutParams(lp);
    }

    private void updateCheckedList() {
        isDarkMode = mPref.getBoolean("dark_mode", false);
        isStyleHotseat = mPref.getBoolean("fill_hotseat", false);
        isDefaultWidget = mPref.getBoolean("widget_settings", false);
        isHideNav = mPref.getBoolean("full_screen_option", false);
        mDarkMode.setChecked(isDarkMode);
        mStyleHotseat.setChecked(isStyleHotseat);
        mWidgetSetting.setChecked(isDefaultWidget);
        mHideNav.setChecked(isHideNav);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_back:
                super.onBackPressed();
                break;
        }

    }

    @Override
    public void onCheckedChanged(SwitchView switchView, boolean b) {
        // Each branch applies its own key; an id outside the four switches writes nothing.
        SharedPreferences.Editor t = mPref.edit();
        switch (switchView.getId()) {
            case R.id.dark_mode:
                isDarkMode = b;
                t.putBoolean("dark_mode", b);
                t.apply();
                // Only dark mode changes this screen's look, so it alone repaints the views.
                updateBg();
                break;
            case R.id.iphone_8_style:
                t.putBoolean("fill_hotseat", b);
                t.apply();
                break;
            case R.id.widget_setting:
                t.putBoolean("widget_settings", b);
                t.apply();
                break;
            case R.id.hide_navigation:
                t.putBoolean("full_screen_option", b);
                t.apply();
                break;
        }
    }

    @Override
    public void updateBg() {
        super.updateBg();
        mRootView.setBackgroundColor(isDarkMode ? Color.BLACK : Color.WHITE);
        mLable.setTextColor(isDarkMode ? Color.WHITE : Color.BLACK);
        updateBgItemView(mRootView, isDarkMode);
    }


    /**
     * Depth-first walk: each nested ViewGroup gets the background colour and is recursed into,
     * leaf TextViews get the contrasting text colour, and other leaf views are left as they are.
     * Any exception ends the walk silently.
     */
    public void updateBgItemView(ViewGroup viewGroup, boolean isDark) {
        try {
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View view = viewGroup.getChildAt(i);
                if (view instanceof ViewGroup) {
                    view.setBackgroundColor(isDark ? Color.BLACK : Color.WHITE);
                    updateBgItemView((ViewGroup) view, isDark);
                } else if (view instanceof TextView) {
                    ((TextView) view).setTextColor(isDark ? Color.WHITE : Color.BLACK);
                }
            }
        } catch (Exception e) {

        }

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // Same formula as updateIconPreview, default size plus (i - 10) pixels; the size is
        // persisted on every step, not only when the drag ends.
        int finalSize = mAppState.getInvariantDeviceProfile().getDeviceProfile(this).iconSizePx + (i - 10);
        ViewGroup.LayoutParams lp = mPreview.getLayoutParams();
        lp.width = finalSize;
        lp.height = finalSize;
        mPreview.setLayoutParams(lp);
        newProgress = i;
        Utilities.setIconSize(this, i);
    }


    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }


    @Override
    protected void onDestroy() {
        // The size is already saved; the costly relayout and model reload happen only when the
        // value differs from the one at open.
        if (curProgress!= newProgress){
            Resources resources = getResources();
            DisplayMetrics metrics = resources.getDisplayMetrics();
            mAppState.getInvariantDeviceProfile().getDeviceProfile(this)
                    .updateAvailableDimensions(this, metrics, resources);
            mAppState.getModel().forceReload();
        }
        super.onDestroy();
    }
}
