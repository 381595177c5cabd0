/*
 * Gives typed access to the activity_license views: a LinearLayout root with a RelativeLayout, a
 * WebView and a TextView. inflate builds the tree unattached, optionally adds it to a parent, and
 * passes the root to bind. bind looks each child up by ID and either returns a filled instance or
 * throws naming the first one it cannot find. Fields are final and set only by the private
 * constructor.
 */
package com.galvovex.typefacescan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvovex.typefacescan.R;

public final class ActivityLicenseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout bussinessBack;

  @NonNull
  public final WebView bussinessWeb;

  @NonNull
  public final TextView textView;

  private ActivityLicenseBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout bussinessBack, @NonNull WebView bussinessWeb,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.bussinessBack = bussinessBack;
    this.bussinessWeb = bussinessWeb;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLicenseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLicenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching, because LayoutInflater returns the parent rather than
    // the new view when it attaches, and bind needs the layout's own root; attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_license, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLicenseBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.bussiness_back;
      RelativeLayout bussinessBack = ViewBindings.findChildViewById(rootView, id);
      if (bussinessBack == null) {
        break missingId;
      }

      id = R.id.bussiness_web;
      WebView bussinessWeb = ViewBindings.findChildViewById(rootView, id);
      if (bussinessWeb == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other type throws ClassCastException.
      return new ActivityLicenseBinding((LinearLayout) rootView, bussinessBack, bussinessWeb,
          textView);
    }
    // If bussiness_web is absent, id still holds its ID, so the message ends with the name in
    // package:id/bussiness_web form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
