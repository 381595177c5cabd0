/*
 * Binds the typeface result item layout, whose root is a FrameLayout, to four required children:
 * the collect image, the match rate text, and the typeface image and text. inflate builds
 * R.layout.find_typeface_item and passes it to bind. bind checks each child by ID in turn and
 * builds the binding only when all four are present; otherwise it throws with the first missing
 * ID.
 */
package com.galvovex.typefacescan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvovex.typefacescan.R;

public final class FindTypefaceItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView collectImage;

  @NonNull
  public final TextView matchRate;

  @NonNull
  public final ImageView typefaceImage;

  @NonNull
  public final TextView typefaceText;

  private FindTypefaceItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView collectImage,
      @NonNull TextView matchRate, @NonNull ImageView typefaceImage, @NonNull TextView typefaceText) {
    this.rootView = rootView;
    this.collectImage = collectImage;
    this.matchRate = matchRate;
    this.typefaceImage = typefaceImage;
    this.typefaceText = typefaceText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FindTypefaceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FindTypefaceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the item root is returned; a true attachToParent requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.find_typeface_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FindTypefaceItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // A view found under an ID but of another widget type makes the assignment throw
      // ClassCastException, so the layout must keep these exact types and not only the IDs.
      id = R.id.collect_image;
      ImageView collectImage = ViewBindings.findChildViewById(rootView, id);
      if (collectImage == null) {
        break missingId;
      }

      id = R.id.match_rate;
      TextView matchRate = ViewBindings.findChildViewById(rootView, id);
      if (matchRate == null) {
        break missingId;
      }

      // These two IDs are written in camelCase, unlike the snake_case IDs above; the lookup needs
      // the exact name declared in the layout.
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

      // The cast needs a FrameLayout root; any other root type fails here even after all four
      // children were found.
      return new FindTypefaceItemBinding((FrameLayout) rootView, collectImage, matchRate,
          typefaceImage, typefaceText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
