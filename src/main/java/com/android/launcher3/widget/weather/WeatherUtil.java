/*
 * Renders weather widgets into fixed-size bitmaps and supplies the lookups they share: weather
 * code to icon asset, drawable, background and localized description, plus temperature text in the
 * unit chosen in WeatherRepository. Each widget size has two overloads: one draws a fixed sample
 * layout from constant values, the other draws from an ItemWeather forecast and an optional
 * ItemCity. The data overloads all pick the header from the first hourly entry not yet past, fall
 * back to the current conditions, and take high and low from daily entry 0. They then lay out
 * hourly columns through drawHourWeather and, for the large size, daily rows through
 * drawDailyWeather. Each render creates one text Paint and reuses it for every step, so each step
 * resets the size, alignment, alpha or color it needs.
 */
package com.android.launcher3.widget.weather;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.android.launcher3.Utilities;
import com.android.launcher3.feature.weather.WeatherRepository;
import com.android.launcher3.feature.weather.model.ItemCity;
import com.android.launcher3.feature.weather.model.ItemDaily;
import com.android.launcher3.feature.weather.model.ItemHourly;
import com.android.launcher3.feature.weather.model.ItemWeather;
import com.alretra.dortanix.weather.model.Weather;
import com.android.launcher3.widget.custom.CustomWidgetExtensionKt;
import app.util.TypefaceCache;
import com.norravo.ralvetra.icon_studio.model.IconModel;
import com.alretra.dortanix.R;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Holds only static helpers and keeps no state between calls, so each render reads the clock, the
 * unit setting and the widget colors afresh.
 */
public class WeatherUtil {
    /**
     * Log tag for the icon lookups and for the daily-row loop in getLarger.
     */
    public static final String TAG = "WeatherUtil";

    /**
     * Reads the device clock in the default time zone; hours 18 through 23 and 0 through 5 count
     * as night, so 17:59 is day and 18:00 is night.
     */
    public static boolean isNightDay() {
        Calendar cal = Calendar.getInstance();
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        return hour >= 18 || hour < 6;
    }
    /**
     * Same rule for a given hour of day, used when an hourly column's own hour decides the day or
     * night icon; an hour of 6 returns false.
     */
    public static boolean isNightDay(int hour) {
        return hour >= 18 || hour < 6;
    }

    /**
     * Draws the 512 by 512 small widget from constants: a fixed place name, the code 0 icon and
     * description, high 25 and low 18, and 20 as the large temperature, each passed through
     * getTemp so the unit setting still applies.
     */
    public static Bitmap getSmall(Context mContext, IconModel iconModel) {
        Bitmap bitmap = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Text and foreground colors come from the widget's IconModel; the foreground color tints
        // the place name and the color icons, and the text color is used for everything else.
        @ColorInt int textColor =
                CustomWidgetExtensionKt.getWidgetTextColor(mContext, iconModel, com.calranix.banner.R.color.white,
                        com.calranix.banner.R.color.white, com.calranix.banner.R.color.black);
        @ColorInt int foregroundColor =
                CustomWidgetExtensionKt.getWidgetForegroundColor(mContext, iconModel, com.calranix.banner.R.color.white);
        // When the icon-pack background is on, icons are tinted through iconPaint; otherwise
        // iconPaint has no filter and the asset bitmaps draw in their own colors.
        boolean useIconPack = CustomWidgetExtensionKt.useIconPackBackground(iconModel);

        paint.setColor(textColor);
        paint.setTextSize(46);
        paint.setTypeface(TypefaceCache.getInstance().loadTypeface(mContext, com.yalantis.ucrop.R.font.sfpro_text_medium));

        // The foreground color applies only to the name; the next color change restores the text
        // color before the icon and description.
        paint.setColor(foregroundColor);
        String name = "Hanoi";
        c.drawText(name, 54, 90, paint);

        paint.setColor(textColor);
        if (useIconPack) {
            // A SRC_IN color filter keeps the icon's alpha and fills its pixels with one color;
            // code 0 counts as a color icon, so it takes the foreground color here.
            iconPaint.setColorFilter(new PorterDuffColorFilter(isColorIcon(0) ? foregroundColor : textColor, PorterDuff.Mode.SRC_IN));
        }
        c.drawBitmap(getIcon(mContext, 0), null, new Rect(55, 290, 110, 345), iconPaint);
        paint.setTextSize(43);
        // The description is wrapped to 446 px and one line, with its top at (54, 350), just below
        // the icon square that spans y 290 to 345.
        drawWeatherDes(mContext, 0, 446, 1, paint, c, 54, 350);

        c.drawText("H:" + getTemp(mContext, 25) + " L:" + getTemp(mContext, 18), 54, 460, paint);

        paint.setTextSize(140);
        paint.setTypeface(TypefaceCache.getInstance().loadTypeface(mContext, com.calranix.banner.R.font.sfpro_text_light));
        // The large temperature baseline is 235 when a name line is present and 175 otherwise; the
        // fixed name is never empty, so 235 is used.
        c.drawText(getTemp(mContext, 20), 54, TextUtils.isEmpty(name) ? 175 : 235, paint);
        return bitmap;
    }

