/*
 * Gives typed access to the sixteen required children of the activity_login layout beneath its
 * LinearLayout root. Callers obtain an instance only through inflate or bind: inflate creates the
 * tree unattached, optionally adds it to a parent and delegates to bind, which looks up each child
 * by ID in a fixed order and stops at the first miss. Every field is final and filled only after
 * all sixteen lookups succeed, so holders of an instance can use each reference without null
 * checks.
 */
package com.galvovex.typefacescan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvovex.typefacescan.R;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot, whose LinearLayout return type narrows the View declared
   * by ViewBinding.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final FrameLayout containerView;

  @NonNull
  public final RelativeLayout loginBack;

  @NonNull
  public final TextView loginForget;

  @NonNull
  public final Button loginLogin;

  @NonNull
  public final ImageView loginMask;

  @NonNull
  public final LinearLayout loginOtherLine;

  @NonNull
  public final EditText loginPassword;

  @NonNull
  public final ImageView loginQq;

  @NonNull
  public final RelativeLayout loginRegister;

  @NonNull
  public final EditText loginUsername;

  @NonNull
  public final ImageView loginWx;

  @NonNull
  public final TextView registerAgreementPart01;

  @NonNull
  public final TextView registerAgreementPart02;

  @NonNull
  public final TextView registerAgreementPart03;

  @NonNull
  public final TextView textView;

  /**
   * Takes the views in the same order bind looks them up; several parameters share a type, so
   * swapping two TextViews in the call would still compile and bind the wrong views.
   */
  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkbox,
      @NonNull FrameLayout containerView, @NonNull RelativeLayout loginBack,
      @NonNull TextView loginForget, @NonNull Button loginLogin, @NonNull ImageView loginMask,
      @NonNull LinearLayout loginOtherLine, @NonNull EditText loginPassword,
      @NonNull ImageView loginQq, @NonNull RelativeLayout loginRegister,
      @NonNull EditText loginUsername, @NonNull ImageView loginWx,
      @NonNull TextView registerAgreementPart01, @NonNull TextView registerAgreementPart02,
      @NonNull TextView registerAgreementPart03, @NonNull TextView textView) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.containerView = containerView;
    this.loginBack = loginBack;
    this.loginForget = loginForget;
    this.loginLogin = loginLogin;
    this.loginMask = loginMask;
    this.loginOtherLine = loginOtherLine;
    this.loginPassword = loginPassword;
    this.loginQq = loginQq;
    this.loginRegister = loginRegister;
    this.loginUsername = loginUsername;
    this.loginWx = loginWx;
    this.registerAgreementPart01 = registerAgreementPart01;
    this.registerAgreementPart02 = registerAgreementPart02;
    this.registerAgreementPart03 = registerAgreementPart03;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout_ attributes without LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false because attaching inside LayoutInflater would return the
    // parent, not this layout's root; attachment happens below instead and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its ID.
    int id;
    missingId: {
      // Lookups run in alphabetical order of ID; if checkbox and container_view both exist but
      // login_back does not, id holds R.id.login_back when the block is left and the thirteen
      // later views are never searched.
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.container_view;
      FrameLayout containerView = ViewBindings.findChildViewById(rootView, id);
      if (containerView == null) {
        break missingId;
      }

      id = R.id.login_back;
      RelativeLayout loginBack = ViewBindings.findChildViewById(rootView, id);
      if (loginBack == null) {
        break missingId;
      }

      id = R.id.login_forget;
      TextView loginForget = ViewBindings.findChildViewById(rootView, id);
      if (loginForget == null) {
        break missingId;
      }

      id = R.id.login_login;
      Button loginLogin = ViewBindings.findChildViewById(rootView, id);
      if (loginLogin == null) {
        break missingId;
      }

      id = R.id.login_mask;
      ImageView loginMask = ViewBindings.findChildViewById(rootView, id);
      if (loginMask == null) {
        break missingId;
      }

      id = R.id.login_other_line;
      LinearLayout loginOtherLine = ViewBindings.findChildViewById(rootView, id);
      if (loginOtherLine == null) {
        break missingId;
      }

      id = R.id.login_password;
      EditText loginPassword = ViewBindings.findChildViewById(rootView, id);
      if (loginPassword == null) {
        break missingId;
      }

      id = R.id.login_qq;
      ImageView loginQq = ViewBindings.findChildViewById(rootView, id);
      if (loginQq == null) {
        break missingId;
      }

      id = R.id.login_register;
      RelativeLayout loginRegister = ViewBindings.findChildViewById(rootView, id);
      if (loginRegister == null) {
        break missingId;
      }

      id = R.id.login_username;
      EditText loginUsername = ViewBindings.findChildViewById(rootView, id);
      if (loginUsername == null) {
        break missingId;
      }

      id = R.id.login_wx;
      ImageView loginWx = ViewBindings.findChildViewById(rootView, id);
      if (loginWx == null) {
        break missingId;
      }

      // The three agreement parts are matched by separate IDs, but since all are TextViews, a
      // layout that swaps two of these IDs still binds without error.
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

      // textView is checked last, so a layout lacking only it passes fifteen lookups before
      // failing.
      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeed; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ActivityLoginBinding((LinearLayout) rootView, checkbox, containerView, loginBack,
          loginForget, loginLogin, loginMask, loginOtherLine, loginPassword, loginQq, loginRegister,
          loginUsername, loginWx, registerAgreementPart01, registerAgreementPart02,
          registerAgreementPart03, textView);
    }
    // getResourceName turns the int ID into its package:type/entry form, such as
    // package:id/login_back for the case above, and the failure is reported as
    // NullPointerException rather than as a resource error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
