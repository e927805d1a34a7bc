// Stand-in for williamchart 2.x's com.db.chart.model.ChartSet (williamchart 2.x is not served by any
// registry): the labelled values of one data set of a chart.
package com.db.chart.model;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartSet {

    private final List<String> labels = new ArrayList<>();
    private final List<Float> values = new ArrayList<>();

    public void addPoint(String label, float value) {
        labels.add(label);
        values.add(value);
    }

    /** New values for the existing points, in order. */
    public void updateValues(float[] newValues) {
        if (newValues.length != values.size()) {
            throw new IllegalArgumentException("New set values given doesn't match previous number of entries.");
        }
        for (int i = 0; i < newValues.length; i++) {
            values.set(i, newValues[i]);
        }
    }

    public int size() {
        return values.size();
    }

    public String getLabel(int index) {
        return labels.get(index);
    }

    public float getValue(int index) {
        return values.get(index);
    }
}
