/*
 * STAND-IN for MPAndroidChart's LineChart (com.github.PhilJay:MPAndroidChart, a JitPack library not
 * served here). Only the members the Super Boost dashboard calls: it draws each data set as a
 * polyline of its newest visible entries, scaled to the left axis range (or the data's range).
 * Styling and touch settings are accepted and kept only where drawing needs them.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * Draws each data set as straight segments spaced evenly by entry index, ignoring the entry x
 * values MPAndroidChart plots by. setVisibleXRangeMaximum counts entries rather than x units, and
 * moveViewToAnimated ignores its arguments and only redraws instead of scrolling. Touch, zoom and
 * grid settings are ignored, axes, legend and description are never drawn, and sets with under two
 * entries draw nothing.
 */
public class LineChart extends View {
    private final Description description = new Description();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;
    private float visibleXRange = Float.MAX_VALUE;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public LineData getData() {
        return data;
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    public void setVisibleXRangeMaximum(float range) {
        visibleXRange = range;
    }

    /** Scrolls so the given x is the newest one shown (no animation in the stand-in). */
    public void moveViewToAnimated(float xValue, float yValue, YAxis.AxisDependency axis, long duration) {
        invalidate();
    }

    public Description getDescription() {
        return description;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setTouchEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null || getWidth() == 0 || getHeight() == 0) return;
        for (int s = 0; s < data.getDataSetCount(); s++) {
            ILineDataSet set = data.getDataSetByIndex(s);
            int n = set.getEntryCount();
            if (n < 2) continue;
            int first = (int) Math.max(0, n - 1 - Math.min(visibleXRange, n - 1));
            float min = axisLeft.getAxisMinimum(), max = axisLeft.getAxisMaximum();
            if (!(max > min)) {
                min = Float.MAX_VALUE;
                max = -Float.MAX_VALUE;
                for (int i = first; i < n; i++) {
                    min = Math.min(min, set.getEntryForIndex(i).getY());
                    max = Math.max(max, set.getEntryForIndex(i).getY());
                }
                if (max == min) max = min + 1;
            }
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.getLineWidth());
            float dx = getWidth() / (float) (n - 1 - first);
            for (int i = first + 1; i < n; i++) {
                Entry a = set.getEntryForIndex(i - 1), b = set.getEntryForIndex(i);
                canvas.drawLine((i - 1 - first) * dx, getHeight() * (1 - (a.getY() - min) / (max - min)),
                        (i - first) * dx, getHeight() * (1 - (b.getY() - min) / (max - min)), paint);
            }
        }
    }
}
