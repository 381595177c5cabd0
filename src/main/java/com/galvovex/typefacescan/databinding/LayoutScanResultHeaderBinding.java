/*
 * Binds R.layout.layout_scan_result_header: a LinearLayout root holding one PictureTagLayout from
 * this app's View package. inflate creates the tree, and bind requires tagViewLayout under it,
 * throwing with its resource name if it is absent.
 */
package com.galvovex.typefacescan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvovex.typefacescan.R;
import com.galvovex.typefacescan.View.PictureTagLayout;

public final class LayoutScanResultHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PictureTagLayout tagViewLayout;

  private LayoutScanResultHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull PictureTagLayout tagViewLayout) {
    this.rootView = rootView;
    this.tagViewLayout = tagViewLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutScanResultHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutScanResultHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated against parent but attached only afterwards, so bind receives this
    // layout's root. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_scan_result_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutScanResultHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Only tagViewLayout is looked up, so the exception below can name nothing else.
    missingId: {
      id = R.id.tagViewLayout;
      PictureTagLayout tagViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagViewLayout == null) {
        break missingId;
      }

      // Both the root cast and the PictureTagLayout type depend on the layout; a different root
      // type throws ClassCastException here.
      return new LayoutScanResultHeaderBinding((LinearLayout) rootView, tagViewLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
