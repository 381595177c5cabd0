/*
 * Gives typed access to ten views of the activity_home_t layout: a ViewFlipper, four
 * RelativeLayout containers each paired with an ImageView, and a LinearLayout. Both inflate
 * overloads route through bind, which resolves the ten ids one by one in field order and throws
 * NullPointerException on the first one absent. Because the constructor is private and bind stops
 * at any gap, a binding object exists only with all ten views present. The root LinearLayout is
 * held separately and returned by getRoot().
 */
package com.galvovex.typefacescan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvovex.typefacescan.R;

public final class ActivityHomeTBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout homeCard;

  @NonNull
  public final ImageView homeCardImage;

  /**
   * A ViewFlipper shows one child at a time; this binding only holds the reference and does not
   * change which child is shown.
   */
  @NonNull
  public final ViewFlipper homeContainer;

  @NonNull
  public final RelativeLayout homeMain;

  @NonNull
  public final ImageView homeMainImage;

  @NonNull
  public final LinearLayout homeNetError;

  @NonNull
  public final RelativeLayout homeScan;

  @NonNull
  public final ImageView homeScanImage;

  @NonNull
  public final RelativeLayout homeUser;

  @NonNull
  public final ImageView homeUserImage;

  private ActivityHomeTBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout homeCard,
      @NonNull ImageView homeCardImage, @NonNull ViewFlipper homeContainer,
      @NonNull RelativeLayout homeMain, @NonNull ImageView homeMainImage,
      @NonNull LinearLayout homeNetError, @NonNull RelativeLayout homeScan,
      @NonNull ImageView homeScanImage, @NonNull RelativeLayout homeUser,
      @NonNull ImageView homeUserImage) {
    this.rootView = rootView;
    this.homeCard = homeCard;
    this.homeCardImage = homeCardImage;
    this.homeContainer = homeContainer;
    this.homeMain = homeMain;
    this.homeMainImage = homeMainImage;
    this.homeNetError = homeNetError;
    this.homeScan = homeScan;
    this.homeScanImage = homeScanImage;
    this.homeUser = homeUser;
    this.homeUserImage = homeUserImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeTBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the caller decides where the root goes and it gets no
    // layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeTBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only; a true attachToParent adds the root afterwards and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_home_t, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeTBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Ten lookups follow in the order of the fields; if several views are missing, only the
      // first in this order appears in the exception, and the next surfaces only after that one is
      // fixed.
      id = R.id.home_card;
      RelativeLayout homeCard = ViewBindings.findChildViewById(rootView, id);
      if (homeCard == null) {
        break missingId;
      }

      id = R.id.home_card_image;
      ImageView homeCardImage = ViewBindings.findChildViewById(rootView, id);
      if (homeCardImage == null) {
        break missingId;
      }

      id = R.id.home_container;
      ViewFlipper homeContainer = ViewBindings.findChildViewById(rootView, id);
      if (homeContainer == null) {
        break missingId;
      }

      id = R.id.home_main;
      RelativeLayout homeMain = ViewBindings.findChildViewById(rootView, id);
      if (homeMain == null) {
        break missingId;
      }

      id = R.id.home_main_image;
      ImageView homeMainImage = ViewBindings.findChildViewById(rootView, id);
      if (homeMainImage == null) {
        break missingId;
      }

      id = R.id.home_net_error;
      LinearLayout homeNetError = ViewBindings.findChildViewById(rootView, id);
      if (homeNetError == null) {
        break missingId;
      }

      id = R.id.home_scan;
      RelativeLayout homeScan = ViewBindings.findChildViewById(rootView, id);
      if (homeScan == null) {
        break missingId;
      }

      id = R.id.home_scan_image;
      ImageView homeScanImage = ViewBindings.findChildViewById(rootView, id);
      if (homeScanImage == null) {
        break missingId;
      }

      id = R.id.home_user;
      RelativeLayout homeUser = ViewBindings.findChildViewById(rootView, id);
      if (homeUser == null) {
        break missingId;
      }

      id = R.id.home_user_image;
      ImageView homeUserImage = ViewBindings.findChildViewById(rootView, id);
      if (homeUserImage == null) {
        break missingId;
      }

      // Every field is non-null here; the root cast throws ClassCastException if the layout's top
      // view is not a LinearLayout.
      return new ActivityHomeTBinding((LinearLayout) rootView, homeCard, homeCardImage,
          homeContainer, homeMain, homeMainImage, homeNetError, homeScan, homeScanImage, homeUser,
          homeUserImage);
    }
    // The resource name comes from the id left by the failed lookup, e.g. the home_net_error id if
    // only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
