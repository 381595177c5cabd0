/*
 * Gives typed access to the activity_main layout: a LinearLayout root holding a RecyclerView and a
 * SuperSwipeRefreshLayout. inflate creates the tree without attaching, optionally adds it to a
 * parent and passes the root to bind. bind returns an instance only when both children are found
 * by ID.
 */
package com.galvovex.typefacescan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvovex.typefacescan.R;
import com.galvovex.typefacescan.ViewCenter.CustomView.SwipeRefreshLayout.SuperSwipeRefreshLayout;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView mainRecyclerview;

  @NonNull
  public final SuperSwipeRefreshLayout mainRefresh;

  private ActivityMainBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView mainRecyclerview,
      @NonNull SuperSwipeRefreshLayout mainRefresh) {
    this.rootView = rootView;
    this.mainRecyclerview = mainRecyclerview;
    this.mainRefresh = mainRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the layout's root rather than the parent, which bind
    // relies on for its cast; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its ID.
    int id;
    missingId: {
      // main_recyclerview is searched first, so a layout missing both children reports
      // main_recyclerview.
      id = R.id.main_recyclerview;
      RecyclerView mainRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (mainRecyclerview == null) {
        break missingId;
      }

      id = R.id.main_refresh;
      SuperSwipeRefreshLayout mainRefresh = ViewBindings.findChildViewById(rootView, id);
      if (mainRefresh == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ActivityMainBinding((LinearLayout) rootView, mainRecyclerview, mainRefresh);
    }
    // getResourceName yields the package:id/entry form, such as package:id/main_refresh when only
    // that child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