    /**
     * Draws the small widget from live data. A null forecast, or one missing its current, hourly
     * or daily parts, or with no daily entries, yields the blank transparent 512 by 512 bitmap,
     * because later steps read daily entry 0.
     */
    public static Bitmap getSmall(Context mContext, ItemWeather mWeather, ItemCity mItemCity, IconModel iconModel) {
        Bitmap bitmap = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        @ColorInt int textColor =
                CustomWidgetExtensionKt.getWidgetTextColor(mContext, iconModel, com.calranix.banner.R.color.white,
                        com.calranix.banner.R.color.white, com.calranix.banner.R.color.black);
        @ColorInt int foregroundColor =
                CustomWidgetExtensionKt.getWidgetForegroundColor(mContext, iconModel, com.calranix.banner.R.color.white);
        boolean useIconPack = CustomWidgetExtensionKt.useIconPackBackground(iconModel);


        // The paint's color and a SRC_IN filter of the same color are changed together throughout,
        // so the filter always matches the color text is meant to have.
        paint.setColorFilter(new PorterDuffColorFilter(textColor, PorterDuff.Mode.SRC_IN));
        paint.setColor(textColor);
        if (mWeather == null || mWeather.getCurrent() == null || mWeather.getHourly() == null || mWeather.getDaily() == null || mWeather.itemDailies().size() <= 0) {
            return bitmap;
        }
        paint.setTextSize(46);
        paint.setTypeface(TypefaceCache.getInstance().loadTypeface(mContext, com.yalantis.ucrop.R.font.sfpro_text_medium));

        String name = "";
        if (mItemCity != null) {
            name = mItemCity.getName();
        }
        // Names over 18 characters are cut to their first 17 plus three dots, so a 25-character
        // name becomes 20 characters; a null name stays null and is drawn as an empty string.
        if (name != null && name.length() > 18) {
            name = name.substring(0, 17) + "...";
        }

        paint.setColor(foregroundColor);
        paint.setColorFilter(new PorterDuffColorFilter(foregroundColor, PorterDuff.Mode.SRC_IN));
        c.drawText(name != null ? name : "", 54, 90, paint);

        paint.setColor(textColor);
        paint.setColorFilter(new PorterDuffColorFilter(textColor, PorterDuff.Mode.SRC_IN));

        // tempNext ends up holding the temperature shown in large type: the chosen hourly entry's
        // value, or the current reading on fallback.
        double tempNext = 0;
        // Hourly times are compared in epoch seconds, so the clock is divided down from
        // milliseconds.
        long currentTimeS = System.currentTimeMillis() / 1000;

        boolean isDrawn = false;
        // Takes the first hourly entry, in list order, whose time is at or after now, and breaks
        // after drawing it. With entries at 09:00 and 10:00 and a clock of 09:30, the 09:00 entry
        // is skipped and the 10:00 entry drives the icon, description and big temperature.
        for (ItemHourly hourly : mWeather.itemHourlies()) {
            if(hourly.getTime() < currentTimeS) {
                continue;
            }
            tempNext = hourly.getTemperature2m();
            if (useIconPack) {
                iconPaint.setColorFilter(new PorterDuffColorFilter(isColorIcon(hourly.getWeatherCode()) ? foregroundColor : textColor, PorterDuff.Mode.SRC_IN));
            }
            c.drawBitmap(getIcon(mContext, hourly.getWeatherCode()), null, new Rect(55, 290, 110, 345), iconPaint);
            paint.setTextSize(43);
            drawWeatherDes(mContext, hourly.getWeatherCode(), 446, 1, paint, c, 54, 350);
            // High and low always come from daily entry 0, which the early return above ensures
            // exists.
            ItemDaily dailyCurrent = mWeather.itemDailies().get(0);
            c.drawText("H:" + getTemp(mContext, dailyCurrent.getTemperature2mMax()) + " L:" + getTemp(mContext, dailyCurrent.getTemperature2mMin()), 54, 460, paint);
            isDrawn = true;
            break;
        }
        // Reached when every hourly time has passed or the hourly list is empty; the current
        // conditions then supply the code and the big temperature.
        if (!isDrawn && mWeather.getCurrent() != null) {
            if (useIconPack) {
                iconPaint.setColorFilter(new PorterDuffColorFilter(isColorIcon(mWeather.getCurrent().getWeatherCode()) ? foregroundColor : textColor, PorterDuff.Mode.SRC_IN));
            }
            c.drawBitmap(getIcon(mContext, mWeather.getCurrent().getWeatherCode()), null, new Rect(55, 290, 110, 345), iconPaint);
            paint.setTextSize(43);
            drawWeatherDes(mContext, mWeather.getCurrent().getWeatherCode(), 446, 1, paint, c, 54, 350);
            ItemDaily dailyCurrent = mWeather.itemDailies().get(0);
            c.drawText("H:" + getTemp(mContext, dailyCurrent.getTemperature2mMax()) + " L:" + getTemp(mContext, dailyCurrent.getTemperature2mMin()), 54, 460, paint);
            tempNext = mWeather.getCurrent().getTemp();
        }
        paint.setTextSize(140);
        paint.setTypeface(TypefaceCache.getInstance().loadTypeface(mContext, com.calranix.banner.R.font.sfpro_text_light));
        // TextUtils.isEmpty treats both null and "" as empty, so a missing city lifts the
        // temperature baseline from 235 to 175 to close the gap.
        c.drawText(getTemp(mContext, tempNext), 54, TextUtils.isEmpty(name) ? 175 : 235, paint);
        return bitmap;
    }

