/*
 * Wraps the typeface_tabitem layout, whose root is itself a TextView, so bind does no child
 * lookups and only checks for null and casts.
 */
package com.galvovex.typefacescan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galvovex.typefacescan.R;

public final class TypefaceTabitemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private TypefaceTabitemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TypefaceTabitemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TypefaceTabitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the TextView itself rather than the parent, and the cast in bind
    // depends on that.
    View root = inflater.inflate(R.layout.typeface_tabitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TypefaceTabitemBinding bind(@NonNull View rootView) {
    // Casting null to TextView would succeed silently, so this check keeps getRoot from ever
    // returning null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is any view other than a TextView.
    return new TypefaceTabitemBinding((TextView) rootView);
  }
}
