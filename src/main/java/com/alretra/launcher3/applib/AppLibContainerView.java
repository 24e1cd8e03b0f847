/*
 * Hosts the app library screen: a two-column grid of named folders built from the installed apps,
 * and a search list over all apps, switched by MotionLayout transitions of the content child.
 * setApps, addOrUpdateApps and removeApps update the AlphabeticalAppsList and then run WorkedList
 * on the calling thread, which rebuilds mData and mSearchData in place and notifies both adapters
 * that share those lists. onFinishInflate looks up the views and wires the listeners, so most
 * methods need it to have run first. Search opens from a tap, from focus, from a top overscroll or
 * from a settle at the grid's top, and closes through cancel or back via reset.
 */
package com.alretra.launcher3.applib;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.AppInfo;
import com.alretra.launcher3.ExtendedEditText;
import com.alretra.launcher3.Insettable;
import com.android.launcher3.Launcher;
import com.android.launcher3.Utilities;
import com.alretra.launcher3.allapps.AlphabeticalAppsList;
import com.alretra.launcher3.util.ComponentKeyMapper;
import com.alretra.dortanix.R;
import com.alretra.dortanix.activities.c0.GridSpacingDecoration;
import com.alretra.dortanix.widget.OverScrollLayout;
import com.alretra.dortanix.widget.OverScrollEdgeListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Callable;

