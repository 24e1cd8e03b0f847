/*
 * Draws 160x160 ARGB bitmaps on a fresh canvas each call: a ring gauge with a percent label, and a
 * battery outline filled to a level. The one-argument battery method reads the sticky battery
 * broadcast, turns it into a percent and hands it to the two-argument method.
 */
package com.alretra.superboost.widget;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.BatteryManager;

/** Gauges of the Super Boost widget and status notification: a ring per percentage, a battery outline. */
public final class WidgetBitmapRenderer {
    private static final int SIZE = 160;
    private static final int[] COLORS = {0xFF00BCD4, 0xFF8BC34A};

    private WidgetBitmapRenderer() {}

    /** A ring filled clockwise to percent; kind 0 = RAM (cyan), 1 = storage (green). */
    public static Bitmap createProgressBitmap(Context context, int percent, int kind) {
        Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(14);
        // Insetting by 10 keeps the 14 px stroke inside the bitmap.
        RectF oval = new RectF(10, 10, SIZE - 10, SIZE - 10);
        paint.setColor(0x33FFFFFF);
        canvas.drawArc(oval, 0, 360, false, paint);
        // Any kind other than 1 gets the first color.
        paint.setColor(COLORS[kind == 1 ? 1 : 0]);
        // The sweep starts at 12 o'clock (-90 degrees), and 25% sweeps 90 degrees. Only the arc is
        // clamped; the label shows the raw value.
        canvas.drawArc(oval, -90, 360f * Math.max(0, Math.min(100, percent)) / 100, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        paint.setTextSize(40);
        paint.setTextAlign(Paint.Align.CENTER);
        // The baseline is moved down 14 px so the 40 px text sits near the middle.
        canvas.drawText(percent + "%", SIZE / 2f, SIZE / 2f + 14, paint);
        return bitmap;
    }

    /** The battery gauge at the level of the sticky battery broadcast. */
    public static Bitmap createBatteryBitmap(Context context) {
        // Registering a null receiver returns the last sticky broadcast without keeping a
        // registration.
        Intent battery = context.getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // The level is scaled to percent, with the scale floored at 1 to avoid dividing by zero;
        // level 45 of 50 gives 90, and a missing broadcast gives 0.
        int level = battery == null ? 0 : battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100
                / Math.max(1, battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100));
        return createBatteryBitmap(context, level);
    }

    /** A battery outline filled to level (red below 20%). */
    public static Bitmap createBatteryBitmap(Context context, int level) {
        Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(8);
        paint.setColor(Color.WHITE);
        canvas.drawRect(20, 50, 130, 110, paint);
        paint.setStyle(Paint.Style.FILL);
        // This is the terminal nub on the right of the body, which spans x 20 to 130.
        canvas.drawRect(130, 68, 142, 92, paint);
        // Levels below 20 are drawn red, others green.
        paint.setColor(level < 20 ? 0xFFF44336 : 0xFF8BC34A);
        // The fill runs 8 px inside the outline and grows by 94 px across 0-100, so 50 fills x 28
        // to 75.
        canvas.drawRect(28, 58, 28 + 94f * Math.max(0, Math.min(100, level)) / 100, 102, paint);
        return bitmap;
    }
}
