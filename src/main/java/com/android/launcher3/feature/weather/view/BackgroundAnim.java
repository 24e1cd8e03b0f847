package com.android.launcher3.feature.weather.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.android.launcher3.R;

/**
 * The weather screen's backdrop: the picture for the sky (day, night, overcast, fog, drizzle)
 * drawn a little larger than the view and drifting slowly from side to side.
 */
public class BackgroundAnim extends View {

    private final ValueAnimator drift = ValueAnimator.ofFloat(-1f, 1f);
    private Drawable sky;
    private int skyRes;

    public BackgroundAnim(Context context) {
        this(context, null);
    }

    public BackgroundAnim(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWeather(0, true);
        drift.setDuration(20_000);
        drift.setRepeatMode(ValueAnimator.REVERSE);
        drift.setRepeatCount(ValueAnimator.INFINITE);
        drift.addUpdateListener(a -> invalidate());
    }

    /** Picks the picture for the WMO weather code and the time of day. */
    public void setWeather(int weatherCode, boolean day) {
        int res = !day ? R.drawable.bg_weather_night
                : weatherCode == 3 ? R.drawable.bg_weather_overcast
                : weatherCode == 45 || weatherCode == 48 ? R.drawable.bg_weather_fog
                : weatherCode >= 51 ? R.drawable.bg_weather_drizzle
                : R.drawable.bg_weather_day;
        if (res == skyRes) return;
        skyRes = res;
        sky = getContext().getDrawable(res);
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        drift.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        drift.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (sky == null) return;
        int extra = getWidth() / 10;
        int shift = (int) ((Float) drift.getAnimatedValue() * extra / 2);
        sky.setBounds(-extra / 2 + shift, 0, getWidth() + extra / 2 + shift, getHeight());
        sky.draw(canvas);
    }
}
