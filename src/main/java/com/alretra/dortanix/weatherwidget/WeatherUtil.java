/*
 * Renders weather widget images onto fixed-size ARGB bitmaps: getSmall 512x512, getMedium
 * 1087x512, getLarger 1087x1087, and getEmtpy as a placeholder without data. Each data variant
 * draws a day or night background from getBackgroundWeather under a translucent dark tint, then a
 * header from the first hourly entry not in the past, falling back to current weather, and last
 * the large temperature. The wider variants add an hourly strip through drawHourWeather, and the
 * largest adds a daily list through drawDailyWeather. One Paint is shared by every step, so text
 * size, alignment and alpha set by a helper carry into later draws unless reset. Every variant
 * ends by masking the canvas with a preview asset in DST_IN mode, which keeps drawn pixels only
 * where the mask is opaque.
 */
package com.alretra.dortanix.weatherwidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;

import androidx.annotation.NonNull;

import com.android.launcher3.Utilities;
import com.alretra.dortanix.R;
import com.alretra.dortanix.weather.model.Daily;
import com.alretra.dortanix.weather.model.Hourly;
import com.alretra.dortanix.weather.model.ItemWeather;
import com.alretra.dortanix.weather.model.Temp;
import com.alretra.dortanix.weather.model.Weather;

import java.util.Calendar;

public class WeatherUtil {
    public static final String TAG = WeatherUtil.class.getSimpleName();

