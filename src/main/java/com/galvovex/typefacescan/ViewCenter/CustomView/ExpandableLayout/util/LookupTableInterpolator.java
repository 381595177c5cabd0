/*
 * Maps an animation fraction to an output by linear interpolation over evenly spaced sample values
 * that subclasses supply, clamping inputs outside 0 to 1.
 */
package com.galvovex.typefacescan.ViewCenter.CustomView.ExpandableLayout.util;

import android.view.animation.Interpolator;

abstract class LookupTableInterpolator implements Interpolator {

    private final float[] mValues;
    private final float mStepSize;

    public LookupTableInterpolator(float[] values) {
        mValues = values;
        mStepSize = 1f / (values.length - 1);
    }

    @Override
    public float getInterpolation(float input) {
        if (input >= 1f) {
            return 1f;
        }
        if (input <= 0f) {
            return 0f;
        }
        final float[] values = mValues;
        // Example: with 5 values the step is 0.25, so input 0.6 gives position 2 and weight 0.4,
        // landing 40% of the way from values[2] to values[3].
        int position = Math.min((int) (input * (values.length - 1)), values.length - 2);
        final float stepSize = mStepSize;
        float quantized = position * stepSize;
        float difference = input - quantized;
        float weight = difference / stepSize;
        return values[position] + weight * (values[position + 1] - values[position]);
    }
}
