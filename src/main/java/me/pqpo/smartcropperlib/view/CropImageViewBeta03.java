package me.pqpo.smartcropperlib.view;

import android.content.Context;
import android.util.AttributeSet;

import com.galvovex.typefacescan.ViewCenter.CustomView.Cropper.CropImageView;

/**
 * The crop view of the photo-identification crop screen (CropActivityBeta01): the app's cropper,
 * a picture with a draggable crop window that turns in steps.
 */
public class CropImageViewBeta03 extends CropImageView {

    public CropImageViewBeta03(Context context) {
        super(context);
    }

    public CropImageViewBeta03(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CropImageViewBeta03(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
