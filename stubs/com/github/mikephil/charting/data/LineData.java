/* STAND-IN for MPAndroidChart's LineData (see charts.LineChart): the chart's data sets. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineData {
    private final List<ILineDataSet> dataSets = new ArrayList<>();

    public void addDataSet(ILineDataSet set) {
        dataSets.add(set);
    }

    /** The set at the index, or null when there is none. */
    public ILineDataSet getDataSetByIndex(int index) {
        return index >= 0 && index < dataSets.size() ? dataSets.get(index) : null;
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public void addEntry(Entry entry, int dataSetIndex) {
        ILineDataSet set = getDataSetByIndex(dataSetIndex);
        if (set != null) set.addEntry(entry);
    }

    public void notifyDataChanged() {
    }

    public void setValueTextColor(int color) {
    }
}
