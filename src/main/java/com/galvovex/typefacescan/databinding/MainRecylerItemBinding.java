/*
 * Gives typed access to the views of the main_recyler_item layout, whose root is a LinearLayout
 * holding two image views and two text views. Both inflate methods end in bind, and so does any
 * caller passing an already inflated root. bind looks up each child by id and calls the private
 * constructor only after all four are found, so a returned binding never has an unset field. A
 * layout missing any of these ids makes bind throw instead.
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

public final class MainRecylerItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView mainCollectImage;

  @NonNull
  public final TextView mainItemAuthor;

  @NonNull
  public final ImageView mainItemImage;

  @NonNull
  public final TextView mainItemName;

  private MainRecylerItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView mainCollectImage, @NonNull TextView mainItemAuthor,
      @NonNull ImageView mainItemImage, @NonNull TextView mainItemName) {
    this.rootView = rootView;
    this.mainCollectImage = mainCollectImage;
    this.mainItemAuthor = mainItemAuthor;
    this.mainItemImage = mainItemImage;
    this.mainItemName = mainItemName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainRecylerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainRecylerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so the parent can still supply its layout params. Attaching
    // happens separately below, because inflate with true would return the parent instead of the
    // item root.
    View root = inflater.inflate(R.layout.main_recyler_item, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainRecylerItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before every lookup, so a break leaves it holding the first missing id in lookup
    // order. For example, if both the collect image and the author view exist but main_item_image
    // does not, the error names main_item_image.
    missingId: {
      id = R.id.main_collect_image;
      ImageView mainCollectImage = ViewBindings.findChildViewById(rootView, id);
      if (mainCollectImage == null) {
        break missingId;
      }

      id = R.id.main_item_author;
      TextView mainItemAuthor = ViewBindings.findChildViewById(rootView, id);
      if (mainItemAuthor == null) {
        break missingId;
      }

      id = R.id.main_item_image;
      ImageView mainItemImage = ViewBindings.findChildViewById(rootView, id);
      if (mainItemImage == null) {
        break missingId;
      }

      id = R.id.main_item_name;
      TextView mainItemName = ViewBindings.findChildViewById(rootView, id);
      if (mainItemName == null) {
        break missingId;
      }

      // The cast expects the inflated root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new MainRecylerItemBinding((LinearLayout) rootView, mainCollectImage, mainItemAuthor,
          mainItemImage, mainItemName);
    }
    // getResourceName turns the numeric id into its readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