    /**
     * If items, current, hourly or daily is null, or daily is empty, nothing is drawn before the
     * mask, so the returned bitmap stays fully transparent.
     */
    public static @NonNull
    Bitmap getSmall(Context context, ItemWeather items) {
        Rect rect;
        Bitmap finalBitmap = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(finalBitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (items != null && items.getCurrent() != null
                    && items.getHourly() != null
                    && items.getDaily() != null && items.getDaily().size() > 0) {
            // Reads current weather get(0) and its icon when current has a non-empty weather list,
            // and uses the day background otherwise.
            Bitmap src = getBackgroundWeather(context, items);
            rect = new Rect(0,0,512,512);
            canvas.drawBitmap(src, null, rect, null);
            // Parsed as #AARRGGBB, this lays a mostly transparent dark grey over the whole
            // background so the white text stays readable.
            canvas.drawColor(Color.parseColor("#21222222"));
            paint.setColor(Color.WHITE);
            paint.setTextSize(46);
            paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/SFProTextLight.otf"));
            String timezone = items.getTimezone();
            // Names longer than 18 characters are cut to 17 characters plus "...", so a
            // 25-character name becomes 20 characters; a name of exactly 18 characters is kept
            // whole.
            if (timezone.length() > 18) {
                timezone = timezone.substring(0, 17) + "...";
            }
            canvas.drawText(timezone, 55, 90, paint);
            boolean hasHourly = false;
            float temp = 0f;
            // Seconds, matching Hourly.getDt().
            long currentTime = System.currentTimeMillis() / 1000;
            // Takes the first entry, in list order, whose time is at or after now; draws its icon,
            // its capitalized description and today's high and low from daily get(0); then stops.
            for (Hourly hourly : items.getHourly()) {
                if (hourly.getDt() >= currentTime) {
                    hasHourly = true;
                    temp = hourly.getTemp();
                    canvas.drawBitmap(getIcon(context, hourly.getWeather().get(0)), null,
                        new Rect(55, 290, 110, 345), null);
                    paint.setTextSize(43);
                    canvas.drawText(hourly.getWeather().get(0).getDescription(), 55, 400, paint);
                    Temp dailyTemp = items.getDaily().get(0).getTemp();
                    canvas.drawText("H:" + getTemp(context, dailyTemp.getMax())
                            + " L:" + getTemp(context, dailyTemp.getMin()), 55, 460, paint);
                    break;
                }
            }
            // With no such entry, the current conditions are used instead; if current has no
            // weather entry either, temp stays 0 and only the timezone and temperature appear,
            // shown as "0°" or, in Fahrenheit, "32°".
            if (!hasHourly) {
                if (items.getCurrent().getWeather() != null && items.getCurrent().getWeather().size() > 0) {
                    canvas.drawBitmap(getIcon(context, items.getCurrent().getWeather().get(0)), (Rect) null,
                        new Rect(55, 290, 110, 345), null);
                    paint.setTextSize(43);
                    canvas.drawText(items.getCurrent().getWeather().get(0).getDescription(), 55, 400, paint);
                    Temp dailyTemp = items.getDaily().get(0).getTemp();
                    canvas.drawText("H:" + getTemp(context, dailyTemp.getMax())
                        + " L:" + getTemp(context, dailyTemp.getMin()), 55, 460, paint);
                    temp = items.getCurrent().getTemp();
                }
            }
            // Drawn after both branches, so temp holds whichever source was chosen.
            paint.setTextSize(140);
            paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/SFProTextLight.otf"));
            canvas.drawText(getTemp(context, temp), 55, 235, paint);
        }
        // The mask is drawn unscaled at the origin, so canvas pixels outside the asset's bounds
        // are not masked; clearing the xfermode afterwards returns the paint to normal drawing.
        Bitmap bitmap = Utilities.getBitmapFromAsset(context, "preview/preview_small.png");
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        paint.setXfermode(null);
        return  finalBitmap;
    }

    /**
     * Uses the same guard, background, mask and temperature position as getSmall. The timezone is
     * not shortened, the icon, description and high/low sit right-aligned against x 1032, and an
     * hourly strip is drawn at y 256.
     */
    public static @NonNull
    Bitmap getMedium(Context context, ItemWeather items) {
        Bitmap finalBitmap = Bitmap.createBitmap(1087, 512, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(finalBitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (items != null && items.getCurrent() != null
                    && items.getHourly() != null
                    && items.getDaily() != null && items.getDaily().size() > 0) {
            Bitmap src = getBackgroundWeather(context, items);
            Rect rect = new Rect(0,0,1087,512);
            canvas.drawBitmap(src, null, rect, null);
            canvas.drawColor(Color.parseColor("#21222222"));
            paint.setColor(Color.WHITE);
            paint.setTextSize(46);
            paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/SFProTextLight.otf"));
            canvas.drawText(items.getTimezone(), 55, 90, paint);
            boolean hasHourly = false;
            float temp = 0f;
            long currentTime = System.currentTimeMillis() / 1000;
            for (Hourly hourly : items.getHourly()) {
                if (hourly.getDt() >= currentTime) {
                    hasHourly = true;
                    temp = hourly.getTemp();
                    canvas.drawBitmap(getIcon(context, hourly.getWeather().get(0)), (Rect) null,
                        new Rect(970, 60, 1025, 115), null);
                    paint.setTextSize(43);
                    // Right alignment stays on the shared paint until drawHourWeather switches it
                    // to CENTER and the large temperature sets LEFT again.
                    paint.setTextAlign(Paint.Align.RIGHT);
                    canvas.drawText(hourly.getWeather().get(0).getDescription(), 1032, 172, paint);
                    Temp dailyTemp = items.getDaily().get(0).getTemp();
                    canvas.drawText("H:" + getTemp(context, dailyTemp.getMax())
                            + " L:" + getTemp(context, dailyTemp.getMin()), 1032, 232, paint);
                    break;
                }
            }
            if (!hasHourly) {
                if (items.getCurrent().getWeather() != null && items.getCurrent().getWeather().size() > 0) {
                    canvas.drawBitmap(getIcon(context, items.getCurrent().getWeather().get(0)), (Rect) null,
                        new Rect(970, 60, 1025, 115), null);
                    paint.setTextSize(43);
                    paint.setTextAlign(Paint.Align.RIGHT);
                    canvas.drawText(items.getCurrent().getWeather().get(0).getDescription(), 1032, 172, paint);
                    Temp dailyTemp = items.getDaily().get(0).getTemp();
                    canvas.drawText("H:" + getTemp(context, dailyTemp.getMax())
                        + " L:" + getTemp(context, dailyTemp.getMin()), 1032, 232, paint);
                    temp = items.getCurrent().getTemp();
                }
            }
            //draw hourly weather
            currentTime = System.currentTimeMillis();
            Calendar c = Calendar.getInstance();
            // Before this loop, currentTime is reassigned to milliseconds, so each dt is scaled by
            // 1000 before a strict greater-than test; an entry at exactly the current second is
            // skipped here, though the header may have used it. step starts at -1 and is
            // incremented before each draw, so columns sit 181 px apart from x 0: step 2 gives x
            // 362, with text centred at 452. Hour labels come from a Calendar in the device's
            // default time zone.
            int step = -1;
            for(Hourly hourly : items.getHourly()) {
                if (hourly.getDt() * 1000L > currentTime) {
                    step++;
                    c.setTimeInMillis(hourly.getDt() * 1000L);
                    drawHourWeather(canvas, paint, (step) * 181, 256, 0,
                        Utilities.setNum(c.get(Calendar.HOUR_OF_DAY)), getTemp(context, hourly.getTemp()),
                        getIcon(context, hourly.getWeather().get(0)));

                    // Both differences are in seconds, and a value in [-3600, 0] means the sunrise
                    // or sunset falls in the hour starting at this entry. Example: dt 1000 and
                    // sunrise 2800 give -1800, so an extra column labelled with the sunrise hour
                    // and minute follows, using this entry's temperature. Sunrise is tested first
                    // and wins if both match.
                    long subTime = hourly.getDt() - items.getCurrent().getSunrise();
                    long subTimeS = hourly.getDt() - items.getCurrent().getSunset();
                    if (subTime <= 0 && subTime >= -3600) {
                        c.setTimeInMillis(items.getCurrent().getSunrise() * 1000L);
                        step++;
                        drawHourWeather(canvas, paint, (step) * 181, 256, 0,
                            Utilities.setNum(c.get(Calendar.HOUR_OF_DAY))
                                + ":" + Utilities.setNum(c.get(Calendar.MINUTE)),
                            getTemp(context, hourly.getTemp()),
                            Utilities.getBitmapFromAsset(context, "weather/ic_sunrise.png"));
                    } else if (subTimeS <= 0 && subTimeS >= -3600) {
                        c.setTimeInMillis(items.getCurrent().getSunset() * 1000L);
                        step++;
                        drawHourWeather(canvas, paint, (step) * 181, 256, 0,
                            Utilities.setNum(c.get(Calendar.HOUR_OF_DAY))
                                + ":" + Utilities.setNum(c.get(Calendar.MINUTE)),
                            getTemp(context, hourly.getTemp()),
                            Utilities.getBitmapFromAsset(context, "weather/ic_sunset.png"));
                    }
                    // The test runs after any sunrise or sunset column has been added, so the loop
                    // ends only when step is exactly 6 at this point.
                    if (step == 6)
                        break;
                }
            }
            paint.setTextSize(140);
            // Resets the CENTER alignment left by drawHourWeather so the big temperature starts at
            // x 55.
            paint.setTextAlign(Paint.Align.LEFT);
            paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/SFProTextLight.otf"));
            canvas.drawText(getTemp(context, temp), 55, 235, paint);
        }

        Bitmap bitmap = Utilities.getBitmapFromAsset(context, "preview/preview_medium.png");
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        paint.setXfermode(null);
        return finalBitmap;
    }

    /**
     * Draws the medium layout on a square canvas with the hourly strip lowered to y 316, then adds
     * a daily list and two separator lines.
     */
    public static @NonNull
    Bitmap getLarger(Context context, ItemWeather items) {
        Bitmap finalBitmap = Bitmap.createBitmap(1087, 1087, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(finalBitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (items != null && items.getCurrent() != null
                    && items.getHourly() != null
                    && items.getDaily() != null && items.getDaily().size() > 0) {
            //draw bg
            Bitmap src = getBackgroundWeather(context, items);
            Rect rect = new Rect(0,0,1087,1087);
            canvas.drawBitmap(src, null, rect, null);
            canvas.drawColor(Color.parseColor("#21222222"));
            //draw current weather
            paint.setColor(Color.WHITE);
            paint.setTextSize(46);
            paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/SFProTextLight.otf"));
            canvas.drawText(items.getTimezone(), 55, 90, paint);
            boolean hasHourly = false;
            float temp = 0f;
            long currentTime = System.currentTimeMillis() / 1000;
            for (Hourly hourly : items.getHourly()) {
                if (hourly.getDt() >= currentTime) {
                    hasHourly = true;
                    temp = hourly.getTemp();
                    canvas.drawBitmap(getIcon(context, hourly.getWeather().get(0)), (Rect) null,
                        new Rect(970, 60, 1025, 115), null);
                    paint.setTextSize(43);
                    paint.setTextAlign(Paint.Align.RIGHT);
                    canvas.drawText(hourly.getWeather().get(0).getDescription(), 1032, 172, paint);
                    Temp dailyTemp = items.getDaily().get(0).getTemp();
                    canvas.drawText("H:" + getTemp(context, dailyTemp.getMax())
                        + " L:" + getTemp(context, dailyTemp.getMin()), 1032, 232, paint);
                    break;
                }
            }
            if (!hasHourly) {
                if (items.getCurrent().getWeather() != null && items.getCurrent().getWeather().size() > 0) {
                    canvas.drawBitmap(getIcon(context, items.getCurrent().getWeather().get(0)),
                            (Rect) null, new Rect(970, 60, 1025, 115), null);
                    paint.setTextSize(43);
                    paint.setTextAlign(Paint.Align.RIGHT);
                    canvas.drawText(items.getCurrent().getWeather().get(0).getDescription(), 1032, 172, paint);
                    Temp dailyTemp = items.getDaily().get(0).getTemp();
                    canvas.drawText("H:" + getTemp(context, dailyTemp.getMax())
                        + " L:" + getTemp(context, dailyTemp.getMin()), 1032, 232, paint);
                    temp = items.getCurrent().getTemp();
                }
            }

            //draw hourly weather
            long currentTimeMillis = System.currentTimeMillis();
            // Unlike getMedium, currentTime stays in seconds here because the daily loop below
            // compares it with the daily dt values.
            Calendar c = Calendar.getInstance();
            int step = -1;
            for (Hourly hourly : items.getHourly()) {
                if (hourly.getDt() * 1000L > currentTimeMillis) {
                    step++;
                    c.setTimeInMillis(hourly.getDt() * 1000L);
                    drawHourWeather(canvas, paint, (step) * 181, 316, 0,
                        Utilities.setNum(c.get(Calendar.HOUR_OF_DAY)), getTemp(context, hourly.getTemp()),
                        getIcon(context, hourly.getWeather().get(0)));
                    long subTime = hourly.getDt() - items.getCurrent().getSunrise();
                    long subTimeS = hourly.getDt() - items.getCurrent().getSunset();
                    if (subTime <= 0 && subTime >= -3600) {
                        c.setTimeInMillis(items.getCurrent().getSunrise() * 1000L);
                        step++;
                        drawHourWeather(canvas, paint, (step) * 181, 316, 0,
                            Utilities.setNum(c.get(Calendar.HOUR_OF_DAY))
                                + ":" + Utilities.setNum(c.get(Calendar.MINUTE)),
                            getTemp(context, hourly.getTemp()),
                            Utilities.getBitmapFromAsset(context, "weather/ic_sunrise.png"));
                    } else if (subTimeS <= 0 && subTimeS >= -3600) {
                        c.setTimeInMillis(items.getCurrent().getSunset() * 1000L);
                        step++;
                        drawHourWeather(canvas, paint, (step) * 181, 316, 0,
                            Utilities.setNum(c.get(Calendar.HOUR_OF_DAY))
                                + ":" + Utilities.setNum(c.get(Calendar.MINUTE)),
                            getTemp(context, hourly.getTemp()),
                            Utilities.getBitmapFromAsset(context, "weather/ic_sunset.png"));
                    }
                    if (step == 6)
                        break;
                }
            }

            //end draw hourly
            step = -1;
            // Skips daily entries dated before now; step only grows on drawn rows and the loop
            // stops when it reaches 4, so at most five rows are drawn, 91 px apart from y 610:
            // 610, 701, 792, 883 and 974.
            for (Daily daily : items.getDaily()) {
                if (daily.getDt() >= currentTime) {
                    step++;
                    drawDailyWeather(context, canvas, paint,(step) * 91 + 610, daily);
                }
                if (step == 4)
                    break;
            }

            // After any daily row the paint alpha is still 210, so full opacity is restored for the
            // large temperature. setColor below replaces that alpha for the lines.
            paint.setTextSize(140);
            paint.setAlpha(255);
            paint.setTextAlign(Paint.Align.LEFT);
            paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/SFProTextLight.otf"));
            canvas.drawText(getTemp(context, temp), 55, 235, paint);
            // The lines at y 296 and 590 frame the hourly strip, whose label, icon and temperature
            // fall between y 378 and 521.
            paint.setColor(context.getResources().getColor(R.color.lineColor));
            canvas.drawLine(55,296,1032, 296, paint);
            canvas.drawLine(55,590,1032, 590, paint);
        }

        Bitmap bitmap = Utilities.getBitmapFromAsset(context, "preview/preview_larger.png");
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        // Unlike the other variants, the mask is scaled to the whole canvas.
        canvas.drawBitmap(bitmap, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), paint);
        paint.setXfermode(null);
        return finalBitmap;
    }

    /**
     * Placeholder shown without weather data: type 1 or 3 gives a 512x512 canvas and the small
     * mask, and any other value gives 1087x512 with the medium mask.
     */
    public static @NonNull
    Bitmap getEmtpy(Context context, int type) {
        Rect rect;
        int width = 1087;
        int height = 512;
        if (type == 1 || type == 3) {
            width = 512;
        }
        Bitmap finalBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(finalBitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Bitmap src = Utilities.getBitmapFromAsset(context, "weather/bg_day.png");
        // The day background always fills a 1087x512 rect, so on the 512-wide canvas its right
        // part is cropped rather than scaled.
        rect = new Rect(0,0,1087,512);
        canvas.drawBitmap(src, null, rect, null);
        canvas.drawColor(Color.parseColor("#21222222"));
        paint.setColor(Color.WHITE);
        paint.setTextSize(40);
        paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/SFProTextLight.otf"));
        canvas.drawText("Check internet connection", 18, 236, paint);
        canvas.drawText("Grant location permission", 18, 276, paint);
        String imgPath = "preview/preview_medium.png";
        if (type == 1 || type== 3) {
            imgPath = "preview/preview_small.png";
        }
        Bitmap bitmap = Utilities.getBitmapFromAsset(context, imgPath);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        paint.setXfermode(null);
        return finalBitmap;
    }

    /**
     * Draws one hourly column centred on x + 90: a label at y + 62 with alpha 210, a 61x61 icon
     * from y + 86, and the temperature at y + 205 at full alpha. s shifts the icon by s and the
     * temperature by 2s; every call in this class passes 0. It leaves the paint white, centred, at
     * size 42 and fully opaque.
     */
    private static void drawHourWeather(Canvas canvas, Paint paint, int x, int y, int s, String text, String temp, Bitmap bitmap) {
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(35);
        // Alpha is set after setColor because setColor replaces the whole colour, including alpha.
        paint.setAlpha(210);
        canvas.drawText(text, (float) x + 90,  (float) y + 62, paint);
        paint.setTextSize(42);
        paint.setAlpha(255);
        canvas.drawText(temp, (float) x + 90,  (float) y + 205 + s * 2, paint);
        canvas.drawBitmap(bitmap, null, new Rect(x + 60, y + 86 + s , x + 121, y + 147 + s), null);
    }

    /**
     * Draws one row on baseline y + 70: the weekday name at x 55 and the high at x 805 at full
     * alpha, the low at x 962 at alpha 210, and the icon in a 61x61 box at x 513. The weekday is
     * taken from a Calendar in the device's default time zone.
     */
    private static void drawDailyWeather(Context context, Canvas canvas, Paint paint, int y, Daily daily) {
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.LEFT);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(daily.getDt() * 1000L);
        String text = Utilities.dayToString(context, c.get(Calendar.DAY_OF_WEEK));
        paint.setTextSize(42);
        paint.setAlpha(255);
        canvas.drawText(text, 55,  (float) y + 70, paint);
        canvas.drawText(getTemp(context, daily.getTemp().getMax()), 805,  (float) y + 70, paint);
        paint.setAlpha(210);
        canvas.drawText(getTemp(context, daily.getTemp().getMin()), 962,  (float) y + 70, paint);
        canvas.drawBitmap(getIcon(context, daily.getWeather().get(0)), null, new Rect(513, y + 17, 574, y + 78), null);
    }

    private static Bitmap getBackgroundWeather(Context context, ItemWeather items) {
        // Night if the icon code contains "n" anywhere. Day if current has no weather entry.
        boolean isNight = items.getCurrent().getWeather() != null && items.getCurrent().getWeather().size() > 0
                && items.getCurrent().getWeather().get(0).getIcon().contains("n");
        return Utilities.getBitmapFromAsset(context, "weather/" + (isNight ? "bg_night" : "bg_day") + ".png");
    }

    /**
     * Treats temp as Celsius, and (int) truncates toward zero: 21.8 shows as "21°" and -3.7 as
     * "-3°". In Fahrenheit mode, 21.8 × 1.8 + 32 = 71.24, shown as "71°".
     */
    public static String getTemp(Context context, float temp) {
        if (Utilities.isShowCTemp(context)) {
            return ((int)temp + "°");
        } else {
            float denominator = 1.8f;
            float sumOfTemp = 32;
            float newTempInF = (temp * denominator) + sumOfTemp;
            return (((int)newTempInF) + "°");
        }
    }

    /**
     * Maps the icon value straight to the asset path weather/<icon>.png.
     */
    public static Bitmap getIcon(Context context, Weather weather) {
        return Utilities.getBitmapFromAsset(context, "weather/" + weather.getIcon() + ".png");
    }
}
