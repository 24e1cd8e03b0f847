/*
 * Lists every launcher activity of the current user and lets the user replace or reset each app's
 * icon. editClick stores the target row (mLauncherActivityInfo, mPos) and opens a chooser dialog.
 * A bundled image under assets/custom is applied in itemImageClick. The gallery path runs
 * Crop.pickImage, then onActivityResult, beginCrop and handleCrop, which saves a PNG and stores
 * its absolute path. Every changed package name is gathered in mData. onDestroy reports each one
 * to the launcher model, but only if the workspace held items when the screen was created.
 */
package com.alretra.dortanix.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.LauncherAppState;
import com.android.launcher3.Utilities;
import com.android.launcher3.compat.LauncherAppsCompat;
import com.android.launcher3.graphics.LauncherIcons;
import com.alretra.dortanix.CustomIconProvider;
import com.alretra.dortanix.R;
import com.alretra.dortanix.activities.base.BaseActivity;
import com.alretra.dortanix.activities.controller.ChangeIconAdapter;
import com.alretra.dortanix.activities.controller.ChangeIconCLickListener;
import com.alretra.dortanix.activities.controller.ListDefaultIconAdapter;
import com.alretra.dortanix.crop.Crop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChangeIconActivity extends BaseActivity implements ChangeIconCLickListener,
    View.OnClickListener, ListDefaultIconAdapter.ItemImageClick {

  public static final String TAG = "ChangeIconActivity";
  /**
   * Exact package-name matches are refused by isLiveIcon. Edits and resets for these packages only
   * show a toast.
   */
  public static final String[] LIVE_ICON = new String[]{
      "com.google.android.calendar",
      "com.samsung.android.calendar",
      "com.sec.android.app.clockpackage",
      "com.google.android.deskclock",
      "com.android.deskclock"
  };

  private RecyclerView mAppList;
  private LauncherAppState mAppState;
  private ChangeIconAdapter mAdapter;
  private TextView mLable;
  private ViewGroup mRootView;
  private boolean needSentUpdate;

  //dialog selected
  private Dialog mDialog;
  private int mPos; //position of the item being edited in the adapter
  /**
   * This field is static, but it is rebuilt on each onCreate. The same list is handed to the
   * dialog's grid adapter, so a grid position indexes straight into it.
   */
  private static List<String> defaultDrawable;
  /**
   * The app being edited. It must stay set from editClick until itemImageClick or handleCrop
   * consumes it, including across the trip to the gallery and crop screens.
   */
  private LauncherActivityInfo mLauncherActivityInfo;

  /**
   * Package names changed during this visit. The same package can appear more than once, and each
   * entry triggers its own onPackageChanged in onDestroy.
   */
  private ArrayList<String> mData;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_change_icon);

    mRootView = findViewById(R.id.root_view);
    mLable = findViewById(R.id.action_bar_label);
    findViewById(R.id.action_back).setOnClickListener(this);
    mAppList = findViewById(R.id.list_item);
    mAppList.setLayoutManager(new LinearLayoutManager(this));

    mAppState = LauncherAppState.getInstance(this);
    CustomIconProvider iconProvider = new CustomIconProvider(this);
    int dpi = mAppState.getInvariantDeviceProfile().fillResIconDpi;
    // This is evaluated once at creation. Changes made later are reported on destroy only if this
    // was true here.
    needSentUpdate = !mAppState.getModel().loadWorkspaceItems().isEmpty();

    mData = new ArrayList<>();
    initdefaultList();
    // The adapter must exist before updateBg below, which calls updateItemBgColor on it. It is
    // attached to the list only later, in onResume.
    mAdapter = new ChangeIconAdapter(this, iconProvider, getAllApp(), dpi, this, isDarkMode);

    updateBg();
  }

  private List<LauncherActivityInfo> getAllApp() {
    LauncherAppsCompat mLauncherAppsCompat = LauncherAppsCompat.getInstance(this);
    // A null package name asks for the launcher activities of every package, limited to this
    // user's profile.
    List<LauncherActivityInfo> list = mLauncherAppsCompat
        .getActivityList(null, Process.myUserHandle());
    return list;
  }

  private void initdefaultList() {
    defaultDrawable = new ArrayList<>();
    try {
      // If listing the assets fails, the list stays empty and the chooser grid shows no bundled
      // images.
      String[] urls = getAssets().list("custom");
      defaultDrawable.addAll(Arrays.asList(urls));
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // This runs on every resume, including the return from the crop screen. Each time it attaches
    // the same adapter after a 100 ms delay and then calls showProgressBody(false).
    new Handler().postDelayed(() -> {
      mAppList.setAdapter(mAdapter);
      showProgressBody(false);
    }, 100);
  }

  @Override
  public void editClick(int pos, LauncherActivityInfo launcherActivityInfo) {
    try {
      // The target is stored before the live-icon check. A refused live icon therefore still
      // becomes the current target.
      mLauncherActivityInfo = launcherActivityInfo;
      mPos = pos;
      if (isLiveIcon(launcherActivityInfo.getComponentName().getPackageName())) {
        Toast.makeText(this, "Can not apply for live icon", Toast.LENGTH_LONG).show();
      } else {
        makeDialogSelected();
      }
    } catch (final Exception e) {
    }
  }

  @Override
  public void resetToOriginal(int pos, LauncherActivityInfo launcherActivityInfo) {
    try {
      String pkg = launcherActivityInfo.getComponentName().getPackageName();
      if (isLiveIcon(pkg)) {
        Toast.makeText(this, "Can not apply for live icon", Toast.LENGTH_LONG).show();
      } else {
        // The stored replacement is cleared, the package is queued for the model update, and the
        // row is rebound to show its normal icon.
        Utilities.clearAlternativeIcon(this, pkg);
        mData.add(pkg);
        mAdapter.updateItem(pos);
      }
    } catch (Exception e) {
    }
  }

  public boolean isLiveIcon(String pkg) {
    for (String liveIcon : LIVE_ICON) {
      if (pkg.equals(liveIcon)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Returns the package's own icon, or null when the package cannot be found.
   */
  public Drawable getOriginalIcon(Context context, String pkg) {
    try {
      PackageManager packageManager = context.getPackageManager();
      return packageManager.getApplicationIcon(packageManager.getApplicationInfo(pkg, 0));
    } catch (Exception e) {
      return null;
    }
  }

  @Override
  public void onClick(View view) {
    if (view.getId() == R.id.action_back) {
      super.onBackPressed();
    }
  }

  @Override
  public void itemImageClick(int position) {
    // The chooser is closed before anything else, so it also closes when no target is set.
    if (mDialog != null && mDialog.isShowing()) {
      mDialog.dismiss();
    }

    try {
      if (mLauncherActivityInfo != null) {
        String pkg = mLauncherActivityInfo.getComponentName().getPackageName();
        if (isLiveIcon(pkg)) {
          Toast.makeText(this, "Can not apply for live icon", Toast.LENGTH_LONG).show();
        } else {
          // This builds an asset-relative path. For example, with names [a.png, b.png, c.png],
          // position 2 gives "custom/c.png". A cropped icon instead stores an absolute file path.
          String src = "custom/" + defaultDrawable.get(position);
          mData.add(pkg);
          Utilities.setAlternativeIcon(this, pkg, src);
          mAdapter.updateItem(mPos);
          // Clearing the target means a repeated click does nothing until editClick picks a new
          // app.
          mLauncherActivityInfo = null;
          mPos = 0;
        }
      }
    } catch (Exception e) {
    }
  }

  private void makeDialogSelected() {
    mDialog = new Dialog(this, android.R.style.Theme_Material_Light_Dialog);
    View view = LayoutInflater.from(this).inflate(R.layout.dialog_image_selected, null);
    RecyclerView recycler = view.findViewById(R.id.recycle_list);
    // The grid uses three columns of bundled images. Choosing gallery closes the dialog but keeps
    // the target for the crop result.
    recycler.setLayoutManager(new GridLayoutManager(this, 3));
    recycler.setAdapter(new ListDefaultIconAdapter(this, defaultDrawable, this));

    view.findViewById(R.id.txt_cancel).setOnClickListener(cancelView -> {
      if (mDialog != null && mDialog.isShowing()) {
        mDialog.dismiss();
      }
    });
    view.findViewById(R.id.txt_gallery).setOnClickListener(galleryView -> {
      Crop.pickImage(this);
      if (mDialog != null && mDialog.isShowing()) {
        mDialog.dismiss();
      }
    });
    // Android requires window features to be requested before setContentView, so these two calls
    // cannot be swapped.
    mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    mDialog.setContentView(view);
    if (mDialog != null) {
      mDialog.show();
    }
  }


  @Override
  public void updateBg() {
    super.updateBg();
    mRootView.setBackgroundColor(isDarkMode ? Color.BLACK : Color.WHITE);
    mLable.setTextColor(isDarkMode ? Color.WHITE : Color.BLACK);
    getSystemUiController().updateUiState(0, !isDarkMode);

    // The adapter receives the theme so that it can recolor its rows.
    mAdapter.updateItemBgColor(isDarkMode);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent result) {
    super.onActivityResult(requestCode, resultCode, result);
    // 9162: image picked from gallery, 6709: crop finished
    if (requestCode == 9162 && resultCode == RESULT_OK && result != null) {
      // Only a successful pick that returned data starts cropping. A cancelled pick leaves the
      // target set but does nothing.
      beginCrop(result.getData());
    } else if (requestCode == 6709) {
      // The crop result is passed on whatever its code. handleCrop itself ignores anything other
      // than RESULT_OK.
      handleCrop(resultCode, result);
    }
  }

  private void beginCrop(Uri source) {
    // Every crop writes to the same cache file, "cropped", which is overwritten each time.
    Uri destination = Uri.fromFile(new File(getCacheDir(), "cropped"));
    Crop.of(source, destination).asSquare().start(this);
  }

  private void handleCrop(int resultCode, Intent result) {
    if (resultCode == RESULT_OK) {
      try {
        Drawable drawable = Utilities.loadDrawable(this, Crop.getOutput(result));
        Bitmap bitmap = LauncherIcons.createScaledBitmapWithoutShadow(drawable, this, true);

        // This depends on mLauncherActivityInfo still holding the app chosen in editClick. Any
        // exception here, including a missing target, ends the step without storing an icon.
        String pkg = mLauncherActivityInfo.getComponentName().getPackageName();
        File newIcon = Utilities.getCustomIconFile(this, pkg);
        // The PNG is written before the path below is stored.
        new SaveIcon(bitmap, newIcon).run();
        Utilities.setAlternativeIcon(this, pkg, newIcon.getAbsolutePath());

        mData.add(pkg);
        mLauncherActivityInfo = null;
        mAdapter.updateItem(mPos);
      } catch (Exception e) {
      }
    }
  }

  @Override
  protected void onDestroy() {
    // Notifications are sent before super.onDestroy(). There is one per recorded entry, duplicates
    // included.
    if (!mData.isEmpty() && needSentUpdate) {
      for (String pkg : mData) {
        mAppState.getModel().onPackageChanged(pkg, Process.myUserHandle());
      }
    }
    super.onDestroy();
  }

  /**
   * Writes one bitmap as a PNG to one file. For PNG, the quality value 100 has no effect because
   * the format is lossless.
   */
  private static class SaveIcon implements Runnable {

    private final Bitmap mBitmap;
    private final File mFile;

    public SaveIcon(Bitmap bitmap, File file) {
      mBitmap = bitmap;
      mFile = file;
    }

    @Override
    public void run() {
      // try-with-resources closes the stream even when compress throws.
      try (OutputStream out = new FileOutputStream(mFile)) {
        mBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
      } catch (Exception e) {
      }
    }
  }

}
