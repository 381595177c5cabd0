/*
 * Stand-in for PhotoView 2.x (com.github.chrisbanes.photoview), which no registry here serves.
 * Written from this project's calls only.
 */
package com.github.chrisbanes.photoview;

import android.graphics.RectF;

/**
 * Told when the shown image moves or changes size (zoom, pan, new image, new view size).
 */
public interface OnMatrixChangedListener {

    /**
     * @param rect where the image now lies, in view coordinates
     */
    void onMatrixChanged(RectF rect);
}
