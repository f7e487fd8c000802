/*
 * Stand-in for the GraphView 3 chart library (com.jjoe64.graphview), which no registry here
 * serves: a small working replacement with only the members this app calls.
 */
package com.jjoe64.graphview;

import android.graphics.Color;

/** Label counts, text size and label colours of a GraphView. */
public class GraphViewStyle {
    private int horizontalLabelsColor = Color.DKGRAY;
    private int verticalLabelsColor = Color.DKGRAY;
    private int numHorizontalLabels = 5;
    private int numVerticalLabels = 5;
    private float textSize = 20;

    public int getHorizontalLabelsColor() {
        return horizontalLabelsColor;
    }

    public void setHorizontalLabelsColor(int color) {
        horizontalLabelsColor = color;
    }

    public int getVerticalLabelsColor() {
        return verticalLabelsColor;
    }

    public void setVerticalLabelsColor(int color) {
        verticalLabelsColor = color;
    }

    public int getNumHorizontalLabels() {
        return numHorizontalLabels;
    }

    public void setNumHorizontalLabels(int count) {
        numHorizontalLabels = count;
    }

    public int getNumVerticalLabels() {
        return numVerticalLabels;
    }

    public void setNumVerticalLabels(int count) {
        numVerticalLabels = count;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float size) {
        textSize = size;
    }
}
