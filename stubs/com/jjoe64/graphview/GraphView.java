/*
 * Stand-in for the GraphView 3 chart library (com.jjoe64.graphview), which no registry here
 * serves: a small working replacement with only the members this app calls.
 */
package com.jjoe64.graphview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * A chart with a title, a frame, x and y labels and its series. The x range is the viewport when
 * one is set, else the data's; the y range is the manual bounds when set, else the data's. A
 * horizontal drag moves the viewport when the chart is scrollable.
 */
public abstract class GraphView extends View {
    public static class GraphViewData implements GraphViewDataInterface {
        private final double x;
        private final double y;

        public GraphViewData(double x, double y) {
            this.x = x;
            this.y = y;
        }

        @Override
        public double getX() {
            return x;
        }

        @Override
        public double getY() {
            return y;
        }
    }

    private final String title;
    private final List<GraphViewSeries> series = new ArrayList<GraphViewSeries>();
    private final GraphViewStyle style = new GraphViewStyle();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CustomLabelFormatter labelFormatter;
    private String[] horizontalLabels;
    private double viewportStart;
    private double viewportSize;
    private boolean scrollable;
    private boolean manualYAxis;
    private double manualMaxY;
    private double manualMinY;
    private float lastTouchX;

    public GraphView(Context context, String title) {
        super(context);
        this.title = title;
    }

    public void addSeries(GraphViewSeries s) {
        series.add(s);
        invalidate();
    }

    public void setViewPort(double start, double size) {
        viewportStart = start;
        viewportSize = size;
        invalidate();
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public void setCustomLabelFormatter(CustomLabelFormatter formatter) {
        labelFormatter = formatter;
    }

    public GraphViewStyle getGraphViewStyle() {
        return style;
    }

    public void setManualYAxisBounds(double max, double min) {
        manualMaxY = max;
        manualMinY = min;
        manualYAxis = true;
    }

    public void setHorizontalLabels(String[] labels) {
        horizontalLabels = labels;
    }

    /** Draws one series inside plot, where minX..maxX and minY..maxY span the plot's edges. */
    protected abstract void drawSeries(Canvas canvas, GraphViewDataInterface[] values,
            GraphViewSeries.GraphViewSeriesStyle seriesStyle, RectF plot,
            double minX, double maxX, double minY, double maxY);

    /** The lowest y the axis shows when no manual bounds are set. */
    protected double lowestY(double dataMinY) {
        return dataMinY;
    }

    /** {min x, max x, min y, max y} of all points; min above max when there are none. */
    private double[] dataBounds() {
        double[] b = {Double.MAX_VALUE, -Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE};
        for (GraphViewSeries s : series) {
            for (GraphViewDataInterface d : s.values) {
                b[0] = Math.min(b[0], d.getX());
                b[1] = Math.max(b[1], d.getX());
                b[2] = Math.min(b[2], d.getY());
                b[3] = Math.max(b[3], d.getY());
            }
        }
        return b;
    }

    private String label(double value, boolean isValueX) {
        String text = labelFormatter == null ? null : labelFormatter.formatLabel(value, isValueX);
        return text != null ? text : new DecimalFormat("#.##").format(value);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        double[] b = dataBounds();
        boolean empty = b[0] > b[1];
        double minX = empty ? 0 : b[0], maxX = empty ? 1 : b[1];
        double minY = empty ? 0 : lowestY(b[2]), maxY = empty ? 1 : b[3];
        if (viewportSize > 0) {
            minX = viewportStart;
            maxX = viewportStart + viewportSize;
        }
        if (manualYAxis) {
            minY = manualMinY;
            maxY = manualMaxY;
        }
        if (maxX <= minX) maxX = minX + 1;
        if (maxY <= minY) maxY = minY + 1;

        float ts = style.getTextSize();
        RectF plot = new RectF(ts * 3, ts * 2, getWidth() - ts * 1.5f, getHeight() - ts * 1.5f);
        paint.setTextSize(ts);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(style.getVerticalLabelsColor());
        paint.setTextAlign(Paint.Align.LEFT);
        if (title != null) canvas.drawText(title, plot.left, ts * 1.2f, paint);

        paint.setTextAlign(Paint.Align.RIGHT);
        int ny = Math.max(2, style.getNumVerticalLabels());
        for (int i = 0; i < ny; i++) {
            float y = plot.top + plot.height() * i / (ny - 1);
            canvas.drawText(label(maxY - (maxY - minY) * i / (ny - 1), false), plot.left - ts / 4, y + ts / 3, paint);
        }

        String[] xLabels = horizontalLabels;
        if (xLabels == null) {
            xLabels = new String[Math.max(2, style.getNumHorizontalLabels())];
            for (int i = 0; i < xLabels.length; i++) {
                xLabels[i] = label(minX + (maxX - minX) * i / (xLabels.length - 1), true);
            }
        }
        paint.setColor(style.getHorizontalLabelsColor());
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < xLabels.length; i++) {
            float x = xLabels.length == 1 ? plot.centerX() : plot.left + plot.width() * i / (xLabels.length - 1);
            canvas.drawText(xLabels[i], x, getHeight() - ts / 3, paint);
        }

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        canvas.drawRect(plot, paint);
        canvas.save();
        canvas.clipRect(plot);
        for (GraphViewSeries s : series) {
            drawSeries(canvas, s.values, s.style, plot, minX, maxX, minY, maxY);
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a horizontal drag of the viewport is handled here; the library's GraphView can also
        // zoom with a pinch when made scalable, which this stub does not do.
        if (!scrollable || viewportSize <= 0) return super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_MOVE && getWidth() > 0) {
            double[] b = dataBounds();
            double start = viewportStart + (lastTouchX - event.getX()) * viewportSize / getWidth();
            viewportStart = Math.max(b[0], Math.min(start, b[1] - viewportSize));
            invalidate();
        }
        lastTouchX = event.getX();
        return true;
    }
}
