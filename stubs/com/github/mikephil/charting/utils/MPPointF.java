/*
 * A plain float point; getInstance always allocates and recycleInstance does nothing, unlike
 * MPAndroidChart, which pools these points.
 */
package com.github.mikephil.charting.utils;

/** Stand-in for MPAndroidChart 3.0 MPPointF (not served): a float point. */
public class MPPointF {

    public float x;
    public float y;

    public MPPointF() {
    }

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public static MPPointF getInstance(float x, float y) {
        return new MPPointF(x, y);
    }

    public static MPPointF getInstance() {
        return new MPPointF();
    }

    public static void recycleInstance(MPPointF instance) {
    }
}
