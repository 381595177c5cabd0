/*
 * Wraps the dialog_serviceprotcol_layout_beta layout, exposing a LinearLayout container and six
 * TextViews, including the two button views, as typed fields. Both inflate overloads produce the
 * root and pass it to bind, which resolves the seven children in a fixed order, casts the root to
 * LinearLayout and builds the holder, or throws naming the first missing id. The fields and lookup
 * order match DialogServiceprotcolLayoutBinding; only the inflated layout resource differs.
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

/**
 * Only bind can create an instance, and only once every child lookup has returned a view.
 */
public final class DialogServiceprotcolLayoutBetaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView message1;

  @NonNull
  public final TextView negativeButton;

  @NonNull
  public final TextView positiveButton;

  @NonNull
  public final TextView serviceProtocol;

  @NonNull
  public final TextView title;

  private DialogServiceprotcolLayoutBetaBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout content, @NonNull TextView message, @NonNull TextView message1,
      @NonNull TextView negativeButton, @NonNull TextView positiveButton,
      @NonNull TextView serviceProtocol, @NonNull TextView title) {
    this.rootView = rootView;
    this.content = content;
    this.message = message;
    this.message1 = message1;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.serviceProtocol = serviceProtocol;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogServiceprotcolLayoutBetaBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent there are no parent layout parameters and no attachment; the root stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogServiceprotcolLayoutBetaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns this layout's root rather than the parent, which is
    // what bind must receive.
    View root = inflater.inflate(R.layout.dialog_serviceprotcol_layout_beta, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogServiceprotcolLayoutBetaBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out with id set to the view just tried; if content and message are
    // present but message1 is missing, the message names message1.
    missingId: {
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.message1;
      TextView message1 = ViewBindings.findChildViewById(rootView, id);
      if (message1 == null) {
        break missingId;
      }

      id = R.id.negativeButton;
      TextView negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.positiveButton;
      TextView positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.service_protocol;
      TextView serviceProtocol = ViewBindings.findChildViewById(rootView, id);
      if (serviceProtocol == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new DialogServiceprotcolLayoutBetaBinding((LinearLayout) rootView, content, message,
          message1, negativeButton, positiveButton, serviceProtocol, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
