/*
 * Draws the battery artwork for the launcher's battery widget as bitmaps, reading the charge from
 * the sticky ACTION_BATTERY_CHANGED broadcast. getBatteryBitmap and getBmPin each read the level,
 * convert it to a percentage and draw a 25-pixel ring with an arc that sweeps clockwise from the
 * top in proportion to that percentage. getBatteryBitmap uses fixed colours and also writes the
 * percentage into a TextView. getBmPin takes its colours and dark or light assets from the
 * icon-pack helpers and draws the percentage into the bitmap itself. getBatteryBitmapZero draws
 * only the empty ring, with no battery data.
 */
package com.android.launcher3.widget.battery;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.BatteryManager;
import android.widget.TextView;

import com.android.launcher3.Utilities;
import com.android.launcher3.widget.custom.CustomWidgetExtensionKt;
import com.norravo.ralvetra.icon_studio.model.IconModel;
import com.yalantis.ucrop.R;

public class BatteryUtils {

    /**
     * Size codes for getBmPin: SIZE_SMALL and SIZE_LARGER give a 512-pixel-wide bitmap, and every
     * other value, including SIZE_MEDIUM, gives 1087.
     */
    public static final int SIZE_SMALL = 0;
    public static final int SIZE_MEDIUM = 1;
    public static final int SIZE_LARGER = 3;

