/*
 * Shows the current user's launchable apps with rounded icons and a category for each, and lets
 * the user pick a different category per app. onCreate shows the loading state and starts
 * AppListLoader, which builds the list on a worker thread. The loader posts the list to the main
 * thread, where loadObserver fills the adapter and clears the loading state. Tapping a row records
 * the item and its index and opens a category dialog. A pick updates the row and stores the choice
 * per package. Leaving the screen forces the launcher model to reload.
 */
package com.alretra.dortanix.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.IconProvider;
import com.android.launcher3.InvariantDeviceProfile;
import com.android.launcher3.LauncherAppState;
import com.android.launcher3.Utilities;
import com.android.launcher3.compat.LauncherAppsCompat;
import com.alretra.launcher3.graphics.LauncherIcons;
import com.alretra.dortanix.CustomIconProvider;
import com.alretra.dortanix.R;
import com.alretra.dortanix.activities.base.BaseActivity;
import com.alretra.dortanix.activities.adapter.AppLibAdapter;
import com.alretra.dortanix.activities.adapter.CategoryAdapter;
import com.alretra.dortanix.activities.model.AppLibItem;
import com.alretra.dortanix.weather.data.ExecutorImpl;
import com.alretra.dortanix.weather.data.IExecutor;
import com.alretra.dortanix.weather.data.MainThreadImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class AppLibActivity extends BaseActivity
    implements AppLibAdapter.OnAppSelectedListener, CategoryAdapter.OnCategorySelectedListener {
  private AppLibAdapter appAdapter;
  private View rootView;
  private Dialog categoryDialog;
  private AppLibItem selectedItem;
  private int selectedIndex;
  private LauncherAppState appState;
  private TextView labelView;
  private PackageManager packageManager;
  /**
   * Names handed to CategoryAdapter for the dialog rows.
   */
  private final String[] categories =
      {
          "Game",
          "Audio",
          "Video",
          "Image",
          "Social",
          "News",
          "Maps",
          "Productivity",
          "Others"
      };

  private void onBackButtonClicked(View v) {
    onBackPressed();
  }

  /**
   * Saving needs no extra step because each pick is stored when it is made; leaving through
   * onBackPressed only adds the model reload.
   */
  private void onSaveButtonClicked(View v) {
    onBackPressed();
  }

  /**
   * A new dialog is built on every call and kept in the field, so onCategorySelected dismisses the
   * one shown last.
   */
  private void showCategoryDialog(int category) {
    categoryDialog = new Dialog(this, android.R.style.Theme_Material_Light_Dialog);
    @SuppressLint("InflateParams") View view = LayoutInflater.from(this).inflate(R.layout.app_lib_dialog, null);
    RecyclerView recyclerView = view.findViewById(R.id.app_list_type);
    recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
    CategoryAdapter adapter = new CategoryAdapter(this, categories, this);
    // Highlights the app's current category so the user sees which one is active.
    adapter.setSelectedCategory(category);
    recyclerView.setAdapter(adapter);
    categoryDialog.setContentView(view);
    categoryDialog.show();
  }

  @Override
  public void onCategorySelected(int category) {
    // The dialog field stays null until an app has been tapped once.
    if (categoryDialog != null) {
      categoryDialog.dismiss();
    }
    // selectedItem is set in onAppSelected; before any tap there is nothing to update.
    if (selectedItem != null) {
      String pkg = selectedItem.info.getComponentName().getPackageName();
      selectedItem.category = category;
      // Refreshes only the tapped row, using the index saved together with the item.
      appAdapter.notifyItemChanged(selectedIndex);
      Utilities.setAlternativeType(this, pkg, category);
    }
  }

  /**
   * Resolves an app's category: a stored user choice wins, else the system category, else
   * CATEGORY_UNDEFINED. For example, a stored 3 returns 3, while a stored 100 falls through to the
   * system value. Below API 26, or when any step throws (for example an unknown package), the
   * result is CATEGORY_UNDEFINED. It is called from the loader's worker thread.
   */
  public int getAppCategory(LauncherActivityInfo info) {
    try {
      // ApplicationInfo.category exists only from API 26 on.
      if (Build.VERSION.SDK_INT >= 26) {
        String pkg = info.getComponentName().getPackageName();
        int storeValue = Utilities.getAlternativeType(
            this, pkg);
        // 100 means no category was chosen by the user; fall back to the system one
        if (storeValue != 100) {
          return storeValue;
        }
        return packageManager.getApplicationInfo(pkg, 0).category;
      }
    } catch (Exception e) {
    }
    return ApplicationInfo.CATEGORY_UNDEFINED;
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    // Reloads the launcher model so category changes made here show up after leaving.
    appState.getModel().forceReload();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_app_lib);
    setupBaseLayout();
    findViewById(R.id.action_back).setOnClickListener(this::onBackButtonClicked);
    findViewById(R.id.action_save).setOnClickListener(this::onSaveButtonClicked);
    rootView = findViewById(R.id.root_view);
    labelView = findViewById(R.id.action_bar_label);
    packageManager = getPackageManager();
    RecyclerView recyclerView = findViewById(R.id.list_item);
    recyclerView.setLayoutManager(new LinearLayoutManager(this,
        RecyclerView.VERTICAL, false));
    appAdapter = new AppLibAdapter(this, this, false);
    recyclerView.setAdapter(appAdapter);
    appState = LauncherAppState.getInstance(this);
    InvariantDeviceProfile invariantDeviceProfile =
        appState.getInvariantDeviceProfile();
    // Uses the launcher's icon density so the icons match those on the home screen.
    int iconDpi = invariantDeviceProfile.fillResIconDpi;
    setLoading(true);
    AppListLoader loader = new AppListLoader(this, iconDpi);
    // The observer is registered before start so it is in place when the result is posted.
    loader.addObserver(loadObserver);
    loader.start();
  }

  @Override
  public void onAppSelected(int index, AppLibItem item) {
    selectedItem = item;
    selectedIndex = index;
    showCategoryDialog(item.category);
  }

  /**
   * Runs on the main thread through postResult. A null argument means loading failed: the list is
   * left as it was, but the loading state is still cleared.
   */
  private Observer loadObserver = new Observer() {
    @Override
    public void update(Observable o, Object arg) {
      try {
        // The instanceof test alone already rejects null.
        if (arg != null && arg instanceof ArrayList) {
          appAdapter.setItems((ArrayList<AppLibItem>) arg);
        }
      } catch (Exception e) {
      }
      setLoading(false);
    }
  };

  /**
   * Loads the app list off the main thread and hands it to observers. As an inner class it uses
   * the activity's getResources and getAppCategory.
   */
  public class AppListLoader extends Observable {
    private IExecutor executor;
    private IconProvider iconProvider;
    private Context context;
    private int cornerRadius;
    private int iconDpi;

    public AppListLoader(Context context, int iconDpi) {
      super();
      this.context = context;
      this.executor = new ExecutorImpl(new MainThreadImpl());
      this.iconProvider = new CustomIconProvider(context);
      this.iconDpi = iconDpi;
      Resources r = context.getResources();
      // Corner radius in pixels, applied to every icon.
      cornerRadius = (int) r.getDimensionPixelSize(R.dimen.icon_round_corner);
    }

    /**
     * Runs on the work thread. Any exception while building the list replaces the whole result
     * with null.
     */
    private void loadApps() {
      try {
        ArrayList<AppLibItem> items = new ArrayList<>();
        LauncherAppsCompat launcherAppsCompat =
            LauncherAppsCompat.getInstance(context);
        List<LauncherActivityInfo> launchers =
            launcherAppsCompat.getActivityList(
                null, android.os.Process.myUserHandle());
        for (LauncherActivityInfo info : launchers) {
          // Null entries are skipped so one missing entry doesn't fail the whole list.
          if (info == null)
            continue;
          Drawable iconDrawable =
              iconProvider.getIcon(
                  info, iconDpi);
          Bitmap drawIcon =
              LauncherIcons.createScaledBitmapWithoutShadow(
                  iconDrawable, context,
                  iconProvider.isCustom(
                      info.getComponentName()
                          .getPackageName()));
          int round = cornerRadius;
          RoundedBitmapDrawable icon =
              RoundedBitmapDrawableFactory.create(getResources(),
                  drawIcon);
          icon.setCornerRadius((float) round);
          // Each app's category is read here, so every row starts with its stored or system
          // category.
          int category = getAppCategory(info);
          items.add(new AppLibItem(info, category, icon));
        }
        postResult(items);
      } catch (Exception e) {
        postResult(null);
      }
    }

    private void notifyLoaded(Object result) {
      // Without setChanged, Observable.notifyObservers does nothing.
      setChanged();
      notifyObservers(result);
    }

    /**
     * Hands the result to the main thread so the observer can touch the adapter and views.
     */
    private void postResult(Object result) {
      executor.getMainThread().execute(() -> notifyLoaded(result));
    }

    /**
     * Returns at once; the result reaches observers later through postResult.
     */
    public void start() {
      executor.getWorkThread().execute(this::loadApps);
    }
  }
}
