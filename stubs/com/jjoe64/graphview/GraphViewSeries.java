/*
 * Stand-in for the GraphView 3 chart library (com.jjoe64.graphview), which no registry here
 * serves: a small working replacement with only the members this app calls.
 */
package com.jjoe64.graphview;

import android.graphics.Color;

/** One named row of data points with the style it is drawn in. */
public class GraphViewSeries {
    public static class GraphViewSeriesStyle {
        int color = Color.rgb(0, 119, 204);
        int thickness = 3;
        ValueDependentColor valueDependentColor;

        public GraphViewSeriesStyle() {
        }

        public GraphViewSeriesStyle(int color, int thickness) {
            this.color = color;
            this.thickness = thickness;
        }

        public void setValueDependentColor(ValueDependentColor valueDependentColor) {
            this.valueDependentColor = valueDependentColor;
        }
    }

    final GraphViewSeriesStyle style;
    final GraphViewDataInterface[] values;

    public GraphViewSeries(String description, GraphViewSeriesStyle style, GraphViewDataInterface[] values) {
        this.style = style;
        this.values = values;
    }
}