    /**
     * Draws the 1087 by 512 medium widget from constants: a header with the code 0 icon and
     * description at the right edge, high and low with the localized highest and lowest labels,
     * and seven hourly columns starting at 08:00 today.
     */
    public static Bitmap getMedium(Context mContext, IconModel iconModel) {

        Calendar c = Calendar.getInstance();
        Bitmap bitmap = Bitmap.createBitmap(1087, 512, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        @ColorInt int textColor =
                CustomWidgetExtensionKt.getWidgetTextColor(mContext, iconModel, com.calranix.banner.R.color.white,
                        com.calranix.banner.R.color.white, com.calranix.banner.R.color.black);
        @ColorInt int foregroundColor =
                CustomWidgetExtensionKt.getWidgetForegroundColor(mContext, iconModel, com.calranix.banner.R.color.white);
        boolean useIconPack = CustomWidgetExtensionKt.useIconPackBackground(iconModel);

        paint.setTextSize(46);
        paint.setTypeface(TypefaceCache.getInstance().loadTypeface(mContext, com.calranix.banner.R.font.sfpro_text_semi_bold));

        paint.setColor(foregroundColor);
        String name = "Hanoi";
        canvas.drawText(name, 55, 90, paint);

        paint.setColor(textColor);
        if (useIconPack) {
            iconPaint.setColorFilter(new PorterDuffColorFilter(isColorIcon(0) ? foregroundColor : textColor, PorterDuff.Mode.SRC_IN));
        }
        // The header icon occupies the 55 px square from x 970 to 1025 at the top right.
        canvas.drawBitmap(getIcon(mContext, 0), null, new Rect(970, 60, 1025, 115), iconPaint);
        paint.setTextSize(43);
        // Right alignment anchors the high and low line at its right end, x 1032; the paint copy
        // made in drawWeatherDes inherits this setting too.
        paint.setTextAlign(Paint.Align.RIGHT);

        drawWeatherDes(mContext, 0, 800, 2, paint, canvas, 1032, 110);

        canvas.drawText(mContext.getString(R.string.highest) + getTemp(mContext, 25) + " " + mContext.getString(R.string.lowest) + getTemp(mContext, 18), 1032, 215, paint);

        // Sample hourly temperatures; column i reads temps[i + 1], so the seven columns show 19,
        // 20, 20, 23, 23, 25 and 24.
        int[] temps = new int[]{18, 19, 20, 20, 23, 23, 25, 24, 24, 23, 22, 22, 22, 20, 20, 20, 20, 20, 19, 19, 18, 18};
        // Only the hour field is set, so the date and minutes stay at the current time; the
        // columns are labelled 08 to 14.
        c.set(Calendar.HOUR_OF_DAY, 8);

        int index = -1;
        // The loop bound of 20 is never reached; the loop stops after the column with index 6,
        // giving seven columns 181 px apart.
        for (int i = 0; i < 20; i++) {
            index = index + 1;
            String timeStr = Utilities.setNum(c.get(Calendar.HOUR_OF_DAY));
            if (useIconPack) {
                iconPaint.setColorFilter(new PorterDuffColorFilter(isColorIcon(0) ? foregroundColor : textColor, PorterDuff.Mode.SRC_IN));
            }
            // Each column's icon uses its own hour for day or night, so the sample columns from 08
            // to 14 all get day icons.
            drawHourWeather(canvas,
                    paint,
                    iconPaint,
                    index * 181,
                    260,
                    0,
                    timeStr,
                    getTemp(mContext, temps[i + 1]),
                    getIcon(mContext, 0, c.get(Calendar.HOUR_OF_DAY)));
            // The hour advances before the stop check here, while getLarger's sample loop stops
            // first and advances after.
            c.add(Calendar.HOUR_OF_DAY, 1);
            if (index == 6) {
                break;
            }
        }

        paint.setTextSize(140);
        // drawHourWeather leaves the paint centered, so alignment returns to left for the big
        // temperature at x 55.
        paint.setTextAlign(Paint.Align.LEFT);

        paint.setTypeface(TypefaceCache.getInstance().loadTypeface(mContext, com.calranix.banner.R.font.sfpro_text_light));
        canvas.drawText(getTemp(mContext, 20), 55, 235, paint);
        return bitmap;
    }

    /**
     * Draws the medium widget from live data, with the same early return as getSmall for a missing
     * part or an empty daily list. Below the header it fills up to seven hourly columns and can
     * insert sunrise and sunset columns among them.
     */
    public static Bitmap getMedium(Context mContext, ItemWeather mWeather, ItemCity mItemCity, IconModel iconModel) {
        Bitmap bitmap = Bitmap.createBitmap(1087, 512, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        @ColorInt int textColor =
                CustomWidgetExtensionKt.getWidgetTextColor(mContext, iconModel, com.calranix.banner.R.color.white,
                        com.calranix.banner.R.color.white, com.calranix.banner.R.color.black);
        @ColorInt int foregroundColor =
                CustomWidgetExtensionKt.getWidgetForegroundColor(mContext, iconModel, com.calranix.banner.R.color.white);
        boolean useIconPack = CustomWidgetExtensionKt.useIconPackBackground(iconModel);

        paint.setColor(textColor);
        if (mWeather == null || mWeather.getCurrent() == null || mWeather.getHourly() == null || mWeather.getDaily() == null || mWeather.itemDailies().isEmpty()) {
            return bitmap;
        }
        paint.setTextSize(46);
        paint.setTypeface(TypefaceCache.getInstance().loadTypeface(mContext, com.calranix.banner.R.font.sfpro_text_semi_bold));

        boolean hasCityName = false;
        // The city line is drawn only for a non-empty name; hasCityName later sets the big
        // temperature baseline to 235 instead of 175.
        if (mItemCity != null && !TextUtils.isEmpty(mItemCity.getName())) {
            paint.setColor(foregroundColor);
            canvas.drawText(mItemCity.getName(), 55, 90, paint);
            paint.setColor(textColor);
            hasCityName = true;
        }


        double tempNext = 0;
        long currentTimeS = System.currentTimeMillis() / 1000;


        // Daily entry 0 supplies the header's high and low and the sunrise and sunset times used
        // for the extra columns.
        ItemDaily dailyCurrent = mWeather.itemDailies().get(0);
        boolean isDrawn = false;
        // The header uses the first hourly entry at or after now in epoch seconds; the column loop
        // below uses entries strictly after now in milliseconds, so an entry stamped exactly now
        // can head the widget but gets no column.
        for (ItemHourly hourly : mWeather.itemHourlies()) {
            if (hourly.getTime() < currentTimeS) {
                continue;
            }
            tempNext = hourly.getTemperature2m();
            if (useIconPack) {
                iconPaint.setColorFilter(new PorterDuffColorFilter(isColorIcon(hourly.getWeatherCode()) ? foregroundColor : textColor, PorterDuff.Mode.SRC_IN));
            }
            canvas.drawBitmap(getIcon(mContext, hourly.getWeatherCode()), null, new Rect(970, 60, 1025, 115), iconPaint);
            paint.setTextSize(43);
            paint.setTextAlign(Paint.Align.RIGHT);

            drawWeatherDes(mContext, hourly.getWeatherCode(), 800, 2, paint, canvas, 1032, 110);

            canvas.drawText(mContext.getString(R.string.highest) + getTemp(mContext, dailyCurrent.getTemperature2mMax()) + " " + mContext.getString(R.string.lowest) + getTemp(mContext, dailyCurrent.getTemperature2mMin()), 1032, 215, paint);

            isDrawn = true;
            break;
        }
        if (!isDrawn && mWeather.getCurrent() != null) {
            if (useIconPack) {
                iconPaint.setColorFilter(new PorterDuffColorFilter(isColorIcon(mWeather.getCurrent().getWeatherCode()) ? foregroundColor : textColor, PorterDuff.Mode.SRC_IN));
            }
            canvas.drawBitmap(getIcon(mContext, mWeather.getCurrent().getWeatherCode()), null, new Rect(970, 60, 1025, 115), iconPaint);
            paint.setTextSize(43);
            paint.setTextAlign(Paint.Align.RIGHT);

            drawWeatherDes(mContext, mWeather.getCurrent().getWeatherCode(), 800, 2, paint, canvas, 1032, 110);

            canvas.drawText(mContext.getString(R.string.highest) + getTemp(mContext, dailyCurrent.getTemperature2mMax()) + " " + mContext.getString(R.string.lowest) + getTemp(mContext, dailyCurrent.getTemperature2mMin()), 1032, 215, paint);
            tempNext = mWeather.getCurrent().getTemp();
        }

        // Milliseconds here, to match tmpTime below; multiplying the entry's seconds by the long
        // literal 1000L keeps the product in long arithmetic.
        long currentTime = System.currentTimeMillis();
        Calendar c = Calendar.getInstance();
        int index = -1;

        Iterator<ItemHourly> hourlyItemIterator = mWeather.itemHourlies().iterator();


        // Sunrise gets a column only when its hour is 8 or earlier; a sunrise at 09:15 sets
        // sunRiseC to null and no sunrise column is drawn.
        Calendar sunRiseC = Calendar.getInstance();
        sunRiseC.setTimeInMillis(dailyCurrent.getSunrise() * 1000L);
        if (sunRiseC.get(Calendar.HOUR_OF_DAY) > 8) {
            sunRiseC = null;
        }

        // Likewise sunset needs an hour of 15 or later; a sunset at 14:50 is dropped.
        Calendar sunSetC = Calendar.getInstance();
        sunSetC.setTimeInMillis(dailyCurrent.getSunset() * 1000L);
        if (sunSetC.get(Calendar.HOUR_OF_DAY) < 15) {
            sunSetC = null;
        }


        // For each future hourly entry, index counts the columns drawn so far and x is index times
        // 181; a stop check follows every column, inserted ones included, so at most seven columns
        // (index 0 to 6) are drawn.
        while (hourlyItemIterator.hasNext()) {
            ItemHourly hourlyItem = hourlyItemIterator.next();

            long tmpTime = hourlyItem.getTime() * 1000L;
            if (tmpTime > currentTime) {
                index = index + 1;
                c.setTimeInMillis(tmpTime);
                String timeStr = Utilities.setNum(c.get(Calendar.HOUR_OF_DAY));
                if (useIconPack) {
                    iconPaint.setColorFilter(new PorterDuffColorFilter(isColorIcon(hourlyItem.getWeatherCode()) ? foregroundColor : textColor, PorterDuff.Mode.SRC_IN));
                }
                drawHourWeather(canvas,
                        paint,
                        iconPaint,
                        index * 181,
                        260,
                        0,
                        timeStr,
                        getTemp(mContext, hourlyItem.getTemperature2m()),
                        getIcon(mContext, hourlyItem.getWeatherCode(), c.get(Calendar.HOUR_OF_DAY)));
                if (index == 6) {
                    break;
                }
                // An extra column follows the hourly column whose hour of day equals the sunrise
                // hour; the comparison is by hour of day only. Example: a 06:12 sunrise with
                // columns from 05:00 puts 05 at index 0, 06 at index 1 and 06:12 at index 2,
                // reusing the 06 entry's temperature.
                if (sunRiseC != null && sunRiseC.get(Calendar.HOUR_OF_DAY) == c.get(Calendar.HOUR_OF_DAY)) {
                    index = index + 1;
                    String timeRS = Utilities.setNum(sunRiseC.get(Calendar.HOUR_OF_DAY)) + ":" + Utilities.setNum(sunRiseC.get(Calendar.MINUTE));
                    // With the icon pack on, the sunrise and sunset assets always take the
                    // foreground tint, as codes 0 to 2 do.
                    if (useIconPack) {
                        iconPaint.setColorFilter(new PorterDuffColorFilter(foregroundColor, PorterDuff.Mode.SRC_IN));
                    }
                    drawHourWeather(canvas,
                            paint,
                            iconPaint,
                            index * 181,
                            260,
                            0,
                            timeRS,
                            getTemp(mContext, hourlyItem.getTemperature2m()),
                            Utilities.getBitmapFromAsset(mContext, "weather/ic_sunrise.png"));
                    if (index == 6) {
                        break;
                    }
                }

                // Checked independently of sunrise, so if both fall in the same hour the sunrise
                // column comes first and the sunset column after it, each taking a slot.
                if (sunSetC != null && sunSetC.get(Calendar.HOUR_OF_DAY) == c.get(Calendar.HOUR_OF_DAY)) {
                    index = index + 1;
                    String timeSS = Utilities.setNum(sunSetC.get(Calendar.HOUR_OF_DAY)) + ":" + Utilities.setNum(sunSetC.get(Calendar.MINUTE));
                    if (useIconPack) {
                        iconPaint.setColorFilter(new PorterDuffColorFilter(foregroundColor, PorterDuff.Mode.SRC_IN));
                    }
                    drawHourWeather(canvas,
                            paint,
                            iconPaint,
                            index * 181,
                            260,
                            0,
                            timeSS,
                            getTemp(mContext, hourlyItem.getTemperature2m()),
                            Utilities.getBitmapFromAsset(mContext, "weather/ic_sunset.png"));
                    if (index == 6) {
                        break;
                    }
                }
            }
        }

        paint.setTextSize(140);
        paint.setTextAlign(Paint.Align.LEFT);

        paint.setTypeface(TypefaceCache.getInstance().loadTypeface(mContext, com.calranix.banner.R.font.sfpro_text_light));
        // tempNext holds the header entry's temperature or the current one, and hasCityName picks
        // its baseline.
        canvas.drawText(getTemp(mContext, tempNext), 55, hasCityName ? 235 : 175, paint);
        return bitmap;
    }

    /**
     * Draws the 1087 by 1087 large widget from constants: a header like the medium size, a row of
     * seven hourly columns at y 316 from 08:00, five daily rows with random highs and lows, and
     * two separator lines.
     */
    public static Bitmap getLarger(Context mContext, IconModel iconModel) {

        Bitmap bitmap = Bitmap.createBitmap(1087, 1087, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        @ColorInt int textColor =
                CustomWidgetExtensionKt.getWidgetTextColor(mContext, iconModel, com.calranix.banner.R.color.white,
                        com.calranix.banner.R.color.white, com.calranix.banner.R.color.black);
        @ColorInt int foregroundColor =
                CustomWidgetExtensionKt.getWidgetForegroundColor(mContext, iconModel, com.calranix.banner.R.color.white);
        boolean useIconPack = CustomWidgetExtensionKt.useIconPackBackground(iconModel);

        paint.setColorFilter(new PorterDuffColorFilter(textColor, PorterDuff.Mode.SRC_IN));
        paint.setColor(textColor);

        paint.setTextSize(46);
        paint.setTypeface(TypefaceCache.getInstance().loadTypeface(mContext, com.calranix.banner.R.font.sfpro_text_semi_bold));

        paint.setColor(foregroundColor);
        paint.setColorFilter(new PorterDuffColorFilter(foregroundColor, PorterDuff.Mode.SRC_IN));
        String name = "Hanoi";
        canvas.drawText(name, 55, 90, paint);

        paint.setColor(textColor);
        paint.setColorFilter(new PorterDuffColorFilter(textColor, PorterDuff.Mode.SRC_IN));

        if (useIconPack) {
            iconPaint.setColorFilter(new PorterDuffColorFilter(isColorIcon(0) ? foregroundColor : textColor, PorterDuff.Mode.SRC_IN));
        }
        canvas.drawBitmap(getIcon(mContext, 0), null, new Rect(970, 60, 1025, 115), iconPaint);
        paint.setTextSize(43);
        paint.setTextAlign(Paint.Align.RIGHT);

        // The description top at y 120 and the high and low baseline at 225 sit 10 px lower than
        // in the medium layout.
        drawWeatherDes(mContext, 0, 800, 2, paint, canvas, 1032, 120);

        canvas.drawText("H:" + getTemp(mContext, 25) + " L:" + getTemp(mContext, 18), 1032, 225, paint);
        Calendar c = Calendar.getInstance();
        int[] temps = new int[]{18, 19, 20, 20, 23, 23, 25, 24, 24, 23, 22, 22, 22, 20, 20, 20, 20, 20, 19, 19, 18, 18};
        c.set(Calendar.HOUR_OF_DAY, 8);

        int index = -1;
        // c is shared with the daily loop below; the hour advances only when the loop continues,
        // so after the seventh column c holds 14:00 today and the daily rows start from today.
        for (int i = 0; i < 20; i++) {
            index = index + 1;
            String timeStr = Utilities.setNum(c.get(Calendar.HOUR_OF_DAY));
            if (useIconPack) {
                iconPaint.setColorFilter(new PorterDuffColorFilter(isColorIcon(0) ? foregroundColor : textColor, PorterDuff.Mode.SRC_IN));
            }
            drawHourWeather(canvas,
                    paint,
                    iconPaint,
                    index * 181,
                    316,
                    0,
                    timeStr,
                    getTemp(mContext, temps[i + 1]),
                    getIcon(mContext, 0));
            if (index == 6) {
                break;
            }
            c.add(Calendar.HOUR_OF_DAY, 1);
        }

        index = -1;
        // Five daily rows from y 610, 91 px apart (610, 701, 792, 883, 974); index 4 ends the
        // loop, and c advances one day per row, so the rows name today and the next four days.
        for (int i = 0; i < 10; i++) {
            index = index + 1;
            if (useIconPack) {
                iconPaint.setColorFilter(new PorterDuffColorFilter(isColorIcon(0) ? foregroundColor : textColor, PorterDuff.Mode.SRC_IN));
            }
            drawDailyWeather(mContext, canvas, paint, iconPaint, 610 + index * 91, c);
            c.add(Calendar.DAY_OF_WEEK, 1);
            if (index == 4) {
                break;
            }
        }

        paint.setTextSize(140);
        paint.setTextAlign(Paint.Align.LEFT);

        paint.setTypeface(TypefaceCache.getInstance().loadTypeface(mContext, com.calranix.banner.R.font.sfpro_text_light));
        canvas.drawText(getTemp(mContext, 20), 55, 235, paint);

        // The separators are drawn last, at y 296 between the header and the hourly row and at y
        // 590 between the hourly row and the daily rows, spanning x 55 to 1032.
        paint.setColor(mContext.getResources().getColor(R.color.lineColor));
        canvas.drawLine(55, 296, 1032, 296, paint);
        canvas.drawLine(55, 590, 1032, 590, paint);
        return bitmap;
    }

    /**
     * Draws the large widget from live data, with the same early return and a header like the
     * medium one at different heights. It places sunrise and sunset by time difference rather than
     * by hour, then lists up to five days whose time is not yet past.
     */
    public static Bitmap getLarger(Context mContext, ItemWeather mWeather, ItemCity mItemCity, IconModel iconModel) {
        Bitmap bitmap = Bitmap.createBitmap(1087, 1087, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        @ColorInt int textColor =
                CustomWidgetExtensionKt.getWidgetTextColor(mContext, iconModel, com.calranix.banner.R.color.white,
                        com.calranix.banner.R.color.white, com.calranix.banner.R.color.black);
        @ColorInt int foregroundColor =
                CustomWidgetExtensionKt.getWidgetForegroundColor(mContext, iconModel, com.calranix.banner.R.color.white);
        boolean useIconPack = CustomWidgetExtensionKt.useIconPackBackground(iconModel);

        paint.setColorFilter(new PorterDuffColorFilter(textColor, PorterDuff.Mode.SRC_IN));
        paint.setColor(textColor);


        if (mWeather == null || mWeather.getCurrent() == null || mWeather.getHourly() == null || mWeather.getDaily() == null || mWeather.itemDailies().size() <= 0) {
            return bitmap;
        }

        paint.setTextSize(46);
        paint.setTypeface(TypefaceCache.getInstance().loadTypeface(mContext, com.calranix.banner.R.font.sfpro_text_semi_bold));

        String name;
        // Without an ItemCity, the forecast's timezone string is shown instead; only a null result
        // skips the line, and the big temperature stays at y 235 either way.
        if (mItemCity != null) name = mItemCity.getName();
        else name = mWeather.getTimezone();
        if (name != null) {
            paint.setColor(foregroundColor);
            paint.setColorFilter(new PorterDuffColorFilter(foregroundColor, PorterDuff.Mode.SRC_IN));
            canvas.drawText(name, 55, 90, paint);
            paint.setColor(textColor);
            paint.setColorFilter(new PorterDuffColorFilter(textColor, PorterDuff.Mode.SRC_IN));
        }

        double tempNext = 0;
        long currentTimeS = System.currentTimeMillis() / 1000;
        boolean isDrawn = false;
        // The header entry is the first hourly entry at or after now in seconds, with the current
        // conditions as the fallback.
        for (ItemHourly hourly : mWeather.itemHourlies()) {
            if(hourly.getTime() < currentTimeS) {
                continue;
            }
            tempNext = hourly.getTemperature2m();
            if (useIconPack) {
                iconPaint.setColorFilter(new PorterDuffColorFilter(isColorIcon(hourly.getWeatherCode()) ? foregroundColor : textColor, PorterDuff.Mode.SRC_IN));
            }
            canvas.drawBitmap(getIcon(mContext, hourly.getWeatherCode()), null, new Rect(970, 60, 1025, 115), iconPaint);
            paint.setTextSize(43);
            paint.setTextAlign(Paint.Align.RIGHT);
            drawWeatherDes(mContext, hourly.getWeatherCode(), 800, 2, paint, canvas, 1032, 120);
            ItemDaily dailyCurrent = mWeather.itemDailies().get(0);
            canvas.drawText("H:" + getTemp(mContext, dailyCurrent.getTemperature2mMax()) + " L:" + getTemp(mContext, dailyCurrent.getTemperature2mMin()), 1032, 225, paint);
            isDrawn = true;
            break;
        }
        if (!isDrawn && mWeather.getCurrent() != null) {
            if (useIconPack) {
                iconPaint.setColorFilter(new PorterDuffColorFilter(isColorIcon(mWeather.getCurrent().getWeatherCode()) ? foregroundColor : textColor, PorterDuff.Mode.SRC_IN));
            }
            canvas.drawBitmap(getIcon(mContext, mWeather.getCurrent().getWeatherCode()), null, new Rect(970, 60, 1025, 115), iconPaint);
            paint.setTextSize(43);
            paint.setTextAlign(Paint.Align.RIGHT);
            drawWeatherDes(mContext, mWeather.getCurrent().getWeatherCode(), 800, 2, paint, canvas, 1032, 120);
            ItemDaily dailyCurrent = mWeather.itemDailies().get(0);
            canvas.drawText("H:" + getTemp(mContext, dailyCurrent.getTemperature2mMax()) + " L:" + getTemp(mContext, dailyCurrent.getTemperature2mMin()), 1032, 225, paint);
            tempNext = mWeather.getCurrent().getTemp();
        }
        long currentTime = System.currentTimeMillis();
        Calendar c = Calendar.getInstance();
        int index = -1;
        // Hourly columns take entries strictly after now; index counts columns, and the stop check
        // runs once per entry, after any inserted column.
        for (ItemHourly hourlyItem : mWeather.itemHourlies()) {
            long tmpTime = hourlyItem.getTime() * 1000L;
            if (tmpTime > currentTime) {
                index = index + 1;
                c.setTimeInMillis(tmpTime);
                String timeStr = "" + Utilities.setNum(c.get(Calendar.HOUR_OF_DAY));
                if (useIconPack) {
                    iconPaint.setColorFilter(new PorterDuffColorFilter(isColorIcon(hourlyItem.getWeatherCode()) ? foregroundColor : textColor, PorterDuff.Mode.SRC_IN));
                }
                drawHourWeather(canvas,
                        paint,
                        iconPaint,
                        index * 181,
                        316,
                        0,
                        timeStr,
                        getTemp(mContext, hourlyItem.getTemperature2m()),
                        getIcon(mContext, hourlyItem.getWeatherCode(), c.get(Calendar.HOUR_OF_DAY)));

                // Sunrise and sunset always come from daily entry 0, whatever day the hourly entry
                // belongs to.
                ItemDaily dailyItem = mWeather.itemDailies().get(0);

                // The differences are in epoch seconds: a value from -3600 to 0 means the event
                // falls at this entry's time or within the hour after it. Example: an entry at
                // 06:00 and sunrise at 06:40 give -2400, so a 06:40 sunrise column follows the
                // 06:00 column.
                long sunR = hourlyItem.getTime() - dailyItem.getSunrise();
                long sunS = hourlyItem.getTime() - dailyItem.getSunset();

                // Sunrise is checked first and sunset only in the else branch, so one entry adds
                // at most one extra column.
                if (sunR <= 0 && sunR >= -1 * 3600) {
                    // c is reused to format the event's own hour and minute; it is set again from
                    // the next entry's time before it is read again.
                    c.setTimeInMillis(dailyItem.getSunrise() * 1000L);
                    if (useIconPack) {
                        iconPaint.setColorFilter(new PorterDuffColorFilter(foregroundColor, PorterDuff.Mode.SRC_IN));
                    }
                    index = index + 1;
                    drawHourWeather(canvas,
                            paint,
                            iconPaint,
                            index * 181,
                            316,
                            0,
                            Utilities.setNum(c.get(Calendar.HOUR_OF_DAY)) + ":" + Utilities.setNum(c.get(Calendar.MINUTE)),
                            getTemp(mContext, hourlyItem.getTemperature2m()),
                            Utilities.getBitmapFromAsset(mContext, "weather/ic_sunrise.png"));
                } else if (sunS <= 0 && sunS >= -1 * 3600) {
                    c.setTimeInMillis(dailyItem.getSunset() * 1000L);
                    if (useIconPack) {
                        iconPaint.setColorFilter(new PorterDuffColorFilter(foregroundColor, PorterDuff.Mode.SRC_IN));
                    }
                    index = index + 1;
                    drawHourWeather(canvas,
                            paint,
                            iconPaint,
                            index * 181,
                            316,
                            0,
                            Utilities.setNum(c.get(Calendar.HOUR_OF_DAY)) + ":" + Utilities.setNum(c.get(Calendar.MINUTE)),
                            getTemp(mContext, hourlyItem.getTemperature2m()),
                            Utilities.getBitmapFromAsset(mContext, "weather/ic_sunset.png"));
                }

                if (index == 6) {
                    break;
                }
            }
        }

        // Daily rows use entries whose time is at or after now in seconds, placed at y 610 plus 91
        // per row; index reaching 4 ends the loop, so at most five rows are drawn.
        index = -1;
        for (ItemDaily dailyItem : mWeather.itemDailies()) {
            if (dailyItem.getTime() >= currentTimeS) {
                index = index + 1;
                if (useIconPack) {
                    iconPaint.setColorFilter(new PorterDuffColorFilter(isColorIcon(dailyItem.getWeatherCode()) ? foregroundColor : textColor, PorterDuff.Mode.SRC_IN));
                }
                drawDailyWeather(mContext, canvas, paint, iconPaint, 610 + index * 91, dailyItem);
                Log.d(TAG, "getLarger: " + index);
            }
            if (index == 4) {
                break;
            }
        }


        paint.setTextSize(140);
        // drawDailyWeather leaves alpha at 210, so full opacity is restored before the big
        // temperature.
        paint.setAlpha(255);
        paint.setTextAlign(Paint.Align.LEFT);

        paint.setTypeface(TypefaceCache.getInstance().loadTypeface(mContext, com.calranix.banner.R.font.sfpro_text_light));
        canvas.drawText(getTemp(mContext, tempNext), 55, 235, paint);

        paint.setColor(mContext.getResources().getColor(R.color.lineColor));
        canvas.drawLine(55, 296, 1032, 296, paint);
        canvas.drawLine(55, 590, 1032, 590, paint);
        return bitmap;
    }

    /**
     * Draws one daily row with its top at y: the day name at x 55, the apparent maximum at x 805
     * at full alpha, the apparent minimum at x 962 at alpha 210, and a 61 px icon at x 513. Text
     * baselines sit at y + 70, so y 610 gives a baseline of 680 and an icon from 627 to 688.
     */
    private static void drawDailyWeather(Context mContext, Canvas canvas, Paint mPaint, Paint iconBitM, int y, ItemDaily dailyItem) {
        mPaint.setTextAlign(Paint.Align.LEFT);
        Calendar c;
        c = Calendar.getInstance();
        // The day name comes from the entry's epoch seconds converted to milliseconds; the icon
        // below still uses the current clock for day or night, not the entry's time.
        c.setTimeInMillis(dailyItem.getTime() * 1000L);
        String day = Utilities.dayToString(mContext, c.get(Calendar.DAY_OF_WEEK));
        mPaint.setTextSize(42);
        mPaint.setAlpha(255);
        canvas.drawText(day, 55, y + 70, mPaint);
        String max = getTemp(mContext, dailyItem.getApparentTemperatureMax());
        canvas.drawText(max, 805, y + 70, mPaint);
        mPaint.setAlpha(210);
        String min = getTemp(mContext, dailyItem.getApparentTemperatureMin());
        canvas.drawText(min, 962, y + 70, mPaint);
        canvas.drawBitmap(getIcon(mContext, dailyItem.getWeatherCode()), null, new Rect(513, y + 17, 574, y + 78), iconBitM);
    }

    /**
     * Sample version of the daily row: the day comes from c, the high is 24 to 28 and the low 17
     * to 21, picked at random on each call so repeated renders show different numbers, and the
     * icon is always code 0.
     */
    private static void drawDailyWeather(Context mContext, Canvas canvas, Paint mPaint, Paint iconBitM, int y, Calendar c) {
        Random r = new Random();
        mPaint.setTextAlign(Paint.Align.LEFT);
        String day = Utilities.dayToString(mContext, c.get(Calendar.DAY_OF_WEEK));
        mPaint.setTextSize(42);
        mPaint.setAlpha(255);
        canvas.drawText(day, 55, y + 70, mPaint);
        String max = getTemp(mContext, 24 + r.nextInt(5));
        canvas.drawText(max, 805, y + 70, mPaint);
        mPaint.setAlpha(210);
        String min = getTemp(mContext, 17 + r.nextInt(5));
        canvas.drawText(min, 962, y + 70, mPaint);
        canvas.drawBitmap(getIcon(mContext, 0), null, new Rect(513, y + 17, 574, y + 78), iconBitM);
    }

    /**
     * Draws one hourly column starting at x: the time label centered at x + 90 at alpha 210, the
     * value centered at x + 90 on baseline 205 + y + 2 × range, and the icon in a 61 px square
     * from x + 60. Every call here passes 0 for range. Example: index 2 in the row at y 260 gives
     * x 362, label baseline 322, icon from 346 to 407 and value baseline 465.
     */
    private static void drawHourWeather(Canvas canvas, Paint mPaint, Paint iconPaint, int x, int y, int range, String time, String content, Bitmap iconB) {
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(35);
        // Alpha and size are set before each text; the alignment stays centered afterwards, and
        // callers reset it before drawing left-aligned text.
        mPaint.setAlpha(210);
        canvas.drawText(time, x + 90, y + 62, mPaint);
        mPaint.setTextSize(42);
        mPaint.setAlpha(255);
        canvas.drawText(content, x + 90, 205 + y + range * 2, mPaint);
        canvas.drawBitmap(iconB, null, new Rect(x + 60, y + 86 + range, x + 121, y + 147 + range), iconPaint);
    }

    /**
     * Lays out the description for weatherCode in a StaticLayout w px wide, capped at line lines
     * with an ellipsis at the end, and draws it with its top-left corner at (x, y); y is the top
     * of the text, not a baseline as in drawText.
     */
    private static void drawWeatherDes(Context mContext, int weatherCode, int w, int line, Paint mPaint, Canvas mC, float x, float y) {
        // The copy takes mPaint's size, typeface, color and alignment as they are now, so callers
        // set those first; later changes to mPaint do not reach this layout.
        TextPaint textPaint = new TextPaint(mPaint);
        String content = getWeatherDescription(mContext, weatherCode);
        StaticLayout newStaticLayout = StaticLayout.Builder.obtain(content, 0, content.length(), textPaint, w)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setEllipsize(TextUtils.TruncateAt.END)
                .setMaxLines(line)
                .build();
        // The translate sits between save and restore so that the canvas origin is back at (0, 0)
        // for every draw that follows.
        mC.save();
        mC.translate(x, y);
        newStaticLayout.draw(mC);
        mC.restore();
    }

    /**
     * Requests all the given permissions through Dexter; the callback gets onGranted only when
     * every one is granted, and otherwise gets onDenied, followed by a long toast.
     */
    public static void requestPermissions(@NonNull Context mContext, @NonNull String permissions[], @NonNull final PermissionResult callback) {
        Dexter.withContext(mContext).withPermissions(permissions).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                if (report.areAllPermissionsGranted()) {
                    callback.onGranted();
                } else {
                    callback.onDenied();
                    Toast.makeText(mContext, "Please grant permission to do this", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List list, PermissionToken token) {
                // No rationale is shown; continuing lets the request go on.
                token.continuePermissionRequest();
            }
        }).check();
    }

    /**
     * Codes 0, 1 and 2 count as color icons and take the foreground tint when the icon pack is on;
     * every other code takes the text color.
     */
    public static boolean isColorIcon(int weatherCode) {
        return weatherCode == 0 || weatherCode == 1 || weatherCode == 2;
    }

    /**
     * Builds the asset name from the grouped icon number plus n or d, chosen by the current clock.
     * Example: code 63 at 20:00 maps to 61 and night, which loads weather/61n.png.
     */
    public static Bitmap getIcon(Context mContext, int weatherCode) {
        String title = getWeatherIcon(weatherCode) + (isNightDay() ? "n" : "d");
        Log.d(TAG, "getIcon: " + title + " " + weatherCode);
        return Utilities.getBitmapFromAsset(mContext, "weather/" + title + ".png");
    }

    /**
     * Same as above, but the hour h decides day or night; code 81 with h 9 loads weather/10d.png.
     */
    public static Bitmap getIcon(Context mContext, int weatherCode, int h) {
        String title = getWeatherIcon(weatherCode) + (isNightDay(h) ? "n" : "d");
        Log.d(TAG, "getIcon: " + title + " " + weatherCode + " " + h);
        return Utilities.getBitmapFromAsset(mContext, "weather/" + title + ".png");
    }

    /**
     * Uses the Weather object's icon string as the asset name, unchanged.
     */
    public static Bitmap getIcon(Context mContext, Weather weather) {
        String title = weather.getIcon();
        return Utilities.getBitmapFromAsset(mContext, "weather/" + title + ".png");
    }


    public static int getCurrentHour() {
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * At night the night background is returned for every code. By day, drizzle codes get the
     * drizzle background, rain, snow and fog codes the fog one, thunderstorm codes and 3 the
     * overcast one, and any other code, 0 to 2 included, the day one.
     */
    public static Drawable getBgWeatherDetail(Context context, int weatherCode) {
        if(isNightDay()) {
            return ContextCompat.getDrawable(context, R.drawable.bg_weather_night);
        } else {
            switch (weatherCode) {
                case 51:
                case 53:
                case 55:
                case 56:
                case 57:
                    return ContextCompat.getDrawable(context, R.drawable.bg_weather_drizzle);
                case 61:
                case 63:
                case 71:
                case 73:
                case 75:
                case 77:
                case 80:
                case 81:
                case 82:
                case 85:
                case 86:
                case 45:
                case 48:
                case 65:
                case 66:
                case 67:
                    return ContextCompat.getDrawable(context, R.drawable.bg_weather_fog);
                case 95:
                case 96:
                case 99:
                case 3:
                    return ContextCompat.getDrawable(context, R.drawable.bg_weather_overcast);
                default:
                    return ContextCompat.getDrawable(context, R.drawable.bg_weather_day);
            }
        }
    }

    /**
     * Collapses related codes to the number used in icon asset names: each group returns its first
     * member, except that 85 and 86 give 13 and 80 to 82 give 10. Any unlisted code falls to 0.
     */
    public static int getWeatherIcon(int weatherCode) {
        switch (weatherCode) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 45:
            case 48:
                return 45;
            case 56:
            case 57:
                return 56;
            case 66:
            case 67:
                return 66;
            case 77:
                return 77;
            case 85:
            case 86:
                return 13;
            case 95:
            case 96:
            case 99:
                return 95;
            case 51:
            case 53:
            case 55:
                return 51;
            case 61:
            case 63:
            case 65:
                return 61;
            case 71:
            case 73:
            case 75:
                return 71;
            case 80:
            case 81:
            case 82:
                return 10;
            case 0:
            default:
                return 0;
        }
    }

    /**
     * Same grouping as getWeatherIcon, returning the day drawable named after the group's number,
     * so 82 gives weather_10d; no night variant is returned here.
     */
    public static int getWeatherResource(int weatherCode) {
        switch (weatherCode) {
            case 1:
                return R.drawable.weather_1d;
            case 2:
                return R.drawable.weather_2d;
            case 3:
                return R.drawable.weather_3d;
            case 45:
            case 48:
                return R.drawable.weather_45d;
            case 56:
            case 57:
                return R.drawable.weather_56d;
            case 66:
            case 67:
                return R.drawable.weather_66d;
            case 77:
                return R.drawable.weather_77d;
            case 85:
            case 86:
                return R.drawable.weather_13d;
            case 95:
            case 96:
            case 99:
                return R.drawable.weather_95d;
            case 51:
            case 53:
            case 55:
                return R.drawable.weather_51d;
            case 61:
            case 63:
            case 65:
                return R.drawable.weather_61d;
            case 71:
            case 73:
            case 75:
                return R.drawable.weather_71d;
            case 80:
            case 81:
            case 82:
                return R.drawable.weather_10d;
            case 0:
            default:
                return R.drawable.weather_0d;
        }
    }

    /**
     * Maps each code to a localized description; 45 and 48 get different text here although they
     * share an icon. Any code not listed, such as 4, returns an empty string, and drawWeatherDes
     * then draws nothing.
     */
    public static String getWeatherDescription(Context mContext, int weatherCode) {
        switch (weatherCode) {
            case 0:
                return mContext.getString(R.string.clear_sky);
            case 1:
                return mContext.getString(R.string.mainly_clear);
            case 2:
                return mContext.getString(R.string.partly_cloudy);
            case 3:
                return mContext.getString(R.string.overcast);
            default:
                // 48: depositing rime fog, 45: fog
                if (weatherCode == 48) return mContext.getString(R.string.depositing_rime_fog);
                if (weatherCode == 45) return mContext.getString(R.string.fog);
                // 51,53,55: drizzle
                if (weatherCode == 55 || weatherCode == 53 || weatherCode == 51)
                    return mContext.getString(R.string.drizzle);
                // 56,57: freezing drizzle
                if (weatherCode == 56 || weatherCode == 57)
                    return mContext.getString(R.string.freezing_drizzle);
                // 66,67: freezing rain
                if (weatherCode == 66 || weatherCode == 67)
                    return mContext.getString(R.string.freezing_rain);
                // 77: snow grains
                if (weatherCode == 77) return mContext.getString(R.string.snow_grains);
                // 85,86: snow showers
                if (weatherCode == 85 || weatherCode == 86)
                    return mContext.getString(R.string.snow_showers);
                // 95,96,99: thunderstorm
                if (weatherCode == 95 || weatherCode == 96 || weatherCode == 99)
                    return mContext.getString(R.string.thunderstorm);
                // 71,73,75: Snow fall
                if (weatherCode == 71 || weatherCode == 73 || weatherCode == 75)
                    return mContext.getString(R.string.snow_fall);
                // 61,63,65: rain
                if (weatherCode == 63 || weatherCode == 61 || weatherCode == 65)
                    return mContext.getString(R.string.rain);
                // 80,81,82: rain_showers
                if (weatherCode == 80 || weatherCode == 81 || weatherCode == 82)
                    return mContext.getString(R.string.rain_showers);
                return "";
        }
    }

    /**
     * Rounds to a whole degree and appends the degree sign; when isShowCTemp is false the value is
     * first converted with × 1.8 + 32. Example: 20.4 gives 20° with the setting on and 69° with it
     * off, since 20.4 × 1.8 + 32 = 68.72.
     */
    public static String getTemp(Context mContext, float temp) {
        boolean showCTemp = WeatherRepository.Companion.getInstance(mContext).isShowCTemp();
        if (showCTemp)
            return Math.round(temp) + "°";
        else
            return Math.round(temp * 1.8f + 32) + "°";
    }

    /** getTemp for the forecast's temperatures; a missing one reads as 0. */
    public static String getTemp(Context mContext, Double temp) {
        return getTemp(mContext, temp == null ? 0f : temp.floatValue());
    }

    /**
     * Reverses that conversion and rounds: 68 gives 20 and 50 gives 10.
     */
    public static int getTempCValue(float fahrenheit) {
        return Math.round((fahrenheit - 32) / 1.8f);
    }


    /**
     * The same conversion as getTemp without the degree sign: the value is rounded unchanged when
     * isShowCTemp is true, and otherwise 25 becomes 77.
     */
    public static int getTempValue(Context mContext, float fahrenheit) {
        boolean showCTemp = WeatherRepository.Companion.getInstance(mContext).isShowCTemp();
        if (showCTemp)
            return Math.round(fahrenheit);
        else
            return Math.round(fahrenheit * 1.8f + 32);
    }

    /**
     * Reads the same setting that getTemp and getTempValue check on every call.
     */
    public static boolean isShowCTemp(Context mContext) {
        return WeatherRepository.Companion.getInstance(mContext).isShowCTemp();
    }

    /**
     * Formats to one decimal in the default locale with no unit conversion, so 21.46 gives 21.5°,
     * and a locale that uses a decimal comma gives 21,5°.
     */
    public static String getTemperature(float temperature) {
        return String.format(Locale.getDefault(), "%.1f°", temperature);
    }
}
