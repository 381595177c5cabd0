/*
 * Holds typed references to the eleven views of the user center layout: eight LinearLayout rows
 * and three TextViews for exit, size and the user name lines. inflate builds the layout and passes
 * its root to bind. bind resolves each view by id in a fixed order and either returns a complete
 * binding or throws NullPointerException for the first id not found. Every view is required, so
 * each must exist in every variant of the layout.
 */
package com.galvovex.typefacescan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvovex.typefacescan.R;

public final class ActivityCenterBinding implements ViewBinding {
  /**
   * The layout's root, cast to LinearLayout in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout centerAbout;

  @NonNull
  public final LinearLayout centerClear;

  @NonNull
  public final LinearLayout centerCollect;

  /**
   * A TextView, unlike its neighbours; the view with this id in the layout must be a TextView or
   * the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final TextView centerExit;

  @NonNull
  public final LinearLayout centerFeedback;

  @NonNull
  public final LinearLayout centerLogin;

  @NonNull
  public final LinearLayout centerScore;

  @NonNull
  public final LinearLayout centerShare;

  @NonNull
  public final TextView centerSize;

  @NonNull
  public final TextView centerUsernameSuggest;

  @NonNull
  public final TextView centerUsernameText;

  private ActivityCenterBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout centerAbout,
      @NonNull LinearLayout centerClear, @NonNull LinearLayout centerCollect,
      @NonNull TextView centerExit, @NonNull LinearLayout centerFeedback,
      @NonNull LinearLayout centerLogin, @NonNull LinearLayout centerScore,
      @NonNull LinearLayout centerShare, @NonNull TextView centerSize,
      @NonNull TextView centerUsernameSuggest, @NonNull TextView centerUsernameText) {
    this.rootView = rootView;
    this.centerAbout = centerAbout;
    this.centerClear = centerClear;
    this.centerCollect = centerCollect;
    this.centerExit = centerExit;
    this.centerFeedback = centerFeedback;
    this.centerLogin = centerLogin;
    this.centerScore = centerScore;
    this.centerShare = centerShare;
    this.centerSize = centerSize;
    this.centerUsernameSuggest = centerUsernameSuggest;
    this.centerUsernameText = centerUsernameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root comes back detached and its layout_ attributes are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent reaches parent.addView and throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCenterBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    // Lookups run in the order of the fields; if both center_clear and center_share were missing,
    // the error would name center_clear, since the break happens at the first null.
    missingId: {
      id = R.id.center_about;
      // findChildViewById walks the whole subtree under rootView, so nested rows are found too.
      LinearLayout centerAbout = ViewBindings.findChildViewById(rootView, id);
      if (centerAbout == null) {
        break missingId;
      }

      id = R.id.center_clear;
      LinearLayout centerClear = ViewBindings.findChildViewById(rootView, id);
      if (centerClear == null) {
        break missingId;
      }

      id = R.id.center_collect;
      LinearLayout centerCollect = ViewBindings.findChildViewById(rootView, id);
      if (centerCollect == null) {
        break missingId;
      }

      id = R.id.center_exit;
      TextView centerExit = ViewBindings.findChildViewById(rootView, id);
      if (centerExit == null) {
        break missingId;
      }

      id = R.id.center_feedback;
      LinearLayout centerFeedback = ViewBindings.findChildViewById(rootView, id);
      if (centerFeedback == null) {
        break missingId;
      }

      id = R.id.center_login;
      LinearLayout centerLogin = ViewBindings.findChildViewById(rootView, id);
      if (centerLogin == null) {
        break missingId;
      }

      id = R.id.center_score;
      LinearLayout centerScore = ViewBindings.findChildViewById(rootView, id);
      if (centerScore == null) {
        break missingId;
      }

      id = R.id.center_share;
      LinearLayout centerShare = ViewBindings.findChildViewById(rootView, id);
      if (centerShare == null) {
        break missingId;
      }

      id = R.id.center_size;
      TextView centerSize = ViewBindings.findChildViewById(rootView, id);
      if (centerSize == null) {
        break missingId;
      }

      id = R.id.center_username_suggest;
      TextView centerUsernameSuggest = ViewBindings.findChildViewById(rootView, id);
      if (centerUsernameSuggest == null) {
        break missingId;
      }

      id = R.id.center_username_text;
      TextView centerUsernameText = ViewBindings.findChildViewById(rootView, id);
      if (centerUsernameText == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which matches the field order;
      // swapping two of the same type would compile but bind the wrong views.
      return new ActivityCenterBinding((LinearLayout) rootView, centerAbout, centerClear,
          centerCollect, centerExit, centerFeedback, centerLogin, centerScore, centerShare,
          centerSize, centerUsernameSuggest, centerUsernameText);
    }
    // id still holds the lookup that broke out of the block, turned into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
