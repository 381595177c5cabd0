/*
 * Gives typed access to the activity_typeface_custom layout: a RelativeLayout, a LinearLayout,
 * three TextViews and an EditText under a LinearLayout root. Instances come only from bind, called
 * either directly on an existing view or through the inflate overloads. Those overloads inflate
 * the layout and then call bind. bind checks the six ids in a fixed order and throws a
 * NullPointerException naming the first one it cannot find, so a returned instance has every field
 * set.
 */
package com.galvovex.typefacescan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvovex.typefacescan.R;

public final class ActivityTypefaceCustomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout typefaceCustomBack;

  @NonNull
  public final LinearLayout typefaceCustomBg;

  @NonNull
  public final TextView typefaceCustomClear;

  @NonNull
  public final TextView typefaceCustomCommit;

  @NonNull
  public final TextView typefaceCustomCount;

  @NonNull
  public final EditText typefaceCustomInput;

  /**
   * Private, so the only caller is bind, after each argument has passed its null check. The three
   * TextView parameters are adjacent and share a type, so their order must match bind's argument
   * list exactly.
   */
  private ActivityTypefaceCustomBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout typefaceCustomBack, @NonNull LinearLayout typefaceCustomBg,
      @NonNull TextView typefaceCustomClear, @NonNull TextView typefaceCustomCommit,
      @NonNull TextView typefaceCustomCount, @NonNull EditText typefaceCustomInput) {
    this.rootView = rootView;
    this.typefaceCustomBack = typefaceCustomBack;
    this.typefaceCustomBg = typefaceCustomBg;
    this.typefaceCustomClear = typefaceCustomClear;
    this.typefaceCustomCommit = typefaceCustomCommit;
    this.typefaceCustomCount = typefaceCustomCount;
    this.typefaceCustomInput = typefaceCustomInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTypefaceCustomBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent with false leaves the view detached. The caller places getRoot() in a window or
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTypefaceCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root rather than parent, and bind uses it as the
    // starting point of its search.
    View root = inflater.inflate(R.layout.activity_typeface_custom, parent, false);
    if (attachToParent) {
      // Only reached with attachToParent true, which requires a non-null parent or this call
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTypefaceCustomBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.typeface_custom_back;
      RelativeLayout typefaceCustomBack = ViewBindings.findChildViewById(rootView, id);
      if (typefaceCustomBack == null) {
        break missingId;
      }

      id = R.id.typeface_custom_bg;
      LinearLayout typefaceCustomBg = ViewBindings.findChildViewById(rootView, id);
      if (typefaceCustomBg == null) {
        break missingId;
      }

      id = R.id.typeface_custom_clear;
      TextView typefaceCustomClear = ViewBindings.findChildViewById(rootView, id);
      if (typefaceCustomClear == null) {
        break missingId;
      }

      id = R.id.typeface_custom_commit;
      TextView typefaceCustomCommit = ViewBindings.findChildViewById(rootView, id);
      if (typefaceCustomCommit == null) {
        break missingId;
      }

      id = R.id.typeface_custom_count;
      TextView typefaceCustomCount = ViewBindings.findChildViewById(rootView, id);
      if (typefaceCustomCount == null) {
        break missingId;
      }

      id = R.id.typeface_custom_input;
      // An element with this id that is not an EditText throws ClassCastException at this
      // assignment instead of reaching the null check.
      EditText typefaceCustomInput = ViewBindings.findChildViewById(rootView, id);
      if (typefaceCustomInput == null) {
        break missingId;
      }

      // The root must be a LinearLayout. The unchecked cast throws ClassCastException otherwise,
      // after all six lookups have already passed.
      return new ActivityTypefaceCustomBinding((LinearLayout) rootView, typefaceCustomBack,
          typefaceCustomBg, typefaceCustomClear, typefaceCustomCommit, typefaceCustomCount,
          typefaceCustomInput);
    }
    // If typeface_custom_back, typeface_custom_bg and typeface_custom_clear resolve but
    // typeface_custom_commit does not, id is R.id.typeface_custom_commit when the block is left.
    // The exception message then ends in that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
