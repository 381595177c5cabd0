/*
 * Wraps the angle_progress_popup layout, exposing its single required child, cropAngleText, as a
 * typed field. The inflate overloads create the root and pass it to bind, which looks the child up
 * by id and either builds the holder or throws naming the missing id.
 */
package com.galvovex.typefacescan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvovex.typefacescan.R;

public final class AngleProgressPopupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cropAngleText;

  /**
   * Private so that only bind, after its null check, can create an instance.
   */
  private AngleProgressPopupBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView cropAngleText) {
    this.rootView = rootView;
    this.cropAngleText = cropAngleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AngleProgressPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AngleProgressPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater returns the popup root itself; the separate addView keeps
    // that root as the value bind receives.
    View root = inflater.inflate(R.layout.angle_progress_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AngleProgressPopupBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.crop_angle_text;
      TextView cropAngleText = ViewBindings.findChildViewById(rootView, id);
      if (cropAngleText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type makes bind
      // throw ClassCastException.
      return new AngleProgressPopupBinding((RelativeLayout) rootView, cropAngleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
