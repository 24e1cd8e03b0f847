package com.alretra.lockscreen.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Date;

import lock.screen.core.model.LockedApp;

/** The lock screen's clock: the time over the date, in the design's font and colour. */
public class ClockWidget extends LinearLayout {
    /** Font codes of a design: 0 default, 1 light, 2 thin, 3 serif, 4 monospace. */
    public static final Typeface[] FONTS = {Typeface.DEFAULT, Typeface.create("sans-serif-light", Typeface.NORMAL),
            Typeface.create("sans-serif-thin", Typeface.NORMAL), Typeface.SERIF, Typeface.MONOSPACE};
    private final TextView time;
    private final TextView date;

    public ClockWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        time = new TextView(context);
        time.setTextSize(64);
        date = new TextView(context);
        date.setTextSize(18);
        addView(time);
        addView(date);
        refresh();
    }

    /** What the lock-screen views call once inflated: the time now (then the minute ticks while attached). */
    public void init() {
        refresh();
    }

    public void refresh() {
        Date now = new Date();
        time.setText(DateFormat.getTimeFormat(getContext()).format(now));
        date.setText(DateFormat.format("EEEE, MMMM d", now));
    }

    private final BroadcastReceiver ticks = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refresh();
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        refresh();
        getContext().registerReceiver(ticks, new IntentFilter(Intent.ACTION_TIME_TICK));
    }

    @Override
    protected void onDetachedFromWindow() {
        getContext().unregisterReceiver(ticks);
        super.onDetachedFromWindow();
    }

    /** Text sizes in sp, from the editor's sliders. */
    public void setDateFontSize(float size) {
        date.setTextSize(size);
    }

    public void setTimeFontSize(float size) {
        time.setTextSize(size);
    }

    public void setupFont(LockedApp config) {
        Typeface font = FONTS[Math.max(0, Math.min(FONTS.length - 1, config.getFont()))];
        time.setTypeface(font);
        date.setTypeface(font);
    }

    public void setupColor(LockedApp config) {
        int color = config.getColor() == null ? Color.WHITE : Color.parseColor(config.getColor());
        time.setTextColor(color);
        date.setTextColor(color);
    }
}
