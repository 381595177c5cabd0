/*
 * Wraps the common_phone_code layout, exposing three EditText fields, a TextView and an ImageView
 * as typed references. inflate creates the root and hands it to bind, which resolves the five
 * children in a fixed order, casts the root to LinearLayout and returns the holder. The first
 * child that cannot be found ends the lookups and makes bind throw with that child's resource
 * name.
 */
package com.galvovex.typefacescan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvovex.typefacescan.R;

/**
 * The constructor is private, so instances come only from bind after all five lookups have
 * succeeded.
 */
public final class CommonPhoneCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText commonCode;

  @NonNull
  public final TextView commonGetcode;

  @NonNull
  public final ImageView commonMask;

  @NonNull
  public final EditText commonPassword;

  @NonNull
  public final EditText commonUsername;

  private CommonPhoneCodeBinding(@NonNull LinearLayout rootView, @NonNull EditText commonCode,
      @NonNull TextView commonGetcode, @NonNull ImageView commonMask,
      @NonNull EditText commonPassword, @NonNull EditText commonUsername) {
    this.rootView = rootView;
    this.commonCode = commonCode;
    this.commonGetcode = commonGetcode;
    this.commonMask = commonMask;
    this.commonPassword = commonPassword;
    this.commonUsername = commonUsername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonPhoneCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonPhoneCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the layout root; when attachToParent is true the
    // root is added afterwards and parent must not be null.
    View root = inflater.inflate(R.layout.common_phone_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonPhoneCodeBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // A break out of this labelled block skips construction and falls through to the throw below,
    // with id left at the lookup that failed.
    missingId: {
      id = R.id.common_code;
      EditText commonCode = ViewBindings.findChildViewById(rootView, id);
      if (commonCode == null) {
        break missingId;
      }

      // For example, if common_code is present but common_getcode is not, id is
      // R.id.common_getcode when the block exits, and the message names it.
      id = R.id.common_getcode;
      TextView commonGetcode = ViewBindings.findChildViewById(rootView, id);
      if (commonGetcode == null) {
        break missingId;
      }

      id = R.id.common_mask;
      ImageView commonMask = ViewBindings.findChildViewById(rootView, id);
      if (commonMask == null) {
        break missingId;
      }

      id = R.id.common_password;
      EditText commonPassword = ViewBindings.findChildViewById(rootView, id);
      if (commonPassword == null) {
        break missingId;
      }

      id = R.id.common_username;
      EditText commonUsername = ViewBindings.findChildViewById(rootView, id);
      if (commonUsername == null) {
        break missingId;
      }

      return new CommonPhoneCodeBinding((LinearLayout) rootView, commonCode, commonGetcode,
          commonMask, commonPassword, commonUsername);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
