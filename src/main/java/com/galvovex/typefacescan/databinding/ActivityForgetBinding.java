/*
 * Binds the two required children of the activity_forget layout, a RelativeLayout and a Button,
 * under its LinearLayout root. inflate inflates the layout and passes the root to bind. bind looks
 * up forget_back and then forget_commit, and either builds the binding or throws, naming the first
 * of these that is missing.
 */
package com.galvovex.typefacescan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvovex.typefacescan.R;

public final class ActivityForgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout forgetBack;

  @NonNull
  public final Button forgetCommit;

  private ActivityForgetBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout forgetBack, @NonNull Button forgetCommit) {
    this.rootView = rootView;
    this.forgetBack = forgetBack;
    this.forgetCommit = forgetCommit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params only; attaching happens in addView, so attachToParent true
    // with a null parent fails there.
    View root = inflater.inflate(R.layout.activity_forget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgetBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.forget_back;
      RelativeLayout forgetBack = ViewBindings.findChildViewById(rootView, id);
      if (forgetBack == null) {
        break missingId;
      }

      // Reached only if forget_back was found; if both are missing, the error names forget_back.
      id = R.id.forget_commit;
      Button forgetCommit = ViewBindings.findChildViewById(rootView, id);
      if (forgetCommit == null) {
        break missingId;
      }

      return new ActivityForgetBinding((LinearLayout) rootView, forgetBack, forgetCommit);
    }
    // id is forget_back or forget_commit, whichever lookup broke out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
