/*
 * A settings screen with two switches that mirror the boolean preferences "unlock_animation" (off
 * by default) and "remote_animation" (on by default). onCreate binds the views and registers this
 * activity as the listener for both switches and the back button. It then copies the stored values
 * into the switches and applies the black or white theme from isDarkMode. Each later toggle writes
 * only its own key through apply().
 */
package com.alretra.dortanix.activities;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.launcher3.Utilities;
import com.alretra.dortanix.R;
import com.alretra.dortanix.activities.base.BaseActivity;
import com.android.launcher3.settings.custom.SwitchView;

public class AnimationActivity extends BaseActivity implements SwitchView.OnCheckedChangeListener, View.OnClickListener {

  private SwitchView mLock;
  private SwitchView mRemote;

  private SharedPreferences mPrefs;
  private ViewGroup mRootView;
  private TextView mLable;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_old_animation);

    mRootView = findViewById(R.id.root_layout);
    mLable = findViewById(R.id.action_bar_label);
    mLock = findViewById(R.id.unlock_switch);
    mRemote = findViewById(R.id.remote_switch);
    findViewById(R.id.action_back).setOnClickListener(this);

    mLock.setOnCheckedChangeListener(this);
    mRemote.setOnCheckedChangeListener(this);

    mPrefs = Utilities.getPrefs(this);
    updateCheckedList();

    updateBg();
  }

  @Override
  public void updateBg() {
    super.updateBg();
    // The root and the action-bar label are colored directly. The recursive walk below then
    // recolors everything nested inside the root.
    mRootView.setBackgroundColor(isDarkMode ? Color.BLACK : Color.WHITE);
    mLable.setTextColor(isDarkMode ? Color.WHITE : Color.BLACK);

    updateBgItemView(mRootView, isDarkMode);
  }

  /**
   * Depth-first walk. Each nested ViewGroup gets the background color and is then descended into.
   * Each non-group TextView gets the opposite text color. Other views are left as they are.
   */
  public void updateBgItemView(ViewGroup parent, boolean isDarkMode) {
    try {
      for (int i = 0; i < parent.getChildCount(); i++) {
        View view = parent.getChildAt(i);
        if (view instanceof ViewGroup) {
          view.setBackgroundColor(isDarkMode ? Color.BLACK : Color.WHITE);
          updateBgItemView((ViewGroup) view, isDarkMode);
        } else if (view instanceof TextView) {
          ((TextView) view).setTextColor(isDarkMode ? Color.WHITE : Color.BLACK);
        }
      }
    } catch (Exception e) {
    }
  }

  private void updateCheckedList() {
    boolean unlock = mPrefs.getBoolean("unlock_animation", false);
    // The defaults apply only while a key has never been written. On a first visit the unlock
    // switch shows off and the remote switch shows on.
    boolean remote = mPrefs.getBoolean("remote_animation", true);
    mLock.setChecked(unlock);
    mRemote.setChecked(remote);
  }


  @Override
  public void onCheckedChanged(SwitchView view, boolean isChecked) {
    SharedPreferences.Editor editor = mPrefs.edit();
    // A view id other than the two switches leaves the editor empty, so apply() then writes
    // nothing.
    switch (view.getId()) {
      case R.id.unlock_switch:
        editor.putBoolean("unlock_animation", isChecked);
        break;
      case R.id.remote_switch:
        editor.putBoolean("remote_animation", isChecked);
        break;
    }

    editor.apply();
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.action_back) {
      super.onBackPressed();
    }
  }
}
