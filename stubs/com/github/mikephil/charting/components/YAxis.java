/* STAND-IN for MPAndroidChart's y axis (see charts.LineChart): its range scales the line. */
package com.github.mikephil.charting.components;

/**
 * Unset bounds read as NaN, not MPAndroidChart's computed range; styling setters are ignored.
 */
public class YAxis {
    public enum AxisDependency { LEFT, RIGHT }

    private boolean enabled = true;
    private float axisMinimum = Float.NaN;
    private float axisMaximum = Float.NaN;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        axisMaximum = max;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    public void setTextColor(int color) {
    }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
    }

    public void setDrawGridLines(boolean draw) {
    }

    public void setDrawAxisLine(boolean draw) {
    }
}
