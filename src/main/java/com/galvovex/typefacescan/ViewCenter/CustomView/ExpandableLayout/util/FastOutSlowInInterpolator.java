package com.galvovex.typefacescan.ViewCenter.CustomView.ExpandableLayout.util;

/**
 * Starts fast and settles slowly: the cubic Bezier easing with control points (0.4, 0) and
 * (0.2, 1), sampled once into the lookup table.
 */
public class FastOutSlowInInterpolator extends LookupTableInterpolator {

    private static final int SAMPLES = 201;

    public FastOutSlowInInterpolator() {
        super(buildTable(0.4f, 0f, 0.2f, 1f));
    }

    /**
     * Value of the curve at evenly spaced inputs 0, 1/(SAMPLES-1), ... 1. For each input x the
     * Bezier parameter t with bezier(t).x == x is found by bisection (x grows with t on this curve).
     */
    private static float[] buildTable(float x1, float y1, float x2, float y2) {
        float[] values = new float[SAMPLES];
        for (int i = 0; i < SAMPLES; i++) {
            float x = (float) i / (SAMPLES - 1);
            float lo = 0f;
            float hi = 1f;
            float t = x;
            for (int step = 0; step < 30; step++) {
                t = (lo + hi) / 2f;
                if (bezier(t, x1, x2) < x) {
                    lo = t;
                } else {
                    hi = t;
                }
            }
            values[i] = bezier(t, y1, y2);
        }
        values[0] = 0f;
        values[SAMPLES - 1] = 1f;
        return values;
    }

    /**
     * One coordinate of a cubic Bezier from 0 to 1 with inner control values p1 and p2.
     */
    private static float bezier(float t, float p1, float p2) {
        float u = 1f - t;
        return 3f * u * u * t * p1 + 3f * u * t * t * p2 + t * t * t;
    }
}
