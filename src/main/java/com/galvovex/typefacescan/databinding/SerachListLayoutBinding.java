/*
 * Binds the serach_list_layout tree, a LinearLayout root holding one required ListView found under
 * serachList_lv_list. The inflate overloads create the views and pass the root to bind. bind
 * either wraps root and list in a new instance or throws naming the missing id.
 */
package com.galvovex.typefacescan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvovex.typefacescan.R;

public final class SerachListLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Always non-null in a constructed instance, because bind throws before construction when the
   * lookup fails.
   */
  @NonNull
  public final ListView serachListLvList;

  private SerachListLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ListView serachListLvList) {
    this.rootView = rootView;
    this.serachListLvList = serachListLvList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SerachListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SerachListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachment false makes inflate return the layout's own root, which bind needs to
    // cast to LinearLayout.
    View root = inflater.inflate(R.layout.serach_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SerachListLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, id holds that view's resource id.
    int id;
    missingId: {
      id = R.id.serachList_lv_list;
      ListView serachListLvList = ViewBindings.findChildViewById(rootView, id);
      if (serachListLvList == null) {
        break missingId;
      }

      return new SerachListLayoutBinding((LinearLayout) rootView, serachListLvList);
    }
    // Reached only when serachList_lv_list had no view, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
