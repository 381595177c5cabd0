/*
 * Binds a list item layout whose LinearLayout root holds three required TextViews, exposed as
 * expandItemOne, expandItemTwo and expandItemThree. inflate builds
 * R.layout.find_typeface_expandable_item and passes the root to bind. bind finds each text view by
 * ID, fails at the first one missing, and stores the references once in final fields.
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

public final class FindTypefaceExpandableItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView expandItemOne;

  @NonNull
  public final TextView expandItemThree;

  @NonNull
  public final TextView expandItemTwo;

  private FindTypefaceExpandableItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView expandItemOne, @NonNull TextView expandItemThree,
      @NonNull TextView expandItemTwo) {
    this.rootView = rootView;
    this.expandItemOne = expandItemOne;
    this.expandItemThree = expandItemThree;
    this.expandItemTwo = expandItemTwo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FindTypefaceExpandableItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FindTypefaceExpandableItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the returned view is the item root; when attachToParent is
    // true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.find_typeface_expandable_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FindTypefaceExpandableItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Lookups run in the order one, three, two, so a layout missing both expand_item_two and
      // expand_item_three reports expand_item_three.
      id = R.id.expand_item_one;
      TextView expandItemOne = ViewBindings.findChildViewById(rootView, id);
      if (expandItemOne == null) {
        break missingId;
      }

      id = R.id.expand_item_three;
      TextView expandItemThree = ViewBindings.findChildViewById(rootView, id);
      if (expandItemThree == null) {
        break missingId;
      }

      id = R.id.expand_item_two;
      TextView expandItemTwo = ViewBindings.findChildViewById(rootView, id);
      if (expandItemTwo == null) {
        break missingId;
      }

      // Arguments follow the constructor's order, with three before two; since all three are
      // TextViews, swapping them would still compile but bind the wrong views.
      return new FindTypefaceExpandableItemBinding((LinearLayout) rootView, expandItemOne,
          expandItemThree, expandItemTwo);
    }
    // id still holds the failing lookup's ID, because the break skips every later assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
