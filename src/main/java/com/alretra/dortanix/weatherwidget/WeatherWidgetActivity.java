/*
 * Sets up a newly placed weather widget and then closes. It builds an ItemWidget of type WEATHER
 * for the app widget id from the launching intent, renders its bitmap through WidgetUtils in the
 * getLocalIO task, and applies it as RemoteViews in the getMainThread task. It then broadcasts an
 * update for that id to PictureWidgetProvider, records the widget with Utilities.addWidget and
 * finishes with RESULT_OK. createWidget does not wait for the queued tasks before finishing.
 */
package com.alretra.dortanix.weatherwidget;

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

public class WeatherWidgetActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createWidget();
    }

    private void createWidget() {
        ItemWidget itemWidget = new ItemWidget(1);
        // Without the extra, the id is AppWidgetManager.INVALID_APPWIDGET_ID.
        itemWidget.setIdWidget(getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
                AppWidgetManager.INVALID_APPWIDGET_ID));
        itemWidget.setType(WidgetType.WEATHER);

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(getApplicationContext());
        IExecutor executor = new ExecutorImpl(new MainThreadImpl());
        executor.getLocalIO().execute(() -> {
            // Rendering uses the application context, and only the finished bitmap is passed into
            // the main-thread task that builds the RemoteViews.
            Bitmap bitmap = WidgetUtils.getBitmap(getApplicationContext(), itemWidget);
            executor.getMainThread().execute(() -> {
                RemoteViews views = new RemoteViews(getPackageName(), R.layout.base_widget_layout);
                views.setImageViewBitmap(R.id.picture_widget, bitmap);
                appWidgetManager.updateAppWidget(itemWidget.getIdWidget(), views);
            });
        });

        Intent updateWidget = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE, null,
                getApplicationContext(), PictureWidgetProvider.class);
        updateWidget.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS,
                new int[] {itemWidget.getIdWidget()});
        sendBroadcast(updateWidget);

        // The result is set before finish so the widget host receives RESULT_OK.
        setResult(RESULT_OK);
        Utilities.addWidget(WeatherWidgetActivity.this, itemWidget);
        finish();
    }
}
