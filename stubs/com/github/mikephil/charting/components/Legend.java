/* STAND-IN for MPAndroidChart's legend (see charts.LineChart); not drawn. */
package com.github.mikephil.charting.components;

public class Legend {
    public enum LegendForm { NONE, EMPTY, DEFAULT, SQUARE, CIRCLE, LINE }

    public void setForm(LegendForm form) {
    }

    public void setTextColor(int color) {
    }
}
