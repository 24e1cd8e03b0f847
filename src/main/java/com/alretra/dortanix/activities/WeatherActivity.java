/*
 * Lets the user choose the weather temperature unit and refresh interval, stored in shared
 * preferences as "weather_unit" and "weather_refresh". onCreate reads both values to fill the two
 * description lines. Tapping a row opens a radio dialog that writes the chosen value, applies it
 * and updates the matching description at once. Text colours follow the "dark_mode" preference,
 * while the background and title follow the inherited isDarkMode flag. Destroying the screen
 * broadcasts a refresh_weather intent.
 */
package com.alretra.dortanix.activities;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.Utilities;
import com.alretra.dortanix.R;
import com.alretra.dortanix.activities.base.BaseActivity;

public class WeatherActivity extends BaseActivity implements View.OnClickListener {
    private ViewGroup mRootView;
    private TextView mLable;
    private TextView mRefresh;
    private TextView mUnit;
    private SharedPreferences mPref;
    /**
     * Read from the "dark_mode" preference once in onCreate and used only by updateTextView;
     * updateBg uses the inherited isDarkMode instead.
     */
    private boolean isDark;
    /**
     * Cached stored unit, "c" by default; re-read each time the unit dialog opens.
     */
    private String unit;
    /**
     * Cached interval in milliseconds, defaulting to 60 * 60 * 1000 (one hour); re-read each time
     * the refresh dialog opens.
     */
    private long refresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather);
        mRootView = findViewById(R.id.root_layout);
        mLable = findViewById(R.id.action_bar_label);
        mPref = Utilities.getPrefs(this);
        findViewById(R.id.action_back).setOnClickListener(this);
        mUnit = findViewById(R.id.unit_description);
        mRefresh = findViewById(R.id.refresh_description);
        findViewById(R.id.refresh_item).setOnClickListener(this);
        findViewById(R.id.unit_item).setOnClickListener(this);
        unit = mPref.getString("weather_unit", "c");
        refresh = mPref.getLong("weather_refresh", 60 * 60 * 1000);
        // Any stored unit other than "f", including the default "c", is shown as Celsius.
        mUnit.setText(getString("f".equals(unit) ? R.string.felcius : R.string.celcius));
        // Only the five values the refresh dialog can store are matched exactly; any other stored
        // number leaves the description with its layout text.
        if (refresh == 60 * 60 * 1000) {
            mRefresh.setText(getString(R.string.one_selected));
        } else if (refresh == 10800000) {
            mRefresh.setText(getString(R.string.two_selected));
        } else if (refresh == 32400000) {
            mRefresh.setText(getString(R.string.four_selected));
        } else if (refresh == 43200000) {
            mRefresh.setText(getString(R.string.five_selected));
        } else if (refresh == 84600000) {
            mRefresh.setText(getString(R.string.six_selected));
        }
        isDark = mPref.getBoolean("dark_mode", false);
        // The background and title are set first, then updateTextView recolours every TextView
        // under the root, so a label inside the root ends up with the colour chosen from isDark.
        updateBg();
        updateTextView(mRootView);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_back:
                super.onBackPressed();
                break;
            case R.id.refresh_item:
                showRefreshDialog();
                break;
            case R.id.unit_item:
                showUnitDialog();
                break;
        }
    }


    private void showUnitDialog() {
        Dialog dialog = new Dialog(WeatherActivity.this, R.style.Theme_Dialog);
        dialog.setContentView(R.layout.weather_unit_dialog);
        // One editor serves all three listeners; apply commits to memory at once and writes to
        // disk in the background.
        SharedPreferences.Editor editor = mPref.edit();
        RadioButton cencius = dialog.findViewById(R.id.cencius);
        RadioButton fencius = dialog.findViewById(R.id.fencius);
        TextView cancel = dialog.findViewById(R.id.unit_cancel);
        // Re-read so the dialog shows the stored value rather than the one cached in onCreate; a
        // value that is neither "f" nor "c" leaves both buttons unchecked.
        unit = mPref.getString("weather_unit", "c");
        switch (unit) {
            case "f":
                fencius.setChecked(true);
                break;
            case "c":
                cencius.setChecked(true);
                break;
        }
        cencius.setOnClickListener(view -> {
            editor.putString("weather_unit", "c");
            editor.apply();
            mUnit.setText(getString(R.string.celcius));
            if (dialog.isShowing()) dialog.dismiss();
        });

        fencius.setOnClickListener(view -> {
            editor.putString("weather_unit", "f");
            editor.apply();
            mUnit.setText(getString(R.string.felcius));
            if (dialog.isShowing()) dialog.dismiss();
        });

        cancel.setOnClickListener(view -> {
            if (dialog.isShowing()) dialog.dismiss();
        });
        dialog.show();
    }

    private void showRefreshDialog() {
        Dialog dialog = new Dialog(WeatherActivity.this, R.style.Theme_Dialog);
        dialog.setContentView(R.layout.weather_refresh_dialog);
        SharedPreferences.Editor editor = mPref.edit();
        RadioButton one = dialog.findViewById(R.id.one);
        RadioButton two = dialog.findViewById(R.id.two);
        RadioButton four = dialog.findViewById(R.id.four);
        RadioButton five = dialog.findViewById(R.id.five);
        RadioButton six = dialog.findViewById(R.id.six);
        TextView cancel = dialog.findViewById(R.id.refresh_cancel);
        // Same exact matching as in onCreate, so a stored value outside the five options leaves
        // every button unchecked.
        refresh = mPref.getLong("weather_refresh", 60 * 60 * 1000);
        if (refresh == 60 * 60 * 1000) {
            one.setChecked(true);
        } else if (refresh == 10800000) {
            two.setChecked(true);
        } else if (refresh == 32400000) {
            four.setChecked(true);
        } else if (refresh == 43200000) {
            five.setChecked(true);
        } else if (refresh == 84600000) {
            six.setChecked(true);
        }

        // Each option stores its interval in milliseconds, applies it and writes the matching text
        // into mRefresh before closing, so the screen stays in step with the preference without
        // reading it again.
        one.setOnClickListener(view -> {
            editor.putLong("weather_refresh", 60 * 60 * 1000);
            editor.apply();
            mRefresh.setText(getString(R.string.one_selected));
            if (dialog.isShowing()) dialog.dismiss();
        });
        two.setOnClickListener(view -> {
            editor.putLong("weather_refresh", 10800000);
            editor.apply();
            mRefresh.setText(getString(R.string.two_selected));
            if (dialog.isShowing()) dialog.dismiss();
        });
        four.setOnClickListener(view -> {
            editor.putLong("weather_refresh", 32400000);
            editor.apply();
            mRefresh.setText(getString(R.string.four_selected));
            if (dialog.isShowing()) dialog.dismiss();
        });
        five.setOnClickListener(view -> {
            editor.putLong("weather_refresh", 43200000);
            editor.apply();
            mRefresh.setText(getString(R.string.five_selected));
            if (dialog.isShowing()) dialog.dismiss();
        });
        six.setOnClickListener(view -> {
            editor.putLong("weather_refresh", 84600000);
            editor.apply();
            mRefresh.setText(getString(R.string.six_selected));
            if (dialog.isShowing()) dialog.dismiss();
        });
        cancel.setOnClickListener(view -> {
            if (dialog.isShowing()) dialog.dismiss();
        });
        dialog.show();
    }

    public void updateTextView(ViewGroup parent) {
        // Depth-first walk: nested groups are recursed into, RecyclerView subtrees are skipped so
        // their rows are left untouched, and any other TextView turns white when isDark and black
        // otherwise. Any exception ends the walk silently, leaving the views already visited
        // recoloured and the rest unchanged.
        try {
            for (int i = 0; i < parent.getChildCount(); ++i) {
                View v = parent.getChildAt(i);
                if (v instanceof RecyclerView) continue;
                if (v instanceof ViewGroup) {
                    updateTextView((ViewGroup) v);
                } else if (v instanceof TextView) {
                    ((TextView) v).setTextColor(isDark ? Color.WHITE : Color.BLACK);
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Runs the base version first, then sets the root background and title from isDarkMode; it
     * dereferences mRootView and mLable, so it must run after they are found.
     */
    @Override
    public void updateBg() {
        super.updateBg();
        mRootView.setBackgroundColor(isDarkMode ? Color.BLACK : Color.WHITE);
        mLable.setTextColor(isDarkMode ? Color.WHITE : Color.BLACK);
    }

    @Override
    protected void onDestroy() {
        // Sent on each destroy, whether or not a setting changed, before the base teardown runs.
        sendBroadcast(new Intent("com.alretra.dortanix.refresh_weather"));
        super.onDestroy();
    }
}
