/*
 * Lists every launcher activity of the current user and lets the user rename each app or restore
 * its label. A row click opens a dialog prefilled with the current label. Confirming a changed
 * text stores it as an alternative title keyed by package name, and a reset clears it. Each
 * affected package is recorded in mData. onDestroy reports each one to the launcher model if the
 * workspace held items when the screen opened. The adapter is attached in onResume after a 100 ms
 * delay.
 */
package com.alretra.dortanix.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.LauncherAppState;
import com.android.launcher3.Utilities;
import com.android.launcher3.compat.LauncherAppsCompat;
import com.alretra.dortanix.R;
import com.alretra.dortanix.activities.base.BaseActivity;
import com.alretra.dortanix.activities.controller.ChangeLabelClickListener;
import com.alretra.dortanix.activities.controller.ChangeLableAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChangeLabelActivity extends BaseActivity implements View.OnClickListener,
    ChangeLabelClickListener {

  public static final String TAG = "ChangeLabelActivity";

  private RecyclerView mAppRecycle;
  private LauncherAppState mAppState;
  private ChangeLableAdapter mAdapter;
  private ViewGroup mRootView;
  private TextView mLable;
  private boolean needSentUpdate;

  /**
   * Package names changed in this visit. Duplicates are kept, and each one produces its own model
   * notification.
   */
  private ArrayList<String> mData;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_change_label);

    findViewById(R.id.action_back).setOnClickListener(this);
    mAppRecycle = findViewById(R.id.list_apps);
    mRootView = findViewById(R.id.root_view);
    mLable = findViewById(R.id.action_bar_label);

    mAppRecycle.setLayoutManager(new LinearLayoutManager(this));
    mData = new ArrayList<>();

    mAppState = LauncherAppState.getInstance(this);
    // This is computed once. If it is false, no change made on this screen is reported on destroy.
    needSentUpdate = !mAppState.getModel().loadWorkspaceItems().isEmpty();
    // The adapter is created before updateBg, which calls updateItemBgColor on it. It is attached
    // to the list only in onResume.
    mAdapter = new ChangeLableAdapter(this, getAllApp(),
        mAppState.getInvariantDeviceProfile().fillResIconDpi, this, isDarkMode);

    updateBg();
  }

  private List<LauncherActivityInfo> getAllApp() {
    LauncherAppsCompat mLauncherAppsCompat = LauncherAppsCompat.getInstance(this);
    List<LauncherActivityInfo> list = mLauncherAppsCompat
        .getActivityList(null, Process.myUserHandle());
    return list;
  }

  @Override
  protected void onResume() {
    super.onResume();
    // This re-attaches the same adapter on every resume, 100 ms after the call, and then calls
    // showProgressBody(false).
    new Handler().postDelayed(() -> {
      mAppRecycle.setAdapter(mAdapter);
      showProgressBody(false);
    }, 100);
  }

  @Override
  public void onClick(View view) {
    if (view.getId() == R.id.action_back) {
      super.onBackPressed();
    }
  }


  @Override
  public void clickToEditLable(int pos, LauncherActivityInfo launcherActivityInfo) {
    // A null entry is ignored, so no dialog opens.
    if (launcherActivityInfo != null) {
      showDialog(pos, launcherActivityInfo);
    }
  }

  @Override
  public void resetToOriginal(int pos, LauncherActivityInfo launcherActivityInfo) {
    try {
      String pkgName = launcherActivityInfo.getComponentName().getPackageName();
      // The package is recorded before the title is cleared and the row is rebound. A failure
      // after this point still leaves it queued for notification.
      mData.add(pkgName);
      Utilities.clearAlternativeTitle(this, pkgName);
      mAdapter.notifyItemChanged(pos);
    } catch (Exception e) {
    }
  }

  /**
   * Returns null when the package lookup fails.
   */
  public String getOriginalLable(Context context, String pkg) {
    try {
      PackageManager pkm = context.getPackageManager();
      return pkm.getApplicationLabel(pkm.getApplicationInfo(pkg, 0)).toString();
    } catch (Exception e) {
      return null;
    }
  }

  @Override
  public void updateBg() {
    super.updateBg();
    mRootView.setBackgroundColor(isDarkMode ? Color.BLACK : Color.WHITE);
    mLable.setTextColor(isDarkMode ? Color.WHITE : Color.BLACK);
    getSystemUiController().updateUiState(0, !isDarkMode);

    mAdapter.updateItemBgColor(isDarkMode);
  }

  private void showDialog(int pos, LauncherActivityInfo launcherActivityInfo) {
    String pkgName = launcherActivityInfo.getComponentName().getPackageName();
    // Only the package name is passed, so every activity row of the same package reads and writes
    // one shared title.
    String alternativeTitle = Utilities.getAlternativeTitle(this, pkgName);
    // The stored title is preferred, and the app's own label is the fallback. If both are missing,
    // setLable is null and the field starts empty.
    String setLable = alternativeTitle == null ? getOriginalLable(this, pkgName) : alternativeTitle;

    Dialog dialog = new Dialog(this, R.style.Theme_Dialog);
    dialog.setContentView(R.layout.label_change_dialog);
    EditText edt = dialog.findViewById(R.id.content);
    edt.setText(setLable);
    TextView yesBtn = dialog.findViewById(R.id.ok_button);
    TextView cancelBtn = dialog.findViewById(R.id.cancel_button);

    yesBtn.setOnClickListener(view -> {
      try {
        // For example, with the original label "Camera", submitting "Cam" stores it. Submitting
        // "Camera" unchanged stores nothing. If the alternative "Cam" exists and the user types
        // "Camera", that text is stored as a new alternative rather than cleared.
        String lable = edt.getText().toString();
        // Only text that differs from what was shown gets saved, and an empty string counts as a
        // change. If setLable is null, the typed text counts as a change.
        if (!lable.equals(setLable)) {
          mData.add(pkgName);
          Utilities.setAlternativeTitle(this, pkgName, lable);
          mAdapter.notifyItemChanged(pos);
        }

        // The dialog closes whether or not anything was saved. The catch also closes it.
        dialog.dismiss();
      } catch (Exception e) {
        dialog.dismiss();
      }
    });


    cancelBtn.setOnClickListener(view -> {
      if (dialog.isShowing()) {
        dialog.dismiss();
      }
    });

    dialog.show();
  }

  @Override
  protected void onDestroy() {
    // Each recorded package, duplicates included, is reported to the model before
    // super.onDestroy().
    if (!mData.isEmpty() && needSentUpdate) {
      for (String pkg : mData) {
        mAppState.getModel().onPackageChanged(pkg, Process.myUserHandle());
      }
    }
    super.onDestroy();
  }
}
