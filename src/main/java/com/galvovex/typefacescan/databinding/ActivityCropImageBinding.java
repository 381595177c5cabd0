/*
 * Maps the activity_crop_image layout to nine typed fields: the app's own CropImageView, two
 * RelativeLayout containers, a TextView and five ImageViews. Inflation and binding both end in
 * bind, which looks up each id in order and throws on the first one absent, so a built binding
 * never holds a null field. None of the fields here aliases the root, which is reachable only
 * through getRoot().
 */
package com.galvovex.typefacescan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvovex.typefacescan.R;
import com.galvovex.typefacescan.ViewCenter.CustomView.Cropper.CropImageView;

public final class ActivityCropImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Named exactly like its type, following the layout id; in bind the local of the same name is
   * declared with the type before the name is used as a value, which Java resolves without
   * conflict.
   */
  @NonNull
  public final CropImageView CropImageView;

  @NonNull
  public final RelativeLayout cropCancel;

  @NonNull
  public final RelativeLayout cropFinish;

  @NonNull
  public final TextView cropRefresh;

  @NonNull
  public final ImageView progress;

  @NonNull
  public final ImageView progressBg;

  @NonNull
  public final ImageView progressPoint;

  @NonNull
  public final ImageView scanRevolve;

  @NonNull
  public final ImageView scanRotate;

  private ActivityCropImageBinding(@NonNull LinearLayout rootView,
      @NonNull CropImageView CropImageView, @NonNull RelativeLayout cropCancel,
      @NonNull RelativeLayout cropFinish, @NonNull TextView cropRefresh, @NonNull ImageView progress,
      @NonNull ImageView progressBg, @NonNull ImageView progressPoint,
      @NonNull ImageView scanRevolve, @NonNull ImageView scanRotate) {
    this.rootView = rootView;
    this.CropImageView = CropImageView;
    this.cropCancel = cropCancel;
    this.cropFinish = cropFinish;
    this.cropRefresh = cropRefresh;
    this.progress = progress;
    this.progressBg = progressBg;
    this.progressPoint = progressPoint;
    this.scanRevolve = scanRevolve;
    this.scanRotate = scanRotate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCropImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the returned root is detached, and the caller must
    // place it, for example with setContentView(getRoot()).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCropImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params; attaching is left to addView below, so a
    // true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_crop_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCropImageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // This is the first check; if the crop view is missing, nothing else is looked up and the
      // error names CropImageView.
      id = R.id.CropImageView;
      CropImageView CropImageView = ViewBindings.findChildViewById(rootView, id);
      if (CropImageView == null) {
        break missingId;
      }

      id = R.id.crop_cancel;
      RelativeLayout cropCancel = ViewBindings.findChildViewById(rootView, id);
      if (cropCancel == null) {
        break missingId;
      }

      id = R.id.crop_finish;
      RelativeLayout cropFinish = ViewBindings.findChildViewById(rootView, id);
      if (cropFinish == null) {
        break missingId;
      }

      id = R.id.crop_refresh;
      TextView cropRefresh = ViewBindings.findChildViewById(rootView, id);
      if (cropRefresh == null) {
        break missingId;
      }

      // Five ImageView lookups follow; a missing one is reported by its own id, such as
      // progress_bg, since each has its own check and break.
      id = R.id.progress;
      ImageView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progress_bg;
      ImageView progressBg = ViewBindings.findChildViewById(rootView, id);
      if (progressBg == null) {
        break missingId;
      }

      id = R.id.progress_point;
      ImageView progressPoint = ViewBindings.findChildViewById(rootView, id);
      if (progressPoint == null) {
        break missingId;
      }

      id = R.id.scan_revolve;
      ImageView scanRevolve = ViewBindings.findChildViewById(rootView, id);
      if (scanRevolve == null) {
        break missingId;
      }

      id = R.id.scan_rotate;
      ImageView scanRotate = ViewBindings.findChildViewById(rootView, id);
      if (scanRotate == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; this cast is the only check on the root's
      // type and throws ClassCastException if the root is not a LinearLayout.
      return new ActivityCropImageBinding((LinearLayout) rootView, CropImageView, cropCancel,
          cropFinish, cropRefresh, progress, progressBg, progressPoint, scanRevolve, scanRotate);
    }
    // id holds the last value assigned before the break, which is the first missing view in lookup
    // order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
