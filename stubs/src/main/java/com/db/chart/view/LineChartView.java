// Stand-in for williamchart 2.x's com.db.chart.view.LineChartView (williamchart 2.x is not served by any
// registry): draws the points of its LineSets as a polyline (a curve when smooth) between the axis
// border values, with the x labels under it and the border values beside it when asked for.
package com.db.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.db.chart.model.ChartSet;
import com.db.chart.model.LineSet;
import com.db.chart.renderer.AxisRenderer;

import java.util.ArrayList;
import java.util.List;

public class LineChartView extends View {

    private final List<ChartSet> data = new ArrayList<>();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private AxisRenderer.LabelPosition xLabels = AxisRenderer.LabelPosition.OUTSIDE;
    private AxisRenderer.LabelPosition yLabels = AxisRenderer.LabelPosition.OUTSIDE;
    private boolean hasXAxis = true;
    private boolean hasYAxis = true;
    private boolean hasBorderValues;
    private float minValue;
    private float maxValue;
    private float labelsSpacing;
    private boolean shown;

    public LineChartView(Context context) {
        this(context, null);
    }

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        labelPaint.setColor(0xFF000000);
        labelPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        axisPaint.setColor(0xFF000000);
        axisPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public LineChartView setXAxis(boolean bool) {
        hasXAxis = bool;
        return this;
    }

    public LineChartView setYAxis(boolean bool) {
        hasYAxis = bool;
        return this;
    }

    public LineChartView setXLabels(AxisRenderer.LabelPosition position) {
        xLabels = position;
        return this;
    }

    public LineChartView setYLabels(AxisRenderer.LabelPosition position) {
        yLabels = position;
        return this;
    }

    public LineChartView setFontSize(int size) {
        labelPaint.setTextSize(size);
        return this;
    }

    public LineChartView setLabelsColor(int color) {
        labelPaint.setColor(color);
        return this;
    }

    /** Spacing between the axes and their labels. */
    public LineChartView setAxisLabelsSpacing(float spacing) {
        labelsSpacing = spacing;
        return this;
    }

    /** The values at the bottom and the top of the chart (otherwise the data's own range). */
    public LineChartView setAxisBorderValues(int minValue, int maxValue) {
        if (minValue >= maxValue) {
            throw new IllegalArgumentException("Minimum border value must be greater than maximum values");
        }
        this.minValue = minValue;
        this.maxValue = maxValue;
        hasBorderValues = true;
        return this;
    }

    public void addData(ChartSet set) {
        data.add(set);
    }

    /** Draws the data. */
    public void show() {
        shown = true;
        invalidate();
    }

    /** Redraws after the values of the sets changed. */
    public void notifyDataUpdate() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!shown || data.isEmpty() || data.get(0).size() == 0) {
            return;
        }
        float min = minValue;
        float max = maxValue;
        if (!hasBorderValues) {
            min = Float.MAX_VALUE;
            max = -Float.MAX_VALUE;
            for (ChartSet set : data) {
                for (int i = 0; i < set.size(); i++) {
                    min = Math.min(min, set.getValue(i));
                    max = Math.max(max, set.getValue(i));
                }
            }
            if (min == max) {
                min -= 1;
                max += 1;
            }
        }
        Paint.FontMetrics fm = labelPaint.getFontMetrics();
        float labelHeight = fm.descent - fm.ascent;
        float left = getPaddingLeft();
        if (yLabels == AxisRenderer.LabelPosition.OUTSIDE) {
            left += Math.max(labelPaint.measureText(format(max)), labelPaint.measureText(format(min))) + labelsSpacing;
        }
        float right = getWidth() - getPaddingRight();
        float top = getPaddingTop() + labelHeight / 2;
        float bottom = getHeight() - getPaddingBottom() - (xLabels == AxisRenderer.LabelPosition.OUTSIDE ? labelHeight + labelsSpacing : 0);
        ChartSet first = data.get(0);
        boolean xLabelsShown = xLabels != AxisRenderer.LabelPosition.NONE;
        float innerLeft = left + (xLabelsShown ? labelPaint.measureText(first.getLabel(0)) / 2 : 0);
        float innerRight = right - (xLabelsShown ? labelPaint.measureText(first.getLabel(first.size() - 1)) / 2 : 0);

        if (hasXAxis) {
            canvas.drawLine(left, bottom, right, bottom, axisPaint);
        }
        if (hasYAxis) {
            canvas.drawLine(left, top, left, bottom, axisPaint);
        }
        // Only the two border values get labels here, whereas williamchart labels each step
        // between the minimum and the maximum.
        if (yLabels != AxisRenderer.LabelPosition.NONE) {
            labelPaint.setTextAlign(yLabels == AxisRenderer.LabelPosition.OUTSIDE ? Paint.Align.RIGHT : Paint.Align.LEFT);
            float x = yLabels == AxisRenderer.LabelPosition.OUTSIDE ? left - labelsSpacing : left + labelsSpacing;
            canvas.drawText(format(max), x, top - fm.ascent / 2, labelPaint);
            canvas.drawText(format(min), x, bottom, labelPaint);
        }

        float step = first.size() > 1 ? (innerRight - innerLeft) / (first.size() - 1) : 0;
        if (xLabelsShown) {
            labelPaint.setTextAlign(Paint.Align.CENTER);
            float y = xLabels == AxisRenderer.LabelPosition.OUTSIDE ? bottom + labelsSpacing - fm.ascent : bottom - labelsSpacing - fm.descent;
            for (int i = 0; i < first.size(); i++) {
                canvas.drawText(first.getLabel(i), innerLeft + step * i, y, labelPaint);
            }
        }

        for (ChartSet chartSet : data) {
            LineSet set = (LineSet) chartSet;
            Path path = new Path();
            float prevX = 0;
            float prevY = 0;
            for (int i = 0; i < set.size(); i++) {
                float x = innerLeft + step * i;
                float y = bottom - (set.getValue(i) - min) / (max - min) * (bottom - top);
                if (i == 0) {
                    path.moveTo(x, y);
                } else if (set.isSmooth()) {
                    float midX = (prevX + x) / 2;
                    path.cubicTo(midX, prevY, midX, y, x, y);
                } else {
                    path.lineTo(x, y);
                }
                prevX = x;
                prevY = y;
            }
            linePaint.setColor(set.getColor());
            linePaint.setStrokeWidth(set.getThickness());
            canvas.drawPath(path, linePaint);
        }
    }

    private static String format(float value) {
        return value == (int) value ? String.valueOf((int) value) : String.valueOf(value);
    }
}
