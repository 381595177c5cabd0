/*
 * Holds typed references to the views of the about screen layout. inflate builds the layout and
 * hands the root to bind. bind looks up each required child by id and either returns a binding
 * with all of them or throws NullPointerException naming the first id not found. getRoot gives
 * back the root view for use as an activity's content.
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

public final class ActivityAboutBinding implements ViewBinding {
  /**
   * The layout's root; bind casts it to LinearLayout, so the layout's top element has to be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout aboutBack;

  @NonNull
  public final LinearLayout aboutLogout;

  @NonNull
  public final LinearLayout aboutPrivacyPolicy;

  @NonNull
  public final LinearLayout aboutUserPolicy;

  @NonNull
  public final LinearLayout aboutVersion;

  @NonNull
  public final TextView aboutVersionCode;

  @NonNull
  public final LinearLayout aboutWelcome;

  @NonNull
  public final TextView tvColorEgg;

  private ActivityAboutBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout aboutBack,
      @NonNull LinearLayout aboutLogout, @NonNull LinearLayout aboutPrivacyPolicy,
      @NonNull LinearLayout aboutUserPolicy, @NonNull LinearLayout aboutVersion,
      @NonNull TextView aboutVersionCode, @NonNull LinearLayout aboutWelcome,
      @NonNull TextView tvColorEgg) {
    this.rootView = rootView;
    this.aboutBack = aboutBack;
    this.aboutLogout = aboutLogout;
    this.aboutPrivacyPolicy = aboutPrivacyPolicy;
    this.aboutUserPolicy = aboutUserPolicy;
    this.aboutVersion = aboutVersion;
    this.aboutVersionCode = aboutVersionCode;
    this.aboutWelcome = aboutWelcome;
    this.tvColorEgg = tvColorEgg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is not attached and its own layout_ attributes are not applied, as
    // LayoutInflater does for a null root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the parent only supplies layout params; the addView below then
    // attaches when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    // Labelled block: a break skips the return and falls to the error path, with id still holding
    // the lookup that failed.
    missingId: {
      id = R.id.about_back;
      // findChildViewById searches the whole subtree under rootView, not only its direct children.
      RelativeLayout aboutBack = ViewBindings.findChildViewById(rootView, id);
      if (aboutBack == null) {
        break missingId;
      }

      id = R.id.about_logout;
      LinearLayout aboutLogout = ViewBindings.findChildViewById(rootView, id);
      if (aboutLogout == null) {
        break missingId;
      }

      id = R.id.about_privacy_policy;
      LinearLayout aboutPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (aboutPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.about_user_policy;
      LinearLayout aboutUserPolicy = ViewBindings.findChildViewById(rootView, id);
      if (aboutUserPolicy == null) {
        break missingId;
      }

      id = R.id.about_version;
      LinearLayout aboutVersion = ViewBindings.findChildViewById(rootView, id);
      if (aboutVersion == null) {
        break missingId;
      }

      id = R.id.about_version_code;
      TextView aboutVersionCode = ViewBindings.findChildViewById(rootView, id);
      if (aboutVersionCode == null) {
        break missingId;
      }

      id = R.id.about_welcome;
      LinearLayout aboutWelcome = ViewBindings.findChildViewById(rootView, id);
      if (aboutWelcome == null) {
        break missingId;
      }

      id = R.id.tv_color_egg;
      TextView tvColorEgg = ViewBindings.findChildViewById(rootView, id);
      if (tvColorEgg == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded.
      return new ActivityAboutBinding((LinearLayout) rootView, aboutBack, aboutLogout,
          aboutPrivacyPolicy, aboutUserPolicy, aboutVersion, aboutVersionCode, aboutWelcome,
          tvColorEgg);
    }
    // getResourceName gives the full name in package:id/entry form, so a missing back view yields
    // a message ending in id/about_back.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
