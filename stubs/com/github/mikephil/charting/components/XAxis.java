/* STAND-IN for MPAndroidChart's x axis (see charts.LineChart); its styling is not drawn. */
package com.github.mikephil.charting.components;

public class XAxis {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTextColor(int color) {
    }

    public void setDrawGridLines(boolean draw) {
    }

    public void setAvoidFirstLastClipping(boolean avoid) {
    }

    public void setDrawAxisLine(boolean draw) {
    }
}
