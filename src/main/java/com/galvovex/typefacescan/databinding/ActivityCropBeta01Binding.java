/*
 * Gives typed access to the views of the activity_crop_beta01 layout, including the
 * CropImageViewBeta03 crop view from the smartcropper library. Both inflate overloads inflate the
 * layout and delegate to bind. bind checks six children in a fixed order and builds the binding
 * only when every one is found. The root LinearLayout is reused as layoutParent, so that field and
 * getRoot() refer to the same view, and all fields are final and set once in the private
 * constructor.
 */
package com.galvovex.typefacescan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvovex.typefacescan.R;

import me.pqpo.smartcropperlib.view.CropImageViewBeta03;

public final class ActivityCropBeta01Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout aboutBack;

  @NonNull
  public final CropImageViewBeta03 ivCrop;

  @NonNull
  public final LinearLayout layoutParent;

  @NonNull
  public final LinearLayout llBtn;

  @NonNull
  public final TextView tvIdentify;

  @NonNull
  public final TextView tvRechoose;

  @NonNull
  public final TextView tvRotate;

  private ActivityCropBeta01Binding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout aboutBack, @NonNull CropImageViewBeta03 ivCrop,
      @NonNull LinearLayout layoutParent, @NonNull LinearLayout llBtn,
      @NonNull TextView tvIdentify, @NonNull TextView tvRechoose, @NonNull TextView tvRotate) {
    this.rootView = rootView;
    this.aboutBack = aboutBack;
    this.ivCrop = ivCrop;
    this.layoutParent = layoutParent;
    this.llBtn = llBtn;
    this.tvIdentify = tvIdentify;
    this.tvRechoose = tvRechoose;
    this.tvRotate = tvRotate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCropBeta01Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCropBeta01Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView rather than by the inflater; a true flag with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.activity_crop_beta01, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCropBeta01Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in this order, and id is updated before each one so that a break reports the
      // view that failed; once one is missing, the later ids are not checked.
      id = R.id.about_back;
      FrameLayout aboutBack = ViewBindings.findChildViewById(rootView, id);
      if (aboutBack == null) {
        break missingId;
      }

      id = R.id.iv_crop;
      CropImageViewBeta03 ivCrop = ViewBindings.findChildViewById(rootView, id);
      if (ivCrop == null) {
        break missingId;
      }

      // layoutParent needs no lookup because it is the root; the cast fails with
      // ClassCastException if the root is another type.
      LinearLayout layoutParent = (LinearLayout) rootView;

      id = R.id.ll_btn;
      LinearLayout llBtn = ViewBindings.findChildViewById(rootView, id);
      if (llBtn == null) {
        break missingId;
      }

      id = R.id.tv_identify;
      TextView tvIdentify = ViewBindings.findChildViewById(rootView, id);
      if (tvIdentify == null) {
        break missingId;
      }

      id = R.id.tv_rechoose;
      TextView tvRechoose = ViewBindings.findChildViewById(rootView, id);
      if (tvRechoose == null) {
        break missingId;
      }

      id = R.id.tv_rotate;
      TextView tvRotate = ViewBindings.findChildViewById(rootView, id);
      if (tvRotate == null) {
        break missingId;
      }

      return new ActivityCropBeta01Binding((LinearLayout) rootView, aboutBack, ivCrop,
          layoutParent, llBtn, tvIdentify, tvRechoose, tvRotate);
    }
    // If iv_crop is absent, for example, id still holds R.id.iv_crop here and the message ends
    // with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
