/*
 * Binds match_typeface_tag_item, whose root is a RelativeLayout holding an arrow image view and a
 * tag text view. The inflate methods produce the root and pass it to bind. bind looks up
 * iv_tag_arrow and then tv_tag, and returns a binding only when both exist; otherwise it throws
 * with the missing id's name.
 */
package com.galvovex.typefacescan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvovex.typefacescan.R;

public final class MatchTypefaceTagItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivTagArrow;

  @NonNull
  public final TextView tvTag;

  private MatchTypefaceTagItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivTagArrow, @NonNull TextView tvTag) {
    this.rootView = rootView;
    this.ivTagArrow = ivTagArrow;
    this.tvTag = tvTag;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MatchTypefaceTagItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MatchTypefaceTagItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent here only supplies layout params; the returned root is unattached. That
    // lets the flag below decide about attaching while this method still returns the item root.
    View root = inflater.inflate(R.layout.match_typeface_tag_item, parent, false);
    // Attaching calls addView on parent, so parent must be non-null whenever this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatchTypefaceTagItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If both views are missing, only iv_tag_arrow is reported, because it is checked first and id
    // still holds it at the break.
    missingId: {
      id = R.id.iv_tag_arrow;
      ImageView ivTagArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivTagArrow == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      // Unlike the LinearLayout-rooted bindings, this root is cast to RelativeLayout; a root of
      // another type throws ClassCastException.
      return new MatchTypefaceTagItemBinding((RelativeLayout) rootView, ivTagArrow, tvTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
