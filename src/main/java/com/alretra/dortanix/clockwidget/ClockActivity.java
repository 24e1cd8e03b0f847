/*
 * Sets up a newly placed world clock widget. It builds an ItemWidget from the app widget id in the
 * launching intent and renders its bitmap off the main thread. The bitmap is then pushed into the
 * widget's RemoteViews on the main thread. Meanwhile it broadcasts an update to
 * PictureWidgetProvider, reports success, registers the widget through Utilities.addWidget and
 * finishes, without waiting for the render.
 */
package com.alretra.dortanix.clockwidget;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.RemoteViews;

import androidx.appcompat.app.AppCompatActivity;

import com.android.launcher3.Utilities;
import com.alretra.dortanix.R;
import com.alretra.dortanix.basewidget.ItemWidget;
import com.alretra.dortanix.basewidget.WidgetType;
import com.alretra.dortanix.basewidget.WidgetUtils;
import com.alretra.dortanix.picturewidget.PictureWidgetProvider;
import com.alretra.dortanix.weather.data.ExecutorImpl;
import com.alretra.dortanix.weather.data.IExecutor;
import com.alretra.dortanix.weather.data.MainThreadImpl;

public class ClockActivity extends AppCompatActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_widget_setup);
    ItemWidget itemWidget = new ItemWidget(1);
    // If the intent has no id extra, this is 0, and 0 is then used for the RemoteViews update, the
    // broadcast and the stored widget alike.
    itemWidget.setIdWidget(getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
    itemWidget.setType(WidgetType.WORLD_CLOCK);
    AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(getApplicationContext());

    IExecutor iExecutor = new ExecutorImpl(new MainThreadImpl());
    // The bitmap is built on the local IO executor, but the RemoteViews and the AppWidgetManager
    // update are applied back on the main thread.
    iExecutor.getLocalIO().execute(() -> {
      Bitmap bm = WidgetUtils.getBitmap(getApplicationContext(), itemWidget);
      iExecutor.getMainThread().execute(() -> {
        RemoteViews remoteViews =
            new RemoteViews(this.getPackageName(), R.layout.base_widget_layout);
        remoteViews.setImageViewBitmap(R.id.picture_widget, bm);
        appWidgetManager.updateAppWidget(itemWidget.getIdWidget(), remoteViews);
      });
    });

    Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE, null,
        getApplicationContext(),
        PictureWidgetProvider.class);
    int[] ids = { itemWidget.getIdWidget() };
    intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
    sendBroadcast(intent);
    setResult(Activity.RESULT_OK);
    Utilities.addWidget(this, itemWidget);
    finish();
  }
}
