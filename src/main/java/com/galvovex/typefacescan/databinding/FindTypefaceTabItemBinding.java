/*
 * Binds a tab item layout: a LinearLayout root with a required selected image and selected text.
 * inflate builds R.layout.find_typeface_tab_item and passes it to bind. bind requires both
 * children and stores them, along with the root, in final fields.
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

public final class FindTypefaceTabItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView selectedImage;

  @NonNull
  public final TextView selectedText;

  /**
   * Private, so instances come only from bind, which passes non-null children found by ID.
   */
  private FindTypefaceTabItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView selectedImage, @NonNull TextView selectedText) {
    this.rootView = rootView;
    this.selectedImage = selectedImage;
    this.selectedText = selectedText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FindTypefaceTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FindTypefaceTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the tab root is returned; a true attachToParent requires a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.find_typeface_tab_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FindTypefaceTabItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // If selected_image is missing, the block exits here and selected_text is never looked up,
      // so the message names selected_image.
      id = R.id.selected_image;
      ImageView selectedImage = ViewBindings.findChildViewById(rootView, id);
      if (selectedImage == null) {
        break missingId;
      }

      id = R.id.selected_text;
      TextView selectedText = ViewBindings.findChildViewById(rootView, id);
      if (selectedText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new FindTypefaceTabItemBinding((LinearLayout) rootView, selectedImage, selectedText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
