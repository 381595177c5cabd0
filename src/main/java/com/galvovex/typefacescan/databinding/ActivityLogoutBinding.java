/*
 * Gives typed access to the activity_logout layout: a LinearLayout root with a RelativeLayout and
 * three TextViews. inflate creates the tree unattached, optionally adds it to a parent and calls
 * bind. bind looks up about_back, logout_btn, logout_warning and tv_about_logout_tip in that
 * order. It returns an instance only when all four exist and otherwise throws naming the first
 * absent one.
 */
package com.galvovex.typefacescan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvovex.typefacescan.R;

public final class ActivityLogoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout aboutBack;

  @NonNull
  public final TextView logoutBtn;

  @NonNull
  public final TextView logoutWarning;

  @NonNull
  public final TextView tvAboutLogoutTip;

  /**
   * All three TextView parameters share one type, so the argument order in bind is the only thing
   * tying each view to its field.
   */
  private ActivityLogoutBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout aboutBack,
      @NonNull TextView logoutBtn, @NonNull TextView logoutWarning,
      @NonNull TextView tvAboutLogoutTip) {
    this.rootView = rootView;
    this.aboutBack = aboutBack;
    this.logoutBtn = logoutBtn;
    this.logoutWarning = logoutWarning;
    this.tvAboutLogoutTip = tvAboutLogoutTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLogoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLogoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView because LayoutInflater's own attach mode returns the parent;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_logout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLogoutBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.about_back;
      RelativeLayout aboutBack = ViewBindings.findChildViewById(rootView, id);
      if (aboutBack == null) {
        break missingId;
      }

      id = R.id.logout_btn;
      TextView logoutBtn = ViewBindings.findChildViewById(rootView, id);
      if (logoutBtn == null) {
        break missingId;
      }

      id = R.id.logout_warning;
      TextView logoutWarning = ViewBindings.findChildViewById(rootView, id);
      if (logoutWarning == null) {
        break missingId;
      }

      id = R.id.tv_about_logout_tip;
      TextView tvAboutLogoutTip = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutLogoutTip == null) {
        break missingId;
      }

      // A root other than LinearLayout fails this cast with ClassCastException.
      return new ActivityLogoutBinding((LinearLayout) rootView, aboutBack, logoutBtn, logoutWarning,
          tvAboutLogoutTip);
    }
    // If only logout_warning is missing, the about_back and logout_btn lookups succeed, id holds
    // R.id.logout_warning, and the message ends with package:id/logout_warning.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
