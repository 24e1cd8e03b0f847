/*
 * Draws this widget through WeatherUtil.getSmall with the base class's iconModel: the two-argument
 * call makes the preview picture, and the four-argument call renders a given forecast item with
 * its optional city.
 */
package com.android.launcher3.widget.weather

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import com.android.launcher3.feature.weather.model.ItemCity
import com.android.launcher3.feature.weather.model.ItemWeather

/** The 2x2 weather widget (provider 7): place, temperature, sky and today's high and low. */
class SmallWeatherWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    BaseWeatherWidget(context, attrs) {

    override fun getPreviewBitmap(): Bitmap = WeatherUtil.getSmall(context, iconModel)

    override fun getWeatherBitmap(item: ItemWeather, city: ItemCity?): Bitmap =
        WeatherUtil.getSmall(context, item, city, iconModel)
}
