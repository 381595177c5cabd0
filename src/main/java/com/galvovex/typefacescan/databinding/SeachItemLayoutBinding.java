/*
 * Inflates or wraps the seach_item_layout view tree and exposes its LinearLayout root plus the one
 * TextView found under searchItem_tv_name. Both inflate overloads pass the root to bind, which
 * does the lookup. As a result, every instance holds a non-null reference, or construction fails
 * with an exception.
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

public final class SeachItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView searchItemTvName;

  /**
   * Private so that bind is the only way in, and bind checks the child before calling here.
   */
  private SeachItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView searchItemTvName) {
    this.rootView = rootView;
    this.searchItemTvName = searchItemTvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeachItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeachItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater use parent for layout parameters without
    // attaching; attaching happens below only when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.seach_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeachItemLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, id holds that view's resource id.
    int id;
    missingId: {
      id = R.id.searchItem_tv_name;
      TextView searchItemTvName = ViewBindings.findChildViewById(rootView, id);
      if (searchItemTvName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout.
      return new SeachItemLayoutBinding((LinearLayout) rootView, searchItemTvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
