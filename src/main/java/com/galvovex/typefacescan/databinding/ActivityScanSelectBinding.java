/*
 * Gives typed access to the two RelativeLayout entries, scanCamera and scanPhoto, inside the
 * LinearLayout root of activity_scan_select. Both inflate overloads funnel into bind. bind finds
 * the children by id and throws rather than returning a partly filled binding.
 */
package com.galvovex.typefacescan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvovex.typefacescan.R;

public final class ActivityScanSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout scanCamera;

  @NonNull
  public final RelativeLayout scanPhoto;

  private ActivityScanSelectBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout scanCamera, @NonNull RelativeLayout scanPhoto) {
    this.rootView = rootView;
    this.scanCamera = scanCamera;
    this.scanPhoto = scanPhoto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching. With true, the inflater would return
    // the parent instead of the layout root, and bind would look for the children under the wrong
    // view.
    View root = inflater.inflate(R.layout.activity_scan_select, parent, false);
    if (attachToParent) {
      // Reached only with attachToParent true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanSelectBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.scan_camera;
      RelativeLayout scanCamera = ViewBindings.findChildViewById(rootView, id);
      if (scanCamera == null) {
        break missingId;
      }

      id = R.id.scan_photo;
      RelativeLayout scanPhoto = ViewBindings.findChildViewById(rootView, id);
      if (scanPhoto == null) {
        break missingId;
      }

      // Reaching this line means both ids resolved. The unchecked cast still requires the layout's
      // root to be a LinearLayout, or it throws ClassCastException.
      return new ActivityScanSelectBinding((LinearLayout) rootView, scanCamera, scanPhoto);
    }
    // If scanCamera is found but scanPhoto is not, id is R.id.scan_photo here, and the message
    // ends with that entry's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
