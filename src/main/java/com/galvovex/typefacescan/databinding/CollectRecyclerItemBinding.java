/*
 * Wraps the collect_recycler_item layout, whose root is itself the JACKSilidingView, so the holder
 * exposes only that root and binds no child views by id.
 */
package com.galvovex.typefacescan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galvovex.typefacescan.R;
import com.galvovex.typefacescan.ViewCenter.CustomView.JACKSlidingMenu.JACKSilidingView;

public final class CollectRecyclerItemBinding implements ViewBinding {
  @NonNull
  private final JACKSilidingView rootView;

  private CollectRecyclerItemBinding(@NonNull JACKSilidingView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public JACKSilidingView getRoot() {
    return rootView;
  }

  @NonNull
  public static CollectRecyclerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollectRecyclerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.collect_recycler_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollectRecyclerItemBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime, so this explicit check gives a NullPointerException
    // naming the parameter instead of returning a holder around null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a JACKSilidingView; any other root type makes this cast throw
    // ClassCastException.
    return new CollectRecyclerItemBinding((JACKSilidingView) rootView);
  }
}
