package com.galvovex.typefacescan.ViewCenter.PageScan.Enity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

/**
 * A crop taken from the crop screen but not cut yet: the source picture, the transform that turns
 * it (rotation, mirror) and places the crop window at the origin, and the size of the result.
 * {@link #getCropBitmap()} does the pixel work, so callers can run it off the main thread.
 */
public class CropBitmapParameter {

    private final Bitmap source;
    private final Matrix transform;
    private final int width;
    private final int height;

    /**
     * @param source    picture to cut from; must not be recycled before getCropBitmap runs
     * @param transform maps source pixels to result pixels (copied)
     * @param width     result width in px
     * @param height    result height in px
     */
    public CropBitmapParameter(Bitmap source, Matrix transform, int width, int height) {
        this.source = source;
        this.transform = new Matrix(transform);
        this.width = Math.max(1, width);
        this.height = Math.max(1, height);
    }

    /**
     * Draws the transformed source into a new bitmap of the result size. Parts of the window not
     * covered by the picture (corners of a turned picture) come out white.
     */
    public Bitmap getCropBitmap() {
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
        float[] v = new float[9];
        transform.getValues(v);
        if (Math.abs(v[Matrix.MSCALE_X] - 1f) < 1e-4f && Math.abs(v[Matrix.MSCALE_Y] - 1f) < 1e-4f
                && v[Matrix.MSKEW_X] == 0f && v[Matrix.MSKEW_Y] == 0f) {
            // Not turned, mirrored or scaled: a plain copy of the window's pixels.
            canvas.drawBitmap(source, Math.round(v[Matrix.MTRANS_X]), Math.round(v[Matrix.MTRANS_Y]), paint);
        } else {
            canvas.drawBitmap(source, transform, paint);
        }
        return result;
    }
}
