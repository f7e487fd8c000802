/*
 * Stand-in for the GraphView 3 chart library (com.jjoe64.graphview), which no registry here
 * serves: a small working replacement with only the members this app calls.
 */
package com.jjoe64.graphview;

/** Gives an axis label for a value; null leaves the default label. */
public interface CustomLabelFormatter {
    String formatLabel(double value, boolean isValueX);
}
