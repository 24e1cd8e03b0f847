package com.android.launcher3.widget.battery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.android.launcher3.widget.custom.CustomWidgetView;
import com.alretra.dortanix.R;

/**
 * The 2x2 battery widget (provider 13, battery_small_widget_layout): the battery ring with the
 * phone, the charge in percent under it (BatteryUtils.getBmPin), drawn again on every battery
 * broadcast while it is attached.
 */
public class BatteryWidgetView extends CustomWidgetView {
    private Bitmap batteryBitmap;
    private final Rect srcRect = new Rect();
    private final Rect drawRect = new Rect();

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadData();
        }
    };

    public BatteryWidgetView(Context context) {
        this(context, null);
    }

    public BatteryWidgetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setStaticWidgetBackgroundColor(ContextCompat.getColor(context, R.color.event_bar));
        // The pack's model is read on attach: the picture follows its colours.
        setOnIconModelLoaded(this::loadData);
        // Drawn at once too, so a preview drawn off any window (the add-widget sheet) shows it.
        loadData();
    }

    /** The charge as the sticky battery broadcast last told it, drawn in the icon pack's colours. */
    private void loadData() {
        batteryBitmap = BatteryUtils.getBmPin(getContext(), BatteryUtils.SIZE_SMALL, getIconModel());
        invalidate();
    }

    public Bitmap getBatteryBitmap() {
        return batteryBitmap;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // ACTION_BATTERY_CHANGED is sticky: registering also delivers the current state at once.
        getContext().registerReceiver(receiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    @Override
    protected void onDetachedFromWindow() {
        getContext().unregisterReceiver(receiver);
        super.onDetachedFromWindow();
    }

    /** The square picture, as large as the widget allows, in its middle. */
    @Override
    protected void drawOver(Canvas canvas) {
        if (batteryBitmap == null) return;
        int side = Math.min(dstRect.width(), dstRect.height());
        srcRect.set(0, 0, batteryBitmap.getWidth(), batteryBitmap.getHeight());
        drawRect.set(dstRect.centerX() - side / 2, dstRect.centerY() - side / 2,
                dstRect.centerX() + side / 2, dstRect.centerY() + side / 2);
        canvas.drawBitmap(batteryBitmap, srcRect, drawRect, drawOverPaint);
    }
}
