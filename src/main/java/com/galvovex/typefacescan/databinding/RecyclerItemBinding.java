/*
 * Binds recycler_item, a LinearLayout root holding an expandable section. That section is an arrow
 * image, a button area, two containers, name and count text views, and this app's
 * ExpandableLayout. Each path goes through bind, which performs seven lookups in a fixed order. It
 * constructs the binding only when every one succeeds, so all seven public fields are non-null in
 * any binding it returns. The first id not found ends the lookups and becomes the named error.
 */
package com.galvovex.typefacescan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvovex.typefacescan.R;
import com.galvovex.typefacescan.ViewCenter.CustomView.ExpandableLayout.ExpandableLayout;

public final class RecyclerItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView expandArrow;

  @NonNull
  public final RelativeLayout expandButton;

  @NonNull
  public final LinearLayout expandContainer;

  @NonNull
  public final LinearLayout expandDefaultContainer;

  @NonNull
  public final TextView expandName;

  @NonNull
  public final TextView expandNum;

  /**
   * Its type is the app's own ExpandableLayout class, so the view with this id in recycler_item
   * must be of that class.
   */
  @NonNull
  public final ExpandableLayout expandableLayout;

  private RecyclerItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView expandArrow,
      @NonNull RelativeLayout expandButton, @NonNull LinearLayout expandContainer,
      @NonNull LinearLayout expandDefaultContainer, @NonNull TextView expandName,
      @NonNull TextView expandNum, @NonNull ExpandableLayout expandableLayout) {
    this.rootView = rootView;
    this.expandArrow = expandArrow;
    this.expandButton = expandButton;
    this.expandContainer = expandContainer;
    this.expandDefaultContainer = expandDefaultContainer;
    this.expandName = expandName;
    this.expandNum = expandNum;
    this.expandableLayout = expandableLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached, using the parent only for layout params, so bind always
    // receives the item root and not the parent.
    View root = inflater.inflate(R.layout.recycler_item, parent, false);
    // When the flag is true the item root is added to parent directly, and parent must be non-null
    // for that call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run expand_arrow, expand_button, expand_container, expand_default_container,
    // expand_name, expand_num, then expandable_layout. id is assigned before each one, so a break
    // leaves the first missing id in that sequence. For example, if expand_name and
    // expandable_layout are both absent, only expand_name is reported.
    missingId: {
      id = R.id.expand_arrow;
      ImageView expandArrow = ViewBindings.findChildViewById(rootView, id);
      if (expandArrow == null) {
        break missingId;
      }

      id = R.id.expand_button;
      // expand_button is expected to be a RelativeLayout. Each typed assignment in this block
      // throws ClassCastException if the view under that id has another class, and that bypasses
      // the missing-id message.
      RelativeLayout expandButton = ViewBindings.findChildViewById(rootView, id);
      if (expandButton == null) {
        break missingId;
      }

      id = R.id.expand_container;
      LinearLayout expandContainer = ViewBindings.findChildViewById(rootView, id);
      if (expandContainer == null) {
        break missingId;
      }

      id = R.id.expand_default_container;
      LinearLayout expandDefaultContainer = ViewBindings.findChildViewById(rootView, id);
      if (expandDefaultContainer == null) {
        break missingId;
      }

      id = R.id.expand_name;
      TextView expandName = ViewBindings.findChildViewById(rootView, id);
      if (expandName == null) {
        break missingId;
      }

      id = R.id.expand_num;
      TextView expandNum = ViewBindings.findChildViewById(rootView, id);
      if (expandNum == null) {
        break missingId;
      }

      id = R.id.expandable_layout;
      // This lookup must return an instance of the app's ExpandableLayout class, or the assignment
      // throws ClassCastException.
      ExpandableLayout expandableLayout = ViewBindings.findChildViewById(rootView, id);
      if (expandableLayout == null) {
        break missingId;
      }

      // The constructor arguments follow field order; swapping two views of the same type here
      // would compile but bind the wrong widgets.
      return new RecyclerItemBinding((LinearLayout) rootView, expandArrow, expandButton,
          expandContainer, expandDefaultContainer, expandName, expandNum, expandableLayout);
    }
    // The readable resource name goes into the message in place of the numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
