/*
 * Holds typed references to the views of the banner web page layout: the WebView, its progress
 * bar, title, back control and error mask. inflate builds the layout, and bind resolves each child
 * by id, throwing NullPointerException that names the first missing id. The root itself is exposed
 * twice, as rootView and as activityBannerWeb.
 */
package com.galvovex.typefacescan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvovex.typefacescan.R;

public final class ActivityBannerWebBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView: bind passes the cast root for both, with no id lookup.
   */
  @NonNull
  public final LinearLayout activityBannerWeb;

  @NonNull
  public final WebView bannerWeb;

  @NonNull
  public final ProgressBar bannerWebProgress;

  @NonNull
  public final TextView bannerWebTitle;

  @NonNull
  public final RelativeLayout webBack;

  @NonNull
  public final LinearLayout webErrorMask;

  private ActivityBannerWebBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout activityBannerWeb, @NonNull WebView bannerWeb,
      @NonNull ProgressBar bannerWebProgress, @NonNull TextView bannerWebTitle,
      @NonNull RelativeLayout webBack, @NonNull LinearLayout webErrorMask) {
    this.rootView = rootView;
    this.activityBannerWeb = activityBannerWeb;
    this.bannerWeb = bannerWeb;
    this.bannerWebProgress = bannerWebProgress;
    this.bannerWebTitle = bannerWebTitle;
    this.webBack = webBack;
    this.webErrorMask = webErrorMask;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBannerWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBannerWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by hand below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_banner_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBannerWebBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      // The cast happens before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException rather than the missing-view error.
      LinearLayout rootLinearLayout = (LinearLayout) rootView;
      id = R.id.banner_web;
      // Five lookups follow in order; the first null one leaves its id in id for the message
      // below.
      WebView bannerWeb = ViewBindings.findChildViewById(rootView, id);
      if (bannerWeb == null) {
        break missingId;
      }

      id = R.id.banner_web_progress;
      ProgressBar bannerWebProgress = ViewBindings.findChildViewById(rootView, id);
      if (bannerWebProgress == null) {
        break missingId;
      }

      id = R.id.banner_web_title;
      TextView bannerWebTitle = ViewBindings.findChildViewById(rootView, id);
      if (bannerWebTitle == null) {
        break missingId;
      }

      id = R.id.web_back;
      RelativeLayout webBack = ViewBindings.findChildViewById(rootView, id);
      if (webBack == null) {
        break missingId;
      }

      id = R.id.web_error_mask;
      LinearLayout webErrorMask = ViewBindings.findChildViewById(rootView, id);
      if (webErrorMask == null) {
        break missingId;
      }

      return new ActivityBannerWebBinding((LinearLayout) rootView, rootLinearLayout, bannerWeb,
          bannerWebProgress, bannerWebTitle, webBack, webErrorMask);
    }
    // Turns the numeric id into its resource name so the message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
