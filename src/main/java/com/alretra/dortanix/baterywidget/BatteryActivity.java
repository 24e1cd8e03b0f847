/*
 * Sets up a newly placed battery widget and closes at once. It builds an ItemWidget of type
 * BATTERY for the app widget id in the launching intent, renders its bitmap on a background
 * executor and pushes it to the widget from the main thread. It then broadcasts an update for that
 * id to PictureWidgetProvider, stores the widget through Utilities.addWidget and finishes with
 * RESULT_OK.
 */
package com.alretra.dortanix.baterywidget;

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

public class BatteryActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_widget_setup);

        final ItemWidget itemWidget = new ItemWidget(1);
        // A missing EXTRA_APPWIDGET_ID gives id 0, which is then used for the update, the
        // broadcast and the stored record.
        itemWidget.setIdWidget(getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
        itemWidget.setType(WidgetType.BATTERY);

        final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(getApplicationContext());

        IExecutor executor = new ExecutorImpl(new MainThreadImpl());

        // Render the widget bitmap off the main thread, then push it to the widget on the main thread
        executor.getLocalIO().execute(() -> {
            Bitmap bitmap = WidgetUtils.getBitmap(getApplicationContext(), itemWidget);

            executor.getMainThread().execute(() -> {
                RemoteViews views = new RemoteViews(getPackageName(), R.layout.base_widget_layout);

                views.setImageViewBitmap(R.id.picture_widget, bitmap);

                appWidgetManager.updateAppWidget(itemWidget.getIdWidget(), views);
            });
        });


        // This runs right after the render is scheduled, without waiting for it, so the broadcast,
        // the result and finish can happen before the bitmap is pushed; the lambdas keep their own
        // references to itemWidget and appWidgetManager.
        Intent updateIntent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE, null, getApplicationContext(), PictureWidgetProvider.class);
        updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{itemWidget.getIdWidget()});
        sendBroadcast(updateIntent);

        setResult(RESULT_OK);

        Utilities.addWidget(this, itemWidget);

        finish();
    }
}
