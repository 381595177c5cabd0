/*
 * Binds the activity_reigster layout, rooted in a LinearLayout, to typed fields for a checkbox,
 * three agreement text parts, two RelativeLayout containers and a button. inflate creates the view
 * tree and hands its root to bind; bind can also be called directly on a view that already holds
 * this layout. bind resolves the seven children in a fixed order. It either returns a fully
 * populated instance or throws on the first child it cannot find, so no returned instance has a
 * null field.
 */
package com.galvovex.typefacescan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvovex.typefacescan.R;

public final class ActivityReigsterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final TextView registerAgreementPart01;

  @NonNull
  public final TextView registerAgreementPart02;

  @NonNull
  public final TextView registerAgreementPart03;

  @NonNull
  public final RelativeLayout registerBack;

  @NonNull
  public final RelativeLayout registerLogin;

  @NonNull
  public final Button registerRegister;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * The three agreement TextViews and the two RelativeLayouts share types, so the argument order
   * in bind must match this parameter order.
   */
  private ActivityReigsterBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkbox,
      @NonNull TextView registerAgreementPart01, @NonNull TextView registerAgreementPart02,
      @NonNull TextView registerAgreementPart03, @NonNull RelativeLayout registerBack,
      @NonNull RelativeLayout registerLogin, @NonNull Button registerRegister) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.registerAgreementPart01 = registerAgreementPart01;
    this.registerAgreementPart02 = registerAgreementPart02;
    this.registerAgreementPart03 = registerAgreementPart03;
    this.registerBack = registerBack;
    this.registerLogin = registerLogin;
    this.registerRegister = registerRegister;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReigsterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReigsterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root rather than parent. parent,
    // when non-null, only supplies layout params here.
    View root = inflater.inflate(R.layout.activity_reigster, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReigsterBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.checkbox;
      // findChildViewById is generic, so the CheckBox type is applied by an implicit cast at this
      // assignment. An element with this id of another View class throws ClassCastException
      // instead of breaking out.
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.register_agreement_part01;
      TextView registerAgreementPart01 = ViewBindings.findChildViewById(rootView, id);
      if (registerAgreementPart01 == null) {
        break missingId;
      }

      id = R.id.register_agreement_part02;
      TextView registerAgreementPart02 = ViewBindings.findChildViewById(rootView, id);
      if (registerAgreementPart02 == null) {
        break missingId;
      }

      id = R.id.register_agreement_part03;
      TextView registerAgreementPart03 = ViewBindings.findChildViewById(rootView, id);
      if (registerAgreementPart03 == null) {
        break missingId;
      }

      id = R.id.register_back;
      RelativeLayout registerBack = ViewBindings.findChildViewById(rootView, id);
      if (registerBack == null) {
        break missingId;
      }

      id = R.id.register_login;
      RelativeLayout registerLogin = ViewBindings.findChildViewById(rootView, id);
      if (registerLogin == null) {
        break missingId;
      }

      id = R.id.register_register;
      Button registerRegister = ViewBindings.findChildViewById(rootView, id);
      if (registerRegister == null) {
        break missingId;
      }

      // The root is cast to LinearLayout without a check. A root of any other class throws
      // ClassCastException here, and only after all seven lookups have succeeded.
      return new ActivityReigsterBinding((LinearLayout) rootView, checkbox,
          registerAgreementPart01, registerAgreementPart02, registerAgreementPart03, registerBack,
          registerLogin, registerRegister);
    }
    // The lookups run in declaration order and stop at the first miss. When several children are
    // absent, only the earliest one, counting from checkbox, is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
