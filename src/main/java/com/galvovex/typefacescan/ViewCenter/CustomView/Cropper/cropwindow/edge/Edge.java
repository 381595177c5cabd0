package com.galvovex.typefacescan.ViewCenter.CustomView.Cropper.cropwindow.edge;

/**
 * The four sides of the crop window. A touched corner is an {@link EdgePair} of two of them, a
 * touched side a pair with only a primary edge.
 */
public enum Edge {
    LEFT,
    TOP,
    RIGHT,
    BOTTOM
}
