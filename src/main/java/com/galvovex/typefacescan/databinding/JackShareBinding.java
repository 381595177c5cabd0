/*
 * Wraps R.layout.jack_share: a LinearLayout root holding one TextView and five ImageViews, each
 * found by its own id. inflate creates the tree, and bind resolves the six children in declaration
 * order, building the binding only when all of them exist. A single missing child makes bind
 * throw, so a caller never receives a binding with some views absent.
 */
package com.galvovex.typefacescan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvovex.typefacescan.R;

public final class JackShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView shareCancle;

  @NonNull
  public final ImageView shareFriend;

  @NonNull
  public final ImageView shareQq;

  @NonNull
  public final ImageView shareSina;

  @NonNull
  public final ImageView shareWx;

  @NonNull
  public final ImageView shareZone;

  private JackShareBinding(@NonNull LinearLayout rootView, @NonNull TextView shareCancle,
      @NonNull ImageView shareFriend, @NonNull ImageView shareQq, @NonNull ImageView shareSina,
      @NonNull ImageView shareWx, @NonNull ImageView shareZone) {
    this.rootView = rootView;
    this.shareCancle = shareCancle;
    this.shareFriend = shareFriend;
    this.shareQq = shareQq;
    this.shareSina = shareSina;
    this.shareWx = shareWx;
    this.shareZone = shareZone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JackShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JackShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done after inflation so the root passed to bind is the layout's root, not
    // parent. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.jack_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JackShareBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The six lookups run in the order share_cancle, share_friend, share_qq, share_sina, share_wx,
    // share_zone. A layout lacking share_wx and share_zone would pass four checks and then throw
    // naming share_wx only.
    missingId: {
      id = R.id.share_cancle;
      TextView shareCancle = ViewBindings.findChildViewById(rootView, id);
      if (shareCancle == null) {
        break missingId;
      }

      id = R.id.share_friend;
      ImageView shareFriend = ViewBindings.findChildViewById(rootView, id);
      if (shareFriend == null) {
        break missingId;
      }

      id = R.id.share_qq;
      ImageView shareQq = ViewBindings.findChildViewById(rootView, id);
      if (shareQq == null) {
        break missingId;
      }

      id = R.id.share_sina;
      ImageView shareSina = ViewBindings.findChildViewById(rootView, id);
      if (shareSina == null) {
        break missingId;
      }

      id = R.id.share_wx;
      ImageView shareWx = ViewBindings.findChildViewById(rootView, id);
      if (shareWx == null) {
        break missingId;
      }

      id = R.id.share_zone;
      ImageView shareZone = ViewBindings.findChildViewById(rootView, id);
      if (shareZone == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a layout with another root type throws
      // ClassCastException here even if all six ids were found.
      return new JackShareBinding((LinearLayout) rootView, shareCancle, shareFriend, shareQq,
          shareSina, shareWx, shareZone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the full resource name from getResourceName, so
    // it identifies which share child was absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
