package com.galvovex.typefacescan.Tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * 图片压缩
 */
public class BitmapTools {
    private static final int MAX_KB = 500;

    /**
     * Re-encodes as JPEG, lowering the quality in steps of 10 until it fits in 500 KB (or the
     * quality reaches 10), and returns the decoded result.
     */
    public static Bitmap compressImage(Bitmap image) {
        if (image == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        while (baos.size() / 1024 > MAX_KB && quality > 10) {
            baos.reset();
            quality -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        Bitmap result = BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()));
        return result != null ? result : image;
    }

    /**
     * Bytes the bitmap's pixels take.
     */
    public static long getBitmapSize(Bitmap bitmap) {
        return bitmap == null ? 0 : (long) bitmap.getRowBytes() * bitmap.getHeight();
    }
}
