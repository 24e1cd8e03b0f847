/*
 * Settings screen with two switches that write the "music_view_show" and "music_view_blur"
 * booleans to the LockPrefs preferences. The switches are loaded from those preferences in
 * onCreate, and each change is saved immediately with apply.
 */
package com.alretra.lockscreen.screens;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alretra.dortanix.R;
import com.alretra.dortanix.activities.base.BaseActivity;
import com.alretra.lockscreen.common.setting.SwitchView;
import app.common.lock.prefs.LockPrefs;

public class MusicLockScreenActivity extends BaseActivity implements View.OnClickListener, SwitchView.CheckedChangeListener {

    private TextView actionBarLabel;
    private SwitchView switchShowMusic, switchBlurBehind;
    private ViewGroup rootLayout;

    private boolean darkMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music);
        setupActionBar();
        rootLayout = findViewById(R.id.root_layout);
        actionBarLabel = findViewById(R.id.action_bar_label);
        switchShowMusic = findViewById(R.id.switchShowMusicView);
        switchShowMusic.setOnCheckedChangeListener(this);
        switchBlurBehind = findViewById(R.id.switchBlurBehind);
        switchBlurBehind.setOnCheckedChangeListener(this);
        findViewById(R.id.action_back).setOnClickListener(this);

        // Missing keys default to true, so on a fresh install both switches start checked.
        boolean show = LockPrefs.getPreferences(this).getBoolean("music_view_show", true);
        boolean blur = LockPrefs.getPreferences(this).getBoolean("music_view_blur", true);
        switchShowMusic.setChecked(show);
        switchBlurBehind.setChecked(blur);

        darkMode = mPref.getBoolean("dark_mode", false);
    }

    @Override
    public void onCheckedChanged(SwitchView view, boolean isChecked) {

        // An editor is opened for every change; a view id not listed below leaves it empty, and
        // apply then writes nothing new.
        SharedPreferences.Editor editor = LockPrefs.getPreferences(this).edit();
        switch (view.getId()) {
            case R.id.switchShowMusicView: {
                editor.putBoolean("music_view_show", isChecked);
                break;
            }
            case R.id.switchBlurBehind: {
                editor.putBoolean("music_view_blur", isChecked);
                break;
            }
        }
        // apply updates the in-memory preferences at once and persists them in the background.
        editor.apply();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the back button is handled, and it closes the screen.
            case R.id.action_back: {
                finish();
                break;
            }
        }
    }
}
