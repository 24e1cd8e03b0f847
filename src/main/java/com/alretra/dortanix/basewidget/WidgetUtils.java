/*
 * Chooses the renderer for a widget's bitmap by its type. Weather picks a layout by the stored
 * size code, or an empty card when no weather data is saved. Battery and world clock use fixed
 * renderers, a photo widget shows the photo at its current index, and any other type gets a day
 * background asset.
 */
package com.alretra.dortanix.basewidget;

import android.content.Context;
import android.graphics.Bitmap;

import com.android.launcher3.Utilities;
import com.alretra.dortanix.baterywidget.BatteryUtils;
import com.alretra.dortanix.clockwidget.ClockUtil;
import com.alretra.dortanix.picturewidget.PictureUtils;
import com.alretra.dortanix.weather.model.ItemWeather;
import com.alretra.dortanix.weatherwidget.WeatherUtil;

public class WidgetUtils {
    public static Bitmap getBitmap(Context context, ItemWidget itemWidget) {
        Bitmap bitmap;
        switch (itemWidget.getType()) {
            case WEATHER:
                ItemWeather itemWeather = Utilities.getDataWeather(context);
                if (itemWeather == null) {
                    // The empty card still follows the widget's size.
                    bitmap = WeatherUtil.getEmtpy(context, itemWidget.getSize());
                } else {
                    if (itemWidget.getSize() == Constants.SIZE_SMALL) {
                        bitmap = WeatherUtil.getSmall(context, itemWeather);
                    } else if (itemWidget.getSize() == Constants.SIZE_MEDIUM) {
                        bitmap = WeatherUtil.getMedium(context, itemWeather);
                    } else {
                        // Any size code other than small or medium, large included, takes the
                        // large layout.
                        bitmap = WeatherUtil.getLarger(context, itemWeather);
                    }
                }
                break;
            case BATTERY:
                bitmap = BatteryUtils.getBmPin(context, 1);
                break;
            case WORLD_CLOCK:
                bitmap = ClockUtil.getBmClock(context);
                break;
            case PHOTO_WIDGET:
                // getArrPhoto runs before getCount, so the list exists when the index is checked.
                // An index past the end wraps to 0, so count 3 with 3 photos shows the first one.
                bitmap = PictureUtils.getBm(context, itemWidget.getArrPhoto().get(itemWidget.getCount()), itemWidget.getSize());
                break;
            default:
                bitmap = Utilities.getBitmapFromAsset(context, "weather/bg_day.png");
                break;
        }
        return bitmap;
    }
}
