/*
 * Binds the views of the activity_collect_float layout to typed fields so callers can reach them
 * without repeated id lookups. Callers either inflate the layout through one of the two inflate
 * methods or pass an already inflated tree to bind. Both paths end in bind, which resolves each
 * required child by id and only then calls the private constructor. The root LinearLayout also
 * serves as shareBg, so getRoot() and shareBg return the same object.
 */
package com.galvovex.typefacescan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvovex.typefacescan.R;

public final class ActivityCollectFloatBinding implements ViewBinding {
  /**
   * Same reference as rootView, because bind passes the root for both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView floatBg;

  @NonNull
  public final LinearLayout shareBg;

  @NonNull
  public final TextView shareClose;

  private ActivityCollectFloatBinding(@NonNull LinearLayout rootView, @NonNull ImageView floatBg,
      @NonNull LinearLayout shareBg, @NonNull TextView shareClose) {
    this.rootView = rootView;
    this.floatBg = floatBg;
    this.shareBg = shareBg;
    this.shareClose = shareClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCollectFloatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCollectFloatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, and
    // attaching is done by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_collect_float, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCollectFloatBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.float_bg;
      ImageView floatBg = ViewBindings.findChildViewById(rootView, id);
      if (floatBg == null) {
        break missingId;
      }

      // No lookup here: shareBg is the root view itself, and the cast throws ClassCastException if
      // the tree does not start with a LinearLayout.
      LinearLayout shareBg = (LinearLayout) rootView;

      id = R.id.share_close;
      TextView shareClose = ViewBindings.findChildViewById(rootView, id);
      if (shareClose == null) {
        break missingId;
      }

      return new ActivityCollectFloatBinding((LinearLayout) rootView, floatBg, shareBg,
          shareClose);
    }
    // Reached only through a break, with id holding the missing view's id; getResourceName gives a
    // name of the form package:id/share_close for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
