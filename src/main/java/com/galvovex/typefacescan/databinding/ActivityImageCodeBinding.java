/*
 * Binds the activity_image_code layout: a RelativeLayout root holding an EditText, an ImageView
 * and two TextViews. bind reuses the root as activityImageCode instead of looking it up, then
 * checks the four child ids in order and throws, naming the first that is absent. Both inflate
 * overloads end in bind, so every construction path runs the same checks.
 */
package com.galvovex.typefacescan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvovex.typefacescan.R;

public final class ActivityImageCodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same reference as rootView, taken from the root in bind.
   */
  @NonNull
  public final RelativeLayout activityImageCode;

  @NonNull
  public final EditText imagecodeCode;

  @NonNull
  public final ImageView imagecodeImage;

  @NonNull
  public final TextView imagecodeSure;

  /**
   * The name mirrors the layout id imagecoe_cancle exactly; renaming the id changes the R.id
   * constant used in bind, and renaming the field breaks its callers.
   */
  @NonNull
  public final TextView imagecoeCancle;

  private ActivityImageCodeBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityImageCode, @NonNull EditText imagecodeCode,
      @NonNull ImageView imagecodeImage, @NonNull TextView imagecodeSure,
      @NonNull TextView imagecoeCancle) {
    this.rootView = rootView;
    this.activityImageCode = activityImageCode;
    this.imagecodeCode = imagecodeCode;
    this.imagecodeImage = imagecodeImage;
    this.imagecodeSure = imagecodeSure;
    this.imagecoeCancle = imagecoeCancle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is a separate addView call that needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_image_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageCodeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The root cast runs before any lookup, so a root of the wrong type throws
      // ClassCastException before missing children are checked.
      RelativeLayout activityImageCode = (RelativeLayout) rootView;

      id = R.id.imagecode_code;
      EditText imagecodeCode = ViewBindings.findChildViewById(rootView, id);
      if (imagecodeCode == null) {
        break missingId;
      }

      id = R.id.imagecode_image;
      ImageView imagecodeImage = ViewBindings.findChildViewById(rootView, id);
      if (imagecodeImage == null) {
        break missingId;
      }

      id = R.id.imagecode_sure;
      TextView imagecodeSure = ViewBindings.findChildViewById(rootView, id);
      if (imagecodeSure == null) {
        break missingId;
      }

      // This is the last check; reaching it means the code, image and sure views were all found.
      id = R.id.imagecoe_cancle;
      TextView imagecoeCancle = ViewBindings.findChildViewById(rootView, id);
      if (imagecoeCancle == null) {
        break missingId;
      }

      return new ActivityImageCodeBinding((RelativeLayout) rootView, activityImageCode,
          imagecodeCode, imagecodeImage, imagecodeSure, imagecoeCancle);
    }
    // id is the first of the four child ids whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