public class AppLibContainerView extends MotionLayout implements Insettable, View.OnClickListener,
    SideBarView.OnIndexChangedListener, TextWatcher {

  /**
   * Read by WorkedList.getCategory to look up an installed package's category.
   */
  public final PackageManager mPackageMananger;
  private final Launcher mLauncher;
  private final AlphabeticalAppsList mApps;
  /**
   * The adapter keeps this same instance, so WorkedList clears and refills it rather than
   * replacing it.
   */
  public final ArrayList<AppLibItemModel> mData = new ArrayList<>();
  /**
   * Shared with mSearchAdapter in the same way as mData; it holds every app, sorted by title.
   */
  public final ArrayList<AppInfo> mSearchData = new ArrayList<>();
  /**
   * Kept as a field so the side bar callback can scroll the search list to a letter.
   */
  public final LinearLayoutManager mManagerSearch;
  private AppLibAdapter mAdapter;
  private AppLibSearchAdapter mSearchAdapter;
  private RecyclerView mAppsRecyclerView;
  private SideBarView mSideBar;
  private RecyclerView mSearchListView;
  private MotionLayout mContent;
  /**
   * The last keyboard state the layout listener saw; the side bar moves only when it changes, and
   * drags on the search list hide the keyboard only while it is true.
   */
  private boolean isShowKeyboard = false;
  private ExtendedEditText mSearch;
  private ImageView icClear;
  private OverScrollLayout mFolderOver;

  public AppLibContainerView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public AppLibContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    mLauncher = Launcher.getLauncher(context);
    mPackageMananger = context.getPackageManager();
    mApps = new AlphabeticalAppsList(context);

    mAdapter = new AppLibAdapter(mData, context);
    mSearchAdapter = new AppLibSearchAdapter(mSearchData, context);
    mManagerSearch = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
    // The padding from the layout is captured once, so each insets pass adds the bars to the
    // original value instead of stacking on the previous pass.
    final int initialTop = getPaddingTop();
    final int initialBottom = getPaddingBottom();
    ViewCompat.setOnApplyWindowInsetsListener(this, (v, insets) -> {
      Insets systemInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars());
      Insets navigationBarsInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
      setPadding(getPaddingLeft(), systemInsets.top + initialTop, getPaddingRight(),
          initialBottom + navigationBarsInsets.bottom);
      // Consumed, so child views do not apply the status and navigation bar insets a second time.
      return WindowInsetsCompat.CONSUMED;
    });

  }

  /**
   * Orders by title, ignoring case; if either app or either title is null it returns 0 and treats
   * the pair as equal.
   */
  public Comparator<AppInfo> appLibComparator = (appInfo, t1) -> {
    if (appInfo != null &&
        t1 != null &&
        appInfo.title != null &&
        t1.title != null) {
      return appInfo.title.toString()
          .compareToIgnoreCase(t1.title.toString());
    }
    return 0;
  };

  private void changeIconClearVisibility(float alpha) {
    icClear.setAlpha(alpha);
  }

  public static int getRandomNumber() {
    Random rand = new Random();
    // nextInt(8) yields 0 to 7, so the result lies from -1 to 6; getCategory uses it as a category
    // when the real one cannot be read.
    return rand.nextInt(8) - 1;
  }

  /**
   * Registers a single global layout listener, and onFinishInflate calls this once. On each layout
   * pass the listener measures how much of the view the window frame leaves out at the bottom.
   */
  private void handleKeyboard() {
    getViewTreeObserver().addOnGlobalLayoutListener(() -> {
      Rect visibleFrame = new Rect();
      getWindowVisibleDisplayFrame(visibleFrame);
      int viewHeight = getHeight();

      // visibleFrame.bottom is the position above soft keypad or device button.
      // if keypad is shown, the visibleFrame.bottom is smaller than that before.
      int keypadHeight = viewHeight - visibleFrame.bottom;

      // The keyboard counts as shown when more than 15% of the height is cut off; e.g. a height of
      // 2000 with a frame bottom of 1600 cuts 400, which is above 300, so it counts as shown.
      boolean isShown = keypadHeight > viewHeight * 0.15;
      if (isShowKeyboard != isShown) {
        // Centres the side bar in the space between the top of the folder list content and the
        // keyboard, but never above the folder list's top. E.g. with a side bar top of 100 and
        // height 600, a list top of 280, padding 20 and a frame bottom of 1300: yPosition is 200,
        // offset is (1300-600-300)/2 = 200, offsetBottom is 180, and max(180, 400) moves the bar
        // to span 500 to 1100.
        int yPosition = mFolderOver.getTop() + mFolderOver.getPaddingTop() - mSideBar.getTop();
        int offset = (visibleFrame.bottom - mSideBar.getHeight() - (mFolderOver.getTop()
            + mFolderOver.getPaddingTop())) / 2;
        int offsetBottom = mFolderOver.getTop() - mSideBar.getTop();
        if (isShown) {
          updateSideBar(Math.max(offsetBottom, yPosition + offset));
        } else {
          updateSideBar(0);
        }
      }
      // Recorded on every pass, so an unchanged state leaves the translation alone.
      isShowKeyboard = isShown;
    });
  }

  private boolean isAtTop() {
    // No upward scroll left means the first row is fully in view.
    return !mAppsRecyclerView.canScrollVertically(-1);
  }

  private void updateSideBar(int yPosition) {
    mSideBar.setTranslationY(yPosition);
  }

  public void addOrUpdateApps(List<AppInfo> apps) {
    mApps.addOrUpdateApps(apps);
    // Rebuilds from the full merged list, not only from the apps passed in.
    new WorkedList(mApps.getApps()).call();
  }

  @Override
  public void afterTextChanged(Editable editable) {
    // Filter.filter works in the background and publishes its results later, so the search list
    // updates after this returns.
    mSearchAdapter.getFilter().filter(editable.toString());
  }

  @Override
  public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

  }

  public final View getContentView() {
    return mContent;
  }

  /**
   * Leaves search mode if the search list is visible. @return true if the event was handled
   */
  public boolean onBackPressed() {
    if (mSearchListView.getVisibility() == View.VISIBLE) {
      reset();
      return true;
    }
    return false;
  }

  @Override
  @SuppressLint("NonConstantResourceId")
  public void onClick(View view) {
    // A tap on the box, the icon or the field all lead into search mode.
    switch (view.getId()) {
      case R.id.ic_clear:
        mSearch.setText("");
        changeIconClearVisibility(0f);
        break;
      case R.id.search_box:
      case R.id.ic_search:
      case R.id.et_search:
        startAppsSearch();
        break;
      case R.id.cancel_button:
        reset();
        break;
    }
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // The MotionLayout child whose start and end states are the folder view and the search view.
    mContent = findViewById(R.id.apps_child);
    mAppsRecyclerView = findViewById(R.id.folder_list);
    mSearchListView = findViewById(R.id.search_list);
    mSideBar = findViewById(R.id.side_bar);
    mSideBar.setIndexChangedListener(this);
    mSearchListView.setLayoutManager(mManagerSearch);
    mSearchListView.setAdapter(mSearchAdapter);
    mAppsRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
    mAppsRecyclerView.setAdapter(mAdapter);
    // The dimen is a fraction of the screen width; e.g. 0.05 on a 1080 px wide screen gives 54 px
    // of grid spacing.
    float padding = ResourcesCompat.getFloat(getResources(), R.dimen.container_start_folder);
    int width = (int) (getResources().getDisplayMetrics().widthPixels * padding);
    boolean isTablet = getResources().getBoolean(R.bool.is_tablet);
    mAppsRecyclerView.addItemDecoration(new GridSpacingDecoration(width, isTablet));

    icClear = findViewById(R.id.ic_clear);
    icClear.setOnClickListener(this);
    mSearch = findViewById(R.id.et_search);
    mSearch.setOnClickListener(this);
    mSearch.addTextChangedListener(this);
    // The cursor stays hidden until startAppsSearch shows it.
    mSearch.setCursorVisible(false);

    findViewById(R.id.search_box).setOnClickListener(this);
    findViewById(R.id.ic_search).setOnClickListener(this);
    findViewById(R.id.cancel_button).setOnClickListener(this);
    getContentView().setBackground(null);

    mFolderOver = findViewById(R.id.folder_list_container);
    // Only pulling past the top edge does anything: it opens search.
    mFolderOver.setOnOverScrollListener(new OverScrollEdgeListener() {
      @Override
      public void onTopOverScroll() {
        startAppsSearch();
      }

      @Override
      public void onRightOverScroll() {

      }

      @Override
      public void onLeftOverScroll() {

      }

      @Override
      public void onBottomOverScroll() {

      }
    });
    // Search opens only when the SETTLING state arrives while the grid is at its top and the flag
    // is set. Each state change sets the flag to isAtTop(), and each scroll step replaces it with
    // dy >= 0, so an upward step (dy < 0) before settling clears it.
    mAppsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      boolean scrollToTop = false;

      @Override
      public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_SETTLING && scrollToTop && isAtTop()) {
          startAppsSearch();
        }
        scrollToTop = isAtTop();
      }

      @Override
      public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        scrollToTop = dy >= 0;
      }
    });
    mSearchListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Dragging the results while the keyboard is up hides the keyboard so more results are
        // visible.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING && isShowKeyboard) {
          mSearch.hideSoftInputOnly();
        }
      }

      @Override
      public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
      }
    });
    // Focus alone also enters search mode, not only a click.
    mSearch.setOnFocusChangeListener((view, b) -> {
      if (b) {
        startAppsSearch();
      }
    });
    // Runs after the lookups above because the listener reads mFolderOver and mSideBar.
    handleKeyboard();
  }

  @Override
  public void onSideBarScrollEndHideText() {

  }

  @Override
  public void onSideBarScrollUpdateItem(char character) {
    // The search adapter returns -1 for a letter with no entry, and then the list stays where it
    // is; otherwise the first match is scrolled to the top with no offset.
    int position = mSearchAdapter.getPositionForSection(character);
    if (position != -1) {
      mManagerSearch.scrollToPositionWithOffset(position, 0);
    }
  }

  @Override
  public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    // The clear icon shows fully only while the field holds text.
    changeIconClearVisibility(!TextUtils.isEmpty(charSequence) ? 1f : 0f);
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Returning true consumes every touch that reaches this view, so touches no child handles do
    // not pass up to the parent.
    return true;
  }

  @Override
  protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
    super.onVisibilityChanged(changedView, visibility);
    // When the screen becomes visible with no apps loaded, it logs an analytics error event and
    // sends a local broadcast with the force_reload_all_app action, to receivers registered in
    // this process.
    if (visibility == View.VISIBLE) {
      if (mApps.getApps().isEmpty()) {
        Bundle bundle = new Bundle();
        bundle.putString("predict_app", "force_reload_app_event by All App is null");
        FirebaseAnalytics.getInstance(getContext()).logEvent("app_error", bundle);
        Intent broadcastInvalidate = new Intent("force_reload_all_app");
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(broadcastInvalidate);
      }
    }
  }

  public void reloadAppLib() {
    // Rebuilds from the current list, picking up any change in the added packages, user folders or
    // categories that Utilities reports.
    WorkedList workedList = new WorkedList(mApps.getApps());
    workedList.call();
  }

  public void removeApps(List<AppInfo> apps) {
    mApps.removeApps(apps);
    WorkedList workedList = new WorkedList(mApps.getApps());
    workedList.call();
  }

  /**
   * Undoes startAppsSearch and also returns both lists to their first row, so the next opening
   * starts from the top.
   */
  public void reset() {
    mContent.transitionToStart();
    mSearch.hideSoftInput();
    mSearch.setCursorVisible(false);
    mSearch.setClickable(false);
    mSearchAdapter.reset();
    mAppsRecyclerView.scrollToPosition(0);
    mSearchListView.scrollToPosition(0);
  }

  public void setApps(List<AppInfo> apps) {
    mApps.setApps(apps);
    // Passes the caller's list, not mApps.getApps(), so WorkedList sorts that list in place.
    WorkedList workedList = new WorkedList(apps);
    workedList.call();
  }

  @Override
  public void setInsets(Rect insets) {

  }

  public void setPredictedApps(List<ComponentKeyMapper<AppInfo>> apps) {
    mApps.setPredictedApps(apps);
  }

  @Override
  public void setVisibility(int visibility) {
    super.setVisibility(visibility);
    removeCallbacks(null);
  }

  /**
   * The clear icon goes transparent here; onTextChanged shows it again once the field changes to
   * non-empty text.
   */
  public void startAppsSearch() {
    mContent.transitionToEnd();
    mSearch.setCursorVisible(true);
    mSearch.showKeyboard();
    mSearch.setClickable(true);
    changeIconClearVisibility(0f);
  }

  /**
   * Every caller here runs call directly on its own thread instead of through an executor; it
   * notifies adapters, so it belongs on the UI thread.
   */
  public class WorkedList implements Callable<Object> {

    public final List<AppInfo> workedList;

    public WorkedList(List<AppInfo> workedList) {
      this.workedList = workedList;
    }

    @Override
    public Object call() {
      // Both shared lists are cleared first, so apps removed since the last rebuild drop out.
      mData.clear();
      mSearchData.clear();
      Set<String> newAddedPackage = Utilities.getAllAddedPackage(mLauncher);
      ArrayList<AppInfo> recent = new ArrayList<>();
      ArrayList<AppInfo> game = new ArrayList<>();
      ArrayList<AppInfo> audio = new ArrayList<>();
      ArrayList<AppInfo> video = new ArrayList<>();
      ArrayList<AppInfo> image = new ArrayList<>();
      ArrayList<AppInfo> social = new ArrayList<>();
      ArrayList<AppInfo> news = new ArrayList<>();
      ArrayList<AppInfo> maps = new ArrayList<>();
      ArrayList<AppInfo> productivity = new ArrayList<>();
      ArrayList<AppInfo> other = new ArrayList<>();
      ArrayList<AppInfo> recentList = new ArrayList<>();
      // The user's own folders (App Library settings), by name in their stored order.
      LinkedHashMap<String, ArrayList<AppInfo>> folders = new LinkedHashMap<>();
      // The stored names become empty groups in their stored order, and the LinkedHashMap keeps
      // that order for output.
      for (String name : Utilities.getAllAppCategoryName(mLauncher)) {
        folders.put(name, new ArrayList<>());
      }
      // Sorts the given list in place; the search data is copied after the sort, so search results
      // are alphabetical.
      Collections.sort(workedList, appLibComparator); // sort apps. Ex : A, B, C,...
      mSearchData.addAll(workedList);
      // Null apps and apps without titles still appear in search, since they were added above, but
      // not in any folder.
      for (AppInfo appInfo : workedList) {
        if (appInfo == null || appInfo.title == null) {
          continue;
        }
        String folder = Utilities.getAppCategoryName(mLauncher, appInfo.componentName.getPackageName());
        // Precedence per app: a newly added package goes only to recently added, else to a user
        // folder of that name, else to its category. Each contains check uses equals, so an app
        // listed twice is added once.
        if (newAddedPackage.contains(appInfo.componentName.getPackageName())) {
          if (!recent.contains(appInfo)) {
            recent.add(appInfo);
          }
        } else if (folders.containsKey(folder)) {
          // An app the user put in a folder of their own shows there instead of its category.
          if (!folders.get(folder).contains(appInfo)) {
            folders.get(folder).add(appInfo);
          }
        } else {
          switch (getCategory(appInfo)) {
            case ApplicationInfo.CATEGORY_GAME:
              if (!game.contains(appInfo)) {
                game.add(appInfo);
              }
              break;
            case ApplicationInfo.CATEGORY_AUDIO:
              if (!audio.contains(appInfo)) {
                audio.add(appInfo);
              }
              break;
            case ApplicationInfo.CATEGORY_VIDEO:
              if (!video.contains(appInfo)) {
                video.add(appInfo);
              }
              break;
            case ApplicationInfo.CATEGORY_IMAGE:
              if (!image.contains(appInfo)) {
                image.add(appInfo);
              }
              break;
            case ApplicationInfo.CATEGORY_SOCIAL:
              if (!social.contains(appInfo)) {
                social.add(appInfo);
              }
              break;
            case ApplicationInfo.CATEGORY_NEWS:
              if (!news.contains(appInfo)) {
                news.add(appInfo);
              }
              break;
            case ApplicationInfo.CATEGORY_MAPS:
              if (!maps.contains(appInfo)) {
                maps.add(appInfo);
              }
              break;
            case ApplicationInfo.CATEGORY_PRODUCTIVITY:
              if (!productivity.contains(appInfo)) {
                productivity.add(appInfo);
              }
              break;
            default:
              if (!other.contains(appInfo)) {
                other.add(appInfo);
              }
          }
        }
      }

      // Takes the last four entries of the sorted list, so the ones last by title; e.g. with 10
      // apps the indices are 9, 8, 7 and 6, and with 2 apps both are taken.
      int size = workedList.size();
      int numberRecentItem = 4;
      for (int i = 1; i <= numberRecentItem; i++) {
        int index = size - i;
        if (index >= 0) {
          recentList.add(workedList.get(index));
        }
      }

      // Folder order is fixed: recent, recently added, the user's folders, the categories, then
      // others. Empty groups get no folder.
      if (!recentList.isEmpty()) {
        // The entries were gathered from the end, so they are sorted back into ascending order.
        Collections.sort(recentList, appLibComparator); // sort apps. Ex : A, B, C,...
        mData.add(new AppLibItemModel(getResources().getString(R.string.recent), recentList));
      }
      if (!recent.isEmpty()) {
        Collections.sort(recent, appLibComparator); // sort apps. Ex : A, B, C,...
        mData.add(new AppLibItemModel(getResources().getString(R.string.recent_added), recent));
      }
      // User folders need no sort: they were filled while looping over the already sorted list.
      for (Map.Entry<String, ArrayList<AppInfo>> folder : folders.entrySet()) {
        if (!folder.getValue().isEmpty()) {
          mData.add(new AppLibItemModel(folder.getKey(), folder.getValue()));
        }
      }
      if (!game.isEmpty()) {
        Collections.sort(game, appLibComparator); // sort apps. Ex : A, B, C,...
        mData.add(new AppLibItemModel(getResources().getString(R.string.game), game));
      }
      if (!audio.isEmpty()) {
        Collections.sort(audio, appLibComparator); // sort apps. Ex : A, B, C,...
        mData.add(new AppLibItemModel(getResources().getString(R.string.audio), audio));
      }
      if (!video.isEmpty()) {
        Collections.sort(video, appLibComparator); // sort apps. Ex : A, B, C,...
        mData.add(new AppLibItemModel(getResources().getString(R.string.video), video));
      }
      if (!image.isEmpty()) {
        Collections.sort(image, appLibComparator); // sort apps. Ex : A, B, C,...
        mData.add(new AppLibItemModel(getResources().getString(R.string.image), image));
      }
      if (!social.isEmpty()) {
        Collections.sort(social, appLibComparator); // sort apps. Ex : A, B, C,...
        mData.add(new AppLibItemModel(getResources().getString(R.string.social), social));
      }
      if (!news.isEmpty()) {
        Collections.sort(news, appLibComparator); // sort apps. Ex : A, B, C,...
        mData.add(new AppLibItemModel(getResources().getString(R.string.news), news));
      }
      if (!maps.isEmpty()) {
        Collections.sort(maps, appLibComparator); // sort apps. Ex : A, B, C,...
        mData.add(new AppLibItemModel(getResources().getString(R.string.maps), maps));
      }
      if (!productivity.isEmpty()) {
        Collections.sort(productivity, appLibComparator); // sort apps. Ex : A, B, C,...
        mData.add(new AppLibItemModel(getResources().getString(R.string.productivity), productivity));
      }
      if (!other.isEmpty()) {
        Collections.sort(other, appLibComparator); // sort apps. Ex : A, B, C,...
        mData.add(new AppLibItemModel(getResources().getString(R.string.others), other));
      }
      // Notifies only after both lists are fully rebuilt, so the adapters never bind a half-built
      // state.
      mAdapter.notifyDataSetChanged();
      mSearchAdapter.notifyDataSetChanged();
      // Returns the shared folder list; the callers here ignore the value.
      return mData;
    }

    /**
     * On API 26 and above, a value from Utilities.getAlternativeType other than 100 is used as it
     * is, and 100 falls through to the category PackageManager reports for the installed package.
     * Below API 26, or when any step throws (for instance when the package is not installed), a
     * random value from getRandomNumber is used instead.
     */
    public int getCategory(AppInfo appInfo) {
      try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
          String packageName = appInfo.componentName.getPackageName();
          int type = Utilities.getAlternativeType(mLauncher, packageName);
          if (type != 100) {
            return type;
          } else {
            int category = mPackageMananger.getApplicationInfo(packageName, 0).category;
            return category;
          }
        } else {
          return getRandomNumber();
        }
      } catch (Exception e) {
        return getRandomNumber();
      }
    }
  }
}
