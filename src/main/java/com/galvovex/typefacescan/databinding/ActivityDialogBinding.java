/*
 * Binds the activity_dialog layout, whose RelativeLayout root holds four required TextViews. The
 * root is exposed twice, as getRoot() and as activityImageCode, because bind takes that field
 * straight from the root instead of looking it up. Both inflate methods hand their result to bind.
 * bind either returns a complete binding or throws, naming the first absent id.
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

public final class ActivityDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same reference as rootView; it is never looked up by id.
   */
  @NonNull
  public final RelativeLayout activityImageCode;

  @NonNull
  public final TextView commonDialogCancel;

  @NonNull
  public final TextView commonDialogContext;

  @NonNull
  public final TextView commonDialogSure;

  @NonNull
  public final TextView commonDialogTitle;

  private ActivityDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityImageCode, @NonNull TextView commonDialogCancel,
      @NonNull TextView commonDialogContext, @NonNull TextView commonDialogSure,
      @NonNull TextView commonDialogTitle) {
    this.rootView = rootView;
    this.activityImageCode = activityImageCode;
    this.commonDialogCancel = commonDialogCancel;
    this.commonDialogContext = commonDialogContext;
    this.commonDialogSure = commonDialogSure;
    this.commonDialogTitle = commonDialogTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; when attachToParent is true the root is added
    // afterwards, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException before any missing child can be reported.
      RelativeLayout activityImageCode = (RelativeLayout) rootView;

      // The four TextViews are checked in the order cancel, context, sure, title; if several are
      // absent, only the earliest in this order is named in the exception.
      id = R.id.common_dialog_cancel;
      TextView commonDialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (commonDialogCancel == null) {
        break missingId;
      }

      id = R.id.common_dialog_context;
      TextView commonDialogContext = ViewBindings.findChildViewById(rootView, id);
      if (commonDialogContext == null) {
        break missingId;
      }

      id = R.id.common_dialog_sure;
      TextView commonDialogSure = ViewBindings.findChildViewById(rootView, id);
      if (commonDialogSure == null) {
        break missingId;
      }

      id = R.id.common_dialog_title;
      TextView commonDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (commonDialogTitle == null) {
        break missingId;
      }

      return new ActivityDialogBinding((RelativeLayout) rootView, activityImageCode,
          commonDialogCancel, commonDialogContext, commonDialogSure, commonDialogTitle);
    }
    // With common_dialog_sure missing, for example, the message reads Missing required view with
    // ID: followed by that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
