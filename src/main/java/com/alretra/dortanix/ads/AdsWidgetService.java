/*
 * Supplies the rows for the ads widget list. The factory reads the ads array from the same
 * "ads_json" preference as AdsProvider when it is built, in onCreate and in onDataSetChanged. Each
 * row shows the ad's name and an icon that Glide loads synchronously. Each row also gets a fill-in
 * intent with its position, which AdsProvider later uses to look up the same item.
 */
package com.alretra.dortanix.ads;

import android.annotation.SuppressLint;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.alretra.dortanix.AppPrefs;
import com.alretra.dortanix.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.FutureTarget;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class AdsWidgetService extends RemoteViewsService {
  @Override
  public RemoteViewsFactory onGetViewFactory(Intent intent) {
    return new GridRemoteViewFactory(getApplicationContext(), intent);
  }

  public class GridRemoteViewFactory implements RemoteViewsFactory {

    private int mAppWidgetId;
    private Context mContext;
    private ArrayList<AdsItem> mItems = new ArrayList<>(0);

    public GridRemoteViewFactory(Context context, Intent intent) {
      mContext = context;
      mAppWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
          AppWidgetManager.INVALID_APPWIDGET_ID);
      loadData();
    }

    private void loadData() {
      mItems.clear();
      String json =
          AppPrefs.getInstance().getPrefs().getString("ads_json");
      ArrayList<AdsItem> arr = new Gson().fromJson(
          json, new TypeToken<ArrayList<AdsItem>>() {
          }.getType());
      // Same rule as AdsProvider: a null or empty array leaves the list empty.
      if (arr != null && arr.size() != 0) {
        for (AdsItem item : arr) {
          mItems.add(item);
        }
      }
    }

    @Override
    public int getCount() {
      return mItems.size();
    }

    @Override
    public long getItemId(int i) {
      // Positions serve as ids, which hasStableIds reports as stable.
      return i;
    }

    @SuppressLint("RemoteViewLayout")
    @Override
    public RemoteViews getLoadingView() {
      // Also serves as the base layout that getViewAt fills for each row.
      return new RemoteViews(mContext.getPackageName(),
          R.layout.ads_widget_item);
    }

    @Override
    public RemoteViews getViewAt(int i) {
      RemoteViews loadingView = getLoadingView();
      AdsItem data = mItems.get(i);
      loadingView.setTextViewText(R.id.ads_app_name, data.name);
      Bundle extras = new Bundle();
      // The position must match the index AdsProvider.getIntent reads. Both parse the same JSON,
      // so they match while the stored list is unchanged.
      extras.putInt(AdsProvider.EXTRA_ITEM, i);
      Intent fillInIntent = new Intent();
      fillInIntent.putExtras(extras);
      loadingView.setOnClickFillInIntent(R.id.widget_item, fillInIntent);
      FutureTarget target = null;
      // Blocks until the image arrives, which a remote views factory may do in getViewAt. The
      // image is requested at 512 by 512 pixels and kept out of the memory cache.
      try {
        target = ((RequestBuilder) Glide.with(mContext)
            .asBitmap()
            .skipMemoryCache(true))
            .load(data.icon_link)
            .submit(512, 512);
        Bitmap p = (Bitmap) target.get();
        // The bitmap is copied because clearing the target in finally can hand the original back
        // to Glide.
        loadingView.setImageViewBitmap(R.id.ads_app_icon, p.copy(p.getConfig(), false));
      } catch (Exception e) {
      } finally {
        if (target != null) {
          Glide.with(mContext).clear(target);
        }
      }
      return loadingView;
    }

    @Override
    public int getViewTypeCount() {
      return 1;
    }

    @Override
    public boolean hasStableIds() {
      return true;
    }

    @Override
    public void onCreate() {
      loadData();
    }

    @Override
    public void onDataSetChanged() {
      loadData();
    }

    @Override
    public void onDestroy() {
    }
  }
}
