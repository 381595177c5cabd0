/*
 * Binds the picturetagview layout: a LinearLayout root with left and right image views, a nested
 * LinearLayout tag container, and a label text view. inflate creates the layout and passes its
 * root to bind. bind resolves iv_left, iv_right, loTag and tvPictureTagLabel in order. The binding
 * is constructed only when all four exist; otherwise bind throws with the missing resource name.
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

public final class PicturetagviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final LinearLayout loTag;

  @NonNull
  public final TextView tvPictureTagLabel;

  private PicturetagviewBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLeft,
      @NonNull ImageView ivRight, @NonNull LinearLayout loTag,
      @NonNull TextView tvPictureTagLabel) {
    this.rootView = rootView;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.loTag = loTag;
    this.tvPictureTagLabel = tvPictureTagLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PicturetagviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PicturetagviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent contributes layout params while the returned root
    // stays the layout's own root.
    View root = inflater.inflate(R.layout.picturetagview, parent, false);
    // A true flag calls addView on parent, so parent must not be null in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PicturetagviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is overwritten before each search, so it still holds the first unresolved id when the
    // block is left early. If iv_left exists but iv_right does not, the error names iv_right.
    missingId: {
      id = R.id.iv_left;
      ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.loTag;
      // A view with the loTag id must be a LinearLayout; another class throws ClassCastException
      // during this assignment.
      LinearLayout loTag = ViewBindings.findChildViewById(rootView, id);
      if (loTag == null) {
        break missingId;
      }

      id = R.id.tvPictureTagLabel;
      TextView tvPictureTagLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPictureTagLabel == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout root element in the layout.
      return new PicturetagviewBinding((LinearLayout) rootView, ivLeft, ivRight, loTag,
          tvPictureTagLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
