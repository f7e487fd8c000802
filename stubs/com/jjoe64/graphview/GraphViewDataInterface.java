/*
 * Stand-in for the GraphView 3 chart library (com.jjoe64.graphview), which no registry here
 * serves: a small working replacement with only the members this app calls.
 */
package com.jjoe64.graphview;

public interface GraphViewDataInterface {
    double getX();

    double getY();
}
