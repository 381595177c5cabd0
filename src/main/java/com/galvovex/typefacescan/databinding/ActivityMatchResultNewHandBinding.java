/*
 * Holds typed references to the FrameLayout root and two LinearLayout step containers of the
 * activity_match_result_new_hand layout. Callers either inflate the layout through one of the
 * inflate overloads or pass an already inflated view to bind. Both paths end in bind, which looks
 * up each required child by id and builds the instance only when all of them are found.
 */
package com.galvovex.typefacescan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvovex.typefacescan.R;

public final class ActivityMatchResultNewHandBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout vgNewHandStep1;

  @NonNull
  public final LinearLayout vgNewHandStep2;

  private ActivityMatchResultNewHandBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout vgNewHandStep1, @NonNull LinearLayout vgNewHandStep2) {
    this.rootView = rootView;
    this.vgNewHandStep1 = vgNewHandStep1;
    this.vgNewHandStep2 = vgNewHandStep2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMatchResultNewHandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMatchResultNewHandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToRoot to false lets the inflater give the root the
    // parent's layout params. With true, the inflater would return the parent instead of the
    // layout root, and bind would search the wrong view, so attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_match_result_new_hand, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent. The one-argument inflate passes null with
      // false, so it never reaches this line.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMatchResultNewHandBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.vg_new_hand_step1;
      LinearLayout vgNewHandStep1 = ViewBindings.findChildViewById(rootView, id);
      if (vgNewHandStep1 == null) {
        break missingId;
      }

      id = R.id.vg_new_hand_step2;
      LinearLayout vgNewHandStep2 = ViewBindings.findChildViewById(rootView, id);
      if (vgNewHandStep2 == null) {
        break missingId;
      }

      return new ActivityMatchResultNewHandBinding((FrameLayout) rootView, vgNewHandStep1,
          vgNewHandStep2);
    }
    // id still holds the last id tried. If step1 is found but step2 is not, the message names
    // vg_new_hand_step2, in the package:id/entry form that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