    /**
     * Returns a 300x300 ring for the current charge and, as a side effect, sets tvBattery to the
     * same percentage, so it must be called where touching that view is allowed.
     */
    public static Bitmap getBatteryBitmap(Context context, TextView tvBattery) {
        // Passing a null receiver only returns the last sticky battery intent and registers
        // nothing; if that is null, the level stays at 100 and not-charging, so a full ring is
        // drawn.
        Intent batteryIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int rawlevel = 100;
        boolean isCharging = false;
        if (batteryIntent != null) {
            int status = batteryIntent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            // A full battery that is still plugged in counts as charging, so the charging icon
            // stays on at 100%.
            isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
            int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            // Scales the raw level to a percentage, for example level 45 with scale 100 gives 4500
            // / 100 = 45.
            rawlevel = (int) ((float) (level * 100) / scale);
        }

        tvBattery.setText(rawlevel + "%");
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The phone image fills the 40..270 square, inside the ring of radius 103 centred at 155.
        canvas.drawBitmap(Utilities.getBitmapFromAsset(context, "battery/ic_iphone.png"), null, new Rect(40, 40, 270, 270), null);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(25);
        if (rawlevel != 100) {
            paint.setColor(Color.parseColor("#a9aaae"));
            // The grey full circle is the empty track; the coloured arc is drawn on top of it.
            canvas.drawCircle(155, 155, 103, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
            // The arc colour has four bands: below 20, 20 to 39, 40 to 77, and 78 and above. The
            // top band uses the same colour as the full ring at 100.
            if (rawlevel < 20) {
                paint.setColor(Color.parseColor("#ea4e3d"));
            } else if (rawlevel < 40) {
                paint.setColor(Color.parseColor("#e4ab41"));
            } else if (rawlevel < 78) {
                paint.setColor(Color.parseColor("#bbe441"));
            } else {
                paint.setColor(Color.parseColor("#65c466"));
            }
            Path path = new Path();
            // The RectF spans 155 ± 103, so the arc lies exactly on the track circle. It starts at
            // -90 degrees, which is 12 o'clock. The sweep uses integer maths: 45% gives 45 * 36 /
            // 10 = 162 degrees.
            path.arcTo(new RectF(52, 52, 258, 258), -90, rawlevel * 36 / 10, true);
            canvas.drawPath(path, paint);
        } else {
            paint.setColor(Color.parseColor("#65c466"));
            canvas.drawCircle(155, 155, 103, paint);
        }

        // The 40x40 icon sits at 135..175 across and 35..75 down, centred on x 155 over the top of
        // the ring where the arc begins.
        if (isCharging) {
            canvas.drawBitmap(Utilities.getBitmapFromAsset(context, "battery/ic_charging.png"), null, new Rect(135, 35, 175, 75), null);
        }
        return bitmap;
    }
    /**
     * Returns a 512-pixel-high pin bitmap holding a scaled ring with the phone image and the
     * percentage text below it. Charging adds a badge cut into the ring. Colours come from the
     * icon pack model passed in.
     */
    public static Bitmap getBmPin(Context context, int sizePack, IconModel packIconModel) {
        Boolean isDarkIcon = CustomWidgetExtensionKt.needDarkIcon(packIconModel);
        // The pack's own dark-icon flag wins; when it gives null, the app's is_dark resource
        // decides.
        boolean isDark = isDarkIcon != null ? isDarkIcon : context.getResources().getBoolean(R.bool.is_dark);

        int widthImage = sizePack == SIZE_SMALL || sizePack == SIZE_LARGER ? 512 : 1087;
        int heightImage = 512;
        Intent batteryIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int rawlevel = 100;
        boolean isCharging = false;
        if (batteryIntent != null) {
            int status = batteryIntent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
            int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            rawlevel = (int) ((float) (level * 100) / scale);
        }

        float circleSize = 0.85f;
        Bitmap bitmap = Bitmap.createBitmap(widthImage, heightImage, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Scales the 300-unit ring layout by 0.85 and shifts it by 7.8. The ring centre therefore
        // lands at 155 * 0.85 + 7.8 = 139.55 with radius 87.55. save() is paired with the
        // restore() after the ring.
        canvas.save();
        canvas.translate(7.8f, 7.8f);
        canvas.scale(circleSize, circleSize);
        canvas.drawBitmap(Utilities.getBitmapFromAsset(context, isDark ? "battery/ic_phone_dark.png" : "battery/ic_phone.png"), null, new Rect(90, 90, 220, 220), null);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(25);
        if (rawlevel != 100) {
            paint.setColor(Color.parseColor("#a9aaae"));
            canvas.drawCircle(155, 155, 103, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
            // Only two bands here: below 20 uses the low colour, and anything else uses the normal
            // colour. Both are resolved against the pack model.
            if (rawlevel < 20) {
                paint.setColor(CustomWidgetExtensionKt.getWidgetForegroundColor(context, packIconModel, com.alretra.dortanix.R.color.battery_color_low));
            } else {
                paint.setColor(CustomWidgetExtensionKt.getWidgetForegroundColor(context, packIconModel, com.alretra.dortanix.R.color.battery_color_normal));
            }
            Path path = new Path();
            path.arcTo(new RectF(52, 52, 258, 258), -90, rawlevel * 36 / 10, true);
            canvas.drawPath(path, paint);
        } else {
            paint.setColor(CustomWidgetExtensionKt.getWidgetForegroundColor(context, packIconModel, com.alretra.dortanix.R.color.battery_color_normal));
            canvas.drawCircle(155, 155, 103, paint);
        }
        // Restoring first keeps the percentage text in unscaled bitmap pixels.
        canvas.restore();
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(3);
        paint.setColor(CustomWidgetExtensionKt.getWidgetTextColor(context, packIconModel, com.alretra.dortanix.R.color.battery_color_text, com.calranix.banner.R.color.white, com.calranix.banner.R.color.black));
        paint.setTextSize(140);
        // Draws at 140-pixel text size with its baseline at y 442, below the ring, in the text
        // colour chosen from the pack model.
        canvas.drawText(rawlevel + "%", 40, 442, paint);

        paint.setColor(Color.BLACK);

        // When not charging, the caller gets this canvas's bitmap directly.
        if (!isCharging) return bitmap;
        canvas.save();

        float circleChargeSize = 0.8f;
        // A second transform with scale 0.8 and shift 10.4 maps the badge rect 135..175, 35..75 to
        // about 118.4..150.4 by 38.4..70.4 pixels.
        canvas.translate(10.400001f, 10.400001f);
        canvas.scale(circleChargeSize, circleChargeSize);

        Bitmap bmIcCharging = Utilities.getBitmapFromAsset(context, isDark ? "battery/ic_charging_dark.png" : "battery/ic_charging.png");
        Bitmap bmIcChargingCircle = Utilities.getBitmapFromAsset(context, isDark ? "battery/ic_charging_50_dark.png" : "battery/ic_charging_50.png");
        // Punch a hole behind the charging icon before drawing it
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        canvas.drawBitmap(bmIcChargingCircle, null, new Rect(135, 35, 175, 75), paint);
        // Drawn with a null paint after the DST_OUT pass, the charging icon lands in the
        // transparent area just cut, so it is not blended with the ring beneath.
        canvas.drawBitmap(bmIcCharging, null, new Rect(135, 35, 175, 75), null);
        canvas.restore();
        // The charging result keeps the same size as the bitmap drawn above.
        Bitmap bitmap1 = Bitmap.createBitmap(widthImage, heightImage, Bitmap.Config.ARGB_8888);
        Canvas canvas1 = new Canvas(bitmap1);
        // Copies the finished drawing at 0,0, so the charging path returns a new bitmap rather
        // than the one drawn on.
        canvas1.drawBitmap(bitmap, 0.0f, 0.0f, null);

        return bitmap1;
    }
    /**
     * Draws only the empty track as a semi-transparent ring, using the same 300x300 size, centre,
     * radius and stroke as getBatteryBitmap. It needs no Context and reads no battery state.
     */
    public static Bitmap getBatteryBitmapZero() {
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(25);
        paint.setColor(Color.parseColor("#4D1C1C1C"));
        canvas.drawCircle(155, 155, 103, paint);
        return bitmap;
    }
}
