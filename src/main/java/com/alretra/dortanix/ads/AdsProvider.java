/*
 * Home-screen widget provider that shows a list of ads and opens a store page when one is tapped.
 * onUpdate binds the widget's list to AdsWidgetService and sets a click template that broadcasts
 * back to this provider with the EXTRA_ACTION action. Each list row adds its position under
 * EXTRA_ITEM. onReceive reloads the same ads JSON from preferences, takes the item at that
 * position and opens its market details page.
 */
package com.alretra.dortanix.ads;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;

import com.alretra.dortanix.AppPrefs;
import com.alretra.dortanix.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class AdsProvider extends AppWidgetProvider {
  private ArrayList<AdsItem> mItems = new ArrayList<>(0);
  public static final String EXTRA_ITEM = "extra_item_pos";
  public static final String EXTRA_ACTION = "extra_item";

  public static RemoteViews buildUpdate(Context context) {
    RemoteViews rv =
        new RemoteViews(context.getPackageName(), R.layout.ads_widget_layout);
    Intent intentService = new Intent(context, AdsWidgetService.class);
    // Gives the intent a data URI built from its own contents, the usual way to keep remote
    // adapter intents apart when the system compares them.
    intentService.setData(Uri.parse(intentService.toUri(Intent.URI_INTENT_SCHEME)));
    rv.setRemoteAdapter(R.id.ads_list_item, intentService);
    return rv;
  }

  /**
   * Reloads the list on each call because mItems starts empty in a provider instance that was just
   * created for a broadcast. A position outside the list throws, and onReceive catches it.
   */
  private Intent getIntent(int position) {
    loadData();
    AdsItem item = mItems.get(position);
    String link = item.get_link;
    Intent intent =
        new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + link));
    return intent;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    if (EXTRA_ACTION.equals(intent.getAction())) {
      try {
        // The position comes from the row's fill-in intent; it defaults to 0 if the extra is
        // absent.
        final int index = intent.getIntExtra(EXTRA_ITEM, 0);
        Intent appIntent = getIntent(index);
        // NEW_TASK is needed to start an activity from a receiver context.
        appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(appIntent);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    // Passes the broadcast on so the standard widget actions, such as update, are still handled.
    super.onReceive(context, intent);
  }

  /**
   * A null or empty parse result leaves mItems empty.
   */
  private void loadData() {
    mItems.clear();
    String json =
        AppPrefs.getInstance().getPrefs().getString("ads_json");
    ArrayList<AdsItem> arr = new Gson().fromJson(
        json, new TypeToken<ArrayList<AdsItem>>() {
        }.getType());
    if (arr != null && arr.size() != 0) {
      mItems.addAll(arr);
    }
  }

  @Override
  public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] ids) {
    RemoteViews views = buildUpdate(context);
    ComponentName adsWidget = new ComponentName(context, AdsProvider.class);
    // Item clicks are broadcast back to this provider
    Intent launchIntent = new Intent(context, AdsProvider.class);
    launchIntent.setAction(EXTRA_ACTION);
    // The PendingIntent must be mutable so each row's fill-in intent can add its position extra.
    PendingIntent clickPI = PendingIntent.getBroadcast(context, 0, launchIntent, PendingIntent.FLAG_MUTABLE);
    views.setPendingIntentTemplate(R.id.ads_list_item, clickPI);
    appWidgetManager.updateAppWidget(adsWidget, views);
    // Makes the service factory run onDataSetChanged, which rereads the ads JSON.
    appWidgetManager.notifyAppWidgetViewDataChanged(
        appWidgetManager.getAppWidgetIds(adsWidget), R.id.ads_list_item);
    super.onUpdate(context, appWidgetManager, ids);
  }
}
