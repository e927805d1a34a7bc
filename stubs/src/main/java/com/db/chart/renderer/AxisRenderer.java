// Stand-in for williamchart 2.x's com.db.chart.renderer.AxisRenderer (williamchart 2.x is not served by
// any registry): only its LabelPosition, where a chart axis draws its labels.
package com.db.chart.renderer;

public abstract class AxisRenderer {

    public enum LabelPosition {
        NONE, OUTSIDE, INSIDE
    }
}
