package com.galvovex.typefacescan.ViewCenter.CustomView.Cropper.cropwindow.edge;

/**
 * Holds a primary and a secondary {@link Edge} of the crop window.
 */
public class EdgePair {

    // Member Variables ////////////////////////////////////////////////////////

    public Edge primary;
    public Edge secondary;

    // Constructor /////////////////////////////////////////////////////////////
    public EdgePair(Edge primary, Edge secondary) {
        // Both edges are stored as given, and the public fields may be reassigned later.
        this.primary = primary;
        this.secondary = secondary;
    }
}
