/*
 * Feeds a weather widget's list with one row per forecast day. The factory parses the weather
 * string stored in the launcher preferences under Utilities.WEATHER_DATA through WeatherParser. It
 * parses again on construction, on onCreate and on each onDataSetChanged. It clears the data on
 * onDestroy. The list skips forecast entry 0 and shows at most six of the following days.
 */
package com.alretra.dortanix.weatherwidget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.android.launcher3.Utilities;
import com.alretra.dortanix.R;

import ext.launcher.core.weather.WeatherParser;
import ext.launcher.core.weather.model.DayForecast;
import ext.launcher.core.weather.model.WeatherData;

public class WeatherWidgetService extends RemoteViewsService {
    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new WeatherRemoteViewsFactory(this.getApplicationContext(), intent);
    }

    public class WeatherRemoteViewsFactory implements RemoteViewsFactory {
        public Context context;
        public WeatherData weatherData;


        public WeatherRemoteViewsFactory(Context context, Intent intent) {
            this.context = context;
            intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
            loadWeatherData();
        }

        public final void loadWeatherData() {
            SharedPreferences sharedPreferences = Utilities.getPrefs(context);
            String data = sharedPreferences.getString(Utilities.WEATHER_DATA, "");
            // An empty stored string means no data, and any previously parsed weatherData is kept.
            if (!data.equals(""))
                weatherData = WeatherParser.parse(context, data);
        }

        @Override
        public void onCreate() {
            loadWeatherData();
        }

        @Override
        public void onDataSetChanged() {
            loadWeatherData();
        }

        @Override
        public void onDestroy() {
            weatherData = null;
        }

        @Override
        public int getCount() {
            // Example: 8 forecasts → min(7, 6) = 6 rows. With 1 forecast the value is 0, and with
            // none max clamps −1 to 0.
            return weatherData != null ? Math.max(0, Math.min(weatherData.forecasts.size() - 1, 6)) : 0;
        }

        @Override
        public RemoteViews getViewAt(int pos) {
            final RemoteViews remoteView = new RemoteViews(context.getPackageName(),
                    R.layout.weather_item_layout_in_widget);
            // Entry 0 is skipped; the widget lists the following days.
            DayForecast dayForecast = weatherData.forecasts.get(pos + 1);
            if (dayForecast != null) {
                remoteView.setTextViewText(R.id.range, dayForecast.low + "°-" + dayForecast.high + "°");
                remoteView.setTextViewText(R.id.date, dayForecast.date);
                // The icon is chosen from the day's condition code through Utilities.
                remoteView.setImageViewResource(R.id.condition, Utilities.getImageResourceByCode(dayForecast.conditionCode));
            }

            return remoteView;
        }

        @Override
        public RemoteViews getLoadingView() {
            return new RemoteViews(context.getPackageName(),
                    R.layout.weather_item_layout);
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public long getItemId(int i) {
            // The position serves as the id, which hasStableIds reports as stable.
            return i;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }
    }
}
