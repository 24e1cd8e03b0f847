/*
 * Draws this widget through WeatherUtil.getLarger with the base class's iconModel: the
 * two-argument call makes the preview picture, and the four-argument call renders a given forecast
 * item with its optional city.
 */
package com.android.launcher3.widget.weather

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import com.android.launcher3.feature.weather.model.ItemCity
import com.android.launcher3.feature.weather.model.ItemWeather

/** The 4x4 weather widget (provider 9): the medium one's data and the next days. */
class LargeWeatherWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    BaseWeatherWidget(context, attrs) {

    override fun getPreviewBitmap(): Bitmap = WeatherUtil.getLarger(context, iconModel)

    override fun getWeatherBitmap(item: ItemWeather, city: ItemCity?): Bitmap =
        WeatherUtil.getLarger(context, item, city, iconModel)
}
