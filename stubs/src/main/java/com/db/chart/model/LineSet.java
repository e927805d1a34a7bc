// Stand-in for williamchart 2.x's com.db.chart.model.LineSet (williamchart 2.x is not served by any
// registry): the labelled points of one chart line, with its colour, thickness and smoothing.
package com.db.chart.model;

public class LineSet extends ChartSet {

    private int color = 0xFF000000;
    private float thickness = 4f;
    private boolean smooth;

    public LineSet() {
    }

    public LineSet setColor(int color) {
        this.color = color;
        return this;
    }

    public LineSet setThickness(float thickness) {
        this.thickness = thickness;
        return this;
    }

    public LineSet setSmooth(boolean bool) {
        this.smooth = bool;
        return this;
    }

    public int getColor() {
        return color;
    }

    public float getThickness() {
        return thickness;
    }

    public boolean isSmooth() {
        return smooth;
    }
}
