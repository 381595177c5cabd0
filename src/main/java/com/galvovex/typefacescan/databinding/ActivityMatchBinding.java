/*
 * Gives typed access to the nine children of the activity_match layout under its LinearLayout
 * root. inflate builds the tree unattached, optionally adds it to a parent and delegates to bind.
 * bind looks up each child by ID in a fixed order, builds the instance only once every lookup
 * succeeds, and otherwise throws naming the first absent ID. The public final fields therefore
 * never hold null on a returned instance.
 */
package com.galvovex.typefacescan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvovex.typefacescan.R;

public final class ActivityMatchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout matchBack;

  @NonNull
  public final ImageView matchImage;

  @NonNull
  public final RelativeLayout scanChange;

  @NonNull
  public final TextView scanChangeText;

  @NonNull
  public final Button scanCommit;

  @NonNull
  public final EditText scanEdittext;

  @NonNull
  public final TextView scanInfo;

  @NonNull
  public final RelativeLayout scanInputBg;

  @NonNull
  public final TextView textView;

  /**
   * Three RelativeLayouts and three TextViews are passed here by position, so misordering
   * same-typed arguments in bind would still compile and bind the wrong views.
   */
  private ActivityMatchBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout matchBack,
      @NonNull ImageView matchImage, @NonNull RelativeLayout scanChange,
      @NonNull TextView scanChangeText, @NonNull Button scanCommit,
      @NonNull EditText scanEdittext, @NonNull TextView scanInfo,
      @NonNull RelativeLayout scanInputBg, @NonNull TextView textView) {
    this.rootView = rootView;
    this.matchBack = matchBack;
    this.matchImage = matchImage;
    this.scanChange = scanChange;
    this.scanChangeText = scanChangeText;
    this.scanCommit = scanCommit;
    this.scanEdittext = scanEdittext;
    this.scanInfo = scanInfo;
    this.scanInputBg = scanInputBg;
    this.textView = textView;
  }

  /**
   * Returns the LinearLayout type instead of View, so callers can use it without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMatchBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root's layout_ attributes produce no LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed so LayoutInflater returns this layout's root, not the parent; attachToParent
    // true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_match, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMatchBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its ID.
    int id;
    missingId: {
      // If scan_change exists but scan_change_text does not, the block is left with id set to
      // R.id.scan_change_text, and scan_commit through textView are not searched.
      id = R.id.match_back;
      RelativeLayout matchBack = ViewBindings.findChildViewById(rootView, id);
      if (matchBack == null) {
        break missingId;
      }

      id = R.id.match_image;
      ImageView matchImage = ViewBindings.findChildViewById(rootView, id);
      if (matchImage == null) {
        break missingId;
      }

      id = R.id.scan_change;
      RelativeLayout scanChange = ViewBindings.findChildViewById(rootView, id);
      if (scanChange == null) {
        break missingId;
      }

      id = R.id.scan_change_text;
      TextView scanChangeText = ViewBindings.findChildViewById(rootView, id);
      if (scanChangeText == null) {
        break missingId;
      }

      id = R.id.scan_commit;
      Button scanCommit = ViewBindings.findChildViewById(rootView, id);
      if (scanCommit == null) {
        break missingId;
      }

      id = R.id.scan_edittext;
      EditText scanEdittext = ViewBindings.findChildViewById(rootView, id);
      if (scanEdittext == null) {
        break missingId;
      }

      id = R.id.scan_info;
      TextView scanInfo = ViewBindings.findChildViewById(rootView, id);
      if (scanInfo == null) {
        break missingId;
      }

      id = R.id.scan_input_bg;
      RelativeLayout scanInputBg = ViewBindings.findChildViewById(rootView, id);
      if (scanInputBg == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Reaching this line means all nine lookups returned views; the cast fails with
      // ClassCastException for a root that is not a LinearLayout.
      return new ActivityMatchBinding((LinearLayout) rootView, matchBack, matchImage, scanChange,
          scanChangeText, scanCommit, scanEdittext, scanInfo, scanInputBg, textView);
    }
    // The message carries the full resource name, such as package:id/scan_change_text for the case
    // above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
