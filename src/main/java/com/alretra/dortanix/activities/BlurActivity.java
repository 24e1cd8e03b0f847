/*
 * A settings screen whose three switches mirror the preferences "blur_hotseat", "blur_widget" and
 * "blur_search_bar". When a key has never been stored, its switch shows on only if
 * READ_EXTERNAL_STORAGE is currently granted. onCreate asks for that permission when it is
 * missing, then loads the switches and applies the dark or light colors. Each toggle writes its
 * own key with apply().
 */
package com.alretra.dortanix.activities;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.launcher3.Utilities;
import com.alretra.dortanix.R;
import com.alretra.dortanix.activities.base.BaseActivity;
import com.android.launcher3.settings.custom.SwitchView;

public class BlurActivity extends BaseActivity implements View.OnClickListener, SwitchView.OnCheckedChangeListener {

  private SwitchView mDock;
  private SwitchView mWidget;
  private SwitchView mSearchbar;

  /**
   * These are a snapshot taken by updateCheckedList. Toggling a switch writes the preference but
   * does not update these fields.
   */
  private boolean isBlurDock;
  private boolean isBlurWidget;
  private boolean isBlurSearchBar;

  private SharedPreferences mPrefs;
  private ViewGroup mRootView;
  private TextView mLable;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_blur);

    findViewById(R.id.action_back).setOnClickListener(this);

    mRootView = findViewById(R.id.root_layout);
    mLable = findViewById(R.id.action_bar_label);
    mDock = findViewById(R.id.blur_dock);
    mWidget = findViewById(R.id.blur_widget);
    mSearchbar = findViewById(R.id.blur_search_bar);
    mDock.setOnCheckedChangeListener(this);
    mWidget.setOnCheckedChangeListener(this);
    mSearchbar.setOnCheckedChangeListener(this);

    mPrefs = Utilities.getPrefs(this);
    // requestPermissions returns without waiting for the user, and request code 1 is not handled
    // in this class. The switches below are therefore loaded with the grant state from before the
    // prompt is answered.
    if (!grantPermission(this)) {
      ActivityCompat.requestPermissions(this,
          new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
    }

    updateCheckedList();
    updateBg();
  }

  private void updateCheckedList() {
    // A stored value always wins. Only an unset key falls back to the permission check. For
    // example, a key that was never set shows off while the permission is denied and on once it
    // has been granted, the next time this list is loaded.
    isBlurDock = mPrefs.getBoolean("blur_hotseat", grantPermission(this));
    isBlurWidget = mPrefs.getBoolean("blur_widget", grantPermission(this));
    isBlurSearchBar = mPrefs.getBoolean("blur_search_bar", grantPermission(this));

    mDock.setChecked(isBlurDock);
    mWidget.setChecked(isBlurWidget);
    mSearchbar.setChecked(isBlurSearchBar);
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.action_back) {
      super.onBackPressed();
    }
  }

  @Override
  public void onCheckedChanged(SwitchView view, boolean isChecked) {
    SharedPreferences.Editor editor = mPrefs.edit();
    // Ids other than the three switches leave the editor empty, so apply() commits nothing.
    switch (view.getId()) {
      case R.id.blur_dock:
        editor.putBoolean("blur_hotseat", isChecked);
        break;
      case R.id.blur_widget:
        editor.putBoolean("blur_widget", isChecked);
        break;
      case R.id.blur_search_bar:
        editor.putBoolean("blur_search_bar", isChecked);
        break;
    }
    editor.apply();
  }

  /**
   * True only when READ_EXTERNAL_STORAGE is granted right now. The check runs again on every call,
   * with no caching.
   */
  private boolean grantPermission(Context context) {
    return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
        == PackageManager.PERMISSION_GRANTED;
  }


  @Override
  public void updateBg() {
    super.updateBg();
    mRootView.setBackgroundColor(isDarkMode ? Color.BLACK : Color.WHITE);
    mLable.setTextColor(isDarkMode ? Color.WHITE : Color.BLACK);

    updateBgItemView(mRootView, isDarkMode);
  }

  /**
   * Recursive recolor. ViewGroups get the background color and are descended into. Plain TextViews
   * get the contrasting text color.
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

}
