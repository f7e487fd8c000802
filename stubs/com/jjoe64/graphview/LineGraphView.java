/*
 * Stand-in for the GraphView 3 chart library (com.jjoe64.graphview), which no registry here
 * serves: a small working replacement with only the members this app calls.
 */
package com.jjoe64.graphview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

/** Draws each series as a line through its points, with the area under it filled on request. */
public class LineGraphView extends GraphView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean drawBackground;

    public LineGraphView(Context context, String title) {
        super(context, title);
    }

    public void setDrawBackground(boolean drawBackground) {
        this.drawBackground = drawBackground;
    }

    @Override
    protected void drawSeries(Canvas canvas, GraphViewDataInterface[] values,
            GraphViewSeries.GraphViewSeriesStyle seriesStyle, RectF plot,
            double minX, double maxX, double minY, double maxY) {
        if (values.length == 0) return;
        Path line = new Path();
        for (int i = 0; i < values.length; i++) {
            float x = (float) (plot.left + (values[i].getX() - minX) / (maxX - minX) * plot.width());
            float y = (float) (plot.bottom - (values[i].getY() - minY) / (maxY - minY) * plot.height());
            if (i == 0) line.moveTo(x, y);
            else line.lineTo(x, y);
        }
        paint.setColor(seriesStyle.color);
        if (drawBackground) {
            Path area = new Path(line);
            area.lineTo((float) (plot.left + (values[values.length - 1].getX() - minX) / (maxX - minX) * plot.width()), plot.bottom);
            area.lineTo((float) (plot.left + (values[0].getX() - minX) / (maxX - minX) * plot.width()), plot.bottom);
            area.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setAlpha(64);
            canvas.drawPath(area, paint);
            paint.setAlpha(255);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(seriesStyle.thickness);
        canvas.drawPath(line, paint);
    }
}
