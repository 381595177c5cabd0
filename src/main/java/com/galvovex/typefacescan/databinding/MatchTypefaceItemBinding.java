/*
 * Wraps the match_typeface_item layout, a LinearLayout root with two image views and two text
 * views, one of them named matchRate. The inflate methods create the view tree and pass its root
 * to bind. bind resolves collect_image, match_rate, typefaceImage and typefaceText in that order.
 * The binding is built only after all four lookups succeed, so its public fields can be used
 * without null checks.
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

public final class MatchTypefaceItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView collectImage;

  @NonNull
  public final TextView matchRate;

  @NonNull
  public final ImageView typefaceImage;

  @NonNull
  public final TextView typefaceText;

  private MatchTypefaceItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView collectImage,
      @NonNull TextView matchRate, @NonNull ImageView typefaceImage, @NonNull TextView typefaceText) {
    this.rootView = rootView;
    this.collectImage = collectImage;
    this.matchRate = matchRate;
    this.typefaceImage = typefaceImage;
    this.typefaceText = typefaceText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MatchTypefaceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MatchTypefaceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params. Attaching is a separate step, so
    // the method always returns a binding for the item root, whatever the flag.
    View root = inflater.inflate(R.layout.match_typeface_item, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatchTypefaceItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id before searching. A failed lookup exits the block with that id still
    // set, so the thrown message names the first view not found. For example, a missing match_rate
    // is reported even if typefaceText is also absent.
    missingId: {
      id = R.id.collect_image;
      // The lookup result is cast to the declared type. A view with the right id but the wrong
      // class throws ClassCastException, not the missing-view error.
      ImageView collectImage = ViewBindings.findChildViewById(rootView, id);
      if (collectImage == null) {
        break missingId;
      }

      id = R.id.match_rate;
      TextView matchRate = ViewBindings.findChildViewById(rootView, id);
      if (matchRate == null) {
        break missingId;
      }

      id = R.id.typefaceImage;
      ImageView typefaceImage = ViewBindings.findChildViewById(rootView, id);
      if (typefaceImage == null) {
        break missingId;
      }

      id = R.id.typefaceText;
      TextView typefaceText = ViewBindings.findChildViewById(rootView, id);
      if (typefaceText == null) {
        break missingId;
      }

      return new MatchTypefaceItemBinding((LinearLayout) rootView, collectImage, matchRate,
          typefaceImage, typefaceText);
    }
    // The exception text is built from the resource name, not the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
