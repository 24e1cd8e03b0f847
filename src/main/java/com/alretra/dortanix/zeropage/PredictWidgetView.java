/*
 * Shows predicted apps from the launcher's app list as a widget card: the first four in one
 * four-column grid, and the next four in a second grid shown by a more button that toggles an
 * expandable container. initView schedules a first load after 100 ms. While attached, a broadcast
 * receiver for ACTION_PREDICT_CHANGE cancels pending loads and schedules one 1000 ms later. Each
 * load runs GetPredictApps on the thread pool to copy predictions into task-local lists, then
 * posts to the UI thread to refill the shared lists and adapters.
 */
package com.alretra.dortanix.zeropage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.AppInfo;
import com.alretra.launcher3.LauncherModel;
import com.alretra.launcher3.allapps.AlphabeticalAppsList;
import com.alretra.dortanix.R;
import com.alretra.dortanix.widget.BlurConstraintLayoutWidget;
import com.alretra.dortanix.widget.ExpandableLayout;
import com.alretra.dortanix.zeropage.controller.PredictsAdapter;

import java.util.ArrayList;

public class PredictWidgetView extends BlurConstraintLayoutWidget
    implements View.OnClickListener {
  /**
   * A broadcast with this action triggers a debounced reload while the view is attached.
   */
  public static final String ACTION_PREDICT_CHANGE = "PREDICT_CHANGE";
  private ImageView btnMore;
  private PredictsAdapter predictAdapterOne, predictAdapterAll;
  private RecyclerView recyclerViewPredictOne, recyclerViewPredictsAll;
  private ArrayList<AppInfo> arrPredictOne, arrPredictAll;
  private boolean isShowMore;
  private BroadcastReceiver mPredictChangeReceiver;
  public Handler mHandler;
  public Runnable loadDataRunable;

  public PredictWidgetView(Context context) {
    this(context, null);
  }

  public PredictWidgetView(Context context, AttributeSet attr) {
    this(context, attr, 0);
  }

  public PredictWidgetView(Context context, AttributeSet attr, int defStyleAttr) {
    super(context, attr, defStyleAttr);
  }

  @Override
  public void initView(Context context) {
    super.initView(context);
    setupType(1);
    try {
      removeAllViews();

      if(getParent() != null)
        ((ViewGroup)getParent()).removeView(this);
    }
    catch (Throwable e) {

    }
    LayoutInflater.from(mContext).inflate(R.layout.app_suggestions_widget, this, true);

    mContainer = findViewById(R.id.expandable);
    recyclerViewPredictOne = findViewById(R.id.suggestion_one);
    recyclerViewPredictsAll = findViewById(R.id.suggestion_all);
    mHeader = findViewById(R.id.header_widget_layout);
    btnMore = findViewById(R.id.more_button);
    btnMore.setOnClickListener(this);

    recyclerViewPredictOne.setLayoutManager(new GridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false));
    recyclerViewPredictsAll.setLayoutManager(new GridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false));

    arrPredictOne = new ArrayList<>();
    arrPredictAll = new ArrayList<>();
    // Both adapters get mLauncher as both the first and the third argument. Each also gets a
    // shared list that loads refill in place.
    predictAdapterOne = new PredictsAdapter(mLauncher, arrPredictOne, mLauncher, isDark);
    predictAdapterAll = new PredictsAdapter(mLauncher, arrPredictAll, mLauncher, isDark);

    recyclerViewPredictOne.setAdapter(predictAdapterOne);
    recyclerViewPredictsAll.setAdapter(predictAdapterAll);

    // mHandler binds to the looper of the thread running initView; the first load is queued 100 ms
    // out.
    mHandler = new Handler();
    loadDataRunable = this::getFavoriteContacts;
    mHandler.postDelayed(loadDataRunable, 100);

    // Each broadcast clears every pending callback on mHandler and schedules one load 1000 ms
    // later, so a burst of broadcasts yields one load.
    mPredictChangeReceiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(loadDataRunable, 1000);
      }
    };
    // Must run after the adapters and btnMore exist, because updateBg uses them.
    updateBg();
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Registration is paired with attach and detach, so broadcasts trigger loads only while the
    // view is attached.
    registerPredictChange(true);
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    registerPredictChange(false);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.more_button:
        isShowMore = !isShowMore;
        if(isShowMore) {
          btnMore.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.more_animate));
        } else {
          btnMore.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.more_revert_animation));
        }
        // mContainer is cast at click time. If the cast or the call throws, the exception is
        // ignored and only the animation plays.
        try {
          ((ExpandableLayout)mContainer).callExpanded();
        }
        catch (Exception e) {
        }
        break;
    }
  }

  /**
   * Target of loadDataRunable; it starts a GetPredictApps task on the thread pool.
   */
  public void getFavoriteContacts() {
    new GetPredictApps().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }

  private void registerPredictChange(boolean register) {
    if (register) {
      IntentFilter filter = new IntentFilter();
      filter.addAction(ACTION_PREDICT_CHANGE);
      // onReceive runs on a Handler bound to LauncherModel.getWorkerLooper(), and it only reposts
      // the load to mHandler.
      mContext.registerReceiver(mPredictChangeReceiver, filter, null, new Handler(LauncherModel.getWorkerLooper()));
    } else {
      // Relies on the matching registration made in onAttachedToWindow.
      mContext.unregisterReceiver(mPredictChangeReceiver);
    }
  }

  @Override
  public void updateBg() {
    super.updateBg();
    predictAdapterOne.setTextColor(isDark);
    predictAdapterAll.setTextColor(isDark);
    btnMore.setColorFilter(isDark ? Color.argb(255, 255, 255, 255) : Color.argb(255, 0, 0, 0));
  }

  public class GetPredictApps extends AsyncTask<Void, Void, Integer> {
    private final ArrayList<AppInfo> predictOne = new ArrayList<>();
    private final ArrayList<AppInfo> predictAll = new ArrayList<>();

    @Override
    protected void onPreExecute() {
      super.onPreExecute();
    }

    @Override
    protected Integer doInBackground(Void... voids) {
      // Positions 0 to 3 go to predictOne, positions 4 to 7 go to predictAll, and positions from 8
      // on are dropped. The result is the full count: 11 predictions fill four and four and return
      // 11. An IndexOutOfBoundsException makes the result 0.
      try {
        AlphabeticalAppsList appsList = mLauncher.getAppList();
        for (int i = 0; i < appsList.getPredictedApps().size(); i++) {
          if (i < 4) {
            predictOne.add(appsList.getPredictedApps().get(i));
          }
          else if (i < 8) {
            predictAll.add(appsList.getPredictedApps().get(i));
          }
        }
        return appsList.getPredictedApps().size();
      }
      catch (IndexOutOfBoundsException e) {
        return 0;
      }
    }

    @Override
    protected void onPostExecute(Integer result) {
      super.onPostExecute(result);
      // View.post queues the update on the UI thread. Any exception while updating is printed and
      // swallowed.
      post(() -> {
        try {
          arrPredictOne.clear();
          arrPredictOne.addAll(predictOne);
          arrPredictAll.clear();
          arrPredictAll.addAll(predictAll);
          predictAdapterOne.updateData(arrPredictOne);
          predictAdapterAll.updateData(arrPredictAll);
          // Uses the total count, so 5 or more predictions show the more button even when the
          // second grid holds only one app.
          if (result > 4) {
            btnMore.setVisibility(VISIBLE);
          } else {
            btnMore.setVisibility(GONE);
          }
        } catch (Exception ex) {
          ex.printStackTrace();
        }
      });
    }
  }
}
