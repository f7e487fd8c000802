/*
 * Stand-in for the GraphView 3 chart library (com.jjoe64.graphview), which no registry here
 * serves: a small working replacement with only the members this app calls.
 */
package com.jjoe64.graphview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Draws each point as a bar from the axis's lowest value up, in the series' colour or the one its
 * ValueDependentColor gives. Its y axis starts at zero unless the data go lower.
 */
public class BarGraphView extends GraphView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarGraphView(Context context, String title) {
        super(context, title);
    }

    @Override
    protected double lowestY(double dataMinY) {
        return Math.min(0, dataMinY);
    }

    @Override
    protected void drawSeries(Canvas canvas, GraphViewDataInterface[] values,
            GraphViewSeries.GraphViewSeriesStyle seriesStyle, RectF plot,
            double minX, double maxX, double minY, double maxY) {
        // one slot per whole x step, a bar filling most of its slot
        float slot = (float) (plot.width() / (maxX - minX + 1));
        paint.setStyle(Paint.Style.FILL);
        for (GraphViewDataInterface d : values) {
            float left = (float) (plot.left + (d.getX() - minX) * slot + slot * 0.1f);
            float top = (float) (plot.bottom - (d.getY() - minY) / (maxY - minY) * plot.height());
            paint.setColor(seriesStyle.valueDependentColor != null ? seriesStyle.valueDependentColor.get(d) : seriesStyle.color);
            canvas.drawRect(left, top, left + slot * 0.8f, plot.bottom, paint);
        }
    }
}
